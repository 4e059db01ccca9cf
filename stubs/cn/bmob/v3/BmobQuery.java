/* Stand-in for the Bmob backend SDK (not served): tables are JSON files shipped with the stand-in. */
package cn.bmob.v3;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.QueryListener;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * A query on one table. The rows of table "x" are read from the class-path resource
 * /cn/bmob/v3/tables/x.json (a JSON array).
 */
public class BmobQuery<T> {

    /**
     * Test hook: while not null, the JSON text every table is read from instead of its file.
     * Nothing in the app sets it.
     */
    public static String testRows = null;

    private final String tableName;

    public BmobQuery(String tableName) {
        this.tableName = tableName;
    }

    /** Answers with every row of the table, or a BmobException when the table does not exist. */
    public void findObjectsByTable(QueryListener<JSONArray> listener) {
        // Rows come from a bundled JSON resource rather than the network, and the listener runs
        // before this call returns, unlike the real SDK, whose queries answer later.
        InputStream in = testRows != null
                ? new ByteArrayInputStream(testRows.getBytes(StandardCharsets.UTF_8))
                : BmobQuery.class.getResourceAsStream("/cn/bmob/v3/tables/" + tableName + ".json");
        if (in == null) {
            listener.done(null, new BmobException(101, "object not found for " + tableName + "."));
            return;
        }
        JSONArray rows;
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = stream.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            rows = new JSONArray(out.toString("UTF-8"));
        } catch (IOException | JSONException e) {
            listener.done(null, new BmobException(9015, String.valueOf(e.getMessage())));
            return;
        }
        listener.done(rows, null);
    }
}

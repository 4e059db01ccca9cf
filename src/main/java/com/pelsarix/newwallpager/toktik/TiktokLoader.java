/*
 * Reads livephoto.json from assets once, parses it into TiktokBean objects and keeps them in the
 * static cachedBeans, returning that same list on later calls. On an IOException it prints the
 * trace and returns a new empty list, leaving the cache null so the next call tries again.
 */
package com.pelsarix.newwallpager.toktik;

import android.content.Context;

import com.pelsarix.newwallpager.entity.TiktokBean;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public class TiktokLoader {
    public static List<TiktokBean> cachedBeans;

    public static List<TiktokBean> loadBeans(Context context) {
        try {
            if (null == cachedBeans) {
                InputStream open = context.getAssets().open("livephoto.json");
                // available() sets the buffer size, and a single read fills it.
                int available = open.available();
                byte[] buffer = new byte[available];
                open.read(buffer);
                open.close();
                String json = new String(buffer, Charset.forName("UTF-8"));
                cachedBeans = TiktokBean.arrayTiktokBeanFromData(json);
            }
            return cachedBeans;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }
}

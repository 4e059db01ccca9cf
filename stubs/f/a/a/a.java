/* Stand-in for f.a.a.a (library name lost, not served): sets an image file as the device wallpaper. */
package f.a.a;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Hands a local image to Android's crop-and-set-wallpaper screen.
 */
public class a {

    /**
     * Shares path through the FileProvider with this authority, so the path must lie under one of
     * its roots (@xml/file_paths). Falls back to "set picture as" when no crop screen is there.
     */
    public static void a(Context context, String path, String authority) {
        Uri uri = FileProvider.getUriForFile(context, authority, new File(path));
        int flags = Intent.FLAG_GRANT_READ_URI_PERMISSION;
        if (!(context instanceof Activity)) {
            flags |= Intent.FLAG_ACTIVITY_NEW_TASK;
        }
        // The same intent WallpaperManager.getCropAndSetWallpaperIntent builds; WallpaperManager
        // itself is not touched (its class cannot load under Robolectric for SDK 35).
        Intent crop = new Intent(WallpaperManager.ACTION_CROP_AND_SET_WALLPAPER, uri).addFlags(flags);
        try {
            context.startActivity(crop);
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_ATTACH_DATA)
                    .setDataAndType(uri, "image/*")
                    .putExtra("mimeType", "image/*")
                    .addFlags(flags));
        }
    }
}

/* Stand-in for AndroidVideoCache (not served): the StorageUtils helper of DKPlayer's videocache
 * fork, com.danikula.videocache. Written from the app's call only. */
package com.danikula.videocache;

import java.io.File;

/**
 * File helpers for the video cache.
 */
public class StorageUtils {

    /**
     * Deletes every file and sub-folder inside dir, keeping dir itself. A missing folder counts as
     * empty.
     *
     * @return true when everything inside was deleted
     */
    public static boolean deleteFiles(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) return true;
        boolean deleted = true;
        for (File file : files) {
            if (file.isDirectory()) {
                deleted &= deleteFiles(file);
            }
            deleted &= file.delete();
        }
        return deleted;
    }
}

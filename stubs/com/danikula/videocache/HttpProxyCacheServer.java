/* Stand-in for AndroidVideoCache (not served): DKPlayer's videocache fork, com.danikula.videocache.
 * Written from the app's calls only. No local proxy server: a video is cached as one file under the
 * cache root once it has been downloaded whole, and getProxyUrl then points at that file. */
package com.danikula.videocache;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Comparator;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Caches videos as files named by the MD5 of their url, keeping the folder under maxCacheSize by
 * deleting the oldest files first.
 */
public class HttpProxyCacheServer {

    private final File cacheRoot;
    private final long maxCacheSize;
    private final OkHttpClient client = new OkHttpClient();

    private HttpProxyCacheServer(Builder builder) {
        this.cacheRoot = builder.cacheRoot;
        this.maxCacheSize = builder.maxCacheSize;
    }

    public File getCacheRoot() {
        return cacheRoot;
    }

    /**
     * A file:// url of the cached file when the video is fully cached, else the url itself.
     */
    public String getProxyUrl(String url) {
        // An uncached url comes back unchanged here, so playing it never fills the cache.
        // AndroidVideoCache gives a local proxy url instead, which streams and caches the video as
        // it plays.
        return isCached(url) ? Uri.fromFile(getCacheFile(url)).toString() : url;
    }

    public boolean isCached(String url) {
        return getCacheFile(url).exists();
    }

    /**
     * Downloads the url into a temp file, reading at most maxBytes. When the whole video fits,
     * the temp file becomes the cache file; a longer video is not kept, since without a proxy a
     * partial file cannot be played. Stops early when the calling thread is interrupted.
     *
     * @return true when the video is now fully cached
     */
    public boolean preload(String url, long maxBytes) throws IOException {
        if (isCached(url)) return true;
        File target = getCacheFile(url);
        File temp = new File(cacheRoot, target.getName() + ".download");
        cacheRoot.mkdirs();
        boolean complete = false;
        Request request = new Request.Builder().url(url).build();
        try (Response response = client.newCall(request).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("HTTP " + response.code() + " for " + url);
            }
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8 * 1024];
                long total = 0;
                int read;
                while (total <= maxBytes && !Thread.currentThread().isInterrupted()
                        && (read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    total += read;
                }
                complete = total <= maxBytes && !Thread.currentThread().isInterrupted();
            }
        } finally {
            if (complete && temp.renameTo(target)) {
                trimToSize();
            }
            temp.delete();
        }
        return isCached(url);
    }

    private File getCacheFile(String url) {
        String path = Uri.parse(url).getLastPathSegment();
        String extension = "";
        if (path != null && path.lastIndexOf('.') > 0) {
            extension = path.substring(path.lastIndexOf('.'));
        }
        return new File(cacheRoot, md5(url) + extension);
    }

    /** Deletes the oldest cache files until the folder fits in maxCacheSize. */
    private void trimToSize() {
        // This runs only after a preload completes, and reading a cached file never touches it, so
        // the order is by download time. AndroidVideoCache's LRU usage also refreshes a file when
        // it is used.
        File[] files = cacheRoot.listFiles();
        if (files == null) return;
        long size = 0;
        for (File file : files) {
            size += file.length();
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        for (int i = 0; i < files.length && size > maxCacheSize; i++) {
            long length = files[i].length();
            if (files[i].delete()) {
                size -= length;
            }
        }
    }

    private static String md5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] hash = digest.digest(text.getBytes(Charset.forName("UTF-8")));
            return String.format("%032x", new BigInteger(1, hash));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static class Builder {
        private final File cacheRoot;
        private long maxCacheSize = 512 * 1024 * 1024;

        /**
         * The cache goes to video-cache in the external cache dir, or in the internal one when
         * there is no external storage.
         */
        public Builder(Context context) {
            File base = context.getExternalCacheDir();
            if (base == null) {
                base = context.getCacheDir();
            }
            cacheRoot = new File(base, "video-cache");
        }

        public Builder maxCacheSize(long maxSize) {
            this.maxCacheSize = maxSize;
            return this;
        }

        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer(this);
        }
    }
}

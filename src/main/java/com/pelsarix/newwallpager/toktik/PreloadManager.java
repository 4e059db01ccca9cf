package com.pelsarix.newwallpager.toktik;

import android.content.Context;

import com.danikula.videocache.HttpProxyCacheServer;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Preloads the start of the videos of the pages around the current one into the video cache, one
 * download at a time. Called on the main thread only; asset videos are never preloaded.
 */
public class PreloadManager {

    /** Bytes read ahead for each video. */
    private static final long PRELOAD_LENGTH = 512 * 1024;

    private static PreloadManager instance;

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /** Tasks of the pages that exist in the pager, by raw url. */
    private final Map<String, PreloadTask> tasks = new LinkedHashMap<>();
    private final HttpProxyCacheServer cacheServer;

    private PreloadManager(Context context) {
        cacheServer = VideoCacheManager.getProxy(context.getApplicationContext());
    }

    public static PreloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new PreloadManager(context);
        }
        return instance;
    }

    /** Asset videos ("assets…", "wall…") are played from the APK and never go through the cache. */
    private static boolean isAsset(String rawUrl) {
        return rawUrl == null || rawUrl.startsWith("assets") || rawUrl.startsWith("wall");
    }

    /** Starts preloading the video of the page at position, unless it is cached already. */
    public void addPreloadTask(String rawUrl, int position) {
        if (isAsset(rawUrl)) return;
        PreloadTask task = tasks.get(rawUrl);
        if (task == null) {
            task = new PreloadTask(rawUrl);
            tasks.put(rawUrl, task);
        }
        task.position = position;
        task.start();
    }

    public void removePreloadTask(String rawUrl) {
        PreloadTask task = tasks.remove(rawUrl);
        if (task != null) {
            task.cancel();
        }
    }

    /**
     * The cached file's url once the whole video is cached, else the raw url.
     */
    public String getPlayUrl(String rawUrl) {
        if (isAsset(rawUrl)) return rawUrl;
        return cacheServer.isCached(rawUrl) ? cacheServer.getProxyUrl(rawUrl) : rawUrl;
    }

    /**
     * While the user drags, only the pages ahead in the scroll direction keep loading; the
     * current page and those behind it are paused.
     */
    public void pause(int position, boolean isReverseScroll) {
        for (PreloadTask task : tasks.values()) {
            if (!isAhead(task, position, isReverseScroll)) {
                task.cancel();
            }
        }
    }

    /** Restarts the paused or unfinished preloads of the pages ahead in the scroll direction. */
    public void resume(int position, boolean isReverseScroll) {
        for (PreloadTask task : tasks.values()) {
            if (isAhead(task, position, isReverseScroll)) {
                task.start();
            }
        }
    }

    /** Cancels every preload and forgets all tasks. */
    public void release() {
        for (PreloadTask task : tasks.values()) {
            task.cancel();
        }
        tasks.clear();
    }

    private static boolean isAhead(PreloadTask task, int position, boolean isReverseScroll) {
        return isReverseScroll ? task.position < position : task.position > position;
    }

    private class PreloadTask implements Runnable {
        final String rawUrl;
        int position;
        private Future<?> future;
        /** Set once a run ended without being cancelled, so it is not downloaded again. */
        private volatile boolean finished;

        PreloadTask(String rawUrl) {
            this.rawUrl = rawUrl;
        }

        void start() {
            if (finished || (future != null && !future.isDone()) || cacheServer.isCached(rawUrl)) return;
            future = executor.submit(this);
        }

        void cancel() {
            if (future != null) {
                future.cancel(true);
                future = null;
            }
        }

        @Override
        public void run() {
            try {
                cacheServer.preload(rawUrl, PRELOAD_LENGTH);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (!Thread.currentThread().isInterrupted()) {
                finished = true;
            }
        }
    }
}

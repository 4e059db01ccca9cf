/* Stand-in for VideoWallpaper (com.dingmouren.videowallpaper, not served): a video as live wallpaper. */
package com.dingmouren.videowallpaper;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.service.wallpaper.WallpaperService;
import android.util.Log;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * Live wallpaper service that loops the last video handed to setToWallPaper. Declared in the
 * manifest with BIND_WALLPAPER and @xml/video_wallpaper.
 */
public class VideoWallpaper extends WallpaperService {
    private static final String TAG = "VideoWallpaper";
    private static final String PREFS = "video_wallpaper";
    private static final String KEY_PATH = "video_path";

    /**
     * Keeps videoPath for the service and opens Android's live-wallpaper chooser on this service.
     */
    public void setToWallPaper(Context context, String videoPath) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString(KEY_PATH, videoPath).apply();
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER)
                .putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                        new ComponentName(context, VideoWallpaper.class));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Devices without the direct preview still offer the general chooser.
            context.startActivity(new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER)
                    .addFlags(intent.getFlags()));
        }
    }

    @Override
    public Engine onCreateEngine() {
        return new VideoEngine();
    }

    /**
     * Plays the kept video on the wallpaper surface, looping, while visible.
     */
    private class VideoEngine extends Engine {
        private MediaPlayer player;

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            String path = getSharedPreferences(PREFS, MODE_PRIVATE).getString(KEY_PATH, null);
            if (path == null) {
                return;
            }
            player = new MediaPlayer();
            try {
                player.setSurface(holder.getSurface());
                player.setDataSource(path);
                player.setLooping(true);
                player.prepare();
                if (isVisible()) {
                    player.start();
                }
            } catch (IOException | IllegalStateException e) {
                Log.e(TAG, "Cannot play " + path, e);
                release();
            }
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            if (player == null) {
                return;
            }
            if (visible) {
                player.start();
            } else if (player.isPlaying()) {
                player.pause();
            }
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            release();
            super.onSurfaceDestroyed(holder);
        }

        @Override
        public void onDestroy() {
            release();
            super.onDestroy();
        }

        private void release() {
            if (player != null) {
                player.release();
                player = null;
            }
        }
    }
}

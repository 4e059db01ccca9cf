/*
 * Base activity for screens that host a player in videoView. It pauses the player in onPause,
 * resumes it in onResume and releases it in onDestroy, each only when a subclass has set the
 * field. Subclasses choose the layout through provideLayoutId and can change the action bar title
 * and up button through hooks; onToolbarReady is called after the bar is set up.
 */
package com.pelsarix.newwallpager.toktik;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowInsets;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;

import xyz.doikki.videoplayer.player.VideoView;
import com.pelsarix.newwallpager.R;
import com.pelsarix.newwallpager.base.BaseActivity;

import androidx.core.view.ViewCompat;

@SuppressLint("Registered")
public class VideoActivity<T extends VideoView> extends BaseActivity {
    protected T videoView;

    @Override
    protected int getLayoutId() {
        return provideLayoutId();
    }

    /**
     * Returns 0 here; a subclass overrides it to give the layout that getLayoutId passes on.
     */
    protected int provideLayoutId() {
        return 0;
    }

    @Override
    protected void initData() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(getTitleResId());
            if (isHomeAsUpEnabled()) {
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
        }
        onToolbarReady();
    }

    protected void onToolbarReady() {
    }

    protected int getTitleResId() {
        return R.string.app_name;
    }

    protected boolean isHomeAsUpEnabled() {
        return true;
    }

    protected void setTransparentStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            decorView.setOnApplyWindowInsetsListener((v, insets) -> {
                WindowInsets defaultInsets = v.onApplyWindowInsets(insets);
                // Keeps the system insets except the top, which is set to 0, so content is not
                // pushed below the status bar and can draw under the now transparent bar.
                return defaultInsets.replaceSystemWindowInsets(
                        defaultInsets.getSystemWindowInsetLeft(),
                        0,
                        defaultInsets.getSystemWindowInsetRight(),
                        defaultInsets.getSystemWindowInsetBottom());
            });
            // Asks for insets to be dispatched again so the listener above takes effect at once.
            ViewCompat.requestApplyInsets(decorView);
            getWindow().setStatusBarColor(ContextCompat.getColor(this, android.R.color.transparent));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (videoView != null) {
            videoView.release();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the activity; the item is still handed to the superclass afterward.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoView != null) {
            videoView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (videoView != null) {
            videoView.resume();
        }
    }
}

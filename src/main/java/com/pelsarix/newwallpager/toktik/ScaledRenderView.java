/*
 * Wraps another render view and forwards every call to it except scale changes, which it decides
 * itself from the video's shape. Outside calls to setScaleType are dropped, so the choice made in
 * setVideoSize stays in force. All other methods pass straight through to the wrapped view.
 */
package com.pelsarix.newwallpager.toktik;

import android.graphics.Bitmap;
import android.view.View;

import xyz.doikki.videoplayer.player.AbstractPlayer;
import xyz.doikki.videoplayer.player.VideoView;
import xyz.doikki.videoplayer.render.IRenderView;

public class ScaledRenderView implements IRenderView {

    private IRenderView renderView;

    ScaledRenderView(IRenderView renderView) {
        this.renderView = renderView;
    }

    @Override
    public void setVideoSize(int videoWidth, int videoHeight) {
        // Sizes of zero or less are skipped, so neither the wrapped view's size nor its scale type
        // changes until real dimensions arrive.
        if (videoWidth <= 0 || videoHeight <= 0) return;
        renderView.setVideoSize(videoWidth, videoHeight);
        // 竖屏视频裁剪铺满，横屏视频使用默认缩放
        if (videoHeight > videoWidth) {
            renderView.setScaleType(VideoView.SCREEN_SCALE_CENTER_CROP);
        } else {
            renderView.setScaleType(VideoView.SCREEN_SCALE_DEFAULT);
        }
    }

    @Override
    public void setScaleType(int scaleType) {
        //ignore
    }

    @Override
    public void attachToPlayer(AbstractPlayer mediaPlayer) {
        renderView.attachToPlayer(mediaPlayer);
    }

    @Override
    public View getView() {
        return renderView.getView();
    }

    @Override
    public void release() {
        renderView.release();
    }

    @Override
    public void setVideoRotation(int degree) {
        renderView.setVideoRotation(degree);
    }

    @Override
    public Bitmap doScreenShot() {
        return renderView.doScreenShot();
    }
}

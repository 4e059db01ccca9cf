/*
 * Supplies the player with texture-backed render views, each wrapped in ScaledRenderView so
 * portrait videos are cropped to fill and other videos keep default scaling.
 */
package com.pelsarix.newwallpager.toktik;

import android.content.Context;

import xyz.doikki.videoplayer.render.IRenderView;
import xyz.doikki.videoplayer.render.RenderViewFactory;
import xyz.doikki.videoplayer.render.TextureRenderView;

public class TextureRenderViewFactory extends RenderViewFactory {
    public static TextureRenderViewFactory create() {
        return new TextureRenderViewFactory();
    }

    @Override
    public IRenderView createRenderView(Context context) {
        return new ScaledRenderView(new TextureRenderView(context));
    }
}

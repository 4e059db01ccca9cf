/*
 * Shows a large image by decoding, with BitmapRegionDecoder, only the window of it that fits the
 * view, and lets the user drag or fling that window across the image. visibleRect is the shared
 * state: onMeasure sizes it to the view at the top-left corner, onScroll and computeScroll move
 * it, and onDraw decodes that region on each draw. Nothing is drawn until setImage has created the
 * decoder.
 */
package com.pelsarix.newwallpager.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

public class BigView extends View implements GestureDetector.OnGestureListener,View.OnTouchListener{
    private Rect visibleRect=new Rect();
    private BitmapFactory.Options decodeOptions=new BitmapFactory.Options();
    private Bitmap bitmap;
    private BitmapRegionDecoder regionDecoder;
    private int imageWidth,imageHeight;
    private int viewWidth,viewHeight;
    private GestureDetector gestureDetector;
    private Scroller scroller;

    public BigView(Context context) {
        this(context,null);
    }

    public BigView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public BigView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        gestureDetector = new GestureDetector(context,this);
        setOnTouchListener(this);
        scroller = new Scroller(context);
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // Nothing to do while no fling is running; onFling starts one and onDown stops it.
        if(scroller.isFinished()){
            return;
        }
        if(scroller.computeScrollOffset()){
            visibleRect.left = scroller.getCurrX();
            visibleRect.top = scroller.getCurrY();
            visibleRect.right = visibleRect.left + viewWidth;
            visibleRect.bottom = visibleRect.top + viewHeight;
            // Redrawing schedules the next computeScroll call, so the fling keeps advancing until
            // the scroller finishes.
            invalidate();
        }
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // A touch stops any running fling, so the image halts under the finger.
        if(!scroller.isFinished()){
            scroller.forceFinished(true);
        }
        // Returning true claims the gesture, which GestureDetector needs before it reports later
        // scroll and fling events.
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    public void setImage(InputStream is){
        // The stream is read twice, so it is buffered and marked here and reset for the second read.
        is=new BufferedInputStream(is);
        is.mark(Integer.MAX_VALUE);
        // First pass reads only the header to get the full image size, without decoding pixels.
        decodeOptions.inJustDecodeBounds=true;
        BitmapFactory.decodeStream(is,null,decodeOptions);
        imageWidth=decodeOptions.outWidth;
        imageHeight=decodeOptions.outHeight;
        // Later region decodes use RGB_565, two bytes per pixel, and produce mutable bitmaps so
        // each one can be reused through inBitmap.
        decodeOptions.inMutable=true;
        decodeOptions.inPreferredConfig= Bitmap.Config.RGB_565;
        decodeOptions.inJustDecodeBounds=false;
        try {
            is.reset();
            regionDecoder=BitmapRegionDecoder.newInstance(is,false);
        } catch (IOException e) {
            e.printStackTrace();
        }
        requestLayout();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (regionDecoder==null){
            return;
        }
        // Offering the last bitmap as inBitmap lets the decoder reuse its memory for the new
        // region instead of allocating a bitmap on every draw.
        decodeOptions.inBitmap=bitmap;
        bitmap=regionDecoder.decodeRegion(visibleRect,decodeOptions);
        Matrix matrix = new Matrix();
        canvas.drawBitmap(bitmap,matrix,null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth=getMeasuredWidth();
        viewHeight=getMeasuredHeight();
        // Each measure pass resets the window to the top-left corner of the image, at the view's
        // size.
        visibleRect.top=0;
        visibleRect.left=0;
        visibleRect.right=viewWidth;
        visibleRect.bottom=viewHeight;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // distanceX and distanceY are the finger's movement reversed, so adding them moves the
        // window with the drag; each edge is then clamped and the size is kept. Example: with
        // imageWidth 3000, viewWidth 1080 and left at 1900, a distanceX of 50 gives right 3030, so
        // left becomes 1920 and right 3000.
        visibleRect.offset((int)distanceX,(int)distanceY);
        if(visibleRect.left < 0){
            visibleRect.left = 0;
            visibleRect.right = viewWidth;
        }
        if(visibleRect.top < 0){
            visibleRect.top = 0;
            visibleRect.bottom = viewHeight;
        }
        if(visibleRect.right > imageWidth){
            visibleRect.left = imageWidth - viewWidth;
            visibleRect.right = imageWidth;
        }
        if(visibleRect.bottom > imageHeight){
            visibleRect.top = imageHeight - viewHeight;
            visibleRect.bottom = imageHeight;
        }
        invalidate();
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Velocities are negated because the window moves opposite to the finger. The bounds keep
        // left between 0 and imageWidth minus viewWidth, and top between 0 and imageHeight minus
        // viewHeight.
        scroller.fling(visibleRect.left,visibleRect.top,(int)-velocityX,(int)-velocityY,
                0,imageWidth-viewWidth,0,imageHeight-viewHeight);
        // Asks for a frame, so computeScroll runs and the fling moves the image.
        invalidate();
        return false;
    }
}

// Stand-in for the GifView library (not served by any registry reached here): a View that
// decodes a GIF resource with android.graphics.Movie and plays it in a loop; where Movie can't
// decode it (Robolectric's graphics), it draws the GIF's first frame.
package com.cunoraz.gifview.library;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

public class GifView extends View {
    private Movie movie;
    private Bitmap firstFrame;
    private boolean playing;
    private long startTime;

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGifResource(int resId) {
        movie = Movie.decodeStream(getResources().openRawResource(resId));
        firstFrame = movie == null ? BitmapFactory.decodeResource(getResources(), resId) : null;
        requestLayout();
        invalidate();
    }

    public void play() {
        playing = true;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (movie != null) {
            setMeasuredDimension(resolveSize(movie.width(), widthMeasureSpec), resolveSize(movie.height(), heightMeasureSpec));
        } else if (firstFrame != null) {
            setMeasuredDimension(resolveSize(firstFrame.getWidth(), widthMeasureSpec), resolveSize(firstFrame.getHeight(), heightMeasureSpec));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (movie == null) {
            if (firstFrame != null) {
                canvas.drawBitmap(firstFrame, 0, 0, null);
            }
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (startTime == 0) {
            startTime = now;
        }
        int duration = movie.duration() > 0 ? movie.duration() : 1000;
        movie.setTime(playing ? (int) ((now - startTime) % duration) : 0);
        movie.draw(canvas, 0, 0);
        if (playing) {
            postInvalidateOnAnimation();
        }
    }
}

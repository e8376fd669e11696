package renderer;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.tortadex.LiveEffectItem;

/**
 * An effect drawn over a view: its host hands it the view's size, each touch, the canvas of each frame and the
 * activity's pause, and releases it when done.
 */
public abstract class EffectRenderer {
    public abstract void onSizeChanged(int width, int height);

    public abstract void setEffectItem(LiveEffectItem effectItem);

    public abstract void release();

    public abstract void onPause();

    public abstract void draw(Canvas canvas);

    /** The touch in the host's coordinates; scrollOffset is the scroll of the content under it (x, y). */
    public abstract void onTouchEvent(MotionEvent event, int[] scrollOffset);
}

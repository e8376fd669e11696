package com.welrovan.os14.launcher;

import android.content.Context;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.tortadex.LiveEffectItem;

import live.effect.EffectItems;
import live.effect.ParticleEffect;

/**
 * The home screen's root view. While an item is dragged, it takes every touch for the DragController. The finger
 * effect is drawn above its children and gets every touch.
 */
public class DragLayer extends FrameLayout {
    /** The longest particle life (1500 ms) and room for the frame that removes the last particle. */
    private static final int EFFECT_FRAMES_MS = 2000;
    DragController mDragController;
    ParticleEffect mEffect;
    private long mEffectEnd;

    public DragLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the finger effect of that name in EffectItems; an unknown name shows the first one, "none". */
    void setEffect(String name) {
        LiveEffectItem chosen = EffectItems.getItems().get(0);
        for (LiveEffectItem item : EffectItems.getItems()) {
            if (item.getName().equals(name)) {
                chosen = item;
            }
        }
        mEffect = new ParticleEffect(getContext());
        mEffect.setEffectItem(chosen);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Workspace workspace = ((Launcher) getContext()).mWorkspace;
        mEffect.onTouchEvent(ev, new int[] {workspace.getScrollX(), workspace.getScrollY()});
        mEffectEnd = SystemClock.uptimeMillis() + EFFECT_FRAMES_MS;
        invalidate();
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        mEffect.draw(canvas);
        if (SystemClock.uptimeMillis() < mEffectEnd) {
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mEffect.onSizeChanged(w, h);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mDragController.isDragging();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return mDragController.onTouchEvent(ev);
    }
}

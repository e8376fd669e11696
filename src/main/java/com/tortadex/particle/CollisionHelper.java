/*
 * Holds either collision state or a preferences handle in the same two untyped fields, depending
 * on the constructor. The no-arg constructor fills them with a list of RectF bodies and a RectF
 * range, which setRange, addBody, collidesWithAny and isOutOfRange cast and use. The Context
 * constructor stores a string and a SharedPreferences, which getSharedPreferences returns.
 * getInstance builds its single instance only with the Context constructor.
 */
package com.tortadex.particle;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.RectF;

import java.io.Serializable;
import java.util.ArrayList;

public final class CollisionHelper {
    private static CollisionHelper singleInstance;
    private Serializable bodies;
    private Object range;

    public CollisionHelper() {
        this.bodies = new ArrayList<>();
        this.range = new RectF();
    }

    public CollisionHelper(Context context) {
        super();
        this.bodies = "UpdateConfigPreference";
        this.range = context.getSharedPreferences("update_data", Context.MODE_MULTI_PROCESS);
    }

    // get CollisionHelper instance.
    public static CollisionHelper getInstance(Context context) {
        // Only the first caller's context is used; later contexts are ignored.
        if(CollisionHelper.singleInstance == null) {
            CollisionHelper.singleInstance = new CollisionHelper(context);
        }

        return CollisionHelper.singleInstance;
    }

    public final void setRange(float left, float top, float right, float bottom) {
        ((RectF)this.range).set(left, top, right, bottom);
    }

    public final SharedPreferences getSharedPreferences() {
        return (SharedPreferences)this.range;
    }

    // add new body to bodies list.
    public final RectF addBody() {
        RectF body = new RectF();
        ((ArrayList)this.bodies).add(body);
        return body;
    }

    // Checks whether the rect comes closer to any other body in the list
    // than half the sum of both widths (center distance test).
    public final boolean collidesWithAny(RectF particle) {
        int i = 0;
        while(i < ((ArrayList)this.bodies).size()) {
            RectF body = ((ArrayList<RectF>)this.bodies).get(i);

            // RectF.equals compares coordinates, so any body at exactly the particle's position is
            // skipped too.
            if(!particle.equals(body)) {
                // Widths 10 and 20 give a threshold of 15; centers 12 apart then count as a
                // collision.
                float temp = (particle.width() + body.width()) / 2.0f;

                if(Math.hypot(particle.centerX() - body.centerX(),
                        particle.centerY() - body.centerY()) < temp) {
                    return true;
                }
            }

            ++i;
        }

        return false;
    }

    // Whether the rect lies outside the range.
    public final boolean isOutOfRange(RectF rect) {
        // The comparisons are strict, so a rect touching the range's edges counts as inside.
        return rect.left < ((RectF)this.range).left ||
                rect.right > ((RectF)this.range).right ||
                rect.top < ((RectF)this.range).top ||
                rect.bottom > ((RectF)this.range).bottom;
    }
}

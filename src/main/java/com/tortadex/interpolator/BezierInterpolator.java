package com.tortadex.interpolator;

import android.graphics.PointF;

/**
 * A cubic Bezier path between a start and an end point through two control points.
 */
public class BezierInterpolator {

    private PointF controlPoint1;
    private PointF controlPoint2;
    private final PointF point = new PointF();

    public BezierInterpolator(PointF controlPoint1, PointF controlPoint2) {
        setControlPoints(controlPoint1, controlPoint2);
    }

    public void setControlPoints(PointF controlPoint1, PointF controlPoint2) {
        this.controlPoint1 = controlPoint1;
        this.controlPoint2 = controlPoint2;
    }

    /** The point at {@code progress} (0 = start, 1 = end); the same instance is reused by each call. */
    public PointF getPoint(float progress, PointF start, PointF end) {
        float u = 1f - progress;
        float a = u * u * u;
        float b = 3f * u * u * progress;
        float c = 3f * u * progress * progress;
        float d = progress * progress * progress;
        point.set(a * start.x + b * controlPoint1.x + c * controlPoint2.x + d * end.x,
                a * start.y + b * controlPoint1.y + c * controlPoint2.y + d * end.y);
        return point;
    }
}

/*
 * PointerCompat for events that carry a single pointer: only id 0 and index 0 exist. Id 0 maps to
 * index 0 and any other id to -1. Any index other than 0 throws IndexOutOfBoundsException, and
 * coordinates come from the event's plain getX and getY.
 */
package com.zalrito.aplan.view.components.simplepulltorefreshlistview;

import android.view.MotionEvent;

final class SinglePointerMotion implements PointerCompat {

    @Override
    public final int getPointerIndex(MotionEvent motionEvent, int pointerId) {
        return pointerId == 0 ? 0 : -1;
    }

    @Override
    public final int getPointerId(MotionEvent motionEvent, int pointerIndex) {
        if (pointerIndex != 0)
            throw new IndexOutOfBoundsException("Pre-Eclair does not support multiple pointers");
        else
            return 0;
    }

    @Override
    public final float getXAt(MotionEvent motionEvent, int pointerIndex) {
        if (pointerIndex != 0)
            throw new IndexOutOfBoundsException("Pre-Eclair does not support multiple pointers");
        else
            return motionEvent.getX();
    }

    @Override
    public final float getYAt(MotionEvent motionEvent, int pointerIndex) {
        if (pointerIndex != 0)
            throw new IndexOutOfBoundsException("Pre-Eclair does not support multiple pointers");
        else
            return motionEvent.getY();
    }
}

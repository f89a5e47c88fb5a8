/*
 * Uses MotionEvent's multi-pointer API directly; findPointerIndex returns -1 for an id not in the
 * event.
 */
package com.zalrito.aplan.view.components.simplepulltorefreshlistview;

import android.view.MotionEvent;

final class MultiPointerMotion implements PointerCompat {

    @Override
    public final int getPointerIndex(MotionEvent motionEvent, int pointerId) {
        return motionEvent.findPointerIndex(pointerId);
    }

    @Override
    public final int getPointerId(MotionEvent motionEvent, int pointerIndex) {
        return motionEvent.getPointerId(pointerIndex);
    }

    @Override
    public final float getXAt(MotionEvent motionEvent, int pointerIndex) {
        // With only one pointer, index 0 is read whatever index was passed, so an index kept from
        // a two-finger gesture, such as 1, cannot go out of range; getYAt does the same.
        return motionEvent.getPointerCount() < 2 ? motionEvent.getX(0) : motionEvent.getX(pointerIndex);
    }

    @Override
    public final float getYAt(MotionEvent motionEvent, int pointerIndex) {
        return motionEvent.getPointerCount() < 2 ? motionEvent.getY(0) : motionEvent.getY(pointerIndex);
    }
}

/*
 * Converts between pointer ids and indices and reads a pointer's coordinates by index, with one
 * implementation per pointer model.
 */
package com.zalrito.aplan.view.components.simplepulltorefreshlistview;

import android.view.MotionEvent;

interface PointerCompat {

    int getPointerIndex(MotionEvent motionEvent, int pointerId);

    int getPointerId(MotionEvent motionEvent, int pointerIndex);

    float getXAt(MotionEvent motionEvent, int pointerIndex);

    float getYAt(MotionEvent motionEvent, int pointerIndex);
}

/*
 * Static facade over PointerCompat: the class initializer picks MultiPointerMotion on Eclair or
 * later and SinglePointerMotion before it, and each pointer method delegates to that choice.
 */
package com.zalrito.aplan.view.components.simplepulltorefreshlistview;

import android.os.Build;
import android.view.MotionEvent;

public final class MotionEventCompat {

    static PointerCompat helper;

    public static int getActionIndex(MotionEvent e) {
        // Takes the pointer index from the action's index bits: action 0x0105 (pointer down) gives
        // (0x0105 & 0xff00) >> 8 = 1.
        return (e.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
    }

    static {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
            helper = new MultiPointerMotion();
        } else {
            helper = new SinglePointerMotion();
        }
    }

    public static int getPointerIndex(MotionEvent motionEvent, int pointerId) {
        return helper.getPointerIndex(motionEvent, pointerId);
    }

    public static int getPointerId(MotionEvent motionEvent, int pointerIndex) {
        return helper.getPointerId(motionEvent, pointerIndex);
    }

    public static float getXAt(MotionEvent motionEvent, int pointerIndex) {
        return helper.getXAt(motionEvent, pointerIndex);
    }

    public static float getYAt(MotionEvent motionEvent, int pointerIndex) {
        return helper.getYAt(motionEvent, pointerIndex);
    }

}

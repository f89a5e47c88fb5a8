/*
 * Cubic ease-out, 1 + (t - 1)^3: fast at first, flattening toward 1; t = 0.5 gives 0.875.
 */
package com.zalrito.aplan.view.components.simplepulltorefreshlistview;

import android.view.animation.Interpolator;

final class CubicEaseOutInterpolator implements Interpolator {

    @Override
    public final float getInterpolation(float t) {
        return ((t -= 1.0F) * t * t + 1.0F);
    }
}

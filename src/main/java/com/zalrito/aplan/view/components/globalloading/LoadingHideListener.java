/*
 * Finishes GlobalLoadingView.hide()'s fade-out by making the owner INVISIBLE, so the fully
 * transparent overlay stops drawing and stops taking touches. The other animation callbacks do
 * nothing.
 */
package com.zalrito.aplan.view.components.globalloading;

import android.view.View;

import com.nineoldandroids.animation.Animator;

final class LoadingHideListener implements Animator.AnimatorListener{

    final GlobalLoadingView owner;

    LoadingHideListener(GlobalLoadingView owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        owner.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onAnimationStart(Animator animation) {
    }
}

package com.zalrito.aplan.view.components.globalloading;

import android.view.View;

import com.a.a.b_2;

/**
 * Turns the owner invisible when its hide animation ends.
 */
final class LoadingHideListener implements b_2{

    final GlobalLoadingView owner;

    LoadingHideListener(GlobalLoadingView owner) {
        this.owner = owner;
    }

    @Override
    public final void d(com.a.a.a_2 animation) {
    }

    @Override
    public final void c(com.a.a.a_2 animation) {
    }

    @Override
    public final void b(com.a.a.a_2 animation) {
        owner.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void a(com.a.a.a_2 animation) {
    }
}

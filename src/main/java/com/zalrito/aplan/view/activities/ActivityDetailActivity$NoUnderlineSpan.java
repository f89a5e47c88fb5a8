package com.zalrito.aplan.view.activities;

import android.text.TextPaint;
import android.text.style.UnderlineSpan;

public class ActivityDetailActivity$NoUnderlineSpan extends UnderlineSpan {
    final ActivityDetailActivity activity;

    public ActivityDetailActivity$NoUnderlineSpan(ActivityDetailActivity activity) {
    	this.activity = activity;
    }
    
    @Override
    public void updateDrawState(TextPaint ds) {
        // Keeps the link colour but removes the underline that the UnderlineSpan parent class
        // would draw.
        ds.setColor(ds.linkColor);
        ds.setUnderlineText(false);
    }
}

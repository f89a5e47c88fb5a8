package com.zalrito.aplan.view.activities;

import android.text.TextPaint;
import android.text.style.UnderlineSpan;

/**
 * Keeps the link colour and removes the underline.
 */
public class MovieDetailActivity$NoUnderlineSpan extends UnderlineSpan {

	@Override
	public void updateDrawState(TextPaint ds) {
		ds.setColor(ds.linkColor);
		ds.setUnderlineText(false);
	}
}

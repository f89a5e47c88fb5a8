/*
 * A TextView that draws its text in a font loaded from the app assets. The Typeface sits in a
 * static field and is created only by the first construction, so every instance shares one font
 * object instead of each reading the asset.
 */
package com.zalrito.aplan.view.components;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class BlackTextView extends TextView
{
    static Typeface typeface;

    public BlackTextView(Context context)
    {
        this(context, null);
    }

    public BlackTextView(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
        if(typeface == null)
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/FZLTZHK_BLACK.ttf");
        setTypeface(typeface);
    }
}

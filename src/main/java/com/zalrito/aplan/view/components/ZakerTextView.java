/*
 * A TextView whose text uses a font from the app assets. It reads the same asset file as
 * ZakerEditView but keeps its own static Typeface, created on first construction and shared by all
 * of its instances.
 */
package com.zalrito.aplan.view.components;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class ZakerTextView extends TextView
{

    public ZakerTextView(Context context)
    {
        this(context, null);
    }

    public ZakerTextView(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
        if(typeface == null)
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/FZLTXIHK0127.ttf");
        setTypeface(typeface);
    }

    static Typeface typeface;
}

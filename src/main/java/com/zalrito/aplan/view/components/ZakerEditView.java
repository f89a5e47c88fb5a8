/*
 * An EditText whose text uses a font from the app assets. The Typeface is created on first
 * construction and cached in a static field that all instances share, instead of each instance
 * reading the asset.
 */
package com.zalrito.aplan.view.components;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

public class ZakerEditView extends EditText
{

    public ZakerEditView(Context context)
    {
        this(context, null);
    }

    public ZakerEditView(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
        if(typeface == null)
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/FZLTXIHK0127.ttf");
        setTypeface(typeface);
    }

    static Typeface typeface;
}

package com.zalrito.aplan.view.components;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ZakerLoading extends ImageView
{

    public ZakerLoading(Context context, int i)
    {
        super(context);
        setImageResource(i);
    }

    public final void stopAnimation()
    {
        AnimationDrawable animationdrawable = (AnimationDrawable)getDrawable();
        if(animationdrawable != null && animationdrawable.isRunning())
            animationdrawable.stop();
    }

    public void setVisibility(int i)
    {
        super.setVisibility(i);
        AnimationDrawable animationdrawable;
        if(i == 0)
        {
            animationdrawable = (AnimationDrawable)getDrawable();
            post(new LoadingAnimationStarter(this, animationdrawable));
        } else
        {
            stopAnimation();
        }
    }

    public ZakerLoading(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
    }
}

/*
 * An ImageView holding an AnimationDrawable whose running state follows the view's visibility.
 * Making it VISIBLE posts a LoadingAnimationStarter with the current drawable to the view's
 * message queue, so it runs after the current UI work. Any other visibility stops the animation at
 * once through stopAnimation. The drawable is cast to AnimationDrawable, so it must be one.
 */
package com.zalrito.aplan.view.components;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class ZakerLoading extends ImageView
{

    public ZakerLoading(Context context, int resId)
    {
        super(context);
        setImageResource(resId);
    }

    public final void stopAnimation()
    {
        AnimationDrawable animationdrawable = (AnimationDrawable)getDrawable();
        // A missing drawable, or one that is not running, is left alone.
        if(animationdrawable != null && animationdrawable.isRunning())
            animationdrawable.stop();
    }

    public void setVisibility(int visibility)
    {
        super.setVisibility(visibility);
        AnimationDrawable animationdrawable;
        if(visibility == View.VISIBLE)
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

/*
 * An overlay that shows one of three states over a background color: a spinning CycleLoadingView
 * while loading, an image for a network error or an empty result, or nothing. Each show method
 * cancels any running fade and restores full alpha before making the view visible, so it takes
 * over from an earlier hide(). hide() fades the view out, and LoadingHideListener makes it
 * INVISIBLE at the end. In the error and empty states the whole view becomes clickable with the
 * retry listener. Loading and hiding remove that click listener.
 */
package com.zalrito.aplan.view.components.globalloading;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.zalrito.aplan.R;

public class GlobalLoadingView extends RelativeLayout{

    /**
     * The show and hide methods record these codes in state.
     */
    final int  stateNetError = -1;
    final int stateEmpty = -2;
    final int stateLoading = 0;
    final int stateHidden = 1;


    int state = stateHidden;
    CycleLoadingView loadingView;
    ImageView errorImage;

    ViewPropertyAnimator loadRequest;

    public GlobalLoadingView(Context context) {
        this(context, null);
    }


    public GlobalLoadingView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        // Starts INVISIBLE, so nothing shows until a show method is called.
        this.setVisibility(INVISIBLE);
        errorImage = new ImageView(getContext());
        // The error image needs an id so the spinner's ALIGN_TOP rule can refer to it. The same
        // literal is used in that rule below.
        errorImage.setId(502);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT ,LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        errorImage.setImageResource(R.drawable.global_loading_error_empty);
        errorImage.setVisibility(INVISIBLE);
        addView(errorImage, params);

        loadingView = new CycleLoadingView(getContext());
        loadingView.setId(99999999);
        loadingView.setVisibility(INVISIBLE);
        // The spinner is a square of global_loading_size, top-aligned with the centered error
        // image and centered horizontally, so it appears where the image would be.
        LayoutParams subParam = new LayoutParams(getResources().getDimensionPixelSize(R.dimen.global_loading_size), getResources().getDimensionPixelSize(R.dimen.global_loading_size));
        subParam.addRule(RelativeLayout.ALIGN_TOP, 502);
        subParam.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        addView(loadingView, subParam);

        LayoutParams tagParams = new LayoutParams(LayoutParams.WRAP_CONTENT ,LayoutParams.WRAP_CONTENT);
        tagParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        tagParams.setMargins(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.global_loading_margin));
        tagParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);

        this.setBackgroundColor(getResources().getColor(R.color.zaker_main_background));
    }

    private OnClickListener retryListener;

    /**
     * The listener is read only when showNetError or showEmpty runs, so a listener set later takes
     * effect from the next such call.
     */
    public final void setRetryListener(OnClickListener listener) {
        this.retryListener = listener;
    }

    public final void showNetError() {
        setOnClickListener(retryListener);
        // On Honeycomb and later hide() fades alpha to 0. Cancelling that fade and restoring alpha
        // before setting VISIBLE keeps the view from showing transparent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            if (loadRequest != null) {
                loadRequest.cancel();
            }
            ViewHelper.setAlpha(this, 1f);
        }
        state = stateNetError;
        setVisibility(VISIBLE);
        errorImage.setImageResource(R.drawable.global_loading_error_net);
        errorImage.setVisibility(VISIBLE);
        // Stops the spinner's animator, so the hidden spinner no longer redraws every frame.
        loadingView.stop();
        loadingView.setVisibility(INVISIBLE);
    }

    public final void showLoading() {
        // No click listener while loading, so taps cannot trigger a retry.
        setOnClickListener(null);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            if (loadRequest != null) {
                loadRequest.cancel();
            }
            ViewHelper.setAlpha(this, 1f);
        }
        state = stateLoading;
        setVisibility(VISIBLE);
        errorImage.setVisibility(INVISIBLE);
        loadingView.setVisibility(VISIBLE);
        loadingView.start();
    }

    public final void showEmpty() {
        setOnClickListener(retryListener);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            if (loadRequest != null) {
                loadRequest.cancel();
            }
            ViewHelper.setAlpha(this, 1f);
        }
        state = stateEmpty;
        setVisibility(VISIBLE);
        errorImage.setImageResource(R.drawable.global_loading_error_empty);
        errorImage.setVisibility(VISIBLE);
        loadingView.stop();
        loadingView.setVisibility(INVISIBLE);
    }

    public final void hide() {
        setOnClickListener(null);
        state = stateHidden;
        loadingView.stop();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Fades to transparent. loadRequest is kept so a later show call can cancel this fade
            // before it finishes.
            loadRequest = ViewPropertyAnimator.animate(this).alpha(0f).setListener(new LoadingHideListener(this));
        } else {
            // Before Honeycomb there is no fade, and the view hides at once.
            setVisibility(INVISIBLE);
        }
    }

}

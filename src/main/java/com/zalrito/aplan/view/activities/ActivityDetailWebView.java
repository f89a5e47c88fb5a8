/*
 * Configures the web view that shows the activity detail body during touch-slop setup and tears it
 * down when destroyed. initTouchSlop enables JavaScript, turns off caching and fits wide pages to
 * the view. It also points a static window-manager reference at the application's WindowManager
 * through reflection on versions before Jelly Bean, and removes the search-box bridge. destroy
 * clears that reference, the clients, the content and the caches, and calls the parent destroy
 * only once the view is detached.
 */
package com.zalrito.aplan.view.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.zalrito.aplan.util.AppUtils;
import com.zalrito.aplan.view.components.ParentSwipingWebView;

import java.lang.reflect.Field;

public class ActivityDetailWebView  extends ParentSwipingWebView {

	
	public ActivityDetailWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ActivityDetailWebView(Context context) {
		super(context);
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	@Override
    protected final void initTouchSlop() {
        super.initTouchSlop();
        // In the layout editor, only the parent setup runs, and the settings and reflection are
        // skipped.
        if (this.isInEditMode()) {
            return;
        }
        
        // The application context's WindowManager is used, so the static reference does not point
        // at this activity's window.
        final Context context = this.getContext().getApplicationContext();
        WebSettings setting = this.getSettings();
        setting.setJavaScriptEnabled(true);
        setting.setCacheMode(WebSettings.LOAD_NO_CACHE);
    	setting.setUseWideViewPort(true);
        setting.setLoadWithOverviewMode(true);
        setting.setJavaScriptCanOpenWindowsAutomatically(true);
        this.setScrollbarFadingEnabled(true);
        this.setFocusable(true);
        this.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        this.setLongClickable(true);
        
        WindowManager wm = (WindowManager)context.getSystemService (Context.WINDOW_SERVICE);
        ActivityDetailWebView.patchWindowManager(wm);
        
        AppUtils.removeSearchBoxJavaBridge(this);
    }
	
	private static void patchWindowManager(WindowManager wm) {
		int sdkInt = Build.VERSION.SDK_INT;
		// Runs only below API 16. It walks the declared field types mWebViewCore, mBrowserFrame
		// and the static sConfigCallback, and replaces the callback's mWindowManager only when the
		// callback is set.
		if (sdkInt < Build.VERSION_CODES.JELLY_BEAN) {		
			try {
				Field webViewCore = WebView.class.getDeclaredField("mWebViewCore");
				Field mBrowserFrame = webViewCore.getType().getDeclaredField("mBrowserFrame");
				Field sConfigCallback = mBrowserFrame.getType().getDeclaredField("sConfigCallback");
				sConfigCallback.setAccessible(true);
				Object configCallback = sConfigCallback.get(null);
				if (null != configCallback) {
					Field mWindowManager = sConfigCallback.getType().getDeclaredField("mWindowManager");
					mWindowManager.setAccessible(true);
					mWindowManager.set(configCallback, wm);
				}
			}
			catch (Exception e) {
				// the hidden fields may not exist on this platform version; ignore
			}
		}
	}
	
	@SuppressLint("NewApi")
	@Override
	public void destroy() {
        boolean hasDettach = true;
		// From KitKat on, the view counts as detached only when it is not attached to a window. On
		// older versions it is always treated as detached.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {	
            hasDettach = !isAttachedToWindow();
        }
		Log.i("TAG", "PostWebView hasDettach: " + hasDettach);
		// Passing null clears the window-manager reference set during setup.
		patchWindowManager(null);
		getSettings().setJavaScriptEnabled(false);
		removeAllViews();
		destroyDrawingCache();
		setWebChromeClient(null);
		setWebViewClient(null);
		// An empty page is loaded before stopLoading so that the current content is replaced
		// rather than just paused.
		loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
		stopLoading();
		clearFormData();
		clearHistory();
		clearCache(true);
		clearSslPreferences();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {	
            freeMemory();
        }
		if (hasDettach){// only destroy once detached from the window
			super.destroy();
		}
	}
	
}

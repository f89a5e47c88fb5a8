/*
 * Plain holder for the views CityActivity finds in onCreate; its package-visible fields are read
 * directly by the activity, LetterScrollListener and SearchTouchListener.
 */
package com.zalrito.aplan.view.city;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrito.aplan.view.components.ZakerEditView;
import com.zalrito.aplan.view.components.globalloading.GlobalLoadingView;
import com.zalrito.aplan.view.components.stickylistheaders.StickyListHeadersListView;

public final class CityViews {
    View topBarInclude;
    GlobalLoadingView loadingView;
    View backButton;
    TextView headerTitle;
    View searchContainer;
    ZakerEditView searchEditText;
    View contentContainer;
    StickyListHeadersListView cityListView;
    /**
     * Letter index bar; LetterScrollListener maps its selected letter to a list position.
     */
    BladeView bladeView;
    View searchResultContainer;
    StickyListHeadersListView searchListView;
    ImageView emptyImage;

}

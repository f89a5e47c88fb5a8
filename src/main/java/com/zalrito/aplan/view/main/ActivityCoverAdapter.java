/*
 * Builds one full-size, center-cropped ImageView per activity in the constructor, starts loading
 * each cover from its media URL, and hands those prebuilt views back from getView instead of
 * inflating or reusing convertView. getCoverView builds a fresh view for one position on demand.
 * Clicks on either kind of view go through helper listeners that read the adapter's listener field
 * only at click time, so a callback set by setListener after construction still takes effect.
 */
package com.zalrito.aplan.view.main;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zalrito.aplan.model.apimodel.ActivityModel;
import com.zalrito.aplan.model.apimodel.MediaModel;
import com.zalrito.aplan.view.components.image.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;

public final class ActivityCoverAdapter extends BaseAdapter{

	/**
	 * Package-private so CoverIndexClickListener can look up an activity by index when a click
	 * happens.
	 */
	List<ActivityModel> activities;
    private Context context;
    private List<ImageView> coverViews;
    /**
     * Read by both click listener classes at click time; while it is null, clicks do nothing.
     */
    CoverClickCallback listener;
    
    /**
     * activities must be non-null here because size() is called. Views are added in list order, so
     * coverViews index i matches activities index i.
     */
    ActivityCoverAdapter(Context context, List<ActivityModel> activities) {
        this.context = context;
        this.activities = activities;
        this.coverViews = new ArrayList<ImageView>();
        for (int i = 0; i < this.activities.size(); i++) {
        	ActivityModel activity = activities.get(i);
            ImageView cover = new ImageView(this.context);
            cover.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
            MediaModel mediaModel = activity.getCover_media();
            // With no media or an empty URL the view stays blank, but it is still added and still
            // clickable.
            if (mediaModel != null && !TextUtils.isEmpty(mediaModel.getUrl())) {
                ImageLoaderUtils.displayImage(mediaModel.getUrl(),
                        cover, ImageLoaderUtils.buildDisplayOptions(false), this.context);
            }
            // Binds the ActivityModel object itself, so the click reports this activity even if
            // the list is reordered later.
            cover.setOnClickListener(new ActivityCoverClickListener(this, activity));
            coverViews.add(cover);
		}
    }

	@Override
	public final int getCount() {
		return this.activities == null ? 0 : this.activities.size();
	}

    @Override
    public final Object getItem(final int position) {
        // An out-of-range position gives null; for example, with 3 activities, position 3 returns
        // null.
        return position < 0 || position >= this.activities.size() ? null : this.activities.get(position);
    }

    public final ImageView getCoverView(final int position) {
        // Null comes back for an out-of-range position, a null entry, or (below) an activity with
        // no cover media.
        if (position < 0 || position >= this.activities.size() || this.activities.get(position) == null) {
            return null;
        }
        MediaModel mediaModel = this.activities.get(position).getCover_media();
        if (mediaModel != null) {
            ImageView cover = new ImageView(this.context);
            cover.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Unlike the constructor, a view is still returned when media exists but its URL is
            // empty; it just shows no image.
            if (mediaModel != null && !TextUtils.isEmpty(mediaModel.getUrl())) {
                ImageLoaderUtils.displayImage(mediaModel.getUrl(),
                        cover, ImageLoaderUtils.buildDisplayOptions(false), this.context);
            }
            // The listener resolves the activity by position at click time, not from the model
            // captured now.
            cover.setOnClickListener(new CoverIndexClickListener(this, position));
            return cover;
        }
        return null;
    }

    @Override
    public final long getItemId(final int position) {
        return position;
    }

    @Override
    public final View getView(final int position, final View convertView,
            final ViewGroup parent) {
        // coverViews is filled once in the constructor, so the position indexes the views made
        // then.
        return this.coverViews.get(position);
    }

    public final void setListener( final CoverClickCallback cCallback) {
        this.listener = cCallback;
    }
}

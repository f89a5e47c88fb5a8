/*
 * Pager adapter that shows one full-size image per page from a list of ImageItem. instantiateItem
 * inflates a new page each time, adds it to the container and returns the page view itself as the
 * key, which isViewFromObject matches by identity and destroyItem removes. Each page's choose icon
 * reflects the item's selected flag and is wired to the shared click listener. Broken items show
 * the default image instead, and tapping it shows a tip toast. With no list set the count is zero,
 * so no page is requested; destroy releases the image loader.
 */
package com.zalrito.aplan.view.components.selectedimage.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalrito.aplan.R;
import com.zalrito.aplan.view.components.selectedimage.ShowImageActivity;
import com.zalrito.aplan.view.components.selectedimage.model.ImageItem;

import in.srain.cube.image.CubeImageView;
import in.srain.cube.image.ImageLoader;
import in.srain.cube.image.ImageLoaderFactory;
import in.srain.cube.image.ImageReuseInfo;
import in.srain.cube.image.ImageReuseInfoManger;

import java.util.List;

/**
 * @文件名 : PreviewPagerAdapter
 * @功能描述 : 浏览大图适配器
 */
public final class PreviewPagerAdapter extends PagerAdapter {

    /**
     * Set through setImages and null until then.
     */
    List<ImageItem> images;
    Context context;
    LayoutInflater inflater;
    View.OnClickListener clickListener;
    boolean hideChecks = false;
    private ImageLoader imageLoader;
    final private static ImageReuseInfo imageReuseInfo = new ImageReuseInfoManger(
            new String[]{"small_180", "big_360", "big_720"}).create("big_360");


    public PreviewPagerAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        imageLoader = ImageLoaderFactory.create(context);
    }

    public void setHideChecks(boolean hideChecks) {
        this.hideChecks = hideChecks;
    }

    public void setImages(List<ImageItem> images) {
        this.images = images;
    }

    public List<ImageItem> getImages() {
        return images;
    }

    @Override
    public int getCount() {
        return images != null ? images.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        // Works because instantiateItem returns the page view as its own key.
        return view == obj;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (object instanceof View) {
            System.out.println("destroyItem==================");
            container.removeView((View) object);
        }

    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without a parent; the page is added to the container explicitly just below.
        View v = inflater.inflate(R.layout.page_item, null);
        PageHolder h = new PageHolder(this);
        h.defaultImage = (ImageView) v.findViewById(R.id.default_image);
        h.image = ((CubeImageView) v.findViewById(R.id.image_show_item));
        h.mask = (View) v.findViewById(R.id.mask);
        h.choose = ((ImageView) v.findViewById(R.id.image_show_choose));
        v.setTag(h);
        // The page joins the pager first, and its content is bound afterwards.
        container.addView(v);
        h.mask.setBackgroundColor(ShowImageActivity.uiConfig.maskColor);
        ImageItem item = images.get(position);
        // The uiConfig checked or unchecked icon is chosen from the item's selected flag.
        if (item.isSelected()) {
            h.choose.setImageResource(ShowImageActivity.uiConfig.checkedIconRes);
        } else {
            h.choose.setImageResource(ShowImageActivity.uiConfig.uncheckedIconRes);
        }
        h.choose.setOnClickListener(clickListener);
        // Hidden before the load starts; the broken branch below may show it again.
        h.defaultImage.setVisibility(View.INVISIBLE);
        h.image.loadImage(imageLoader, "file://"+item.getDisplayPath(), imageReuseInfo);

        // A broken item shows only the default image, which shows the tip when tapped; any other
        // item shows the image and the choose icon.
        if (item.isBroken()) {
            h.defaultImage.setVisibility(View.VISIBLE);
            h.choose.setVisibility(View.INVISIBLE);
            h.image.setVisibility(View.INVISIBLE);
            h.defaultImage.setOnClickListener(new BreakTipListener(this));
        } else {
            h.defaultImage.setVisibility(View.INVISIBLE);
            h.choose.setVisibility(View.VISIBLE);
            h.image.setVisibility(View.VISIBLE);
        }

        return v;

    }

    public ImageItem getItem(int pos) {
        // A null list gives null; an out-of-range pos still throws from the list.
        return images != null ? images.get(pos) : null;
    }

    public void setClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }

    public void destroy() {
        imageLoader.destroy();
    }
}

/*
 * Adapter for a grid of image thumbnails backed by a list of ImageItem. getView inflates a cell or
 * reuses one, keeps its ChildHolder in the view tag, sets the selection overlay from each item's
 * selected flag, and loads the thumbnail from the item's display path as a file URI. Each cell's
 * preview icon carries the current position as its tag, so the shared click listener can tell
 * which item was tapped. updateCheck flips one visible cell's overlay without a full rebind, and
 * destroy releases the image loader once the owner is done with it.
 */
package com.zalrito.aplan.view.components.selectedimage.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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
 * 文件列表适配器.
 */
public final class GridChildAdapter extends BaseAdapter{
    Context context;
    List<ImageItem> images;
    LayoutInflater inflater;
    /**
     * Pixel size used for both the width and the height of each thumbnail and its selection
     * overlay.
     */
    int itemSize;
    View.OnClickListener clickListener;
    public Handler handler = new Handler();
    private boolean hideChecks;
    private ImageLoader imageLoader;
    /**
     * Built once for the class, shared by every instance, and passed with each thumbnail load.
     */
    final private static ImageReuseInfo imageReuseInfo = new ImageReuseInfoManger(
            new String[]{"small_180", "big_360", "big_720"}).create("small_180");

    public GridChildAdapter(Context context,List<ImageItem> list,int photoSize) {
        imageLoader = ImageLoaderFactory.create(context);
        itemSize = photoSize;
        this.context = context;
        this.images = list;
        inflater = LayoutInflater.from(context);
    }

    public void setClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid asks for no views.
        return images != null?images.size():0;
    }

    public void setImages(List<ImageItem> list) {
        images = list;
    }

    public void setHideChecks(boolean flag) {
        hideChecks = flag;
    }

    @Override
    public Object getItem(int position) {
    	return images != null?images.get(position):null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // Expects a non-null list; with a null list getCount is 0, so no position is requested.
        final ImageItem item = images.get(position);
        ChildHolder holder = null;
        if (view == null) {
            view = inflater.inflate(R.layout.grid_child_item, parent, false);
            holder = new ChildHolder();
            holder.defaultImage = ((ImageView) view.findViewById(R.id.default_image));
            holder.childImage = ((CubeImageView) view.findViewById(R.id.child_image));
            // One LayoutParams object is sized and then given to both the image and the overlay,
            // so the two stay the same square.
            ViewGroup.LayoutParams lp = holder.childImage.getLayoutParams();
            lp.width = itemSize;
            lp.height = itemSize;
            holder.childImage.setLayoutParams(lp);
            holder.preview = ((ImageView)view.findViewById(R.id.preview));
            holder.selectView = view.findViewById(R.id.select_view);
            holder.selectView.setLayoutParams(lp);
            holder.mask = view.findViewById(R.id.mask);
            holder.mask.setBackgroundColor(ShowImageActivity.uiConfig.maskColor);
            // The listener is attached only when the cell is created; recycled cells keep it, and
            // only the position tag is refreshed.
            holder.preview.setOnClickListener(clickListener);
            holder.preview.setTag(position);
            holder.defaultImage.setVisibility(View.INVISIBLE);
            view.setTag(holder);
        } else {
            holder = (ChildHolder) view.getTag();
            // The tag must be refreshed on reuse, or a recycled cell would report the position it
            // first showed.
            holder.preview.setTag(position);
        }
        // Visibility is set on every bind because a recycled cell may still carry the previous
        // item's state.
        if (item.isSelected()) {
            holder.selectView.setVisibility(View.VISIBLE);
        } else {
            holder.selectView.setVisibility(View.INVISIBLE);
        }
        String imagePath = item.getDisplayPath();
        holder.childImage.loadImage(imageLoader, "file://"+imagePath,imageReuseInfo);

        // Runs after the selection state so that it wins: with checks hidden, both the preview
        // icon and the overlay are GONE.
        if (hideChecks) {
            holder.preview.setVisibility(View.GONE);
            holder.selectView.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Requires a view made by getView, whose tag is a ChildHolder, or the cast fails. It changes
     * only the overlay and leaves the ImageItem's selected flag as it is.
     */
    public static void updateCheck(View view,boolean cheked) {
        ChildHolder h = (ChildHolder) view.getTag();
        if (cheked) {
            h.selectView.setVisibility(View.VISIBLE);
        } else {
            h.selectView.setVisibility(View.INVISIBLE);
        }
    }

    public void destroy() {
        imageLoader.destroy();
    }
}

/*
 * List adapter for image folders, one row per FolderInfo. getView reuses rows through a
 * GroupHolder kept in the view tag and restyles every row from the shared
 * ShowImageActivity.uiConfig colours. It highlights the row whose position equals selectedIndex
 * and loads a cover image, using the folder's name field as a file path. setSelectedIndex only
 * stores the index, so the list must be redrawn before the new highlight appears; destroy releases
 * the image loader.
 */
package com.zalrito.aplan.view.components.selectedimage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrito.aplan.R;
import com.zalrito.aplan.view.components.selectedimage.ShowImageActivity;
import com.zalrito.aplan.view.components.selectedimage.model.FolderInfo;

import in.srain.cube.image.CubeImageView;
import in.srain.cube.image.ImageLoader;
import in.srain.cube.image.ImageLoaderFactory;
import in.srain.cube.image.ImageReuseInfo;
import in.srain.cube.image.ImageReuseInfoManger;

import java.util.List;

/**
 * 图片文件组列表适配器.
 */
public final class GroupListAdapter extends BaseAdapter {


    final String TAG = "GroupListAdapter";
    private ImageLoader imageLoader;
    protected LayoutInflater inflater;
    protected List<FolderInfo> folders;
    protected Context context;
    final private static ImageReuseInfo imageReuseInfo = new ImageReuseInfoManger(
            new String[]{"small_180", "big_360", "big_720"}).create("big_360");
    /**
     * Position of the highlighted folder row; the first row is highlighted at the start.
     */
    private int selectedIndex = 0;

    public GroupListAdapter(Context context, List<FolderInfo> folders) {
        this.folders = folders;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        imageLoader = ImageLoaderFactory.create(context);
    }

    @Override
    public int getCount() {
        // The folder list must be non-null, since it is used without a null check.
        return folders.size();
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    @Override
    public Object getItem(int arg0) {
        return folders.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        // The row position also serves as the item id.
        return arg0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        FolderInfo f = folders.get(position);
        // The name field holds the image path that is loaded below as this folder's cover.
        String imagePath = f.getName();

        GroupHolder h = null;

        if (view == null) {
            h = new GroupHolder();
            view = inflater.inflate(R.layout.group_choice_item, parent, false);
            h.defaultImage = ((ImageView) view.findViewById(R.id.default_image));
            h.groupImage = ((CubeImageView) view.findViewById(R.id.group_image));
            h.titleText = ((TextView) view.findViewById(R.id.group_title));
            h.countText = ((TextView) view.findViewById(R.id.group_count));
            h.mask = view.findViewById(R.id.mask);
            h.divider = view.findViewById(R.id.divider);
            view.setTag(h);
        } else {
            h = (GroupHolder) view.getTag();
        }

        // Colours and the default icon are applied again on every bind, so changes to uiConfig
        // show on rows as they are redrawn.
        h.defaultImage.setImageResource(ShowImageActivity.uiConfig.defaultImageRes);
        h.mask.setBackgroundColor(ShowImageActivity.uiConfig.maskColor);
        h.divider.setBackgroundColor(ShowImageActivity.uiConfig.dividerColor);
        h.countText.setTextColor(ShowImageActivity.uiConfig.countTextColor);
        // Both branches set a colour so that a recycled row does not keep the highlight from an
        // earlier position.
        if (selectedIndex == position) {
            h.titleText.setTextColor(ShowImageActivity.uiConfig.selectedTitleColor);
        } else {
            h.titleText.setTextColor(ShowImageActivity.uiConfig.titleColor);
        }
        h.titleText.setText(f.getDirPath());
        // Fills the pic_folder_num resource's placeholder with the folder's count; a folder with
        // 12 images passes 12.
        h.countText.setText(context.getString(R.string.pic_folder_num, f.getCount()));
        h.groupImage.setTag(imagePath);
        h.defaultImage.setVisibility(View.INVISIBLE);
        h.groupImage.loadImage(imageLoader, "file://"+imagePath, imageReuseInfo);

        return view;
    }

    public void destroy() {
        imageLoader.destroy();
    }
}

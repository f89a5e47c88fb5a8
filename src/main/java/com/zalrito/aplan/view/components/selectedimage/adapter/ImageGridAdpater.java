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
import com.zalrito.aplan.view.components.selectedimage.bean.ImageBean;

import in.srain.cube.image.CubeImageView;
import in.srain.cube.image.ImageLoader;
import in.srain.cube.image.ImageLoaderFactory;
import in.srain.cube.image.ImageReuseInfo;
import in.srain.cube.image.ImageReuseInfoManger;

import java.util.List;

public class ImageGridAdpater extends BaseAdapter {
	Context context;
	List<ImageBean> imagesData;
	LayoutInflater mInflater;
	View.OnClickListener  mPreviewClickListener;
	int itemsize;
	public Handler handle = new Handler();
	
	private ImageLoader mImageLoader;

    private boolean mIsFromAccountManager;
    public ImageGridAdpater(Context _context, List<ImageBean> _imagesData, int size) {
  
        mImageLoader = ImageLoaderFactory.create(_context);
        itemsize = size;
        context = _context;
        imagesData = _imagesData;
		mInflater = LayoutInflater.from(context);
	}
	
	/**
	 * Takes effect only for cells inflated afterwards, because the listener is attached once, in
	 * getView, when a cell is created.
	 */
	public void setOnPreviewClicklistener( View.OnClickListener mOnClickListener){
		mPreviewClickListener = mOnClickListener;
	}

    @Override
    public int getCount() {
        // A null list counts as an empty grid.
        return null != imagesData ? imagesData.size() : 0;
    }

    /**
     * Replaces the list without any refresh; the caller must call notifyDataSetChanged for the
     * grid to redraw.
     */
    public void setImageDatas(List<ImageBean> imageDatas) {
        this.imagesData = imageDatas;
    }

    public void setIsFromAccountManager(boolean isFromAccountManager) {
        mIsFromAccountManager = isFromAccountManager;
    }
    
    @Override
    public Object getItem(int position) {
        return null != imagesData ? imagesData.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Every item reports ID 0, so IDs cannot tell rows apart.
        return 0;
    }

    @Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Unlike getItem, this reads imagesData without a null check and relies on getCount
		// returning 0 when the list is null.
		ImageBean currentImageBean = imagesData.get(position);
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.grid_child_item, parent, false);
			ViewHolder viewHolder = new ViewHolder();
			viewHolder.mDefaultIcon = (ImageView) convertView.findViewById(R.id.default_image);
			viewHolder.mImageView = (CubeImageView) convertView.findViewById(R.id.child_image);
			// One LayoutParams object sizes both the image and the selection overlay to itemsize
			// by itemsize.
			ViewGroup.LayoutParams paras = viewHolder.mImageView.getLayoutParams();
			paras.width = itemsize;
			paras.height = itemsize;
			viewHolder.mImageView.setLayoutParams(paras);
			viewHolder.mPreviewBtn = (ImageView) convertView.findViewById(R.id.preview);
			viewHolder.selectView = convertView.findViewById(R.id.select_view);
			viewHolder.selectView.setLayoutParams(paras);
			viewHolder.mask = convertView.findViewById(R.id.mask);
			viewHolder.mask.setBackgroundColor(ShowImageActivity.mSkinUtil.night_mask_color);
			viewHolder.mPreviewBtn.setOnClickListener(mPreviewClickListener);
			viewHolder.mPreviewBtn.setTag(position);
			viewHolder.mDefaultIcon.setVisibility(View.INVISIBLE);
			convertView.setTag(viewHolder);
		}else {
			
			ViewHolder viewHolder = (ViewHolder) convertView.getTag();
			// Recycled cells get their tag refreshed too; otherwise the button would still report
			// the position it had before.
			viewHolder.mPreviewBtn.setTag(position);
		}
		ViewHolder viewHolder = (ViewHolder) convertView.getTag();
		bindData(currentImageBean, viewHolder);
		return convertView;
	}

    /**
     * Toggles the overlay of a cell that is already visible, without rebinding it through getView.
     */
    public void updateSelectViewStatus(View convertView, int postion, boolean isSelect) {
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        if(isSelect){
            viewHolder.selectView.setVisibility(View.VISIBLE);
        }else{
            viewHolder.selectView.setVisibility(View.INVISIBLE);
        }
    }

    protected void bindData(ImageBean mImageBean, ViewHolder viewHolder) {

		if (mImageBean.isSelect()) {
			viewHolder.selectView.setVisibility(View.VISIBLE);
		} else {
			viewHolder.selectView.setVisibility(View.INVISIBLE);
		}
		int id = mImageBean.getImgId();
		String path = mImageBean.getImagePath();
		viewHolder.mImageView.setImageID(id);
		viewHolder.mImageView.loadImage(mImageLoader, "file://" + path, sGridImageReuseInfo);
        // Applied after the selection state, so account-manager mode hides the overlay even for a
        // selected image.
        if (this.mIsFromAccountManager) {
            viewHolder.mPreviewBtn.setVisibility(View.GONE);
            viewHolder.selectView.setVisibility(View.GONE);
        }

	}
    /**
     * Grid cells request the small_180 size out of the three sizes registered with the reuse
     * manager.
     */
    private static final ImageReuseInfo sGridImageReuseInfo = new ImageReuseInfoManger(new String[] {"small_180", "big_360", "big_720"}).create("small_180");

	public void destory() {
        mImageLoader.destroy();
	}

    public static class ViewHolder {
        public CubeImageView mImageView;
        public ImageView mDefaultIcon;
        public ImageView mPreviewBtn;
        public View selectView;
        public View mask;
    }
}

package com.zalrito.aplan.view.components.selectedimage.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.zalrito.aplan.R;
import com.zalrito.aplan.view.components.selectedimage.ShowImageActivity;
import com.zalrito.aplan.view.components.selectedimage.bean.ImageBean;

import in.srain.cube.image.CubeImageView;
import in.srain.cube.image.ImageLoader;
import in.srain.cube.image.ImageLoaderFactory;
import in.srain.cube.image.ImageReuseInfo;
import in.srain.cube.image.ImageReuseInfoManger;

import java.util.List;

public class ImagePageAdapter extends PagerAdapter {
	List<ImageBean> datas;
	Context context;
	LayoutInflater mInflater;
	boolean isPreView = false;
	View.OnClickListener  mClickListener;
	
    private ImageLoader mImageLoader;

	public ImagePageAdapter(Context _context) {
		context = _context;
		mInflater = LayoutInflater.from(context);
    	mImageLoader = ImageLoaderFactory.create(_context);
	}

	public void setPreView(boolean value) {
		isPreView = value;
	}

	public void setPageDatas(List<ImageBean> _datas) {
		datas = _datas;
	}
	
	public List<ImageBean> getDatas(){
		return datas;
	}

	@Override
	public int getCount() {
		return null != datas ? datas.size() : 0;
	}

	@Override
	public boolean isViewFromObject(View v, Object arg1) {
		// instantiateItem returns the page view itself as the key object, so an identity
		// comparison is enough here.
		return v == arg1;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		if (object instanceof View) {
			System.out.println("destroyItem==================");
			View v = (View) object;
			container.removeView(v);
		}
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Inflated without a parent and then added by hand, because the pager expects
		// instantiateItem to put the view into the container.
		View view = mInflater.inflate(R.layout.page_item, null);
		PageViewHolder mHolder = new PageViewHolder();
		mHolder.defaultIcon = (ImageView) view.findViewById(R.id.default_image);
		mHolder.image = (CubeImageView) view.findViewById(R.id.image_show_item);
		mHolder.mask = view.findViewById(R.id.mask);
		mHolder.selectBtn = (ImageView) view.findViewById(R.id.image_show_choose);
		view.setTag(mHolder);
		container.addView(view);
		mHolder.mask.setBackgroundColor(ShowImageActivity.mSkinUtil.night_mask_color);
        // Reads datas without a null check; a null list makes getCount return 0, so no page is
        // instantiated.
        ImageBean mImageBean = datas.get(position);
        bindData(mHolder, mImageBean);
		return view;
	}
	
	protected void bindData(PageViewHolder mHolder, ImageBean mImageBean) {
		if (mImageBean.isSelect()) {
			mHolder.selectBtn.setImageResource(ShowImageActivity.mSkinUtil.previewSelectRes);
		} else {
			mHolder.selectBtn.setImageResource(ShowImageActivity.mSkinUtil.previewUnselectRes);
		}
		// The listener is copied at bind time, so pages bound before onSelectBtnClickListener is
		// called keep the earlier value.
		mHolder.selectBtn.setOnClickListener(mClickListener);
		int id = mImageBean.getImgId();
		mHolder.image.setImageID(id);

        mHolder.defaultIcon.setVisibility(View.INVISIBLE);

        mHolder.image.loadImage(mImageLoader, "file://" + mImageBean.getImagePath(), sPreviewImageReuseInfo);

        // A damaged image still gets the load request above; the visibility settings here decide
        // what the page shows.
        if(mImageBean.isDestroy()){
            mHolder.defaultIcon.setVisibility(View.VISIBLE);
            mHolder.selectBtn.setVisibility(View.INVISIBLE);
            mHolder.image.setVisibility(View.INVISIBLE);
            mHolder.defaultIcon.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Toast.makeText(context, context.getString(R.string.image_break_tip), Toast.LENGTH_SHORT).show();
                }
            });
        } else{
            mHolder.defaultIcon.setVisibility(View.INVISIBLE);
            mHolder.selectBtn.setVisibility(View.VISIBLE);
            mHolder.image.setVisibility(View.VISIBLE);
        }
	}
	
	public ImageBean getItem(int position){
		// Unlike instantiateItem, this returns null when no data has been set.
		return null != datas ? datas.get(position) : null;
	}
	
	public void onSelectBtnClickListener(  View.OnClickListener mOnClickListener){
		mClickListener = mOnClickListener;
	}

    /**
     * Preview pages use the larger big_360 size out of the same three sizes the grid registers.
     */
    private static final ImageReuseInfo sPreviewImageReuseInfo = new ImageReuseInfoManger(new String[] {"small_180", "big_360", "big_720"}).create("big_360");
	public void destory(){
        mImageLoader.destroy();
	}
		
	class PageViewHolder {
		CubeImageView image;
		ImageView defaultIcon;
		ImageView selectBtn;
		View mask;
	}
}

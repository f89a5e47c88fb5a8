/*
 * Pager preview of picker images, opened in one of three modes by KEY_FOLD_INDEX: one folder, all
 * images, or only the selected ones. Taps on a page's select mark go to ImageSelectListener, which
 * records changes in newlySelected, newlyDeselected, selectedMap and hasSelectNum. Nothing reaches
 * ImageRepository until onBackPressed, and then only when skipSync is false. The title shows the
 * count against the limit, or against the number of pages in selected-only mode.
 */
package com.zalrito.aplan.view.components.selectedimage;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrito.aplan.BaseActivity;
import com.zalrito.aplan.R;
import com.zalrito.aplan.view.components.selectedimage.adapter.PreviewPagerAdapter;
import com.zalrito.aplan.view.components.selectedimage.model.FolderInfo;
import com.zalrito.aplan.view.components.selectedimage.model.ImageItem;
import com.zalrito.aplan.view.components.selectedimage.model.ImageRepository;
import com.zalrito.aplan.view.components.selectedimage.camera.PickerTheme;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class PreviewActivity extends BaseActivity {

	private ViewPager viewPager;
	private TextView titleView;
	private Button finishButton;
	boolean isNightMode;

	PreviewPagerAdapter adapter;
	final String tag = "PreviewActivity";
	/**
	 * Starts as the page from KEY_PIC_INDEX; the select listener acts on the image at this index,
	 * and it is returned on back press.
	 */
	int picIndex = -1;
	boolean selectedOnly = false;
	boolean fromComment = false;
	/**
	 * Current count of selected images, changed by each toggle and shown in the title.
	 */
	int hasSelectNum;
	/**
	 * The count at entry, sent back instead of hasSelectNum when skipSync is still true.
	 */
	int originalSelectNum;
	int canSelectNum;
	ArrayList<ImageItem> newlySelected = new ArrayList<ImageItem>();
	ArrayList<ImageItem> newlyDeselected = new ArrayList<ImageItem>();
	LinkedHashMap<Integer, ImageItem> selectedMap = new LinkedHashMap<Integer, ImageItem>();
	List<ImageItem> images = new ArrayList<ImageItem>();
	// 标记是否调用点击系列按钮
	boolean skipSync = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle extras = this.getIntent().getExtras();
		picIndex = extras.getInt("KEY_PIC_INDEX", picIndex);
		isNightMode = extras.getBoolean("KEY_ISNIGHTMODE", false);
		int folderIndex = extras
				.getInt("KEY_FOLD_INDEX", -1);
		fromComment = extras.getBoolean("is_from_comment", false);

		hasSelectNum = extras.getInt("HAS_SELECT_NUM", -1);
		originalSelectNum = hasSelectNum;
		canSelectNum = extras.getInt("CAN_SELECT_NUM", -1);

		setContentView(R.layout.activity_preview_image);
		finishButton = (Button) findViewById(R.id.header_finish);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		titleView = (TextView) findViewById(R.id.header_title);

		// Folders are 1-based here, e.g. 3 picks ImageRepository.getFolders().get(2); 0 means all
		// images and any negative value means selected-only.
		if (folderIndex > 0) {
			FolderInfo folderInfo = ImageRepository.getFolders().get(
					folderIndex - 1);
			images = ImageRepository.getImagesByFolder().get(
					folderInfo.getDirPath());
		} else if (folderIndex == 0) {
			images.addAll(ImageRepository.getAllImages());
			// 将已选图片一起纳入列表
			selectedMap.putAll(ImageRepository.getSelectedMap());
			// 记录先前已选图片
			for (ImageItem i : images) {
				if (i.isSelected()) {
					newlySelected.add(i);
				}
			}
		} else {
			selectedOnly = true;
			// A copy, so the pages stay fixed while the repository's selected list is rewritten
			// only on back press.
			images = new ArrayList<ImageItem>(ImageRepository.getSelectedImages());
		}

		adapter = new PreviewPagerAdapter(this);

		adapter.setClickListener(itemClickListener);
		// 图片墙模式下，不隐藏标记
		adapter.setHideChecks(folderIndex == -1);
		adapter.setImages(images);

		viewPager.setAdapter(adapter);
		viewPager.setOffscreenPageLimit(3);
		viewPager.setOnPageChangeListener(pageChangeListener);
		// Set after the adapter is attached so the pager has pages to move to.
		viewPager.setCurrentItem(picIndex);

		// The theme is a static shared with ShowImageActivity; defaults are made here if none
		// exists yet, since the header color and the select icons read it.
		if (ShowImageActivity.pickerTheme == null) {
			ShowImageActivity.pickerTheme = new PickerTheme();
			ShowImageActivity.pickerTheme.resetDefaults();
		}

		findViewById(R.id.header).setBackgroundColor(
				ShowImageActivity.pickerTheme.headerBarBgColor);
		findViewById(R.id.content).setBackgroundColor(Color.WHITE);

		updateTitle();

		// 返回键
		finishButton.setOnClickListener(new PreviewCloseListener(this));
	}

	@Override
	public void onBackPressed() {
		if (!selectedOnly) {
			Intent intent = new Intent();
			// With skipSync still true, the toggles are dropped and the count from entry is
			// returned.
			if (!skipSync) {
				List<ImageItem> list = adapter.getImages();
				// Each image is found by indexOf, so by equals, in the adapter's list, and its
				// flag is set there.
				for (ImageItem i : newlyDeselected) {
					int index = list.indexOf(i);
					if (index != -1) {
						list.get(index).setSelected(false);
					}
				}

				for (ImageItem i : newlySelected) {
					int index = list.indexOf(i);
					if (index != -1) {
						list.get(index).setSelected(true);
					}
				}

				// The shared map is refilled in place rather than replaced, so holders of the same
				// map see the new contents.
				ImageRepository.getSelectedMap().clear();
				ImageRepository.getSelectedMap().putAll(selectedMap);

				// 将已选数量传回去
				intent.putExtra("KEY_RETURN_SELECT_NUM", hasSelectNum);

			} else {
				// 将已选数量传回去
				intent.putExtra("KEY_RETURN_SELECT_NUM", originalSelectNum);
			}
			// 将上次点击位置传回去
			intent.putExtra("KEY_RETURN_SELECT", picIndex);
			this.setResult(1123, intent);
		} else {
			if (!skipSync) {
				// In selected-only mode the repository's list is rebuilt from the pages minus the
				// images deselected here, and no result is set.
				ImageRepository.getSelectedImages().clear();
				ImageRepository.getSelectedImages().addAll(adapter.getImages());
				ImageRepository.getSelectedImages().removeAll(newlyDeselected);
			}
		}
		finish();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onDestroy() {
		// Guarded because viewPager is assigned only partway through onCreate; the adapter is
		// released before the pager lets go of it.
		if (viewPager != null) {
			adapter.destroy();
			viewPager.setAdapter(null);
			adapter = null;
			viewPager.removeAllViews();
		}
		super.onDestroy();
	}

	/**
	 * Field initializers run at construction, before onCreate, so both listeners exist when
	 * onCreate hands them to the adapter and pager.
	 */
	View.OnClickListener itemClickListener = new ImageSelectListener(this);
	ViewPager.OnPageChangeListener pageChangeListener = new PreviewPageListener(this);

	public final void showToast(String info) {
		Toast.makeText(this, info, Toast.LENGTH_SHORT).show();
	}

	protected final void updateTitle() {
		// E.g. 3 / 9 in the folder modes, or 3 / 5 for five pages in selected-only mode.
		titleView.setText(hasSelectNum + " / "
				+ (selectedOnly ? adapter.getImages().size() : canSelectNum));
	}
}

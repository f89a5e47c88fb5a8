/*
 * Runs a local image picker. onCreate resets the static state, styles the views from a PickerTheme
 * built from the intent, wires the click listeners and starts an ImageLoadTask with a
 * LoadingCallback. folderIndex, canSelectNum, pickerTheme, uiConfig and imageItems are static, so
 * one set is shared by all instances and outlives any of them. The folder index drives
 * loadImageItems, which points imageItems at that folder's images, and refreshGrid, which rebuilds
 * the folder list and hands imageItems to the grid. selectedCount and the header text track the
 * selection, and camera and preview returns arrive through onActivityResult.
 */
package com.zalrito.aplan.view.components.selectedimage;

import android.app.ProgressDialog;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrito.aplan.BaseActivity;
import com.zalrito.aplan.R;
import com.zalrito.aplan.view.components.selectedimage.adapter.GridChildAdapter;
import com.zalrito.aplan.view.components.selectedimage.adapter.GroupListAdapter;
import com.zalrito.aplan.view.components.selectedimage.camera.CameraCapture;
import com.zalrito.aplan.view.components.selectedimage.camera.PickerTheme;
import com.zalrito.aplan.view.components.selectedimage.loader.ImageLoadTask;
import com.zalrito.aplan.view.components.selectedimage.loader.LocalImageDownloader;
import com.zalrito.aplan.view.components.selectedimage.model.FolderInfo;
import com.zalrito.aplan.view.components.selectedimage.model.ImageItem;
import com.zalrito.aplan.view.components.selectedimage.model.ImageRepository;

import in.srain.cube.image.ImageLoaderFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地图片选择界面：按文件夹列出设备上的图片（MediaStore），可预览、拍照。
 * Extras: KEY_MAX_IMAGE_SELECT (the limit), KEY_IS_FROM_USER_MANAGER (a tap picks at once and
 * hands the path to onImageSelected), is_from_comment. folderIndex 0 shows all images, n the
 * folder n-1 of ImageRepository.getFolders(); the folder list shows "all" first, so its
 * positions are folder indexes.
 */
public class ShowImageActivity extends BaseActivity {

	/** 选择完成时的回调 */
	public interface OnSubmitListener {
		/**
		 * Receives the activity itself rather than a result, so a listener reads whatever state it
		 * needs from it.
		 */
		void onSubmit(ShowImageActivity activity);
	}

	/** The picker's colours and images, taken from the PickerTheme of the intent. */
	public static final class UiConfig {
		public int maskColor;
		public int defaultImageRes;
		public int dividerColor;
		public int countTextColor;
		public int selectedTitleColor;
		public int titleColor;
		public int checkedIconRes;
		public int uncheckedIconRes;

		/**
		 * Copies the theme values one for one, except maskColor: shifting the alpha into the top
		 * byte leaves the colour bits zero, so nightModeAlpha 0x80 gives 0x80000000, which is
		 * half-transparent black.
		 */
		UiConfig(PickerTheme theme) {
			maskColor = theme.nightModeAlpha << 24;
			defaultImageRes = theme.gridItemSelectColor;
			dividerColor = theme.folderDividerColor;
			countTextColor = theme.folderSubtextColor;
			selectedTitleColor = theme.folderSelectTextColor;
			titleColor = theme.folderTextColor;
			checkedIconRes = theme.previewSelectRes;
			uncheckedIconRes = theme.previewUnselectRes;
		}
	}

	/**
	 * Reset to 0, meaning all images, in every onCreate.
	 */
	static int folderIndex = 0;
	/**
	 * onCreate uses the current value as the default when the extra is missing, so the 1 applies
	 * only until a picker sets another limit.
	 */
	static int canSelectNum = 1;
	static PickerTheme pickerTheme;
	public static UiConfig uiConfig;
	/**
	 * Replaced rather than cleared by onCreate and loadImageItems; the grid adapter sees a new
	 * list only through refreshGrid's setImages.
	 */
	static List<ImageItem> imageItems = new ArrayList<ImageItem>();

	View panel;
	GridView gridView;
	GridChildAdapter adapter;
	GroupListAdapter groupAdapter;
	/**
	 * The same list object handed to groupAdapter; refreshGrid clears and refills it instead of
	 * replacing it.
	 */
	List<FolderInfo> groups = new ArrayList<FolderInfo>();
	boolean hideChecks;
	boolean fromComment;
	/**
	 * Changed by toggleSelection and by the preview return, and shown through updateSelectedCount.
	 */
	int selectedCount;
	ProgressDialog progressDialog;
	OnSubmitListener submitListener;
	CameraCapture cameraCapture = new CameraCapture();
	private TextView titleText;
	private TextView folderText;
	private TextView submitText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_image);

		Intent intent = getIntent();
		// The theme and uiConfig are built before any view is styled, because every colour below
		// is read from pickerTheme.
		pickerTheme = new PickerTheme(intent);
		uiConfig = new UiConfig(pickerTheme);
		canSelectNum = intent.getIntExtra("KEY_MAX_IMAGE_SELECT", canSelectNum);
		hideChecks = intent.getBooleanExtra("KEY_IS_FROM_USER_MANAGER", false);
		fromComment = intent.getBooleanExtra("is_from_comment", false);
		// State left by an earlier picker is dropped before any loading begins.
		folderIndex = 0;
		ImageRepository.clear();
		imageItems = new ArrayList<ImageItem>();

		findViewById(R.id.header).setBackgroundColor(pickerTheme.headerBarBgColor);
		findViewById(R.id.content).setBackgroundColor(pickerTheme.contentBgColor);
		titleText = (TextView) findViewById(R.id.header_title);
		titleText.setTextColor(pickerTheme.headerBarTextColor);
		submitText = (TextView) findViewById(R.id.header_finish);
		submitText.setBackgroundResource(pickerTheme.headerBarFinishRes);
		submitText.setOnClickListener(new SelectSubmitListener(this));
		findViewById(R.id.header_back).setOnClickListener(new DoneClickListener(this));

		folderText = (TextView) findViewById(R.id.show_image_folder);
		folderText.setTextColor(pickerTheme.selectPicBottomTextColor);
		folderText.setCompoundDrawablesWithIntrinsicBounds(0, 0, pickerTheme.selectPicBottomTextIconRes, 0);
		folderText.setOnClickListener(new ToolbarToggleListener(this));
		TextView confirmText = (TextView) findViewById(R.id.show_image_confirm);
		confirmText.setTextColor(pickerTheme.selectPicBottomText2Color);
		confirmText.setOnClickListener(new SelectConfirmListener(this));
		findViewById(R.id.show_image_camera).setBackgroundResource(pickerTheme.cameraIconRes);
		findViewById(R.id.show_image_camera).setOnClickListener(new ShowImageButtonListener(this));
		findViewById(R.id.show_image_footer).setBackgroundColor(pickerTheme.footerBarBgColor);

		// Installed as the default downloader before the adapters are created.
		ImageLoaderFactory.setDefaultImageDownloader(new LocalImageDownloader());
		gridView = (GridView) findViewById(R.id.show_image_grid);
		// Each thumbnail side is a third of the screen width, so a 1080 px wide screen gives 360
		// px cells.
		int photoSize = getResources().getDisplayMetrics().widthPixels / 3;
		// The adapter starts with the new empty list; loaded images reach it later through
		// refreshGrid.
		adapter = new GridChildAdapter(this, imageItems, photoSize);
		adapter.setClickListener(new ThumbnailClickListener(this));
		adapter.setHideChecks(hideChecks);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new GridItemClickListener(this));

		panel = findViewById(R.id.show_image_panel);
		ListView groupList = (ListView) findViewById(R.id.show_image_folders);
		groupAdapter = new GroupListAdapter(this, groups);
		groupList.setAdapter(groupAdapter);
		groupList.setOnItemClickListener(new FolderSelectListener(this));

		// Both need titleText, folderText, groupAdapter and submitText, so they must run after all
		// of these are assigned.
		resetTitle();
		updateSelectedCount();

		// Loading starts last, once every view and adapter it may touch exists.
		ImageLoadTask task = new ImageLoadTask(this);
		task.setCallback(new LoadingCallback(this));
		task.execute();
	}

	/**
	 * Only reassigns imageItems for the current folderIndex; the grid shows the result after
	 * refreshGrid.
	 */
	static void reloadImages(ShowImageActivity activity) {
		activity.loadImageItems();
	}

	static List<ImageItem> getImageItems() {
		return imageItems;
	}

	/** The same selection step as a grid tap, for a picker opened from a comment. */
	static void toggleSelection(ShowImageActivity activity, ImageItem item) {
		// Deselecting always works and removes the entry keyed by the item's id.
		if (item.isSelected()) {
			item.setSelected(false);
			activity.selectedCount--;
			ImageRepository.getSelectedMap().remove(Integer.valueOf(item.getId()));
		} else if (activity.selectedCount < canSelectNum) {
			item.setSelected(true);
			activity.selectedCount++;
			ImageRepository.getSelectedMap().put(item.getId(), item);
		}
		activity.updateSelectedCount();
		activity.adapter.notifyDataSetChanged();
	}

	/** Shows the folder panel, or hides it when it shows (every other caller calls it then). */
	void hidePanel() {
		panel.setVisibility(panel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
	}

	void resetTitle() {
		// Uses the folder's dir path as the name: with folderIndex 2 and groups [all, A, B], the
		// title becomes B's path; index 0 or an index out of range shows the "all" string.
		String name = folderIndex > 0 && folderIndex < groups.size()
				? groups.get(folderIndex).getDirPath() : getString(R.string.pic_folder_all);
		titleText.setText(name);
		folderText.setText(name);
		// Marks the same index in the folder list, which lines up while the "all" entry is first.
		groupAdapter.setSelectedIndex(folderIndex);
		groupAdapter.notifyDataSetChanged();
	}

	/** 选中图片（单选模式） */
	void pickImage(String path) {
		// Only forwards the path; what happens next depends on onImageSelected, which does nothing
		// here.
		onImageSelected(path);
	}

	/** Called with the picked image's path when a tap picks at once; subclasses use it. */
	protected void onImageSelected(String path) {
	}

	void updateSelectedCount() {
		// Fills the string resource with selectedCount and canSelectNum as arguments, for example
		// 2 and 9.
		submitText.setText(getString(R.string.pic_select_finish, selectedCount, canSelectNum));
	}

	void loadImageItems() {
		// folderIndex n from 1 up to the folder count picks folder n - 1, so index 1 gives the
		// first folder; 0 or any larger index falls back to all images.
		if (folderIndex > 0 && folderIndex <= ImageRepository.getFolders().size()) {
			imageItems = ImageRepository.getImagesByFolder().get(
					ImageRepository.getFolders().get(folderIndex - 1).getDirPath());
		} else {
			imageItems = ImageRepository.getAllImages();
		}
	}

	void refreshGrid() {
		// The "all" entry is added only when there are images; its name is the first image's path
		// and its count is the total number of images.
		groups.clear();
		if (!ImageRepository.getAllImages().isEmpty()) {
			FolderInfo all = new FolderInfo();
			all.setDirPath(getString(R.string.pic_folder_all));
			all.setName(ImageRepository.getAllImages().get(0).getOriginalPath());
			all.setCount(ImageRepository.getAllImages().size());
			groups.add(all);
		}
		// Folders follow the "all" entry, so groups[n] is folder n - 1, the same numbering
		// loadImageItems uses.
		groups.addAll(ImageRepository.getFolders());
		resetTitle();
		// Pushes whatever imageItems holds now; call loadImageItems first when the folder has
		// changed.
		adapter.setImages(imageItems);
		adapter.setHideChecks(hideChecks);
		adapter.notifyDataSetChanged();
	}

	void openCamera() {
		cameraCapture.launchCamera(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only these two request and result pairs are handled; any other return, or a preview
		// return without data, changes nothing.
		if (requestCode == 1122 && resultCode == 1123 && data != null) {
			// 预览返回：已选数量与最后浏览的位置
			selectedCount = data.getIntExtra("KEY_RETURN_SELECT_NUM", selectedCount);
			updateSelectedCount();
			adapter.notifyDataSetChanged();
			// Posted so the scroll runs after the grid has handled the data change; the position
			// defaults to 0.
			gridView.post(new ScrollToPositionRunnable(this, data.getIntExtra("KEY_RETURN_SELECT", 0)));
		} else if (requestCode == 1133 && resultCode == RESULT_OK) {
			// 拍照返回：存入图库并扫描，单选时直接选用
			cameraCapture.saveToMediaStore(this);
			// A null item ends this branch, with no scan and no reload.
			ImageItem item = cameraCapture.loadImageItem(this);
			if (item != null) {
				// Asks the media scanner to index the new file so later MediaStore queries include
				// it.
				MediaScannerConnection.scanFile(this, new String[] { item.getOriginalPath() }, null,
						new MediaScanListener(this));
				// A picker that picks on tap hands the new photo over at once; otherwise the store
				// is cleared and reloaded so the grid shows the photo.
				if (hideChecks) {
					pickImage(item.getOriginalPath());
				} else {
					ImageRepository.clear();
					ImageLoadTask task = new ImageLoadTask(this);
					task.setCallback(new LoadingCallback(this));
					task.execute();
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Both adapters are released before the superclass teardown.
		adapter.destroy();
		groupAdapter.destroy();
		super.onDestroy();
	}
}

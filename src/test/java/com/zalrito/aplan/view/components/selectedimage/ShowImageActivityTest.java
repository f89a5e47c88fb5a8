/*
 * Tests ShowImageActivity and PreviewActivity on the two PNGs that DeviceImages puts into the
 * MediaStore before each test. The picker helper opens the picker with a limit of one image and
 * waits until the grid shows both images. It then selects the first, so every test starts with
 * exactly one image selected. Results are read from the picker's fields, the result code and
 * intent of each activity, and the static lists in ImageRepository and
 * ShowImageActivity.getImageItems.
 */
package com.zalrito.aplan.view.components.selectedimage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.TextView;

import com.zalrito.aplan.R;
import com.zalrito.aplan.view.components.selectedimage.model.ImageItem;
import com.zalrito.aplan.view.components.selectedimage.model.ImageRepository;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

/** The picker: a selection of exactly the limit submits; a comment pick ends the preview; the preview of the selected and the camera. */
@RunWith(RobolectricTestRunner.class)
public class ShowImageActivityTest {

	@Before
	public void twoImages() throws Exception {
		// The two images go into different folders, and each gets a solid colour.
		DeviceImages.add("DCIM/Camera", "a.png", 0xFFFF0000);
		DeviceImages.add("Pictures", "b.png", 0xFF0000FF);
	}

	private static ShowImageActivity picker(boolean fromComment) throws Exception {
		// KEY_MAX_IMAGE_SELECT of 1 sets the limit that a second selection exceeds.
		// is_from_comment chooses the comment flow.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowImageActivity.class)
				.putExtra("KEY_MAX_IMAGE_SELECT", 1).putExtra("is_from_comment", fromComment);
		ShowImageActivity picker = Robolectric.buildActivity(ShowImageActivity.class, intent).setup().get();
		GridView grid = picker.gridView;
		// The wait lasts up to 200 × 50 ms, about 10 s, for the images to load and both grid
		// children to appear.
		for (int i = 0; i < 200 && grid.getChildCount() < 2; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Item 0 is selected before the picker is returned.
		shadowOf(grid).performItemClick(0);
		return picker;
	}

	@Test
	public void aSelectionOfExactlyTheLimitIsSubmitted() throws Exception {
		ShowImageActivity picker = picker(false);
		ShowImageActivity[] submitted = new ShowImageActivity[1];
		// Records which activity reaches submitListener.
		picker.submitListener = a -> submitted[0] = a;
		shadowOf(picker.gridView).performItemClick(1);
		// Item 1 is refused with the limit toast because one image is already selected, so the
		// count stays at 1. Both the header finish button and the confirm button then submit.
		assertEquals("最多只能选择1张图片", ShadowToast.getTextOfLatestToast());
		assertEquals(1, picker.selectedCount);
		picker.findViewById(R.id.header_finish).performClick();
		assertSame(picker, submitted[0]);
		submitted[0] = null;
		picker.findViewById(R.id.show_image_confirm).performClick();
		assertSame(picker, submitted[0]);
	}

	@Test
	public void aSecondTapInThePreviewOfTheSelectedTakesTheFirstBack() throws Exception {
		picker(false);
		// The selection is replaced with item 1 alone. The preview opens at index 0, with 0
		// already selected and 9 allowed.
		ImageRepository.getSelectedImages().clear();
		ImageRepository.getSelectedImages().add(ShowImageActivity.getImageItems().get(1));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreviewActivity.class)
				.putExtra("KEY_PIC_INDEX", 0).putExtra("HAS_SELECT_NUM", 0).putExtra("CAN_SELECT_NUM", 9);
		PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, intent).setup().get();
		preview.findViewById(R.id.image_show_choose).performClick();
		preview.findViewById(R.id.image_show_choose).performClick();
		// The second tap undoes the first, so the header reads 0 / 1.
		assertEquals("0 / 1", ((TextView) preview.findViewById(R.id.header_title)).getText().toString());
	}

	@Test
	public void aCameraPhotoTheStoreWontTakeIsStillScanned() throws Exception {
		ShowImageActivity picker = picker(false);
		picker.findViewById(R.id.show_image_camera).performClick();
		Intent camera = shadowOf(picker).getNextStartedActivityForResult().intent;
		// The camera intent's EXTRA_OUTPUT gives the file path, and the test writes a small JPEG
		// there as a camera app would.
		File photo = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		try (OutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// Success is reported with no data intent, so the picker must use the output path it chose
		// itself.
		shadowOf(picker).receiveResult(camera, Activity.RESULT_OK, null);
		// the grid's rescan ends before the test does (its query needs the store still open)
		for (int i = 0; i < 200 && picker.progressDialog != null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Checks that the photo's path was handed to the media scanner.
		assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(photo.getPath()));
	}

	@Test
	public void aCommentPickReturnsTheImageAndStops() throws Exception {
		ShowImageActivity picker = picker(true);
		// The picker helper has already selected item 0. The toast is reset so that the final null
		// check sees only toasts from the preview flow.
		assertEquals(1, picker.selectedCount);
		ShadowToast.reset();
		// Row 1's preview view starts PreviewActivity for a result, and that intent is used to
		// build the preview.
		picker.gridView.getChildAt(1).findViewById(R.id.preview).performClick();
		Intent intent = shadowOf(picker).getNextStartedActivityForResult().intent;
		PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, intent).setup().get();
		preview.findViewById(R.id.image_show_choose).performClick();
		assertTrue(preview.isFinishing());
		// In a comment preview, choosing finishes at once with result code 1144 and the image's
		// original path under show_image_url. No limit toast appears, even though one image was
		// already selected.
		assertEquals(1144, shadowOf(preview).getResultCode());
		ImageItem second = ShowImageActivity.getImageItems().get(1);
		assertEquals(second.getOriginalPath(), shadowOf(preview).getResultIntent().getStringExtra("show_image_url"));
		assertNull(ShadowToast.getTextOfLatestToast());
	}
}

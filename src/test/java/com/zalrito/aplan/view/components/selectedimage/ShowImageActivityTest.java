package com.zalrito.aplan.view.components.selectedimage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

import com.zalrito.aplan.R;
import com.zalrito.aplan.view.components.selectedimage.model.ImageItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The picker's limits: a selection of exactly the limit submits; a comment pick ends the preview. */
@RunWith(RobolectricTestRunner.class)
public class ShowImageActivityTest {

	@Before
	public void twoImages() throws Exception {
		DeviceImages.add("DCIM/Camera", "a.png", 0xFFFF0000);
		DeviceImages.add("Pictures", "b.png", 0xFF0000FF);
	}

	private static ShowImageActivity picker(boolean fromComment) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowImageActivity.class)
				.putExtra("KEY_MAX_IMAGE_SELECT", 1).putExtra("is_from_comment", fromComment);
		ShowImageActivity picker = Robolectric.buildActivity(ShowImageActivity.class, intent).setup().get();
		GridView grid = picker.gridView;
		for (int i = 0; i < 200 && grid.getChildCount() < 2; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		shadowOf(grid).performItemClick(0);
		return picker;
	}

	@Test
	public void aSelectionOfExactlyTheLimitIsSubmitted() throws Exception {
		ShowImageActivity picker = picker(false);
		ShowImageActivity[] submitted = new ShowImageActivity[1];
		picker.submitListener = a -> submitted[0] = a;
		shadowOf(picker.gridView).performItemClick(1);
		assertEquals("最多只能选择1张图片", ShadowToast.getTextOfLatestToast());
		assertEquals(1, picker.selectedCount);
		picker.findViewById(R.id.header_finish).performClick();
		assertSame(picker, submitted[0]);
	}

	@Test
	public void aCommentPickReturnsTheImageAndStops() throws Exception {
		ShowImageActivity picker = picker(true);
		assertEquals(1, picker.selectedCount);
		ShadowToast.reset();
		picker.gridView.getChildAt(1).findViewById(R.id.preview).performClick();
		Intent intent = shadowOf(picker).getNextStartedActivityForResult().intent;
		PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, intent).setup().get();
		preview.findViewById(R.id.image_show_choose).performClick();
		assertTrue(preview.isFinishing());
		assertEquals(1144, shadowOf(preview).getResultCode());
		ImageItem second = ShowImageActivity.getImageItems().get(1);
		assertEquals(second.getOriginalPath(), shadowOf(preview).getResultIntent().getStringExtra("show_image_url"));
		assertNull(ShadowToast.getTextOfLatestToast());
	}
}

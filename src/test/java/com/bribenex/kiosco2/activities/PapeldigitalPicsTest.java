/*
 * Robolectric tests of the page viewer. Each test opens it for one fixed edition, with the page
 * count given as a string extra, and waits on the local server. Results are checked by the page
 * URLs that land in GeneralActivity.imagesMap and by the transform matrix of the large page. The
 * URL path ends in a two-digit size code and a three-digit page number.
 */
package com.bribenex.kiosco2.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Gallery;
import android.widget.ImageView;

import com.bribenex.kiosco2.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PapeldigitalPicsTest {
	private String pages;

	@Before
	public void setUp() throws Exception {
		Host.start();
		GeneralActivity.imagesMap.clear();
		// This prefix is the edition's image folder on the local server, and each check adds
		// "size/page.jpg" to it.
		pages = "http://127.0.0.1:" + Host.port + "/lt/2026/12/23/9100/jpg/";
	}

	private ActivityController<PapeldigitalPics> open(String pages) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PapeldigitalPics.class)
				.putExtra("name", "lt").putExtra("date", "20261223").putExtra("serial", "9100")
				.putExtra("pages", pages);
		return Robolectric.buildActivity(PapeldigitalPics.class, intent);
	}

	private Gallery gallery(PapeldigitalPics activity, int count) throws Exception {
		final Gallery gallery = (Gallery) activity.findViewById(R.id.pics_view);
		assertTrue(Host.await(() -> gallery.getCount() == count));
		return gallery;
	}

	/**
	 * xy holds x,y pairs, one per pointer, so n pointers get ids 0 to n-1. A trailing odd value is
	 * ignored. For example, four values give two pointers at (xy[0],xy[1]) and (xy[2],xy[3]).
	 */
	private static void touch(View view, int action, float... xy) {
		int n = xy.length / 2;
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
		for (int i = 0; i < n; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, n, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	private static float value(PapeldigitalPics activity, int index) {
		float[] values = new float[9];
		// The 3x3 matrix is read out as nine floats, and index is one of Matrix's constants such
		// as MSCALE_X or MTRANS_X.
		activity.getTransformationMatrix().getValues(values);
		return values[index];
	}

	@Test
	public void galleryShowsSmallPagesAndFirstLargePage() throws Exception {
		PapeldigitalPics activity = open("12").setup().get();
		gallery(activity, 12);
		final ImageView zoom = (ImageView) activity.findViewById(R.id.zoom_image1);
		assertTrue(Host.await(() -> zoom.getDrawable() != null
				&& GeneralActivity.imagesMap.containsKey(pages + "01/001.jpg")));
		assertTrue(GeneralActivity.imagesMap.containsKey(pages + "04/001.jpg"));
	}

	@Test
	@Config(qualifiers = "land")
	public void landscapeGalleryShowsMediumPages() throws Exception {
		PapeldigitalPics activity = open("3").setup().get();
		gallery(activity, 3);
		// In landscape the gallery is expected to load size 02 thumbnails, and the large size 04
		// has not been fetched by the time they arrive.
		assertTrue(Host.await(() -> GeneralActivity.imagesMap.containsKey(pages + "02/001.jpg")));
		assertFalse(GeneralActivity.imagesMap.containsKey(pages + "04/001.jpg"));
	}

	@Test
	public void badPagesGiveNoDataToast() throws Exception {
		// A page count that is not a number is expected to give the no-data toast and an empty
		// gallery.
		PapeldigitalPics activity = open("twelve").setup().get();
		String noData = activity.getString(R.string.no_data_dialog_title);
		assertTrue(Host.await(() -> noData.equals(ShadowToast.getTextOfLatestToast())));
		assertEquals(0, ((Gallery) activity.findViewById(R.id.pics_view)).getCount());
	}

	@Test
	public void pageViewDragsZoomsTogglesAndLoadsClickedPage() throws Exception {
		PapeldigitalPics activity = open("12").setup().get();
		Gallery gallery = gallery(activity, 12);
		final ImageView zoom = (ImageView) activity.findViewById(R.id.zoom_image1);
		touch(zoom, MotionEvent.ACTION_DOWN, 100, 100);
		touch(zoom, MotionEvent.ACTION_MOVE, 150, 130);
		touch(zoom, MotionEvent.ACTION_UP, 150, 130);
		// A 50-pixel drag along x adds 50 to the starting translation of 0.65, which is the same
		// value the page click further down resets to.
		assertEquals(0.65f + 50, value(activity, Matrix.MTRANS_X), 0.01f);
		assertEquals(View.VISIBLE, gallery.getVisibility());

		touch(zoom, MotionEvent.ACTION_DOWN, 100, 100);
		// The second finger goes down with its pointer index, 1, shifted into the action. Its
		// distance from the first finger, 100 pixels, is the starting span.
		touch(zoom, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 200, 100);
		touch(zoom, MotionEvent.ACTION_MOVE, 50, 100, 250, 100);
		// The span grows from 100 (100 to 200) to 200 (50 to 250), which doubles the scale: 0.65 ×
		// 2 = 1.3.
		assertEquals(1.3f, value(activity, Matrix.MSCALE_X), 0.01f);

		touch(zoom, MotionEvent.ACTION_DOWN, 10, 10);
		// A press and release with almost no movement counts as a tap and hides the gallery; a
		// second tap brings it back.
		touch(zoom, MotionEvent.ACTION_UP, 12, 12);
		assertEquals(View.GONE, gallery.getVisibility());
		touch(zoom, MotionEvent.ACTION_DOWN, 10, 10);
		touch(zoom, MotionEvent.ACTION_UP, 10, 10);
		assertEquals(View.VISIBLE, gallery.getVisibility());

		// Positions start at 0, so position 2 is page 3. That is why the toast says 3 and the
		// large image is 04/003.jpg, and why the matrix is reset to its starting scale and
		// translation.
		gallery.performItemClick(gallery.getSelectedView(), 2, 0);
		assertEquals(0.65f, value(activity, Matrix.MSCALE_X), 0.01f);
		assertEquals(0.65f, value(activity, Matrix.MTRANS_X), 0.01f);
		String toast = activity.getString(R.string.dialog_title_pag) + " 3, " + activity.getString(R.string.dialog_title);
		assertTrue(Host.await(() -> toast.equals(ShadowToast.getTextOfLatestToast())
				&& GeneralActivity.imagesMap.containsKey(pages + "04/003.jpg")));
	}

	@Test
	public void positionSurvivesRotation() throws Exception {
		PapeldigitalPics activity = open("12").setup().get();
		Gallery gallery = gallery(activity, 12);
		gallery.performItemClick(gallery.getSelectedView(), 4, 0);
		String large = pages + "04/005.jpg";
		assertTrue(Host.await(() -> GeneralActivity.imagesMap.containsKey(large)));
		Bundle state = new Bundle();
		activity.onSaveInstanceState(state);
		assertEquals(4, state.getInt("globalPosition"));
		GeneralActivity.imagesMap.clear();
		// The memory cache is cleared before the new activity is built from the saved bundle, so
		// the large page can only reappear if the saved position was restored and fetched again.
		open("12").create(state).start().restoreInstanceState(state).resume();
		assertTrue(Host.await(() -> GeneralActivity.imagesMap.containsKey(large)));
	}
}

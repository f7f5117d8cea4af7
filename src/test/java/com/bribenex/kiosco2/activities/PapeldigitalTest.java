/*
 * Robolectric tests of the shelf screen fed by the local server's feed. The shelf helper waits
 * until the table has its full layout before any check runs. Covers are found by row and column
 * and named by their content descriptions.
 */
package com.bribenex.kiosco2.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.bribenex.kiosco2.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PapeldigitalTest {
	@Before
	public void setUp() throws Exception {
		Host.start();
	}

	private TableLayout shelf(Papeldigital activity) throws Exception {
		final TableLayout table = (TableLayout) activity.findViewById(R.id.tablelayout01);
		// Three children means the first row, a separating ImageView and the second row, as the
		// checks below expect.
		assertTrue(Host.await(() -> table.getChildCount() == 3));
		return table;
	}

	@Test
	public void shelfShowsListedCoversInOrderThreePerRow() throws Exception {
		TableLayout table = shelf(Robolectric.setupActivity(Papeldigital.class));
		TableRow first = (TableRow) table.getChildAt(0);
		TableRow last = (TableRow) table.getChildAt(2);
		assertTrue(table.getChildAt(1) instanceof ImageView);
		assertEquals(3, first.getChildCount());
		assertEquals(2, last.getChildCount());
		String[] names = {"lt", "Negocios", "pulso", "paula", "lacuarta"};
		for (int i = 0; i < 5; i++) {
			TableRow row = i < 3 ? first : last;
			// Covers fill rows three at a time, so cover i sits in column i % 3. The fifth cover,
			// for example, is at column 1 of the second row.
			assertEquals(names[i], row.getChildAt(i % 3).getContentDescription());
		}
		final ImageView cover = (ImageView) last.getChildAt(1);
		assertTrue(Host.await(() -> cover.getDrawable() != null));
	}

	@Test
	public void tapOnCoverOpensEditionAndVibrates() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		PreferenceManager.getDefaultSharedPreferences(app).edit()
				.putBoolean("vibrator_checkbox_preference", true).commit();
		Papeldigital activity = Robolectric.setupActivity(Papeldigital.class);
		View cover = ((TableRow) shelf(activity).getChildAt(0)).getChildAt(1);
		cover.performClick();
		// A tap is expected to start an animation, vibrate for 100 ms, show the description toast
		// and start the page viewer. The viewer receives the tapped product's name, date, serial
		// and page count from the feed as strings.
		assertNotNull(cover.getAnimation());
		assertEquals(100, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
		assertEquals(activity.getString(R.string.dialog_description), ShadowToast.getTextOfLatestToast());
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(PapeldigitalPics.class.getName(), started.getComponent().getClassName());
		assertEquals("Negocios", started.getStringExtra("name"));
		assertEquals("20261223", started.getStringExtra("date"));
		assertEquals("512", started.getStringExtra("serial"));
		assertEquals("16", started.getStringExtra("pages"));
	}
}

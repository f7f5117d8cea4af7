package com.bribenex.kiosco2.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.bribenex.kiosco2.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PapeldigitalTest {
	@Before
	public void setUp() throws Exception {
		Host.start();
	}

	@Test
	public void shelfShowsListedCoversInOrderThreePerRow() throws Exception {
		Papeldigital activity = Robolectric.setupActivity(Papeldigital.class);
		final TableLayout table = (TableLayout) activity.findViewById(R.id.tablelayout01);
		assertTrue(Host.await(() -> table.getChildCount() == 3));
		TableRow first = (TableRow) table.getChildAt(0);
		TableRow last = (TableRow) table.getChildAt(2);
		assertEquals(3, first.getChildCount());
		assertEquals(2, last.getChildCount());
		String[] names = {"lt", "Negocios", "pulso", "paula", "lacuarta"};
		for (int i = 0; i < 5; i++) {
			TableRow row = i < 3 ? first : last;
			assertEquals(names[i], row.getChildAt(i % 3).getContentDescription());
		}
		final ImageView cover = (ImageView) last.getChildAt(1);
		assertTrue(Host.await(() -> cover.getDrawable() != null));
		assertNotNull(activity.getResources().getDrawable(R.drawable.shelf));
	}
}

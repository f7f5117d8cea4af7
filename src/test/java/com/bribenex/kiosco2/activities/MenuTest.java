/*
 * Robolectric tests of the options menu and the Information screen. Each click only records the
 * intent it would start, and getNextStartedActivity reads that intent back so the target class can
 * be checked.
 */
package com.bribenex.kiosco2.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;
import android.view.ViewGroup;

import com.bribenex.kiosco2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	@Test
	public void menuOpensHomeAndInformationAndShelfDropsHome() throws Exception {
		Host.start();
		ShadowActivity information = shadowOf(Robolectric.setupActivity(Information.class));
		// The Home item on Information is expected to start the shelf activity.
		information.clickMenuItem(R.id.menu_home);
		assertEquals(Papeldigital.class.getName(), information.getNextStartedActivity().getComponent().getClassName());
		information.clickMenuItem(R.id.menu_information);
		assertEquals(Information.class.getName(), information.getNextStartedActivity().getComponent().getClassName());

		// The shelf's own menu is expected to have no Home item, since the shelf is the home
		// screen, but it still has Information.
		Menu shelfMenu = shadowOf(Robolectric.setupActivity(Papeldigital.class)).getOptionsMenu();
		assertNull(shelfMenu.findItem(R.id.menu_home));
		assertNotNull(shelfMenu.findItem(R.id.menu_information));
	}

	@Test
	public void informationButtonOpensMarketSearch() {
		Information activity = Robolectric.setupActivity(Information.class);
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		// The first child of the content root is expected to be the clickable view that starts an
		// ACTION_VIEW intent for a market search.
		content.getChildAt(0).performClick();
		Intent market = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://search?q=pub:\"Sample Publisher\"", market.getDataString());
	}
}

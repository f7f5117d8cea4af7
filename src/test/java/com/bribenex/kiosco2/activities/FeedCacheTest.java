/*
 * Robolectric tests of when the shelf uses its cached feed and when it fetches a new one. Each
 * test writes a one-product feed into the cache directory with a chosen age. The shelf's first
 * cover name then shows which feed was used: the cached product, or "lt" and three table children
 * from the server's feed.
 */
package com.bribenex.kiosco2.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.bribenex.kiosco.papeldigital.BasePapeldigitalParser;
import com.bribenex.kiosco2.R;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedCacheTest {
	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		Host.start();
	}

	@After
	public void tearDown() {
		// Restores the feed URL that Host.start put in the system property, because
		// failedFetchFallsBackToCache points the field at a closed port.
		Papeldigital.feedUrl = System.getProperty("kiosco.feedUrl");
	}

	/** Writes a cached feed of one product, fetched minutesAgo, as a later start in this process. */
	private void cache(String product, int minutesAgo) throws Exception {
		String feed = "<PRODUCTS><PRODUCT NAME=\"" + product + "\"><EDITION_DATE>20261223</EDITION_DATE>"
				+ "<SERIAL>1</SERIAL><PAGE_NUMBER>4</PAGE_NUMBER></PRODUCT></PRODUCTS>";
		// The cache file is named by the hashCode of a URL object, but the preference key below
		// uses the String's hashCode, so the two numbers are computed differently.
		String key = String.valueOf(new URL(Papeldigital.feedUrl).hashCode());
		Files.write(new File(app.getCacheDir(), key).toPath(), feed.getBytes("UTF-8"));
		PreferenceManager.getDefaultSharedPreferences(app).edit()
				.putLong(Papeldigital.feedUrl.hashCode() + "_lastStart", new Date().getTime() - minutesAgo * 60000L).commit();
		// This flag is cleared so the shelf treats the run as a later start.
		// failedFetchFallsBackToCache sets it back to true after calling cache.
		BasePapeldigitalParser.isfirsttime = false;
	}

	/** Starts the shelf and answers the name of its first cover once rows rows are shown. */
	private String firstCover(Intent intent, int rows) throws Exception {
		Papeldigital activity = Robolectric.buildActivity(Papeldigital.class, intent).setup().get();
		final TableLayout table = (TableLayout) activity.findViewById(R.id.tablelayout01);
		// Waiting for an exact child count tells the two sources apart: one row for a one-product
		// cached feed, three children for the server's feed.
		assertTrue(Host.await(() -> table.getChildCount() == rows));
		return ((TableRow) table.getChildAt(0)).getChildAt(0).getContentDescription().toString();
	}

	@Test
	public void cacheIsUsedInsideFifteenMinutesUnlessRefreshed() throws Exception {
		cache("qp", 5);
		// The cache is five minutes old, inside the fifteen-minute window, so the cached product
		// is shown. The "refresh" extra set to "TRUE" makes the next start fetch from the server
		// anyway.
		assertEquals("qp", firstCover(new Intent(app, Papeldigital.class), 1));
		assertEquals("lt", firstCover(new Intent(app, Papeldigital.class).putExtra("refresh", "TRUE"), 3));

		cache("qp", 16);
		assertEquals("lt", firstCover(new Intent(app, Papeldigital.class), 3));
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
		long lastStart = prefs.getLong(Papeldigital.feedUrl.hashCode() + "_lastStart", 0);
		// A fetch after the cache has expired is expected to store a new start time in the
		// preferences, close to the current time.
		assertTrue(new Date().getTime() - lastStart < 60000);
	}

	@Test
	public void failedFetchFallsBackToCache() throws Exception {
		// Port 1 on the loopback address is expected to refuse the connection, so the fetch fails
		// even though this is treated as a first start.
		Papeldigital.feedUrl = "http://127.0.0.1:1/settings_last.xml";
		cache("paula", 0);
		BasePapeldigitalParser.isfirsttime = true;
		assertEquals("paula", firstCover(new Intent(app, Papeldigital.class), 1));
	}

	@Test
	public void offlineShelfWithNoListedProductsTellsSo() throws Exception {
		// With no active network the shelf is expected to show the no-network toast at once, and
		// later the no-data toast for this cached feed.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		cache("gazeta", 0);
		Robolectric.setupActivity(Papeldigital.class);
		assertTrue(ShadowToast.showedToast(app.getString(R.string.no_network_dialog_title)));
		String noData = app.getString(R.string.no_data_dialog_title);
		assertTrue(Host.await(() -> ShadowToast.showedToast(noData)));
	}
}

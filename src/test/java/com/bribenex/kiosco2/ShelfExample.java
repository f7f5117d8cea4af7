/*
 * Runs the whole app the way a device launcher would and prints each shelf row to standard output.
 * It checks nothing; it shows which covers the feed listed and which have loaded.
 */
package com.bribenex.kiosco2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: Robolectric, as the Android host, launches the app from its launcher intent, lets the
 * feed and the covers load, and prints what the shelf shows.
 */
@RunWith(RobolectricTestRunner.class)
public class ShelfExample {
	@Test
	public void start() throws Exception {
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.bribenex.kiosco2");
		// The launch intent only names the activity class, so that name is resolved and narrowed
		// to Activity before Robolectric can build it.
		Class<? extends Activity> launcherClass = Class.forName(launcher.getComponent().getClassName())
				.asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(launcherClass, launcher).setup().get();
		TableLayout shelf = (TableLayout) activity.findViewById(R.id.tablelayout01);
		// The main looper is run a hundred times, one every 100 ms, which gives about ten seconds
		// for the background feed and cover fetches to post their results to the UI thread.
		for (int i = 0; i < 100; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		for (int i = 0; i < shelf.getChildCount(); i++) {
			// Only TableRow children hold covers; other views placed in the table between rows are
			// skipped.
			if (shelf.getChildAt(i) instanceof TableRow) {
				TableRow row = (TableRow) shelf.getChildAt(i);
				StringBuilder line = new StringBuilder("shelf row:");
				for (int j = 0; j < row.getChildCount(); j++) {
					ImageView cover = (ImageView) row.getChildAt(j);
					line.append(' ').append(cover.getContentDescription())
							.append(cover.getDrawable() != null ? " (cover loaded)" : " (no cover)");
				}
				System.out.println(line);
			}
		}
	}
}

/*
 * Robolectric tests of the image cache and the Util helpers. The first test needs the local server
 * that Host.start launches, and checks that ImageDownloader's memory and file caches fill and that
 * deleteCache empties them. The other tests call the pure helpers with fixed inputs.
 */
package com.bribenex.kiosco.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.widget.ImageView;

import com.bribenex.kiosco2.activities.GeneralActivity;
import com.bribenex.kiosco2.activities.Host;

import java.io.File;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ToolsTest {
	@Test
	public void downloadedImageEndsOnViewAndInCacheFolderUntilDeleteCache() throws Exception {
		Host.start();
		// Emptying the memory cache means the download has to reach the server and write the file,
		// instead of returning a bitmap left over from an earlier test.
		GeneralActivity.imagesMap.clear();
		String url = Util.getPapeldigitalImage("20261223", "pulso", "4021", "05", "001");
		final ImageView view = new ImageView(RuntimeEnvironment.getApplication());
		new ImageDownloader().download(url, view);
		assertTrue(Host.await(() -> view.getDrawable() != null));
		assertTrue(GeneralActivity.imagesMap.containsKey(url));
		// This is the same path ImageDownloader builds: the ImageDownloader folder on external
		// storage, with the URL string's hashCode as the file name.
		File file = new File(new File(Environment.getExternalStorageDirectory(), "ImageDownloader"), String.valueOf(url.hashCode()));
		assertTrue(file.exists());

		File cacheDir = RuntimeEnvironment.getApplication().getCacheDir();
		File feed = new File(cacheDir, "feed");
		assertTrue(feed.createNewFile());
		// The storage state is set to mounted before deleteCache runs, and the call is then
		// expected to remove the file in the app cache folder as well as the downloaded image.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Util.deleteCache(cacheDir.getPath());
		assertFalse(feed.exists());
		assertFalse(file.exists());
	}

	@Test
	public void imagePathSplitsEditionDate() {
		String url = Util.getPapeldigitalImage("20261223", "lt", "9100", "04", "012");
		// The eight-digit edition date becomes year, month and day path segments, followed by
		// serial, "jpg", size code and page file.
		assertTrue(url.endsWith("/lt/2026/12/23/9100/jpg/04/012.jpg"));
		assertEquals("012.jpg", Util.getNameFromUrl(url));
		// A six-character date makes the split read past the end of the string, so the helper
		// throws instead of building a partial URL.
		assertThrows(StringIndexOutOfBoundsException.class,
				() -> Util.getPapeldigitalImage("202612", "lt", "9100", "04", "012"));
	}

	@Test
	public void dataIsRefreshedAfterFifteenMinutes() {
		long now = new Date().getTime();
		// Fourteen minutes old does not yet call for a refresh, but sixteen minutes does, so the
		// limit lies between those two ages.
		assertFalse(Util.refreshData(now - 14 * 60000));
		assertTrue(Util.refreshData(now - 16 * 60000));
	}

	@Test
	public void replaceAccentEncodesLowercaseVowelsAndSpaces() {
		// Lowercase accented vowels become their UTF-8 percent codes and spaces become %20, while
		// the capital Ñ is left as it is; null input gives null back.
		assertEquals("Revista%20m%C3%A1s%20%C3%A9%C3%AD%C3%B3%C3%BA%20Ñ", Util.replaceAccent("Revista más éíóú Ñ"));
		assertNull(Util.replaceAccent(null));
	}

	@Test
	public void dateFileIsZeroForMissingFile() throws Exception {
		File dir = RuntimeEnvironment.getApplication().getCacheDir();
		// A missing file gives 0 rather than an exception, and a file that exists gives its exact
		// last-modified time in milliseconds.
		assertEquals(0, Util.dateFile(dir.getPath(), "missing"));
		File file = new File(dir, "present");
		assertTrue(file.createNewFile());
		assertTrue(file.setLastModified(1000000000000L));
		assertEquals(1000000000000L, Util.dateFile(dir.getPath(), "present"));
	}
}

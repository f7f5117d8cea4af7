package com.bribenex.kiosco.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import com.bribenex.kiosco2.activities.GeneralActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.SoftReference;
import java.net.URL;

/**
 * Fetches images off the UI thread and sets them on their views. A bitmap is kept in memory
 * (GeneralActivity.imagesMap) and its file in the folder "ImageDownloader" on external storage,
 * named by the URL's hash, which Util.deleteCache clears.
 */
public class ImageDownloader {
	private final Handler handler = new Handler(Looper.getMainLooper());

	public void download(final String url, final ImageView imageView) {
		new Thread(new Runnable() {
			public void run() {
				final Bitmap bitmap = getBitmap(url);
				handler.post(new Runnable() {
					public void run() {
						imageView.setImageBitmap(bitmap);
					}
				});
			}
		}).start();
	}

	private Bitmap getBitmap(String url) {
		SoftReference<Bitmap> cached = GeneralActivity.imagesMap.get(url);
		if (cached != null && cached.get() != null) {
			return cached.get();
		}
		File dir = new File(Environment.getExternalStorageDirectory(), "ImageDownloader");
		File file = new File(dir, String.valueOf(url.hashCode()));
		try {
			if (!file.exists()) {
				dir.mkdirs();
				InputStream is = new URL(url).openStream();
				OutputStream os = new FileOutputStream(file);
				Util.CopyStream(is, os);
				os.close();
				is.close();
			}
		} catch (Exception e) {
			Log.e("ImageDownloader", "Error caching " + url, e);
			file.delete();
		}
		Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
		if (bitmap == null) {
			// No external storage: fetch straight into the memory cache.
			return GeneralActivity.getImageBitmap(url);
		}
		GeneralActivity.imagesMap.put(url, new SoftReference<Bitmap>(bitmap));
		return bitmap;
	}
}

package com.bribenex.kiosco.tools;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;

import org.apache.http.util.ByteArrayBuffer;

/**
 * Stores downloaded content in files under Util.cacheDir, one file per key.
 */
public class CacheFile {
	
	/**
	 * setCache get the content of fileUrl and puts it in a Hardware storage
	 * key = hash of the url 
	 * 
	 * Example: 
	 * setCache(url,key);
	 * InputStream is = getCache(String key);
	 * 
	 * */
	public static void setCache(String fileUrl, String key) {
		try {
			Log.i("newspaper.example","setCache: "+ Util.cacheDir + "/" + key);
			URL url = new URL(fileUrl);
			File file = new File(Util.cacheDir, key);

			/**
			 * Open a connection to that URL.
			 */
			HttpURLConnection c = (HttpURLConnection) url.openConnection();
			c.setRequestMethod("GET");
			// Reads that stall longer than 4000 ms raise SocketTimeoutException, which is rethrown
			// below as RuntimeException.
			c.setReadTimeout(4000); // timeout
			c.setRequestProperty("USER-AGENT", "Android");
			c.connect();
			InputStream is = c.getInputStream();
			BufferedInputStream bis = new BufferedInputStream(is, 8192);
			/**
			 * Read bytes to the Buffer until there is nothing more to read(-1).
			 */
			ByteArrayBuffer baf = new ByteArrayBuffer(50);
			int current = 0;
			try {
				while ((current = bis.read()) != -1) {
					baf.append((byte) current);
				}
			} finally {
				bis.close();
				c.disconnect();
			}

			FileOutputStream fos = new FileOutputStream(file);
			try {
				fos.write(baf.toByteArray());
			} finally {
				fos.close();
			}

		} catch (MalformedURLException e) {
			e.printStackTrace();
			throw new RuntimeException("MalformedURLException");
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
			throw new RuntimeException("SocketTimeoutException");
		} catch (IOException e) {
			e.printStackTrace();
			throw new RuntimeException("IOException");
		}
	}
	
	/**
	 * isCache verifies if there is a file associtated to the key in the
	 * Hardware storage
	 * 
	 * */
	public static boolean isCache(String key) {
		// Any error while checking the file counts as not cached.
		boolean isCach = false;
		try {
			File mFile = new File(Util.cacheDir, key);
			if (mFile.exists()) {
				isCach = true;
			} else {
				isCach = false;
			}
		} catch (Exception e) {
			isCach = false;
		}
		return isCach;
	}
	/**
	 * getCache returns a file from the Hardware storage
	 * 
	 * */
	public static InputStream getCache(String key) {
		// Returns null when no file exists for the key. The caller owns the returned stream and
		// must close it.
		InputStream cacheFile = null;
		try {
			if (isCache(key)) {
				cacheFile = new FileInputStream(new File(Util.cacheDir, key));
			}
		} catch (Exception e) {
			cacheFile = null;
		}
		return cacheFile;
	}
	

}

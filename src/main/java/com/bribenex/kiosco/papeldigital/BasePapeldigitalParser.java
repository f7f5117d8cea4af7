/*
 * Supplies the feed URL and tag names to parser subclasses and opens the feed through CacheFile,
 * keyed by the decimal string of the URL's hashCode. The static isfirsttime flag is shared by
 * every instance. Until one stream has been opened, each call re-downloads before reading. After
 * that a saved file is reused, and the network is used only when the file is absent.
 */
package com.bribenex.kiosco.papeldigital;

import android.util.Log;

import com.bribenex.kiosco.tools.CacheFile;

import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

public abstract class BasePapeldigitalParser {
    static final String PRODUCT = "PRODUCT";
    
    static final String SERIAL = "SERIAL";
    static final String EDITION_DATE = "EDITION_DATE";
    static final String PAGE_NUMBER = "PAGE_NUMBER";
    static final String NAME = "NAME";
    
    private final URL feedUrl;
    
    public static boolean isfirsttime = true;
	
	protected BasePapeldigitalParser(String feedUrl){
		try {
			this.feedUrl = new URL(feedUrl);
		} catch (MalformedURLException e) {
			throw new RuntimeException(e);
		}
	}
	
	protected InputStream getInputStream() {
		try {
			String cachefile = String.valueOf(feedUrl.hashCode());
			InputStream is = null;
			if (isfirsttime) {
				try {
					// A download failure is only logged; getCache then returns the older file, or
					// null if none exists.
					CacheFile.setCache(feedUrl.toExternalForm(), cachefile);
				} catch (Exception e) {
					Log.i("NewsReader", "Network error try to use cache");
				}
				
				is = CacheFile.getCache(cachefile);
				if (is != null) {
					BasePapeldigitalParser.isfirsttime=false;
				}
			} else {
				if (CacheFile.isCache(cachefile)) {
					is = CacheFile.getCache(cachefile);
				} else {
					try {
						CacheFile.setCache(feedUrl.toExternalForm(), cachefile);
					} catch (Exception e) {
						Log.i("NewsReader", "Network error try to use cache");
					}

					is = CacheFile.getCache(cachefile);
				}
			}
			
			return is;
		} catch (RuntimeException e) {
			throw new RuntimeException(e);
		}
	}

}

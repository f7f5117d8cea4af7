/*
 * Base activity for the other screens, holding what they share: the options menu and its
 * navigation, a preference loader, a network check, a short vibration, and a bitmap fetcher with a
 * static cache. getPrefs must run before a subclass reads NewsPreference, lastStart or vibrator,
 * since those fields are filled only by that call. The image cache is static, so every activity in
 * the process shares it.
 */
package com.bribenex.kiosco2.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.bribenex.kiosco2.R;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.HashMap;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;

public class GeneralActivity extends Activity {
	static public Bundle extras ;
	String NewsPreference;
	Long lastStart;
	boolean vibrator;
	/**
	 * Keyed by URL. Soft references let the VM reclaim bitmaps under memory pressure, after which
	 * getImageBitmap downloads the image again.
	 */
	public static HashMap<String, SoftReference<Bitmap>> imagesMap = new HashMap<String, SoftReference<Bitmap>>();
	
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
		// Hold on to this
		super.onCreateOptionsMenu(menu);
		// Inflate the currently selected menu XML resource.
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.options_menu, menu);

		return true;
	}
	/**
	 * Information and Papeldigital are started as new activities. Any other item falls through to
	 * the framework's default handling.
	 */
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		case R.id.menu_information:
			Intent i_information = new Intent(this, Information.class);
			this.startActivity(i_information);
			return true;
		case R.id.menu_home:
			Intent i_papeldigital = new Intent(this, Papeldigital.class);
			this.startActivity(i_papeldigital);
			return true;
		default:
			return super.onMenuItemSelected(featureId, item);
		}
	}
	
	/**
	 * The lastStart key is per feed: urlKey "123" reads "123_lastStart". It is 0 when never saved,
	 * and the news count defaults to "10".
	 */
	public void getPrefs(String urlKey){
		SharedPreferences globalPrefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		this.NewsPreference = globalPrefs.getString("news_user_selected", "10");
		this.lastStart = globalPrefs.getLong(urlKey+"_lastStart" , 0);
		this.vibrator = globalPrefs.getBoolean("vibrator_checkbox_preference", false);
	}
	
	public static Bitmap getImageBitmap(String url) {
		Bitmap bm = null;
		
		// A cached entry whose bitmap was reclaimed yields null here, so the code falls through to
		// a fresh download.
		if (imagesMap.containsKey(url)) {
			bm = imagesMap.get(url).get();
		} 
		if (bm == null) {
			try {
				HttpGet request = new HttpGet(url);
				HttpClient client = new DefaultHttpClient();
				HttpResponse response = client.execute(request);
				HttpEntity entity = response.getEntity();
				// Buffering reads the whole body into memory, so the stream can still be read
				// after the connection manager is shut down on the next line.
				BufferedHttpEntity bufferedEntity = new BufferedHttpEntity(entity);
				client.getConnectionManager().shutdown();
				InputStream is = bufferedEntity.getContent();
				bm = BitmapFactory.decodeStream(is);
			    // If decoding fails, bm is null and a reference to null is cached, so the next
			    // call sees null and downloads again.
			    imagesMap.put(url, new SoftReference<Bitmap>(bm));
				is.close();
			} catch (IOException e) {
				// On this path nothing new is cached and bm is usually still null, so callers must
				// handle a null bitmap.
				Log.e("diario", "Error getting bitmap", e);
			}
		} 
		return bm;
	}
	
	public boolean isOnline() {
	    ConnectivityManager cm =
	        (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo netInfo = cm.getActiveNetworkInfo();
	    // A network that is still connecting already counts as online.
	    if (netInfo != null && netInfo.isConnectedOrConnecting()) {
	        return true;
	    }
	    return false;
	}
	public void vibrate(){
		Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
	    
	    // A single 100 ms pulse.
	    vibrator.vibrate(100);
	}
}

/*
 * Static information screen that can open a market search for the publisher's apps.
 */
package com.bribenex.kiosco2.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.bribenex.kiosco2.R;

public class Information extends GeneralActivity {
    /** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.information);
    }
	
	public void openmarket(View v) {
		try {
				// Launches ACTION_VIEW on a market search URI. Any exception, such as no installed
				// app handling the scheme, is swallowed and the screen stays put.
				Intent goToMarket = new Intent(Intent.ACTION_VIEW).setData(Uri
						.parse("market://search?q=pub:\"Sample Publisher\""));
			startActivity(goToMarket);
		} catch (Exception ignored) {

		}

	}
	
}

/*
 * Shows a shelf of publication covers. onCreate checks the network, loads preferences, and marks
 * the parser for a refresh when the stored start time is stale. It then starts a worker thread
 * running loadFeed under a cancelable progress dialog. loadFeed parses the feed, keeps only the
 * known products in productos order, and posts returnRes to the UI thread. returnRes builds table
 * rows of three covers, and a tap on a cover opens PapeldigitalPics for that edition.
 */
package com.bribenex.kiosco2.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.Toast;

import com.bribenex.kiosco.papeldigital.AndroidSaxPapeldigitalParser;
import com.bribenex.kiosco.papeldigital.BasePapeldigitalParser;
import com.bribenex.kiosco.papeldigital.PapeldigitalPojo;
import com.bribenex.kiosco.tools.ImageDownloader;
import com.bribenex.kiosco.tools.Util;
import com.bribenex.kiosco2.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Papeldigital extends GeneralActivity {

	/**
	 * The feed URL can be overridden with a system property. Its hashCode becomes urlKey, so each
	 * feed keeps its own lastStart preference.
	 */
	static String feedUrl = System.getProperty("kiosco.feedUrl", "http://kiosk-feed.example/settings_last.xml");
	/**
	 * Acts both as a whitelist and as the display order of covers. Matching against feed names
	 * ignores case.
	 */
	static String[] productos = {"lt", "ltrep","negocios", "pulso", "tendencias", "elsemanal",
			"motoreslt", "guiaclt", "masdecoracion", "mujer", "paula", "qp",
			"diarioconcepcion", "eespecialesal", "lacuarta", "topisima",
			"lacuartacomerciante", "lacuartaconstructor", "lacuartavas",
			"lacuartaespectacular", "lahora","lahoramujeres"};
	

	Context context;
	ImageView imageView;
	TableLayout tl;
	private AndroidSaxPapeldigitalParser parser;
	private List<PapeldigitalPojo> pdigital = null;
	private List<PapeldigitalPojo> pdigitaltmp = null;
	String urlKey = String.valueOf(feedUrl.hashCode());
	private Runnable viewPdigital;
	private ProgressDialog m_ProgressDialog = null;
	private final ImageDownloader imageDownloader = new ImageDownloader();
	

	private Animation clickAnimation;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.papeldigital);
		clickAnimation = AnimationUtils.loadAnimation(getBaseContext(), R.anim.click);
		this.context = this;
		if (!isOnline()) {
			Toast.makeText(this, this.getString(R.string.no_network_dialog_title),
					Toast.LENGTH_LONG).show();
		}
		getPrefs(urlKey);
		Util.cacheDir = getCacheDir().toString();
		// When Util.refreshData accepts the stored time, the static parser flag is set and now is
		// saved as lastStart, so the next launch measures from this start.
		if (Util.refreshData(this.lastStart)) {
			BasePapeldigitalParser.isfirsttime = true;
			SharedPreferences globalPrefs = PreferenceManager
					.getDefaultSharedPreferences(getBaseContext());
			SharedPreferences.Editor prefseditor = globalPrefs.edit();
			prefseditor.putLong(urlKey+"_lastStart", new Date().getTime());
			prefseditor.commit();		
		}
		tl = (TableLayout) findViewById(R.id.tablelayout01);
		this.pdigital = new ArrayList<PapeldigitalPojo>();
		this.viewPdigital = new Runnable() {
			public void run() {
				loadFeed();
			}
		};

		// The dialog is shown before the thread starts, so that a quick failure can dismiss it.
		// The final true makes it cancelable.
		Thread thread = new Thread(null, viewPdigital, "MagentoBackground");
		m_ProgressDialog = ProgressDialog.show(Papeldigital.this,
				getString(R.string.dialog_title),
				getString(R.string.dialog_description), true, true);
		thread.start();
				
	}
	
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onDestroy() {
		// The dialog goes with this screen; a load that ends later then finds it dismissed.
		if (m_ProgressDialog != null) {
			m_ProgressDialog.dismiss();
		}
		super.onDestroy();
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Hold on to this
		super.onCreateOptionsMenu(menu);
		menu.removeItem(R.id.menu_home);
		return true;

	}


	private void loadFeed() {
		try {
			Log.i("Kisco", "Parsing papeldigital list");
			if (parser == null) {
				parser = new AndroidSaxPapeldigitalParser(feedUrl);
			}
			// Reads the launching intent's extras, not the static GeneralActivity.extras field. A
			// "refresh" value of "true" in any case forces the same flag.
			Bundle extras = getIntent().getExtras(); 
			if(extras!=null){
				if("true".equalsIgnoreCase(extras.getString("refresh"))){
						BasePapeldigitalParser.isfirsttime = true;
				}
			}
			// Runs on the worker thread. The parser is created once per activity instance and
			// reused.
			pdigitaltmp = parser.parse();
			int leng = pdigitaltmp.size();
			// Keep only the known products, in the order of the productos list
			for(int j=0; j<productos.length;j++){
				// Every feed entry matching the current product is appended, so feed duplicates
				// are kept and grouped. A feed of [paula, lt, other] yields [lt, paula].
				for(int i=0;i<leng;i++){
					if(productos[j].equalsIgnoreCase(pdigitaltmp.get(i).getName())){
						pdigital.add(pdigitaltmp.get(i));
					}
				}
			}
			
			// Views may only be touched on the UI thread, so building the shelf is posted there.
			// pdigital is complete before this call.
			runOnUiThread(returnRes);

		} catch (Exception e) {
			// On failure returnRes is never posted, so only the dialog is dismissed and no toast
			// appears.
			Log.e("diario", e.getMessage(), e);
			if (m_ProgressDialog != null) {
				m_ProgressDialog.dismiss();
			}
		}
	}
	/**
	 * Builds the shelf from pdigital on the UI thread and dismisses the progress dialog when done.
	 */
	private Runnable returnRes = new Runnable() {

		public void run() {
			try {
				int count = pdigital.size();
				if (pdigital != null && count>0) {
					
					PapeldigitalPojo o;
					TableRow tr = new TableRow(context);
					for (int i = 0; i < count; i++) {
						
						ImageView imageView = new ImageView(context);
						// The view id holds the list index, which the click handler reads back to
						// find its edition.
						imageView.setId(i);
						imageView.setAdjustViewBounds(true);
						
						o = pdigital.get(i);
						imageView.setContentDescription(o.getName());
						imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
						// The cover URL is built by Util from the edition date, name and serial
						// plus two fixed arguments. ImageDownloader fills the view.
						imageDownloader.download(Util.getPapeldigitalImage(o.getEditiondate(), o
								.getName(), o.getSerial(), "05", "001"),
								imageView);
						imageView.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								v.startAnimation(clickAnimation);
								if(vibrator){
									vibrate();
								}
								
								// Here i is the tapped cover's index in pdigital, set by setId
								// above.
								int i = v.getId();
								Intent inte = new Intent(Papeldigital.this,
										PapeldigitalPics.class);
								inte.putExtra("name", pdigital.get(i).getName());
								inte.putExtra("date", pdigital.get(i)
										.getEditiondate());
								inte.putExtra("serial", pdigital.get(i)
										.getSerial());
								inte.putExtra("pages", pdigital.get(i)
										.getPagenumber());

								Toast.makeText(Papeldigital.this,
										getString(R.string.dialog_description),
										Toast.LENGTH_LONG).show();
									startActivity(inte);
							}

						});
						// Three covers per shelf row
						if((i%3)==0){
							// New rows start at i = 0, 3, 6 and so on. The minimum height and top
							// padding space the shelves apart.
							tr = new TableRow(context);
							tr.setFocusable(true);
							tr.setFocusableInTouchMode(true);
							tr.setGravity(Gravity.BOTTOM);
							tr.setPadding(0, 15, 0, 0);							
							tr.setMinimumHeight(300);
						}
						tr.addView(imageView);
						
						Log.i("run","i,i%3 "+i+", "+(i%3));
						Log.i("run","o.getName(): "+o.getName());
						
						// A full row reaches the table when its third cover is placed, with a
						// shelf image under it; a last row of one or two covers is added after
						// the loop.
						if(((i+1)%3)==0 ){
							ImageView imageViewpanel = new ImageView(context);
							imageViewpanel.setImageResource(R.drawable.shelf);
							imageViewpanel.setAdjustViewBounds(true);
							tl.addView(tr, new TableLayout.LayoutParams(
									ViewGroup.LayoutParams.FILL_PARENT,
									ViewGroup.LayoutParams.FILL_PARENT));
							tl.addView(imageViewpanel, new TableLayout.LayoutParams(
									ViewGroup.LayoutParams.FILL_PARENT,
									ViewGroup.LayoutParams.FILL_PARENT));

						}  
					}
					// With 7 covers, rows holding indices 0–2 and 3–5 were added in the loop.
					// Since 7 % 3 = 1, the row holding index 6 is added here, without a shelf
					// image under it.
					if ((count % 3) != 0) {
						tl.addView(tr, new TableLayout.LayoutParams(
								ViewGroup.LayoutParams.FILL_PARENT,
								ViewGroup.LayoutParams.FILL_PARENT));
					}
					if (m_ProgressDialog != null) {
						m_ProgressDialog.dismiss();
					}

				}
				else {
					// An empty list only shows a short toast and closes the dialog.
					Toast.makeText(Papeldigital.this, getString(R.string.no_data_dialog_title), Toast.LENGTH_SHORT)
					 .show();
					if (m_ProgressDialog != null) {
						m_ProgressDialog.dismiss();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	};

	/**
	 * Adapter variant that makes one ImageView per position, reusing convertView when given.
	 * getItem returns null and getItemId returns 0.
	 */
	private class PapeldigitalAdapter extends BaseAdapter {

		private Context mContext;
		private List<PapeldigitalPojo> items;

		public PapeldigitalAdapter(Context context, int textViewResourceId,
				List<PapeldigitalPojo> items) {
			super();
			mContext = context;
			this.items = items;
		}

		public void add(PapeldigitalPojo o) {
			items.add(o);
		}

		public int getCount() {
			return items.size();
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView imageView;
			if (convertView == null) {
				imageView = new ImageView(mContext);
				imageView.setPadding(5, 5, 5, 5);
			} else {
				imageView = (ImageView) convertView;
			}
			PapeldigitalPojo o = items.get(position);
			// If any of the four fields is null, a placeholder image URL is used instead of
			// building a cover URL. Both paths go through the shared soft-reference cache.
			if (o.getName() == null || o.getEditiondate() == null
					|| o.getSerial() == null || o.getPagenumber() == null) {
				imageView.setImageBitmap(Papeldigital
						.getImageBitmap("http://static.news-site.example/shim.gif"));
			} else {
				imageView.setImageBitmap(Papeldigital.getImageBitmap(Util
						.getPapeldigitalImage(o.getEditiondate(), o.getName(),
								o.getSerial(), "05", "001")));
			}
			return imageView;
		}
	}
}

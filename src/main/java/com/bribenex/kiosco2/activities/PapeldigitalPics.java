/*
 * Shows an issue's pages as a strip of thumbnails. In portrait it also shows one large page image
 * that can be panned and pinch-zoomed. onCreate starts a background thread running fillData, which
 * fills the shared pics list with one pojo per page from the intent extras. fillData then posts
 * returnRes to the UI thread to refresh the adapter, load the selected page's large image and
 * dismiss the progress dialog. In portrait, tapping a thumbnail sets globalPosition and loads that
 * page. onTouch edits matrix for drag and zoom, and a short tap toggles the thumbnail strip.
 */
package com.bribenex.kiosco2.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Toast;

import com.bribenex.kiosco.papeldigital.PapeldigitalPicsPojo;
import com.bribenex.kiosco.tools.ImageDownloader;
import com.bribenex.kiosco.tools.Util;
import com.bribenex.kiosco.tools.WrapMotionEvent;
import com.bribenex.kiosco2.R;

import java.util.ArrayList;
import java.util.List;

public class PapeldigitalPics extends GeneralActivity implements View.OnTouchListener {
	
	    /**
	     * Values for mode: with NONE, moves are ignored; DRAG translates the image; ZOOM scales
	     * it.
	     */
	    static final int NONE = 0;
	    static final int DRAG = 1;
	    static final int ZOOM = 2;
	    /**
	     * Index into pics of the page shown large; thumbnail clicks and restored state set it, and
	     * returnRes and the page toast read it.
	     */
	    int globalPosition = 0;
	    Context context;
	    /**
	     * Sampled once in onCreate; imageView1 is looked up only in portrait, so every use of
	     * imageView1 is guarded by this value.
	     */
	    int orientation;
	    private Gallery g;
	    /**
	     * fillData fills this list on the background thread while the adapter holds the same
	     * instance; notifyDataSetChanged in returnRes tells the Gallery it grew.
	     */
	    private ArrayList<PapeldigitalPicsPojo> pics = null;
	    private PicsAdapter m_adapter;
	    private Runnable viewGalleries;
	    private ProgressDialog m_ProgressDialog = null; 
	    private final ImageDownloader imageDownloader = new ImageDownloader();
	    /**
	     * name, date, serial and pages are copied from the intent extras in fillData; pages must
	     * parse as an integer or fillData ends in its catch.
	     */
	    String name;
	    String date;
	    String serial;
	    String pages;
	    
	ImageView imageView1;
    /**
     * matrix is the live transform applied to imageView1; savedMatrix snapshots it at gesture
     * start so each move is recomputed from the snapshot instead of compounding.
     */
    Matrix matrix = new Matrix();
    Matrix savedMatrix = new Matrix();
    
    int mode = NONE;
    /**
     * start is the first finger position, used for drag offsets and tap detection; mid is the
     * pinch centre and oldDist the finger spacing when the pinch began.
     */
    PointF start = new PointF();
    PointF mid = new PointF();
    float oldDist = 1f;
    private static final String TAG = "Touch";
    
    @Override
    public boolean onTouch(View v, MotionEvent motionevent) {
    	     WrapMotionEvent event = WrapMotionEvent.wrap(motionevent);
    	        ImageView view = (ImageView) v;
    	       // Masking drops the pointer index bits so a second finger's down and up match
    	       // ACTION_POINTER_DOWN and ACTION_POINTER_UP.
    	       switch (event.getAction() & MotionEvent.ACTION_MASK) {
    	    	   case MotionEvent.ACTION_DOWN:
    	                savedMatrix.set(matrix);
    	                start.set(event.getX(), event.getY());
    	                Log.d(TAG, "mode=DRAG");
    	                 mode = DRAG;
    	                 break;
    	        case MotionEvent.ACTION_POINTER_DOWN:
    	                oldDist = spacing(event);
    	                Log.d(TAG, "oldDist=" + oldDist);
    	                // With the fingers 10 px apart or less the scale ratio would be unstable,
    	                // so zoom is not entered and mode keeps its value.
    	                if (oldDist > 10f) {
    	                       savedMatrix.set(matrix);
    	                       midPoint(mid, event);
    	                       mode = ZOOM;
    	                       Log.d(TAG, "mode=ZOOM");
    	                 }
    	               break;
    	        case MotionEvent.ACTION_UP:
    	        	// An up within 8 px of the down point on both axes counts as a tap, not a
    	        	// drag: down at (100,200) and up at (105,203) give diffs 5 and 3, which hides
    	        	// a visible strip or shows a hidden one.
    	        	int xDiff = (int) Math.abs(event.getX() - start.x);
    	            int yDiff = (int) Math.abs(event.getY() - start.y);
    	            if (xDiff < 8 && yDiff < 8) {
    	           	   if (g.getVisibility() == View.VISIBLE) {	        		         
	     	   			  g.setVisibility(View.GONE);
	     	   		      mode = NONE;
	     	          		   Log.d(TAG, "mode=NONE");
	     	          		   // Leaves the switch early; both paths still end with mode NONE.
	     	          		   break;
		        		} else {
		        			g.setVisibility(View.VISIBLE);
		        		}
    	           }
    	           mode = NONE;
    	           Log.d(TAG, "mode=NONE");
    	         break;
    	        case MotionEvent.ACTION_POINTER_UP:
    	              mode = NONE;
    	              Log.d(TAG, "mode=NONE");
    	         break;
    	       case MotionEvent.ACTION_MOVE:	
    	           if (mode == DRAG) {
    	                   matrix.set(savedMatrix);
    	                  // The offset is measured from start on each move and applied to
    	                  // savedMatrix, so the image follows the total finger travel since
    	                  // ACTION_DOWN.
    	                  matrix.postTranslate(event.getX() - start.x, event.getY() - start.y);
    	            }
    	            else if (mode == ZOOM) {
    	                   float newDist = spacing(event);
    	                   Log.d(TAG, "newDist=" + newDist);
    	                   if (newDist > 10f) {
    	                         matrix.set(savedMatrix);
    	                         // Scale is relative to the spacing at pinch start: fingers 100 px
    	                         // apart spreading to 150 px give 1.5, applied about mid to the
    	                         // saved matrix.
    	                         float scale = newDist / oldDist;
    	                         matrix.postScale(scale, scale, mid.x, mid.y);
    	                 }
    	          }
    	       break;
    	     }
    	        // The matrix is pushed to the view on every event, changed or not; returning true
    	        // consumes the event so the rest of the gesture keeps reaching this listener.
    	        view.setImageMatrix(matrix);
    	        return true;
    	    }
    
    /**
     * Posted by fillData onto the UI thread. With pages, it refreshes the Gallery and, in
     * portrait, downloads the large image at globalPosition into imageView1; with an empty list it
     * shows the no-data toast. Any exception here is only printed.
     */
    private Runnable returnRes = new Runnable() {
        public void run() {
            try{
            	
            if(pics != null && pics.size() > 0){
                    m_adapter.notifyDataSetChanged();
                    if(orientation == Configuration.ORIENTATION_PORTRAIT){
                   	 String imagePb = pics.get(globalPosition).getImageLarge().toExternalForm();
	            	 imageDownloader.download(imagePb, imageView1);
                    }
            }else{
            	Toast.makeText(PapeldigitalPics.this, getString(R.string.no_data_dialog_title), Toast.LENGTH_SHORT).show();            	
            }
            if(m_ProgressDialog != null){
            	m_ProgressDialog.dismiss();
            }
            m_adapter.notifyDataSetChanged();
            }catch(Exception ex){
            	ex.printStackTrace();    	
            }
       }
    };
    
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.papeldigital_pics);
        if(!isOnline()){
        	Toast.makeText(this, getString(R.string.no_network_dialog_title), Toast.LENGTH_LONG).show();
        }
        orientation = this.getResources().getConfiguration().orientation;
         if(orientation == Configuration.ORIENTATION_PORTRAIT){
                 imageView1 = (ImageView) findViewById(R.id.zoom_image1);
                 imageView1.setOnTouchListener(this);
        }
         // Cancelable indeterminate dialog, dismissed by returnRes or by the failure path in
         // fillData.
         m_ProgressDialog = ProgressDialog.show(this, getString(R.string.dialog_title),
				 getString(R.string.dialog_description), true, true);
         
        g = (Gallery) findViewById(R.id.pics_view);
        // The adapter wraps this same list instance, so pages added by fillData appear once
        // notifyDataSetChanged runs.
        pics = new ArrayList<PapeldigitalPicsPojo>();
        this.m_adapter = new PicsAdapter(this, pics);
        g.setAdapter(this.m_adapter);  
        viewGalleries = new Runnable(){
              public void run() {
                      fillData();
              }
        };
        // fillData runs off the UI thread; its UI updates reach the UI thread through
        // runOnUiThread.
        Thread thread =  new Thread(null, viewGalleries, "MagentoBackground");
        thread.start();
        
    }
    
    @Override
    protected void onStart (){	
    	super.onStart();
    	if(orientation == Configuration.ORIENTATION_PORTRAIT){
    	// Installed only in portrait, where imageView1 exists.
    	g.setOnItemClickListener(new AdapterView.OnItemClickListener() {
    		public void onItemClick(AdapterView<?> parent, final View view, int position,long id) {  
    			globalPosition = position;
    			if(vibrator){ vibrate(); }
    			// Replaces whatever dialog the field held; this same handler dismisses it before
    			// it returns.
    			m_ProgressDialog = ProgressDialog.show(PapeldigitalPics.this, getString(R.string.dialog_title),
   					     getString(R.string.dialog_description), true, true);     	
    			if(orientation == Configuration.ORIENTATION_PORTRAIT){
	         		 String imagePb = pics.get(position).getImageLarge().toExternalForm();
		        	 Log.i("XXXXXXXXXXXXXXXXXXX", "imagen to download " + imagePb);
	        		 imageDownloader.download(imagePb, imageView1);
    			}
	        		 // Resets to a fixed start, shifted 1 px and scaled to 65% about the origin,
	        		 // so a new page opens zoomed out whatever earlier pinches did.
	        		 matrix.setTranslate(1f, 1f);
		             matrix.postScale(0.65f, 0.65f, 0, 0);
		             if(orientation == Configuration.ORIENTATION_PORTRAIT){
		            	 imageView1.setImageMatrix(matrix);
		             }
		             
		        // Posting defers the toast until click handling returns; it shows
		        // globalPosition+1, so position 0 reads as page 1.
		        view.post(new Runnable() {
                    public void run() {
                    	
                		Toast.makeText(PapeldigitalPics.this, getString(R.string.dialog_title_pag) + " " + (PapeldigitalPics.this.globalPosition+1) + ", " + getString(R.string.dialog_title), Toast.LENGTH_SHORT).show();
                    }
                });
		             
		          
		          m_ProgressDialog.dismiss();
    			
    		}
    	});
    	}
                   
    	// Applies the same starting transform on every start of the activity.
    	matrix.setTranslate(1f, 1f);
        matrix.postScale(0.65f, 0.65f, 0, 0);
        if(orientation == Configuration.ORIENTATION_PORTRAIT){
       	 imageView1.setImageMatrix(matrix);
       }
    }
    
    @Override
    protected void onDestroy() {
    	// The dialog goes with this screen; a load that ends later then finds it dismissed.
    	if(m_ProgressDialog != null){
    		m_ProgressDialog.dismiss();
    	}
    	super.onDestroy();
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	 super.onCreateOptionsMenu(menu);
         return true;
    }
        
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	
		// getInt gives 0 when the key is absent. g is already set because onCreate runs before
		// this. returnRes then loads the large image of the restored page.
		globalPosition = savedInstanceState.getInt("globalPosition");
		g.setSelection(globalPosition, true);
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Only the selected page survives recreation; pics is rebuilt by fillData from the next
		// onCreate.
		outState.putInt("globalPosition", globalPosition);
		super.onSaveInstanceState(outState);
	}
	
	private void fillData() {
	   	   
        try{
        	String cont = null;
            Bundle extras = getIntent().getExtras();
            if(extras !=null){
            	name= extras.getString("name");
            	date = extras.getString("date");
            	serial = extras.getString("serial");
            	pages = extras.getString("pages");
            }
            
            int numpages = Integer.parseInt(pages);
            // cont is the one-based page number padded to three digits: i=0 gives "001", i=11
            // gives "012", i=149 gives "150"; numbers over 999 keep all their digits.
            for(int i=0;i<numpages;i++){
            	PapeldigitalPicsPojo pp = new PapeldigitalPicsPojo();
            	if(i<9)
            	 cont="00"+(i+1);
            	else if(i>=9 && i<99)
                 cont="0"+(i+1);
            	else
                 cont=""+(i+1);
            	 // Each page gets three image URLs built from the same date, name, serial and page
            	 // number, differing only in the size codes "01", "02" and "04", stored as small,
            	 // medium and large.
            	 pp.setImageSmall(Util.getPapeldigitalImage(date, name, serial, "01", cont));
                 pp.setImageMedium(Util.getPapeldigitalImage(date, name, serial, "02", cont));
                 pp.setImageLarge(Util.getPapeldigitalImage(date, name, serial, "04", cont));
            	 pics.add(pp);            	 
               }
            // Posted only after the loop finishes, so returnRes sees the full list.
            runOnUiThread(returnRes);
        }catch (Exception e) {
               Log.e("NewsReader", e.getMessage(), e);
               // runs on the background thread, so UI work goes to the UI thread
               runOnUiThread(new Runnable() {
                   public void run() {
                       Toast.makeText(PapeldigitalPics.this, getString(R.string.no_data_dialog_title), Toast.LENGTH_SHORT).show();
                       if(m_ProgressDialog != null){
                           m_ProgressDialog.dismiss();
                       }
                   }
               });
       }
                
	}
    
    /**
     * Feeds the Gallery from the shared pics list. getItem returns null and getItemId returns 0,
     * so the click listener relies on position alone.
     */
    private class PicsAdapter extends BaseAdapter {

                private Context mContext;
                private List<PapeldigitalPicsPojo> items;


                public PicsAdapter(Context context, List<PapeldigitalPicsPojo> items) {
                            mContext = context;
                            this.items = items;
                }

                public void add(PapeldigitalPicsPojo item){
                            items.add(item);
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
                            // A new ImageView is made on every call rather than taking
                            // convertView, and each one starts its own download.
                            final ImageView imageView = new ImageView(mContext);
                            PapeldigitalPicsPojo pojo = items.get(position);
                         
                            if(pojo.getImageSmall() != null)
                            {
                            String tmp = pojo.getImageSmall().toExternalForm();
                                                                                        
                            // Portrait thumbnails use the small image with 18 px top padding, or a
                            // fixed placeholder when its URL text is empty. Landscape uses the
                            // medium image with 100 px top padding.
                            if(orientation == Configuration.ORIENTATION_PORTRAIT){
	                            if (tmp != null && tmp.length() > 0 ){ 
	                                imageView.setPadding(0,18,0,0);
									imageDownloader.download(tmp, imageView);
	                            }else{
	                                imageView.setImageBitmap(getImageBitmap("http://static.newspaper.example/shim.gif"));
	                            }
							}else{
	                            tmp = pojo.getImageMedium().toExternalForm();
	                            imageView.setPadding(0,100,0,0);
	                            imageView.setAdjustViewBounds(false);
	    						imageDownloader.download(tmp, imageView);
							}
                            }
                            return imageView;
                }
    }
    
    public Matrix getTransformationMatrix() {
		// Returns the live matrix itself, so callers see, and can change, the transform that
		// onTouch applies.
		return matrix;
	}
    
  // spacing between two fingers
    private float spacing(WrapMotionEvent event) {
           // Euclidean distance between the first two pointers: fingers at (0,0) and (30,40) give
           // 50.
           float x = event.getX(0) - event.getX(1);
           float y = event.getY(0) - event.getY(1);
           return (float) Math.sqrt(x * x + y * y);
    }
    // midpoint between two fingers
    private void midPoint(PointF point, WrapMotionEvent event) {
           // Averages the first two pointers: (0,0) and (30,40) give (15,20).
           float x = event.getX(0) + event.getX(1);
           float y = event.getY(0) + event.getY(1);
           point.set(x / 2, y / 2);
    }
}

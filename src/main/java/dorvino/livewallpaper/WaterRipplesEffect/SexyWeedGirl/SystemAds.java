/*
 * Ad helper bound to one Activity. The constructor loads the config arrays and calls initAds,
 * which sets up AppBrain only when the device country is absent from the "Filter" list and the
 * "Appbrain" flag is true. BtnMoreApps is a floating image button added to the activity's content
 * view; tapping it shows an interstitial if ads were set up. onDestroy releases the config arrays,
 * so no config reads should follow it.
 */
package dorvino.livewallpaper.WaterRipplesEffect.SexyWeedGirl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.appbrain.AdService;
import com.appbrain.AppBrain;

import java.io.InputStream;

import livewallpaper.settings.Config;

public class SystemAds {

	private Context mContext;
	private Activity mAct;
	private AdService ads;
	private String TAG = "ads";
	private TypedArray configValue;
	private TypedArray configKey;
	private boolean AIRPUSH_OK;
	
	public SystemAds(Activity pAct){
		mContext = pAct.getBaseContext();
		mAct 	= pAct;

		// Kept open for the helper's whole life and released in onDestroy.
		configValue = mContext.getResources().obtainTypedArray(R.array.configValue);
		configKey = mContext.getResources().obtainTypedArray(R.array.configKey);
		
		initAds();
	}
	
	/**
	 * Changes the activity that buttons attach to and that onBackPressed and btnClick use.
	 */
	public void setActivity(Activity pAct){
		mAct 	= pAct;
	}
	
	public void initAds(){

		// If the country is filtered or the flag is false, ads stays null and BtnMoreApps taps do
		// nothing.
		if ( isFilterOff(configValue.getString(Config.GetIndexValue("Filter", configKey))) ){
			if ( configValue.getBoolean(Config.GetIndexValue("Appbrain", configKey),false) ) {
				// Initialize appbrain
				AppBrain.init(mContext);
				
				//Ads
				ads = AppBrain.getAds();
			}
		}
	}
	
	/**
	 * Returns false when the device country exactly matches one comma-separated entry. For
	 * example, "US,DE" with country "DE" gives false. Matching is case-sensitive and spaces are
	 * not trimmed, so " DE" does not match.
	 */
	boolean isFilterOff(String filters){
	    String locale = mContext.getResources().getConfiguration().locale.getCountry();
	    String[] filter = filters.split(",");
	    for (int i=0; i<filter.length; i++) {
	        if (locale.equals(filter[i]) ) {
	    		return false;
	    	}
		}
		return true;
	}
	
	
	/**
	 * Inner class, so it reads the outer ads, mContext and mAct.
	 */
	public class BtnMoreApps extends FrameLayout {
		
		private ImageView image;
		private String mGravity;
		private String placementID = "";
		private Context context;
		AnimationDrawable animation;
		
		public BtnMoreApps(Context context, AttributeSet attrs, int defStyle) {
			super(context, attrs, defStyle);
			this.context = context;
		}

		public BtnMoreApps(Context context, AttributeSet attrs) {
			super(context, attrs);
			this.context = context;
		}

		public BtnMoreApps(Context context) {
			super(context);
			this.context = context;
		}
	
		/**
		 * Must run after mGravity is set and the view has layout params, which is why it is called
		 * only from initLeft and initRight.
		 */
		private void init(){
			setBackgroundColor(Color.TRANSPARENT);
			
			image = new ImageView(context);
			image.setScaleType(ImageView.ScaleType.FIT_START);
			removeView(image);
			addView(image);
			
			image.getLayoutParams().height = convertDpToPixel(80);
			image.getLayoutParams().width  = convertDpToPixel(80);
			// The image grows from 80 dp to 100 dp when the display diagonal exceeds 8 inches.
			if ( getScreenSize() > 8){
				image.getLayoutParams().height = convertDpToPixel(100);
				image.getLayoutParams().width  = convertDpToPixel(100);
			}
			
			// Loads "apps_l.png" or "apps_r.png" from the ads folder on the classpath.
			image.setImageDrawable(getImageDrawable("apps_" + mGravity + ".png"));
			
			
			image.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (ads != null)
						ads.showInterstitial(mContext);
				}
			});
			
			// The class is compared exactly, so with params of any other class the button keeps
			// its default position.
			if ( mGravity.equals("r")){
				if (getLayoutParams().getClass() == FrameLayout.LayoutParams.class)
					((FrameLayout.LayoutParams) getLayoutParams()).gravity = Gravity.RIGHT;
				if (getLayoutParams().getClass() == RelativeLayout.LayoutParams.class) 
					((RelativeLayout.LayoutParams) getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			} else {
				if (getLayoutParams().getClass() == FrameLayout.LayoutParams.class)
					((FrameLayout.LayoutParams) getLayoutParams()).gravity = Gravity.LEFT;
				if (getLayoutParams().getClass() == RelativeLayout.LayoutParams.class) 
					((RelativeLayout.LayoutParams) getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			}
		}
		
		public void initLeft(){
			mGravity = "l";
			// Attaches to the activity's content view only when the view is not already in a
			// layout.
			if ( getParent() == null)
				((ViewGroup) mAct.getWindow().getDecorView().findViewById(android.R.id.content)).addView(this);
			
			getLayoutParams().height = LayoutParams.WRAP_CONTENT;
			getLayoutParams().width   = LayoutParams.WRAP_CONTENT;
			
			init();
		}

		public void initRight(){
			mGravity = "r";
			if ( getParent() == null)
				((ViewGroup) mAct.getWindow().getDecorView().findViewById(android.R.id.content)).addView(this);
		
			getLayoutParams().height = LayoutParams.WRAP_CONTENT;
			getLayoutParams().width   = LayoutParams.WRAP_CONTENT;

			init();
		}
		
		private Drawable getImageDrawable(String img){
			InputStream is = this.getClass().getResourceAsStream("/assets/ads/" + img );
			return new BitmapDrawable(getResources(), is).getCurrent();
		}
		
		private int convertDpToPixel(float dp){
		    Resources resources = mContext.getResources();
		    DisplayMetrics metrics = resources.getDisplayMetrics();
		    // Worked example: densityDpi 320 over the 160 default gives 2, so 80 dp becomes 160
		    // px.
		    float px = dp * ( metrics.densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT );
		    return (int) px;
		}
		
		public void show(){
			image.setVisibility(View.VISIBLE);
		}
		
		public void hide(){
			image.setVisibility(View.INVISIBLE);
		}
		
		/**
		 * Estimates the diagonal in inches. For example, 1080x1920 px at 400 dpi gives sqrt(2.7² +
		 * 4.8²) ≈ 5.5.
		 */
		private double getScreenSize() {
			WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();
			int width = display.getWidth(); // deprecated
			int height = display.getHeight(); // deprecated
			DisplayMetrics dm = new DisplayMetrics();
			wm.getDefaultDisplay().getMetrics(dm);
			double x = Math.pow(width / dm.xdpi, 2);
			double y = Math.pow(height / dm.ydpi, 2);
			return Math.sqrt(x + y);
		}
	}
	
	/**
	 * The button is built with the base context but is added to mAct's content view.
	 */
	public void showBtnMoreApps(){
		BtnMoreApps moreApps = new BtnMoreApps(mContext);
		moreApps.initRight();	
	}
	
	
	public void showBanner(){
	}
	
	public void showEnterAds(){
	}
	
	public void showInterstitial(Activity act){
	}
	
	public void showAppsWall(Activity act){
	}

	public void showDialogAds(Activity act){
	}

	/**
	 * Lets AppBrain decide whether to show an interstitial, then closes the bound activity.
	 */
	public void onBackPressed(){
		AppBrain.getAds().maybeShowInterstitial(mContext);
		if ( mAct != null)
			mAct.finish();
	}
	
	/**
	 * After this call, initAds and any other config read would use released arrays.
	 */
	public void onDestroy(){
		configValue.recycle();
		configKey.recycle();
	}
	
	/**
	 * A null intent is ignored.
	 */
	public void btnClick(Intent i){
		if ( i != null)
			mAct.startActivity(i);
	}
	
}

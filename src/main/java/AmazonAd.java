/*
 * Drives the Amazon mobile ads SDK for one banner and one interstitial. Each public method returns
 * right away and posts its real work to the UI thread through
 * LoaderActivity.m_Activity.runOnUiThread, so calls run in the order they were made. State lives
 * in the two listener objects: posted tasks and SDK callbacks write their fields, and the polling
 * getters read them. Call init before show, because show uses the x, y and ad_type that init's
 * posted task stores. Call preload before interstitial show, since show does nothing while no
 * interstitial exists.
 */
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.amazon.device.ads.Ad;
import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdLayout;
import com.amazon.device.ads.AdListener;
import com.amazon.device.ads.AdProperties;
import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.AdSize;
import com.amazon.device.ads.InterstitialAd;
import com.ideaworks3d.marmalade.LoaderActivity;

class AmazonAd{

	static String LOG_TAG = "AmazonAdListener";
	/**
	 * Holds the banner's position, size code, layout params and current AdLayout, and is set as
	 * the listener of every AdLayout that show creates.
	 */
	BannerListerner banner = new BannerListerner();
	/**
	 * Holds the interstitial object and the status flags that the isReady, isShown, wasShown and
	 * hasBeenUsed getters report.
	 */
	InterestialListerner il = new InterestialListerner();

	public class BannerListerner implements AdListener
	{
		String pub_id;
		int ad_type;
		int x;
		int y;
		int w;
		int h;
		AdLayout adView;
		/**
		 * Set true when the banner expands and cleared by each show, so it only reports clicks on
		 * the current banner.
		 */
		boolean isClicked;
		FrameLayout.LayoutParams lparams;
		Context context;
	 	@Override
	    public void onAdCollapsed(final Ad ad) {
		Log.i("rootAmazonAd", "banner onAdCollapsed");
	    }

	    @Override
	    public void onAdDismissed(final Ad ad) {
		Log.i("rootAmazonAd ", "banner onAdDismissed");
	    }

	    @Override
	    public void onAdExpanded(final Ad ad) {
		Log.i("rootAmazonAd", "banner onAdExpanded");
		isClicked = true;
	    }
	    @Override
	    public void onAdFailedToLoad(final Ad ad, final AdError error) {
		Log.i("rootAmazonAd", "banner onAdFailedToLoad");
	    }
	    @Override
	    public void onAdLoaded(final Ad ad, final AdProperties properties) {
		Log.i("rootAmazonAd", "banner onAdLoaded");
	    }	
	};

	public class InterestialListerner implements AdListener
	{
		String pub_id;
		/**
		 * Becomes true only in onAdDismissed, and only for the current interstitial; onAdCollapsed
		 * and onAdFailedToLoad clear it.
		 */
		boolean ready;
		boolean shown;
		/**
		 * Set on the first collapse and never cleared, so it stays true for the rest of the
		 * object's life.
		 */
		boolean wasShown;
		boolean fail;
		boolean isClicked;
		InterstitialAd interstitial;
		@Override
		public void onAdCollapsed(Ad ad) {
			Log.i("rootAmazonAd", "Interestial onAdCollapsed");
			shown = false;
			wasShown = true;
			ready =false;
		}

		@Override
		public void onAdDismissed(Ad ad) {
			Log.i("rootAmazonAd", "Interestial onAdDismissed");
			// The reference comparison means a dismissal coming from an interstitial that a later
			// preload has replaced does not set ready.
			if(ad == interstitial)
			{
				ready = true;
			}
		}

		@Override
		public void onAdExpanded(Ad ad) {
			Log.i("rootAmazonAd", "Interestial onAdExpanded");
			isClicked = true;
		}

		@Override
		public void onAdFailedToLoad(Ad ad, AdError error) {
			Log.i("rootAmazonAd", "Interestial onAdFailedToLoad");
			fail = true;
			ready = false;
		}

		@Override
		public void onAdLoaded(Ad ad, AdProperties properties) {
			Log.i("rootAmazonAd", "Interestial onAdLoaded");
		}	
	};

	private void runOnUi(Runnable r) {
		LoaderActivity.m_Activity.runOnUiThread(r);
	}

	private static void trace(String msg) {
		Log.i(LOG_TAG, msg);
	}

	public int AmazonAd_init(final String pub_id, final int ad_type, final int x,final int y)
	{
		AdRegistration.enableLogging(true);
		// Testing mode is on only when the FLAG_DEBUGGABLE bit is set in the application flags,
		// which is the case for debuggable builds.
		AdRegistration.enableTesting((LoaderActivity.m_Activity.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
		try {
			AdRegistration.setAppKey(pub_id);
		} catch (Exception e) {
			Log.e( LOG_TAG, "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!Exception thrown: " + e.toString());
			return 1;
		}
		trace(ad_type + "= ad_type AmazonAd_init //--------------------------------------------------------------- GOD");
		// Banner fields are set later on the UI thread, and show posts to the same queue, so a
		// show called after init still sees them. A setAppKey failure returns 1, success 0.
		runOnUi(new Runnable() { public void run() { AmazonAd_init_ui(pub_id, ad_type, x,y); } });
		return 0;
	}

	// Ui thread
	private void AmazonAd_init_ui(String pub_id, int ad_type, int x, int y) 
	{
		trace("AmazonAd_init_ui");		
		banner.pub_id=pub_id;
		banner.ad_type=ad_type;
    		banner.x = x;
    		banner.y = y;
	}

	
	public int AmazonAd_resize( final int ad_type)
	{
		// Rebuilds the banner only if one is currently shown; otherwise the new size code just
		// waits for the next show.
		runOnUi(new Runnable() { public void run() { banner.ad_type = ad_type; if (banner.adView != null) AmazonAd_show_ui(); } });
		return 0;
	}

	public int AmazonAd_show()
	{
		trace("****************AmazonAd_show****************");
		runOnUi(new Runnable() { public void run() { AmazonAd_show_ui(); } });
		return 0;
	}

   
	public AdSize GetAdsize(int ad_type)
	{
		// Maps the size code to an SDK size, for example 4 gives 320x50, while 0, 7 or any other
		// unlisted value gives SIZE_AUTO.
		if(ad_type==1)//AD_TYPE_BANNER_1024_50:
			return AdSize.SIZE_1024x50;
		else if(ad_type==2)//AD_TYPE_BANNER_300_250:
			return AdSize.SIZE_300x250;
		else if(ad_type== 3)//AD_TYPE_BANNER_300_50:
			return AdSize.SIZE_300x50;
		else if(ad_type==4)//AD_TYPE_BANNER_320_50:
			return AdSize.SIZE_320x50;
		else if(ad_type==5)//AD_TYPE_BANNER_600_90:
			return AdSize.SIZE_600x90;
		else if(ad_type==6)//AD_TYPE_BANNER_728_90:
			return AdSize.SIZE_728x90;
		else// IARB_AD_TYPE_BANNER_SMART:
			return AdSize.SIZE_AUTO;
	}

	public int AmazonAd_show_ui()
	{
		trace("AmazonAd_show_ui");
		
		// Removing and destroying the old view first means that a repeated show or a resize
		// replaces the banner instead of adding a second one.
		AmazonAd_hide_ui();
        	banner.lparams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        	banner.lparams.leftMargin = banner.x;
        	banner.lparams.topMargin = banner.y;
        	// With no gravity the FrameLayout places the view at its top-left, so x and y act as
        	// pixel offsets from that corner.
        	banner.lparams.gravity = Gravity.NO_GRAVITY;
		banner.isClicked=false;

        	trace("admob_show_ui x=" + banner.x + " y=" + banner.y);
		banner.context = LoaderActivity.m_Activity;
	
		// Builds a new AdLayout on every show; loadAd starts the request, and its result is only
		// logged.
		banner.adView = new AdLayout(LoaderActivity.m_Activity,GetAdsize(banner.ad_type));
		banner.adView.setLayoutParams(banner.lparams);
		LoaderActivity.m_Activity.addContentView(banner.adView, banner.lparams);
		banner.adView.setListener(banner);
		trace("banner.adView.loadAd() Res= " + banner.adView.loadAd());
		
		return 0;
	}
	
	public boolean AmazonAd_banner_isClicked()
	{
		return banner.isClicked;
	}
	public boolean AmazonAd_interestial_isClicked()
	{
		return il.isClicked;
	}
	public int  AmazonAd_refresh()
	{
		// Reloads the existing banner without rebuilding it, and does nothing while no banner is
		// shown.
		runOnUi(new Runnable() { public void run() { if (banner.adView != null) banner.adView.loadAd(); } });
		return 0;
	}
   		
	public int  AmazonAd_hide()
	{
		trace("admob_hide");
		runOnUi(new Runnable() { public void run() { AmazonAd_hide_ui(); } });
		return 0;
	}

	public int  AmazonAd_hide_ui()
	{
		trace("admob_hide_ui");
		// The null check lets hide run any number of times. Setting the field to null afterwards
		// makes move, refresh and resize treat the banner as absent.
		if (banner.adView != null) {
			ViewGroup vg = (ViewGroup) (banner.adView.getParent());
			if (vg != null) {
				vg.removeView(banner.adView);
			}
			banner.adView.destroy();
			banner.adView = null;
		}
		return 0;
	}

	public int  AmazonAd_move(final int x,final int y)
	{
		runOnUi(new Runnable() { public void run() { AmazonAd_move_ui(x, y); } });
		return 0;
	}

	// Ui thread
	private void AmazonAd_move_ui(int x, int y)
	{
		banner.x = x;
		banner.y = y;
		if (banner.adView != null) {
			// Reuses the params object created by show, which exists whenever adView does; the
			// stored x and y also survive for the next show.
			banner.lparams.leftMargin = x;
			banner.lparams.topMargin = y;
			banner.adView.setLayoutParams(banner.lparams);
		}
	}

	//	Interestial Ads
	public int  AmazonAd_interestial_preload(String adsId)
	{
		il.pub_id = adsId;
		runOnUi(new Runnable() { public void run() { AmazonAd_interestial_preload_ui(); } });
		return 0;
	}

	// Ui thread
	private void AmazonAd_interestial_preload_ui()
	{
		// Each preload replaces the previous interstitial and attaches il as its listener, so the
		// flags always describe the latest ad.
		il.interstitial = new InterstitialAd(LoaderActivity.m_Activity);
		il.interstitial.setListener(il);
		il.interstitial.loadAd();
	}

	public boolean  AmazonAd_interestial_isReady()
	{
		return il.ready;
	}
	

	public boolean  AmazonAd_interestial_isShown()
	{
		return il.shown;
	}

	public boolean  AmazonAd_interestial_wasShown()
	{
		return il.wasShown;
	}

	public  boolean AmazonAd_interestial_hasBeenUsed()
	{
		// True from the moment an interstitial is shown until the end, since wasShown is set on
		// collapse and never reset.
		return il.shown || il.wasShown;
	}
	

	
	public int  AmazonAd_interestial_show()
	{
		// shown is set only if showAd reports success, and onAdCollapsed clears it again.
		runOnUi(new Runnable() { public void run() { if (il.interstitial != null && il.interstitial.showAd()) il.shown = true; } });
		return 0;
	}

	public int  AmazonAd_interestial_hide()
	{
		return 0;
	}
}

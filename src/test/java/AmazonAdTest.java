/*
 * Robolectric tests of AmazonAd inside a resumed Main. They check the AdLayout views under the
 * content frame, the messages read through Logs.of, and the clicked, shown and ready flags.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.amazon.device.ads.Ad;
import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdLayout;
import com.amazon.device.ads.AdSize;
import com.amazon.device.ads.InterstitialAd;
import com.evnenor.mysteryofmortlakemansion.Logs;
import com.evnenor.mysteryofmortlakemansion.Main;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AmazonAdTest {
    private final Main main = Robolectric.buildActivity(Main.class).setup().get();
    private final AmazonAd ads = new AmazonAd();

    private List<AdLayout> banners() {
        ViewGroup content = main.findViewById(android.R.id.content);
        List<AdLayout> banners = new ArrayList<AdLayout>();
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof AdLayout) {
                banners.add((AdLayout) content.getChildAt(i));
            }
        }
        return banners;
    }

    /** The one banner on screen, as left, top, width and height. */
    private List<Integer> bannerOnScreen() {
        List<AdLayout> banners = banners();
        assertEquals(1, banners.size());
        AdLayout banner = banners.get(0);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) banner.getLayoutParams();
        // Both specs are UNSPECIFIED, whose size is 0, so AdLayout's onMeasure yields the AdSize's
        // own width and height; a SIZE_AUTO banner would measure 0 wide.
        banner.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        return List.of(params.leftMargin, params.topMargin, banner.getMeasuredWidth(), banner.getMeasuredHeight());
    }

    private static int bannerLoads() {
        return Collections.frequency(Logs.of("rootAmazonAd"), "banner onAdLoaded");
    }

    @Test
    public void theBannerShowsOnceAtItsPlaceAndSize() {
        // The arguments are the app key, a size index and the left and top margins; as asserted
        // below, index 4 gives a 320 by 50 banner at 10, 20.
        ads.AmazonAd_init("app-key", 4, 10, 20);
        ads.AmazonAd_show();
        ads.AmazonAd_show();
        assertEquals(List.of(10, 20, 320, 50), bannerOnScreen());
        assertEquals(2, bannerLoads());
        // assertSame requires GetAdsize to return the shared AdSize constants, not equal copies;
        // indexes 0 and 9 both give SIZE_AUTO.
        assertSame(AdSize.SIZE_AUTO, ads.GetAdsize(0));
        assertSame(AdSize.SIZE_AUTO, ads.GetAdsize(9));
    }

    @Test
    public void moveResizeRefreshAndHideActOnTheBannerOnScreen() {
        ads.AmazonAd_init("app-key", 4, 10, 20);
        ads.AmazonAd_show();
        ads.AmazonAd_move(30, 40);
        assertEquals(List.of(30, 40, 320, 50), bannerOnScreen());
        // Resizing keeps the margins set by the move; index 6 gives 728 by 90.
        ads.AmazonAd_resize(6);
        assertEquals(List.of(30, 40, 728, 90), bannerOnScreen());
        ads.AmazonAd_refresh();
        assertEquals(3, bannerLoads());

        ads.AmazonAd_hide();
        assertEquals(0, banners().size());
        // A second hide and a refresh with no banner attached must neither fail nor load, so the
        // count stays at three.
        ads.AmazonAd_hide();
        ads.AmazonAd_refresh();
        assertEquals(3, bannerLoads());
    }

    @Test
    public void aTapOnTheBannerCountsUntilTheNextShow() {
        ads.AmazonAd_init("app-key", 4, 10, 20);
        ads.AmazonAd_show();
        assertFalse(ads.AmazonAd_banner_isClicked());
        // AdLayout's performClick reports onAdExpanded to the banner's listener, which is what
        // must set the clicked flag.
        banners().get(0).performClick();
        assertTrue(ads.AmazonAd_banner_isClicked());
        ads.AmazonAd_show();
        assertFalse(ads.AmazonAd_banner_isClicked());
    }

    @Test
    public void aReleaseBuildAsksForRealAds() {
        ads.AmazonAd_init("app-key", 4, 10, 20);
        // AdRegistration logs each enableTesting call as "testing" plus the flag, so this proves
        // init passed false.
        assertTrue(Logs.of("AdRegistration").contains("testing false"));
    }

    @Test
    public void anEmptyKeyIsRefusedAndNothingIsStored() {
        // AdRegistration.setAppKey throws on an empty key, so init must not let that escape, must
        // report 1 and must store neither the key nor the size.
        assertEquals(1, ads.AmazonAd_init("", 4, 0, 0));
        assertNull(ads.banner.pub_id);
        assertEquals(0, ads.banner.ad_type);
    }

    @Test
    public void theInterstitialShowsAndFollowsTheSdksCallbacks() {
        ads.AmazonAd_interestial_preload("slot");
        ads.AmazonAd_interestial_show();
        assertTrue(ads.AmazonAd_interestial_isShown());
        assertTrue(ads.AmazonAd_interestial_hasBeenUsed());

        // The ad kept in ads.il.interstitial is used to call the callbacks by hand, since
        // InterstitialAd never reports expansion, collapse or dismissal itself.
        Ad interstitial = ads.il.interstitial;
        ads.il.onAdExpanded(interstitial);
        assertTrue(ads.AmazonAd_interestial_isClicked());
        ads.il.onAdCollapsed(interstitial);
        assertFalse(ads.AmazonAd_interestial_isShown());
        assertTrue(ads.AmazonAd_interestial_wasShown());
        // A dismissal of a different InterstitialAd must leave the ad unready; only the dismissal
        // of the shown ad makes it ready.
        ads.il.onAdDismissed(new InterstitialAd(main));
        assertFalse(ads.AmazonAd_interestial_isReady());
        ads.il.onAdDismissed(interstitial);
        assertTrue(ads.AmazonAd_interestial_isReady());
        ads.il.onAdFailedToLoad(interstitial, new AdError());
        assertFalse(ads.AmazonAd_interestial_isReady());
    }
}

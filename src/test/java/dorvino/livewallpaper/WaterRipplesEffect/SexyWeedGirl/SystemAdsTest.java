/*
 * Tests SystemAds on a CatalogMain opened with an unreachable server, so the startup download
 * fails quickly. The first test checks that the more-apps button is the last view added to the
 * content frame and sits on the right. Its image must be laid out 80 wide from a 120-wide
 * drawable. Taps, btnClick and back must each show the expected toast or start or finish
 * something.
 */
package dorvino.livewallpaper.WaterRipplesEffect.SexyWeedGirl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import livewallpaper.settings.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "en-rUS")
public class SystemAdsTest {

	@Test
	public void moreAppsButtonSitsRightAndItsTapShowsAnInterstitial() throws Exception {
		Config.UrlServer = "http://127.0.0.1:1";
		CatalogMain activity = CatalogMainTest.open();
		SystemAds ads = new SystemAds(activity);
		ads.showBtnMoreApps();

		ViewGroup content = activity.findViewById(android.R.id.content);
		SystemAds.BtnMoreApps button = (SystemAds.BtnMoreApps) content.getChildAt(content.getChildCount() - 1);
		assertEquals(Gravity.RIGHT, ((FrameLayout.LayoutParams) button.getLayoutParams()).gravity);
		ImageView image = (ImageView) button.getChildAt(0);
		assertEquals(80, image.getLayoutParams().width);
		assertEquals(120, image.getDrawable().getIntrinsicWidth());
		image.performClick();
		assertEquals("AppBrain stand-in: showInterstitial", ShadowToast.getTextOfLatestToast());

		// A null intent starts nothing.
		ads.btnClick(null);
		assertNull(shadowOf(activity).getNextStartedActivity());
		ads.btnClick(new Intent(Intent.ACTION_VIEW));
		assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
		// Back shows its toast and finishes the activity.
		ads.onBackPressed();
		assertEquals("AppBrain stand-in: maybeShowInterstitial", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void countryFilterMatchesExactEntries() throws Exception {
		Config.UrlServer = "http://127.0.0.1:1";
		SystemAds ads = new SystemAds(CatalogMainTest.open());
		// The current country is US: "FR,DE" lacks it, so the filter is off, while "FR,US"
		// matches. " US" with a leading space doesn't match, so entries aren't trimmed.
		assertTrue(ads.isFilterOff("FR,DE"));
		assertFalse(ads.isFilterOff("FR,US"));
		assertTrue(ads.isFilterOff("FR, US"));
	}
}

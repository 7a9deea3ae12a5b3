/*
 * Walks from CatalogActivity's tabs into the TOP list. It checks that the NEWS tab's intent
 * carries NEWS and that the current tab is TOP. The list built from the bundled catalog must have
 * two rows with the expected name and description. Tapping a row must open a market details url
 * for that row's package.
 */
package livewallpaper.catalog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import dorvino.livewallpaper.WaterRipplesEffect.SexyWeedGirl.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CatalogListTest {

	@Test
	public void catalogOpensOnTopListWhoseRowsOpenTheStore() {
		TabHost tabs = Robolectric.buildActivity(CatalogActivity.class).setup().get().getTabHost();
		assertEquals("NEWS", shadowOf(shadowOf(tabs).getSpecByTag("NEWS")).getContentAsIntent()
				.getStringExtra(AsyncImageViewListActivity.EXTRA_TEXT));
		Intent top = shadowOf(shadowOf(tabs).getCurrentTabSpec()).getContentAsIntent();
		assertEquals("TOP", top.getStringExtra(AsyncImageViewListActivity.EXTRA_TEXT));

		ListView list = Robolectric.buildActivity(AsyncImageViewListActivity.class, top).setup().get()
				.getListView();
		// Measure and layout make the ListView create its child rows; without them getChildAt
		// returns null.
		list.measure(0, 0);
		list.layout(0, 0, 480, 800);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Fireflies", ((TextView) list.getChildAt(0).findViewById(R.id.AppsName)).getText());
		assertEquals("Waves rolling on a beach", ((TextView) list.getChildAt(1).findViewById(R.id.AppsDesc)).getText());

		// Position 1 is the second row, whose package fills the market url.
		list.performItemClick(list.getChildAt(1), 1, 0);
		Intent market = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("market://details?id=dorvino.livewallpaper.OceanWaves", market.getDataString());
	}
}

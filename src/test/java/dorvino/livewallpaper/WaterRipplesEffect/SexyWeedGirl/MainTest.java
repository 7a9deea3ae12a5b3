/*
 * Checks that launching Main with the shipped resources fills Config's account name and server
 * url, starts CatalogMain and finishes Main.
 */
package dorvino.livewallpaper.WaterRipplesEffect.SexyWeedGirl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import livewallpaper.settings.Config;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

	@Test
	public void launchWithShippedConfigStartsCatalogAndFinishes() {
		// Only create runs, so the asserts show that all this work is done during creation.
		Main main = Robolectric.buildActivity(Main.class).create().get();

		assertEquals("PublisherName", Config.AccountName);
		assertEquals("http://www.catalog-host.example", Config.UrlServer);
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(CatalogMain.class.getName(), next.getComponent().getClassName());
		assertTrue(main.isFinishing());
	}
}

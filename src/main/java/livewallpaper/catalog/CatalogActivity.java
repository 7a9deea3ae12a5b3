/*
 * Hosts one AsyncImageViewListActivity per tab and hands it the list name through EXTRA_TEXT. The
 * same name is also the tab's tag and label, and the first tab added is the one shown at start.
 */
package livewallpaper.catalog;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TabHost;

/**
 * The catalog's two lists, TOP and NEWS, as tabs. TOP shows first.
 */
public class CatalogActivity extends TabActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TabHost tabHost = getTabHost();
		for (String cl : new String[] { "TOP", "NEWS" }) {
			Intent intent = new Intent(this, AsyncImageViewListActivity.class);
			intent.putExtra(AsyncImageViewListActivity.EXTRA_TEXT, cl);
			tabHost.addTab(tabHost.newTabSpec(cl).setIndicator(cl).setContent(intent));
		}
	}
}

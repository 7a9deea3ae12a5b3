/*
 * Launcher activity that reads the paired configKey/configValue resource arrays and copies Account
 * and UrlServer into static Config fields. Then, depending on the "Popup" value, it shows the
 * intro layout, forwards to CatalogMain, or opens the system live wallpaper chooser.
 */
package dorvino.livewallpaper.WaterRipplesEffect.SexyWeedGirl;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import livewallpaper.settings.Config;

public class Main extends Activity {
	 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		TypedArray configValue = getBaseContext().getResources().obtainTypedArray(R.array.configValue);
		TypedArray configKey = getBaseContext().getResources().obtainTypedArray(R.array.configKey);
		// Config.GetIndexValue gives the position of a key name in configKey, and that position is
		// read from configValue, so the two arrays must stay in the same order.
		Config.AccountName = configValue.getString(Config.GetIndexValue("Account", configKey));
		Config.UrlServer = configValue.getString(Config.GetIndexValue("UrlServer", configKey));

		if ( configValue.getString(Config.GetIndexValue("Popup", configKey)).equals("INTRO")){
			setContentView(R.layout.main);
			
			DashboardClickListener dBClickListener = new DashboardClickListener();

			findViewById(R.id.set_livewallpaper).setOnClickListener(dBClickListener);
						
			final ImageView image = findViewById(R.id.catalog);
			image.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Opens a store search for the publisher named by Config.AccountName.
					Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse("market://search?q=pub:" + Config.AccountName));
					startActivity(intent);
				}
			});
		} else if( configValue.getString(Config.GetIndexValue("Popup", configKey)).equals("CATALOG")){
			Intent intent = new Intent(Main.this, CatalogMain.class);
			startActivity(intent);
			// Finishing means Back from CatalogMain does not return to this screen.
			finish();
		} else {
			Toast.makeText(getApplicationContext(), R.string.msg, Toast.LENGTH_LONG).show();
			// Any "Popup" value other than INTRO or CATALOG goes straight to the chooser and
			// closes this activity.
			Intent i = new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
			startActivity(i);
			Toast.makeText(getApplicationContext(), R.string.msg, Toast.LENGTH_LONG).show();
			finish();
		}
		// finish() does not stop onCreate, so both arrays are released on every branch after the
		// last read.
		configValue.recycle();
		configKey.recycle();
	}

	private class DashboardClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.set_livewallpaper: {
				Intent i = new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
				startActivity(i);
				break;
			}
			default:
				break;
			}
		}
	}


}

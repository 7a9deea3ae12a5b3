/*
 * Shows the catalog screen and, once per calendar day, downloads a file from the configured server
 * into the app cache, with a progress dialog. onCreate names the cache file after today's date; if
 * that file is missing it calls showProgress and then starts a thread that runs downloadFile. The
 * download thread writes downloadedSize, totalSize and the file, and hands every view update to
 * the UI thread through runOnUiThread. showProgress must run before the thread starts because
 * downloadFile uses the pb, cur_val and dialog fields it sets. Config.UrlServer and
 * Config.AccountName come from Main.onCreate, which reads them before starting this activity.
 */
package dorvino.livewallpaper.WaterRipplesEffect.SexyWeedGirl;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import greendroid.app.GDActivity;
import greendroid.widget.ActionBarItem;
import greendroid.widget.NormalActionBarItem;
import greendroid.widget.QuickActionBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import livewallpaper.catalog.CatalogActivity;
import livewallpaper.catalog.InfoConfig;
import livewallpaper.settings.Config;

public class CatalogMain extends GDActivity {

	private final Handler mHandler = new Handler();
	/**
	 * Item ids passed to addActionBarItem in initActionBar and matched again in
	 * onHandleActionBarItemClick.
	 */
	private final int CATALOG = 0;
	private final int EXIT = 1;
	private QuickActionBar quickActions;
	/**
	 * Written on the download thread and read inside the runOnUiThread runnables; totalSize holds
	 * the Content-Length, which HttpURLConnection reports as -1 when the server sends none.
	 */
	int downloadedSize = 0;
	int totalSize = 0;
	
	String dwnload_file_path = "/download/";
	String dwnload_file_name = "install.png";

	ProgressBar pb;
	Dialog dialog;
	TextView cur_val;

	/**
	 * Runs on a background thread. For example, it fetches UrlServer + "/download/" + AccountName
	 * + "/install.png" and copies the body into file in 1024-byte chunks. On any exception the
	 * partial file is deleted, so the next launch on the same day starts the download again.
	 */
	void downloadFile(File file){
        try {
            URL url = new URL(Config.UrlServer + dwnload_file_path +Config.AccountName + "/" + dwnload_file_name);
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("GET");
            // The 4000 ms limit covers only opening the connection, not the later reads.
            urlConnection.setConnectTimeout(4000);
            urlConnection.connect();
            FileOutputStream fileOutput = new FileOutputStream(file);
            InputStream inputStream = urlConnection.getInputStream();
            totalSize = urlConnection.getContentLength();

            // The progress bar is a view, so it may only be changed on the UI thread.
            runOnUiThread(new Runnable() {
				public void run() {
					pb.setMax(totalSize);
				}
			});

            byte[] buffer = new byte[1024];
            int bufferLength = 0;
			// read returns -1 at end of stream, which ends the loop.
			while ((bufferLength = inputStream.read(buffer)) > 0) {
				fileOutput.write(buffer, 0, bufferLength);
				downloadedSize += bufferLength;
				runOnUiThread(new Runnable() {
					public void run() {
						pb.setProgress(downloadedSize);
						// Worked example: 512 of 2048 gives 0.25 * 100 = 25, so the text ends with
						// "(25%)".
						float per = ((float) downloadedSize / totalSize) * 100;
						cur_val.setText("Downloaded " + downloadedSize + "KB / " + totalSize + "KB (" + (int) per + "%)");
					}
				});
			}
			// close the output stream when complete
			fileOutput.close();
			// Dismissed only after the output stream is closed, so the dialog stays up until the
			// whole file is written.
			runOnUiThread(new Runnable() {
				public void run() {
					dialog.dismiss();
				}
			});

		} catch (final MalformedURLException e) {
			e.printStackTrace();
			file.delete();
			dialog.dismiss();
		} catch (final IOException e) {
			e.printStackTrace();
			file.delete();
			dialog.dismiss();
		} catch (final Exception e) {
			file.delete();
			dialog.dismiss();
		}
    }
	
	/**
	 * Posts the toast to the UI thread, so it can be called from the download thread.
	 */
	void showError(final String err){
		runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(CatalogMain.this, err, Toast.LENGTH_LONG).show();
			}
		});
	}
	
	/**
	 * Creates the dialog and stores cur_val and pb in fields, where downloadFile's UI runnables
	 * find them.
	 */
	void showProgress(String file_path){
		dialog = new Dialog(CatalogMain.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.myprogressdialog);
		dialog.setTitle("Download Progress");

		TextView text = dialog.findViewById(R.id.tv1);
		text.setText("Updating Catalog ... ");
		cur_val = dialog.findViewById(R.id.cur_pg_tv);
		cur_val.setText("Wait please...");
		dialog.show();		

		pb = dialog.findViewById(R.id.progress_bar);
		pb.setProgress(0);
		pb.setProgressDrawable(getResources().getDrawable(R.drawable.green_progress));
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setActionBarContentView(R.layout.catalog_main);

		DateFormat df = new SimpleDateFormat("dd-MM-yy");
		String now = df.format(new Date());   
		// The file name changes every day, so this check starts at most one successful download
		// per day.
		final File file = new File(getApplicationContext().getCacheDir().toString(), now + ".sql");
		
		if ( !file.exists() ) {
			// Bumps a shared static counter each time a download is started.
			InfoConfig.DBVERSION += 1;
			
			// Open Dialog
			showProgress(dwnload_file_path);
			
			// Start download
			new Thread(new Runnable() {
				   public void run() {
						downloadFile(file);
				    }
			}).start();

		}
		
		
		DashboardClickListener dBClickListener = new DashboardClickListener();
		findViewById(R.id.set_livewallpaper).setOnClickListener(dBClickListener);

		initActionBar();
		
		final ImageView image = findViewById(R.id.catalog);
		// Opens the same CatalogActivity as the CATALOG action bar item.
		image.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(CatalogMain.this, CatalogActivity.class);
				startActivity(intent);
			}
		});

	}

	private void initActionBar() {

		addActionBarItem(getGDActionBar().newActionBarItem(NormalActionBarItem.class).setDrawable(R.drawable.ic_action_bar_catalog), CATALOG);
		addActionBarItem(getGDActionBar().newActionBarItem(NormalActionBarItem.class).setDrawable(R.drawable.ic_action_bar_exit), EXIT);
	}

	@Override
	public boolean onHandleActionBarItemClick(ActionBarItem item, int position) {
		switch (item.getItemId()) {
		case CATALOG:
			Intent intent = new Intent(CatalogMain.this, CatalogActivity.class);
			startActivity(intent);
			break;
		case EXIT:
			this.finish();
			break;
		default:
			// Ids other than CATALOG and EXIT go to GDActivity's handling.
			return super.onHandleActionBarItemClick(item, position);
		}
		return true;
	}

	/**
	 * Handles only set_livewallpaper; clicks from any other view do nothing.
	 */
	private class DashboardClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.set_livewallpaper: {
				Intent i = new Intent(
						WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
				startActivity(i);
				break;
			}
			default:
				break;
			}
		}
	}


	
}

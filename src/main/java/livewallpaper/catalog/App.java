/*
 * Holds one catalog entry's fields together with a Context. getIconId maps the entry to a bundled
 * drawable through its lowercased apkname. downloadIcon takes a bitmap from BannerDownloader's
 * cache for urlIcon, writes it as a JPEG into the app cache directory and registers that file with
 * the media store.
 */
package livewallpaper.catalog;

import android.content.Context;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class App {
	/**
	 * Not set by the constructor; CatalogRepository fills it from the ID column through setId
	 * after building the object.
	 */
	public int id;
	public String apkname;
	public String name;
	public String desc;
	public String type;
	public String packagename;	
	public int cl_top;
	public int cl_new;
	public boolean state;
	private String urlIcon;

	private Context context;
	
	public App(Context context, String apkname, String name, String desc,
			String type, String packagename, String urlIcon, int cl_top, int cl_new,boolean state) {
		this.context = context;
		this.apkname = apkname;
		this.name = name;
		this.desc = desc;
		this.type = type;
		this.packagename = packagename;
		this.urlIcon = urlIcon;
		this.cl_top = cl_top;
		this.cl_new = cl_new;
		this.state = state;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	/**
	 * getIdentifier looks up a drawable by name, so an apkname of "MyApp" searches for drawable
	 * "myapp"; the result is 0 when no such resource exists.
	 */
	public int getIconId(Context mContext) {
		return mContext.getResources().getIdentifier(
					this.apkname.toLowerCase(), "drawable", mContext.getPackageName());
	}

	private void downloadIcon() {

		String path = context.getCacheDir().toString();
		
		File file = new File(path,
				this.apkname.toLowerCase() + ".jpg");

		// The JPEG is written only once per apkname; an existing file skips both the download and
		// the media store insert.
		if (!file.exists()) {

			OutputStream fOut;

			try {
				fOut = new FileOutputStream(file);

				Bitmap banner = BannerDownloader
						.getBitmapFromCache(this.urlIcon);
				// Quality 85 on the 0 to 100 JPEG scale; the stream is flushed and closed before
				// the file path is handed to the media store.
				banner.compress(Bitmap.CompressFormat.JPEG, 85, fOut);
				fOut.flush();
				fOut.close();

				MediaStore.Images.Media.insertImage(
						context.getContentResolver(), file.getAbsolutePath(),
						file.getName(), file.getName());

			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}

/*
 * Downloads images by url and keeps every decoded bitmap in a static concurrent map for the life
 * of the process. A miss blocks on the network, so callers such as MyAsyncImageView use it from
 * worker threads.
 */
package livewallpaper.catalog;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Bitmaps by url, kept in memory once downloaded.
 */
public class BannerDownloader {

	/**
	 * Never evicted. Two threads that miss the same url both download it, and the later put wins.
	 */
	private static final Map<String, Bitmap> sCache = new ConcurrentHashMap<String, Bitmap>();

	/**
	 * The cached bitmap for url, downloaded and decoded on a miss. Null when that fails.
	 */
	public static Bitmap getBitmapFromCache(String url) {
		if (url == null)
			return null;
		Bitmap bitmap = sCache.get(url);
		if (bitmap != null)
			return bitmap;
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(4000);
			connection.setReadTimeout(8000);
			InputStream is = connection.getInputStream();
			try {
				// decodeStream gives null for data it can't decode. That null isn't cached, so the
				// next call tries again.
				bitmap = BitmapFactory.decodeStream(is);
			} finally {
				is.close();
				connection.disconnect();
			}
		} catch (Exception e) {
			Log.w("BannerDownloader", url + ": " + e);
			return null;
		}
		if (bitmap != null)
			sCache.put(url, bitmap);
		return bitmap;
	}
}

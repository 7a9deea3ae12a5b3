/*
 * Static server url and account name shared by the whole app, plus a lookup of a key's position in
 * a resource array.
 */
package livewallpaper.settings;

import android.content.res.TypedArray;

/**
 * Settings read at launch from the configKey / configValue arrays.
 */
public class Config {

	public static String UrlServer;
	public static String AccountName;

	/**
	 * Index of key among keys, or -1 when it is not there.
	 */
	public static int GetIndexValue(String key, TypedArray keys) {
		// Linear scan where the first match wins. A null key throws; null entries simply don't
		// match.
		for (int i = 0; i < keys.length(); i++) {
			if (key.equals(keys.getString(i)))
				return i;
		}
		return -1;
	}
}

package livewallpaper.catalog;

public class InfoConfig {
	/**
	 * Thumbnails are fetched as this prefix + apkname + ".png".
	 */
	public static final String BASE_URL_PREFIX 		= "http://www.catalog-host.example/download/";
    public static final String BASE_URL_GOOGLE 		= "market://details?id=";
    // A different value makes the catalog database be recreated on open
    public static int DBVERSION 					= 42;
}

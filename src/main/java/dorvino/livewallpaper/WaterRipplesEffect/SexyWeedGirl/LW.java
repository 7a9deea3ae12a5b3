/*
 * Live wallpaper service that creates a WaterRipplesParticule as its rendering listener. It
 * forwards launcher scroll offsets and changes to the "settings" preferences to that object.
 */
package dorvino.livewallpaper.WaterRipplesEffect.SexyWeedGirl;

import android.content.SharedPreferences;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

public class LW extends AndroidLiveWallpaperService implements
		SharedPreferences.OnSharedPreferenceChangeListener {

	public static final String SHARED_PREFS_NAME = "settings";

	private AndroidApplicationConfiguration config;
	private final String TAG = "test";
	private WaterRipplesParticule manager;

	public void onCreate() {

	}

	@Override
	public ApplicationListener createListener() {

		// Registers for preference changes before the listener exists; the null check in
		// onSharedPreferenceChanged covers changes that arrive before manager is assigned.
		SharedPreferences mPrefs = getSharedPreferences(SHARED_PREFS_NAME,
				MODE_PRIVATE);
		mPrefs.registerOnSharedPreferenceChangeListener(this);

		manager = new WaterRipplesParticule(getBaseContext());
		return manager;
	}

	@Override
	public AndroidApplicationConfiguration createConfig() {
		config = new AndroidApplicationConfiguration();
		return config;
	}

	/**
	 * Passes scroll offsets straight to manager, which createListener has set.
	 */
	@Override
	public void offsetChange(ApplicationListener listener, float xOffset,
			float yOffset, float xOffsetStep, float yOffsetStep,
			int xPixelOffset, int yPixelOffset) {
		manager.offsetChange(xOffset, yOffset, xOffsetStep, yOffsetStep,
				xPixelOffset, yPixelOffset);
	}

	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {

		if (manager != null)
			manager.onSharedPreferenceChanged(sharedPreferences, key);
	}

}

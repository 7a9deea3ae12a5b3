/*
 * Adapts libgdx's Android wallpaper service to three subclass hooks. onCreateApplication takes the
 * listener and config from the two factories, turns touch events on and initialises libgdx with
 * them. Each engine then relays home-screen offset changes to offsetChange through
 * app.postRunnable, so the hook runs on libgdx's rendering thread and not inside the wallpaper's
 * own callback.
 */
package dorvino.livewallpaper.WaterRipplesEffect.SexyWeedGirl;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

/**
 * libgdx's wallpaper service in the form LW is written for: libgdx starts with createListener()
 * and createConfig(), and each home-screen offset change goes to offsetChange(listener, ...).
 */
public abstract class AndroidLiveWallpaperService extends
		com.badlogic.gdx.backends.android.AndroidLiveWallpaperService {

	/**
	 * Set in onCreateApplication and null before it; the offset callback checks it before posting.
	 */
	private ApplicationListener listener;

	public abstract ApplicationListener createListener();

	public abstract AndroidApplicationConfiguration createConfig();

	public abstract void offsetChange(ApplicationListener listener, float xOffset,
			float yOffset, float xOffsetStep, float yOffsetStep,
			int xPixelOffset, int yPixelOffset);

	@Override
	public void onCreateApplication() {
		super.onCreateApplication();
		// Built before initialize, because initialize needs it and later offset posts hand this
		// same instance to offsetChange.
		listener = createListener();
		AndroidApplicationConfiguration config = createConfig();
		// libgdx's former service always passed touches to a wallpaper; this one only when asked.
		config.getTouchEventsForLiveWallpaper = true;
		initialize(listener, config);
	}

	@Override
	public Engine onCreateEngine() {
		return new AndroidWallpaperEngine() {
			@Override
			public void onOffsetsChanged(final float xOffset, final float yOffset,
					final float xOffsetStep, final float yOffsetStep,
					final int xPixelOffset, final int yPixelOffset) {
				super.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep,
						xPixelOffset, yPixelOffset);
				// Offsets that arrive before the application or listener exist are dropped, not
				// queued.
				if (app != null && listener != null)
					app.postRunnable(new Runnable() {
						public void run() {
							offsetChange(listener, xOffset, yOffset, xOffsetStep,
									yOffsetStep, xPixelOffset, yPixelOffset);
						}
					});
			}
		};
	}
}

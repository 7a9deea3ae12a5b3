/*
 * Follows the app's startup chain under Robolectric with native graphics, so the final screen can
 * be drawn into a bitmap. app() starts from the launch intent, builds each activity named and
 * waits for any dialog to close. It then follows that activity's next started intent and stops at
 * one that is null, has no component or leaves the package. The last activity's decor view is
 * written as target/screen.png, and progress goes to standard output.
 */
package dorvino.livewallpaper.WaterRipplesEffect.SexyWeedGirl;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Not a test (kept out of the default run, asserts nothing): starts the app under Robolectric, its
 * host here. app(): the manifest's launcher activity, then each activity it hands on to, and a PNG
 * of the screen that stays. wallpaper(): the service LW, asked for its listener and config as
 * libgdx's engine asks on a device.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

	@Test
	public void app() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// Stays null only when there is no launch intent, and then getWindow below throws.
		Activity activity = null;
		while (intent != null && intent.getComponent() != null
				&& intent.getComponent().getPackageName().equals(app.getPackageName())) {
			System.out.println("Launch: starting " + intent.getComponent().getClassName());
			// The intent is passed along so the activity sees the extras it was started with.
			activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
					.asSubclass(Activity.class), intent).setup().get();
			// Lets a download started by the screen end, so that its dialog is gone.
			for (int i = 0; i < 400 && ShadowDialog.getLatestDialog() != null
					&& ShadowDialog.getLatestDialog().isShowing(); i++) {
				Thread.sleep(25);
				shadowOf(Looper.getMainLooper()).idle();
			}
			intent = shadowOf(activity).getNextStartedActivity();
			if (intent != null)
				System.out.println("Launch: " + activity.getClass().getSimpleName() + " started " + intent
						+ (activity.isFinishing() ? " and finished" : ""));
		}
		View decor = activity.getWindow().getDecorView();
		// The size comes from the laid-out decor view; a zero width or height would make
		// createBitmap throw.
		Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(screen));
		// Relative to the working directory of the run.
		File png = new File("target/screen.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Launch: the screen that stays is " + activity.getClass().getName()
				+ (activity.isFinishing() ? " (finishing)" : "") + ", saved as " + png.getAbsolutePath());
	}

	@Test
	public void wallpaper() {
		// create() runs only onCreate; no engine or GL starts, so the two factories are called
		// directly.
		LW service = Robolectric.buildService(LW.class).create().get();
		ApplicationListener listener = service.createListener();
		AndroidApplicationConfiguration config = service.createConfig();
		System.out.println("Launch: LW gave the listener " + listener + " and the config " + config);
	}
}

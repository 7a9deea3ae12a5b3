/*
 * Tests the wallpaper parts without any GL. The first test checks that the listener made by LW is
 * a WaterRipplesParticule that receives the scroll offset and obeys the touch setting. The second
 * test drives the water model alone from the grid centre. It reads height and texCoords directly
 * to check that the ring grows and fades and that it bends the picture only near the ring.
 */
package dorvino.livewallpaper.WaterRipplesEffect.SexyWeedGirl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.badlogic.gdx.ApplicationListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LWTest {

	static final int COLS = WaterRipplesParticule.COLS;

	static float maxAbs(float[] height) {
		float max = 0;
		for (float h : height)
			max = Math.max(max, Math.abs(h));
		return max;
	}

	/** Distance from (cx, cy) of the grid point where the water is furthest from flat. */
	static double ringRadius(float[] height, int cx, int cy) {
		int best = 0;
		for (int i = 0; i < height.length; i++)
			if (Math.abs(height[i]) > Math.abs(height[best]))
				best = i;
		// Turns the index into column and row, with rows counting up from the bottom.
		return Math.hypot(best % COLS - cx, best / COLS - cy);
	}

	@Test
	public void serviceHandsOffsetAndTouchSettingToItsParticule() {
		LW service = Robolectric.buildService(LW.class).create().get();
		ApplicationListener listener = service.createListener();
		assertNotNull(service.createConfig());
		WaterRipplesParticule particule = (WaterRipplesParticule) listener;

		service.offsetChange(listener, 0.75f, 0, 0.25f, 0, -240, 0);
		assertEquals(0.75f, particule.xOffset, 0f);

		// Resized first so the touch maps onto a 480x800 screen: (240, 400) lands on grid point
		// (15, 23).
		particule.resize(480, 800);
		assertTrue(particule.touchDown(240, 400, 0, 0));
		assertTrue(maxAbs(particule.height) > 0);

		// Cleared so the next check sees only what the second touch does.
		particule.height = new float[particule.height.length];
		// The test expects the particule to see this change before the next touch, which must then
		// be refused.
		service.getSharedPreferences(LW.SHARED_PREFS_NAME, Context.MODE_PRIVATE).edit().putBoolean("touch", false).commit();
		assertFalse(particule.touchDown(240, 400, 0, 0));
		assertEquals(0f, maxAbs(particule.height), 0f);
	}

	@Test
	public void dropSpreadsAsFadingRingThatBendsThePictureNearby() {
		WaterRipplesParticule water = new WaterRipplesParticule(RuntimeEnvironment.getApplication());
		water.drop(16, 24);
		for (int i = 0; i < 5; i++)
			water.step();
		double radius5 = ringRadius(water.height, 16, 24);
		float peak5 = maxAbs(water.height);
		water.updateTexCoords();
		// Point radius5 columns right of the centre on its row; ring - 1 is the point just inside
		// it.
		int ring = 24 * COLS + 16 + (int) Math.round(radius5);
		// With xOffset 0, flat water there would give u = 0.5 * 16 / 31; a different value means
		// the slope bent the picture.
		assertNotEquals(0.5f * 16 / (COLS - 1), water.texCoords[2 * (ring - 1)], 1e-4f);
		// A disturbance moves at most one cell per step, so (2, 2) is still flat after 5 steps and
		// its u and v match the unbent values exactly.
		int far = 2 * COLS + 2;
		assertEquals(0.5f * 2 / (COLS - 1), water.texCoords[2 * far], 0f);
		assertEquals(1 - 2f / (WaterRipplesParticule.ROWS - 1), water.texCoords[2 * far + 1], 0f);

		for (int i = 0; i < 5; i++)
			water.step();
		assertTrue(ringRadius(water.height, 16, 24) > radius5);
		assertTrue(maxAbs(water.height) < peak5);
		// After 600 more steps, damping alone leaves 0.97^600, about 1e-8, of the wave.
		for (int i = 0; i < 600; i++)
			water.step();
		assertTrue(maxAbs(water.height) < 0.001f);
	}
}

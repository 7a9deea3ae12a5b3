/*
 * Checks MyAsyncImageView against a local HTTP server that serves a red 40x20 PNG. While the view
 * is paused and its URL is set, it may show nothing. After unpausing, the test polls until a
 * drawable appears and checks that it went through the scale-then-mask chain.
 */
package livewallpaper.catalog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;

import greendroid.image.ChainImageProcessor;
import greendroid.image.MaskImageProcessor;
import greendroid.image.ScaleImageProcessor;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyAsyncImageViewTest {

	@Test
	public void pausedViewWaitsThenShowsProcessedThumbnail() throws Exception {
		Bitmap source = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
		source.eraseColor(Color.RED);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		source.compress(Bitmap.CompressFormat.PNG, 100, png);
		// Port 0 lets the system pick a free port, which is read back when the URL is built.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/thumb.png", exchange -> {
			exchange.sendResponseHeaders(200, png.size());
			exchange.getResponseBody().write(png.toByteArray());
			exchange.close();
		});
		server.start();
		try {
			MyAsyncImageView view = new MyAsyncImageView(RuntimeEnvironment.getApplication());
			view.setImageProcessor(new ChainImageProcessor(new ScaleImageProcessor(64, 64, ImageView.ScaleType.FIT_XY),
					new MaskImageProcessor(16)));
			view.setPaused(true);
			view.setUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/thumb.png");
			Thread.sleep(300);
			shadowOf(Looper.getMainLooper()).idle();
			assertNull(view.getDrawable());

			view.setPaused(false);
			// Polls up to 200 times at 25 ms each, about 5 s, idling the main looper each time so
			// that posted results are delivered; on timeout the cast below yields null and
			// getBitmap throws.
			for (int i = 0; i < 200 && view.getDrawable() == null; i++) {
				Thread.sleep(25);
				shadowOf(Looper.getMainLooper()).idle();
			}
			Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
			assertEquals(64, shown.getWidth());
			assertEquals(64, shown.getHeight());
			assertEquals(Color.RED, shown.getPixel(32, 32));
			// With radius 16 the corner arc is centred at (16,16), about 22 px from pixel (0,0),
			// so the mask leaves that pixel transparent.
			assertEquals(0, Color.alpha(shown.getPixel(0, 0)));
		} finally {
			server.stop(0);
		}
	}
}

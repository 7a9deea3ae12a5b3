/*
 * Robolectric tests of CatalogMain's startup download. The tests start a local HTTP server on a
 * free port and point Config at it. open() builds the activity and waits while its dialog shows,
 * idling the main looper between sleeps. The cases are a served script that is saved once per day,
 * a 404 that leaves no file, and no server at all, after which the screen's buttons must still
 * work.
 */
package dorvino.livewallpaper.WaterRipplesEffect.SexyWeedGirl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.atomic.AtomicInteger;

import livewallpaper.catalog.CatalogActivity;
import livewallpaper.catalog.CatalogRepository;
import livewallpaper.catalog.InfoConfig;
import livewallpaper.settings.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CatalogMainTest {

	/**
	 * Waits at most 400 * 25 ms = 10 s. A download that hangs shows up as a failed assertion
	 * afterwards rather than as a stuck test.
	 */
	static CatalogMain open() throws InterruptedException {
		CatalogMain activity = Robolectric.buildActivity(CatalogMain.class).setup().get();
		for (int i = 0; i < 400 && activity.dialog != null && activity.dialog.isShowing(); i++) {
			Thread.sleep(25);
			// Runs the posted main-thread work, such as the dialog being dismissed, which sleeping
			// alone would never run.
			shadowOf(Looper.getMainLooper()).idle();
		}
		return activity;
	}

	@Test
	public void dailyDownloadFetchesTodaysScriptOnce() throws Exception {
		byte[] script = ("CREATE TABLE Catalog (ID INTEGER PRIMARY KEY AUTOINCREMENT, APKNAME TEXT, NAME TEXT,"
				+ " DESC TEXT, TYPE TEXT, PACKAGE TEXT, CL_TOP INTEGER, CL_NEW INTEGER, STATE INTEGER);\n"
				+ "INSERT INTO Catalog (APKNAME, NAME, PACKAGE) VALUES ('Served', 'Served app', 'p');\n")
				.getBytes(StandardCharsets.UTF_8);
		AtomicInteger hits = new AtomicInteger();
		// Port 0 lets the system pick a free port, which is read back for Config.UrlServer.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// The app asks for its script at /download/<AccountName>/install.png.
		server.createContext("/download/Pub/install.png", exchange -> {
			hits.incrementAndGet();
			exchange.sendResponseHeaders(200, script.length);
			exchange.getResponseBody().write(script);
			exchange.close();
		});
		server.start();
		Config.UrlServer = "http://127.0.0.1:" + server.getAddress().getPort();
		Config.AccountName = "Pub";
		// Recorded first, because a successful download must raise DBVERSION by exactly one.
		int version = InfoConfig.DBVERSION;
		try {
			CatalogMain first = open();
			assertEquals(version + 1, InfoConfig.DBVERSION);
			assertSame(first.dialog, ShadowDialog.getLatestDialog());
			assertFalse(first.dialog.isShowing());
			// The saved script is named after today's date as dd-MM-yy in the cache directory.
			File file = new File(first.getCacheDir(), new SimpleDateFormat("dd-MM-yy").format(new Date()) + ".sql");
			assertEquals(new String(script, StandardCharsets.UTF_8), new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
			// The expected label shows script.length, the byte count, in both slots and 100% at
			// the end.
			assertEquals("Downloaded " + script.length + "KB / " + script.length + "KB (100%)", first.cur_val.getText().toString());

			// The repository must now read the row the served script inserted.
			CatalogRepository repository = new CatalogRepository(first);
			repository.Open();
			assertEquals("Served app", repository.GetAll(null).get(0).name);
			repository.Close();

			// A second launch on the same day finds today's file, so it doesn't download again:
			// hits stays 1 and DBVERSION isn't raised again.
			open();
			assertEquals(version + 1, InfoConfig.DBVERSION);
			assertEquals(1, hits.get());
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void aFailedDownloadLeavesNoFileSoTheNextLaunchRetries() throws Exception {
		AtomicInteger hits = new AtomicInteger();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/download/Pub/install.png", exchange -> {
			hits.incrementAndGet();
			// -1 means no response body.
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
		});
		server.start();
		Config.UrlServer = "http://127.0.0.1:" + server.getAddress().getPort();
		Config.AccountName = "Pub";
		try {
			CatalogMain activity = open();
			assertFalse(activity.dialog.isShowing());
			assertFalse(new File(activity.getCacheDir(), new SimpleDateFormat("dd-MM-yy").format(new Date()) + ".sql").exists());
			// With no file left behind, the second launch asks again, so the server sees two hits.
			open();
			assertEquals(2, hits.get());
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void withNoServerTheScreenStaysUsableAndItsActionsRun() throws Exception {
		// Nothing is expected to listen on port 1, so the download fails quickly.
		Config.UrlServer = "http://127.0.0.1:1";
		CatalogMain activity = open();
		assertFalse(activity.dialog.isShowing());

		// Action bar item 0 and the catalog button both open CatalogActivity; item 1 finishes the
		// screen.
		activity.getGDActionBar().getChildAt(0).performClick();
		assertEquals(CatalogActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		activity.findViewById(R.id.catalog).performClick();
		assertEquals(CatalogActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		activity.findViewById(R.id.set_livewallpaper).performClick();
		assertEquals(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
		assertFalse(activity.isFinishing());
		activity.getGDActionBar().getChildAt(1).performClick();
		assertTrue(activity.isFinishing());
	}
}

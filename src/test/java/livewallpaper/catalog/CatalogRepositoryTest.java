/*
 * Tests CatalogRepository against the catalog seeded at first open, then FileHelper's SQL
 * splitting. The repository test reads the lists by name, fetches a row by id, and saves, updates
 * and deletes rows. It then checks that closing and reopening rebuilds the table back to its four
 * seeded rows. The split test covers comments, blank lines and a statement spread over several
 * lines.
 */
package livewallpaper.catalog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import dorvino.livewallpaper.WaterRipplesEffect.SexyWeedGirl.R;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CatalogRepositoryTest {

	static String names(List<App> apps) {
		List<String> names = new ArrayList<String>();
		for (App app : apps)
			names.add(app.name);
		return String.join(",", names);
	}

	@Test
	public void listsAndRowOperationsFollowTheRules() {
		CatalogRepository repository = new CatalogRepository(RuntimeEnvironment.getApplication());
		repository.Open();
		// Each list name picks its own subset, while "ALL" and null give every row.
		assertEquals("Fireflies,Ocean Waves", names(repository.GetAll("TOP")));
		assertEquals("Rain Drops,Fireflies", names(repository.GetAll("NEWS")));
		assertEquals(4, repository.GetAll(null).size());
		App rain = repository.GetById(3);
		assertEquals("RainDrops", rain.apkname);
		assertEquals("dorvino.livewallpaper", rain.packagename);

		// Saved with a null id, the row takes the next id, 5, after the four seeded rows.
		repository.Save(new App(null, "Green_Progress", "Aurora", "Northern lights", null, null, null, 0, 0, false));
		App saved = repository.GetById(5);
		assertEquals("Aurora", saved.name);
		// Icons are drawables of the app's own package, named after the lowercased apkname.
		assertEquals(R.drawable.green_progress, saved.getIconId(RuntimeEnvironment.getApplication()));
		// GetAllIcon follows row order, so index 4 is the fifth row, the one just saved.
		assertEquals(R.drawable.green_progress, repository.GetAllIcon("ALL")[4]);
		saved.name = "Aurora Night";
		repository.Update(saved);
		assertEquals("Aurora Night", repository.GetById(5).name);
		repository.Delete(5);
		// After rows 5 and 1 are deleted, three rows remain.
		repository.DeleteProduit(1);
		assertEquals("Fireflies,Rain Drops,Snow Fall", names(repository.GetAll("ALL")));

		// The version stored on open differs from DBVERSION, so the next open rebuilds the table.
		repository.Close();
		repository.Open();
		assertEquals(4, repository.GetAll(null).size());
		repository.Close();
	}

	@Test
	public void sqlScriptSplitsIntoStatements() throws Exception {
		// Has a comment line, a blank line, an indented comment and a CREATE statement spread over
		// four lines.
		String script = "-- header\n\nCREATE TABLE t (\n  a TEXT,\n  b TEXT\n);\n  -- note\nINSERT INTO t VALUES ('x', 'y');\n";
		assertArrayEquals(new String[] { "CREATE TABLE t ( a TEXT, b TEXT );", "INSERT INTO t VALUES ('x', 'y');" },
				FileHelper.parseSqlFile(new ByteArrayInputStream(script.getBytes(StandardCharsets.UTF_8))));
	}
}

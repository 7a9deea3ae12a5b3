/*
 * Turns an SQL script read from a stream into separate statements that can be run one at a time.
 */
package livewallpaper.catalog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class FileHelper {

	/**
	 * Splits an SQL script into its statements. A statement may span lines and ends with a line
	 * that ends in ';'. Blank lines and "--" comment lines are skipped.
	 */
	public static String[] parseSqlFile(InputStream is) throws IOException {
		List<String> statements = new ArrayList<String>();
		BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
		StringBuilder statement = new StringBuilder();
		String line;
		while ((line = reader.readLine()) != null) {
			line = line.trim();
			if (line.length() == 0 || line.startsWith("--"))
				continue;
			// Lines are joined with single spaces, so indentation and line breaks disappear. A ';'
			// in the middle of a line doesn't end a statement.
			statement.append(line).append(' ');
			if (line.endsWith(";")) {
				statements.add(statement.toString().trim());
				statement.setLength(0);
			}
		}
		// Closing the reader also closes the caller's stream.
		reader.close();
		// Trailing text with no closing ';' still becomes the last statement; an empty script
		// gives an empty array.
		if (statement.toString().trim().length() > 0)
			statements.add(statement.toString().trim());
		return statements.toArray(new String[statements.size()]);
	}
}

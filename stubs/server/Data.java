/*
 * Part of the server replacement (see Cbn123Server): reads the data file beside it, data.txt,
 * whose sections ("[name]" lines) hold rows of fields separated by "|"; "#" lines are comments.
 */
package server;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Data {
	private static Map<String, List<String[]>> sections;

	/** The rows of one section; the file is found at stubs/server/data.txt below the working folder. */
	public static synchronized List<String[]> rows(String section) {
		if (sections == null) {
			sections = new HashMap<String, List<String[]>>();
			try {
				BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(new File("stubs/server/data.txt")), "UTF-8"));
				List<String[]> current = null;
				for (String line; (line = reader.readLine()) != null;) {
					line = line.trim();
					if (line.isEmpty() || line.startsWith("#")) {
						continue;
					}
					if (line.startsWith("[")) {
						current = new ArrayList<String[]>();
						sections.put(line.substring(1, line.length() - 1), current);
					} else if (current != null) {
						current.add(line.split("\\|", -1));
					}
				}
				reader.close();
			} catch (IOException e) {
				throw new IllegalStateException("stubs/server/data.txt can't be read", e);
			}
		}
		List<String[]> rows = sections.get(section);
		return rows == null ? new ArrayList<String[]>() : rows;
	}
}

/*
 * Part of the server replacement (see Cbn123Server): reads the data file beside it, data.txt,
 * whose sections ("[name]" lines) hold rows of fields separated by "|"; "#" lines are comments.
 * It also holds the small helpers both desks use (dates, numbers, XML text).
 */
package server;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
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

	/** Nights between two yyyy-MM-dd dates; -1 when either is not such a date. */
	static int nights(String from, String to) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		format.setLenient(false);
		try {
			return (int) Math.round((format.parse(to).getTime() - format.parse(from).getTime()) / (24 * 60 * 60 * 1000.0));
		} catch (ParseException e) {
			return -1;
		}
	}

	static int number(String text, int otherwise) {
		try {
			return Integer.parseInt(text.trim());
		} catch (NumberFormatException e) {
			return otherwise;
		}
	}

	/** Escapes text for XML element text and double-quoted attributes. */
	static String esc(String text) {
		StringBuilder out = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
			case '&': out.append("&amp;"); break;
			case '<': out.append("&lt;"); break;
			case '>': out.append("&gt;"); break;
			case '"': out.append("&quot;"); break;
			case '\'': out.append("&apos;"); break;
			default: out.append(c);
			}
		}
		return out.toString();
	}
}

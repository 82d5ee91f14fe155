/*
 * Maps a scale-mode name to an integer code through a fixed static table, matching
 * case-insensitively and returning -1 for any name not in the table.
 */
package app.device;

import java.util.Hashtable;

public class ScaleModeParser {

	private static final Hashtable<String, Integer> modes;
	private static Hashtable<Integer, ScaleModeParser> cache = new Hashtable<Integer, ScaleModeParser>();

	static {
		modes = new Hashtable<String, Integer>();
		modes.put("auto", 0);
		modes.put("resize", 16);
		modes.put("", 32);
	}

	public static int parseScaleMode(String scaleMode) {
		scaleMode = scaleMode.toLowerCase();
		Integer integer = modes.get(scaleMode);
		return integer == null ? -1 : integer;
	}
}

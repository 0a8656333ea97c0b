/*
 * Maps a theme index to an ARGB colour int; an index outside 0 to 2 throws
 * ArrayIndexOutOfBoundsException.
 */
package com.symetec.kaomoji.util;

public class CommonUtil {
	/**
	 * Colours of the themes in the order of the settings' theme_names.
	 */
	private static final int[] COLORS = { 0xFFE91E63, 0xFF2196F3, 0xFF4CAF50 };

	public static int getColorByTheme(int theme) {
		return COLORS[theme];
	}
}

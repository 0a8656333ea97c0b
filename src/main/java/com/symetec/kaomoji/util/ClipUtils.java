/*
 * Replaces the system clipboard's primary clip with the given text under a null label; the context
 * only fetches the clipboard service.
 */
package com.symetec.kaomoji.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class ClipUtils {
	public static void clip(Context context, String text) {
		ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		cm.setPrimaryClip(ClipData.newPlainText(null, text));
	}
}

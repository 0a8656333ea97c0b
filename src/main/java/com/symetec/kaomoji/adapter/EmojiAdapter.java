/*
 * Displays each string as one text row in the platform's simple_list_item_1 layout, using the
 * item's toString.
 */
package com.symetec.kaomoji.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/** Shows the very list it is given. */
public class EmojiAdapter extends ArrayAdapter<String> {
	public EmojiAdapter(Context context, List<String> data) {
		super(context, android.R.layout.simple_list_item_1, data);
	}
}

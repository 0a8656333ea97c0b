/*
 * Parses a bundled JSON asset once into nested insertion-ordered maps and shares the result as a
 * process-wide singleton. The first getInstance call does the loading; every later call returns
 * the same object and ignores its arguments.
 */
package com.symetec.kaomoji.logic;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

public class Logic {
	private static Logic instance;

	private final Map<String, Map<String, List<String>>> mData = new LinkedHashMap<String, Map<String, List<String>>>();

	/** The asset is a JSON object of group -> category -> emoji array; file order is kept. */
	private Logic(Context context, String asset) {
		try {
			InputStream in = context.getAssets().open(asset);
			// The \A delimiter makes the whole stream a single token; an empty asset makes next()
			// throw, which ends up in the catch below.
			JSONObject groups = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
			in.close();
			for (Iterator<String> g = groups.keys(); g.hasNext();) {
				String group = g.next();
				JSONObject categories = groups.getJSONObject(group);
				Map<String, List<String>> map = new LinkedHashMap<String, List<String>>();
				for (Iterator<String> c = categories.keys(); c.hasNext();) {
					String category = c.next();
					JSONArray emoji = categories.getJSONArray(category);
					List<String> list = new ArrayList<String>();
					for (int i = 0; i < emoji.length(); i++) {
						list.add(emoji.getString(i));
					}
					map.put(category, list);
				}
				mData.put(group, map);
			}
		} catch (Exception e) {
			// Any failure, such as an absent asset or a category that is not an array, becomes
			// unchecked, so getInstance throws, instance stays null and the next call tries again.
			throw new RuntimeException(e);
		}
	}

	/**
	 * Synchronized so two first calls cannot both parse; the first caller's asset name is the one
	 * kept.
	 */
	public static synchronized Logic getInstance(Context context, String asset) {
		if (instance == null) {
			instance = new Logic(context, asset);
		}
		return instance;
	}

	/**
	 * Returns the live map itself, so a caller's change is seen by every other caller.
	 */
	public Map<String, Map<String, List<String>>> getData() {
		return mData;
	}
}

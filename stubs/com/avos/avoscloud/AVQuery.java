package com.avos.avoscloud;

import android.os.AsyncTask;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

/**
 * Stand-in for the LeanCloud SDK's AVQuery and its cloud: a class's rows are the JSON array in
 * DIR/className.json, DIR from the property avoscloud.data. It calls back on the main thread.
 */
public class AVQuery<T extends AVObject> {
	private final String className;
	private final Map<String, Object> equal = new HashMap<String, Object>();
	private int limit = 100;
	private String order;

	public AVQuery(String className) {
		this.className = className;
	}

	public void whereEqualTo(String key, Object value) {
		equal.put(key, value);
	}

	public void setLimit(int limit) {
		this.limit = limit;
	}

	public void orderByDescending(String key) {
		order = key;
	}

	@SuppressWarnings("unchecked")
	private List<T> find() throws Exception {
		// Rows come from a local JSON file in this stub, unlike LeanCloud, whose AVQuery fetches
		// them from its cloud service.
		File file = new File(System.getProperty("avoscloud.data", "stubs/avoscloud"), className + ".json");
		Scanner in = new Scanner(file, "UTF-8");
		JSONArray rows = new JSONArray(in.useDelimiter("\\A").next());
		in.close();
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (int i = 0; i < rows.length(); i++) {
			JSONObject row = rows.getJSONObject(i);
			boolean match = true;
			for (Map.Entry<String, Object> e : equal.entrySet()) {
				match &= e.getValue().equals(row.opt(e.getKey()));
			}
			if (match) {
				found.add(row);
			}
		}
		if (order != null) {
			Collections.sort(found, new Comparator<JSONObject>() {
				@Override
				public int compare(JSONObject a, JSONObject b) {
					return b.optString(order).compareTo(a.optString(order));
				}
			});
		}
		List<T> result = new ArrayList<T>();
		for (JSONObject row : found.subList(0, Math.min(limit, found.size()))) {
			result.add((T) new AVObject(row));
		}
		return result;
	}

	public void findInBackground(final FindCallback<T> callback) {
		new AsyncTask<Void, Void, AVException>() {
			private List<T> result;

			@Override
			protected AVException doInBackground(Void... params) {
				try {
					result = find();
					return null;
				} catch (Exception e) {
					return new AVException(e);
				}
			}

			@Override
			protected void onPostExecute(AVException e) {
				callback.done(result, e);
			}
		}.execute();
	}
}

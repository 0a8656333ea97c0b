package com.avos.avoscloud;

import org.json.JSONObject;

/**
 * Stand-in for the LeanCloud SDK's AVObject (see AVQuery): one row of a cloud class.
 */
public class AVObject {
	private final JSONObject row;

	AVObject(JSONObject row) {
		this.row = row;
	}

	public String getString(String key) {
		return row.optString(key, null);
	}
}

/*
 * Application that, on start, opens the xUtils database and loads the nested group, category and
 * emoji-list map named cn_kaomoji.map through Logic, then hands both out to callers.
 */
package com.symetec.kaomoji;

import android.app.Application;

import com.symetec.kaomoji.logic.Logic;
import com.lidroid.xutils.DbUtils;

import java.util.List;
import java.util.Map;

public class EmojiApp extends Application {
	private DbUtils dbUtils;

	private Map<String, Map<String, List<String>>> mData;

	@Override
	public void onCreate() {
		super.onCreate();
		dbUtils = DbUtils.create(this);

		mData = Logic.getInstance(getApplicationContext(), "cn_kaomoji.map")
				.getData();
	}

	public DbUtils getDB() {
		return dbUtils;
	}

	public Map<String, Map<String, List<String>>> getCommonEmoji() {
		return mData;
	}
}

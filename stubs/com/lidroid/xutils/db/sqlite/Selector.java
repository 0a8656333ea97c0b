package com.lidroid.xutils.db.sqlite;

/**
 * Stand-in for xUtils 2's Selector (see DbUtils): the entity class and its ORDER BY.
 */
public class Selector {
	public Class<?> type;
	public String order;

	public static Selector from(Class<?> type) {
		Selector selector = new Selector();
		selector.type = type;
		return selector;
	}

	public Selector orderBy(String column, boolean desc) {
		order = column + (desc ? " DESC" : "");
		return this;
	}
}

package com.lidroid.xutils.db.sqlite;

/**
 * Stand-in for xUtils 2's WhereBuilder (see DbUtils): one condition, its value a parameter.
 */
public class WhereBuilder {
	public String clause;
	public String[] args;

	public static WhereBuilder b(String column, String op, Object value) {
		WhereBuilder where = new WhereBuilder();
		where.clause = column + " " + op + " ?";
		where.args = new String[] { String.valueOf(value) };
		return where;
	}
}

package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for xUtils 2's DbUtils, which no registry serves: a small ORM on Android's SQLite. A
 * table per entity class: a TEXT column per String field, INTEGER per long, an unread id.
 */
public class DbUtils {
	private final SQLiteDatabase db;

	private DbUtils(SQLiteDatabase db) {
		this.db = db;
	}

	public static DbUtils create(Context context) {
		return new DbUtils(context.openOrCreateDatabase("xUtils.db", Context.MODE_PRIVATE, null));
	}

	private static List<Field> fields(Class<?> type) {
		List<Field> list = new ArrayList<Field>();
		for (Field f : type.getDeclaredFields()) {
			// The id field is never read back into entities in this stub, unlike xUtils 2, which
			// fills it when loading rows.
			if (!Modifier.isStatic(f.getModifiers()) && !f.getName().equals("id")) {
				f.setAccessible(true);
				list.add(f);
			}
		}
		return list;
	}

	private synchronized String table(Class<?> type) {
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS "
				+ type.getSimpleName() + " (id INTEGER PRIMARY KEY AUTOINCREMENT");
		for (Field f : fields(type)) {
			sql.append(", ").append(f.getName()).append(f.getType() == String.class ? " TEXT" : " INTEGER");
		}
		db.execSQL(sql.append(")").toString());
		return type.getSimpleName();
	}

	public void save(Object entity) throws DbException {
		ContentValues values = new ContentValues();
		try {
			for (Field f : fields(entity.getClass())) {
				Object value = f.get(entity);
				values.put(f.getName(), value == null ? null : value.toString());
			}
			db.insertOrThrow(table(entity.getClass()), null, values);
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	@SuppressWarnings("unchecked")
	public <T> List<T> findAll(Selector selector) throws DbException {
		List<T> list = new ArrayList<T>();
		// A missing table is created here, giving an empty list, unlike xUtils 2, whose findAll
		// returns null when the table does not exist.
		Cursor c = db.query(table(selector.type), null, null, null, null, null, selector.order);
		try {
			while (c.moveToNext()) {
				Object entity = selector.type.newInstance();
				for (Field f : fields(selector.type)) {
					int i = c.getColumnIndex(f.getName());
					f.set(entity, f.getType() == String.class ? c.getString(i) : (Object) c.getLong(i));
				}
				list.add((T) entity);
			}
		} catch (Exception e) {
			throw new DbException(e);
		} finally {
			c.close();
		}
		return list;
	}

	public void delete(Class<?> type, WhereBuilder where) throws DbException {
		db.delete(table(type), where.clause, where.args);
	}
}

/*
 * Stand-in for LitePal 1.x (org.litepal.crud, not served): the base of the app's stored models.
 * Each subclass has its own table (named after the class), with a column per non-static field of a
 * plain type (String, int, long, short, boolean, float, double and their boxes) and an
 * auto-increment primary key "id" (or "_id" when the model has a non-numeric field named id).
 * Tables are made, and missing columns added, on first use. save() inserts, or updates the row it
 * came from; conditions are an SQL fragment with ? marks followed by its values, which are always
 * bound as parameters.
 */
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Every operation gets its Table from Table.of, which reflects over the model class once, caches
 * that mapping, and makes or widens the table whenever LitePal returns a different database.
 * values turns an object into ContentValues, read builds one back through the no-argument
 * constructor, and setId keeps the hidden row id and any numeric id field equal. ClusterQuery.find
 * and findAll both end in query.
 */
public abstract class DataSupport {

    /** The row id this object was saved under or read from; 0 when not stored. */
    private transient long baseObjId;

    // ---------------------------------------------------------------- instance

    /** Inserts this object, or updates its row if it is stored; true on success. */
    public synchronized boolean save() {
        Table table = Table.of(getClass());
        SQLiteDatabase db = LitePal.getDatabase();
        ContentValues values = table.values(this);
        if (baseObjId > 0) {
            int n = db.update(table.name, values, table.quotedPk() + " = ?", new String[]{String.valueOf(baseObjId)});
            if (n > 0) {
                return true;
            }
        }
        long id = db.insert(table.name, null, values);
        if (id == -1) {
            return false;
        }
        table.setId(this, id);
        return true;
    }

    /**
     * Updates the rows that match the conditions with this object's values, or inserts it when none
     * match (or no conditions are given); true on success.
     */
    public synchronized boolean saveOrUpdate(String... conditions) {
        if (conditions == null || conditions.length == 0) {
            return save();
        }
        Table table = Table.of(getClass());
        SQLiteDatabase db = LitePal.getDatabase();
        String where = conditions[0];
        String[] args = Arrays.copyOfRange(conditions, 1, conditions.length);
        List<Long> ids = new ArrayList<>();
        Cursor cursor = db.query(table.name, new String[]{table.quotedPk()}, where, args, null, null, null);
        try {
            while (cursor.moveToNext()) {
                ids.add(cursor.getLong(0));
            }
        } finally {
            cursor.close();
        }
        if (ids.isEmpty()) {
            return save();
        }
        db.update(table.name, table.values(this), where, args);
        table.setId(this, ids.get(0));
        return true;
    }

    /** Deletes this object's row; the number of rows deleted. */
    public synchronized int delete() {
        if (baseObjId <= 0) {
            return 0;
        }
        Table table = Table.of(getClass());
        int n = LitePal.getDatabase().delete(table.name, table.quotedPk() + " = ?",
                new String[]{String.valueOf(baseObjId)});
        table.setId(this, 0);
        return n;
    }

    // ---------------------------------------------------------------- static

    /** Deletes the rows of this model that match the conditions (all rows without conditions). */
    public static synchronized int deleteAll(Class<?> modelClass, String... conditions) {
        Table table = Table.of(modelClass);
        if (conditions == null || conditions.length == 0 || conditions[0] == null) {
            return LitePal.getDatabase().delete(table.name, null, null);
        }
        return LitePal.getDatabase().delete(table.name, conditions[0],
                Arrays.copyOfRange(conditions, 1, conditions.length));
    }

    /** Saves every object of the collection (insert, or update of its stored row) in one transaction. */
    public static synchronized <T extends DataSupport> void saveAll(Collection<T> collection) {
        if (collection == null || collection.isEmpty()) {
            return;
        }
        SQLiteDatabase db = LitePal.getDatabase();
        db.beginTransaction();
        try {
            for (T model : collection) {
                model.save();
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public static ClusterQuery where(String... conditions) {
        ClusterQuery query = new ClusterQuery();
        query.setWhere(conditions);
        return query;
    }

    /** column [asc|desc], as in SQL ORDER BY. */
    public static ClusterQuery order(String column) {
        ClusterQuery query = new ClusterQuery();
        query.orderBy = column;
        return query;
    }

    /** The rows with these ids, or all rows when no id is given. */
    public static synchronized <T> List<T> findAll(Class<T> modelClass, long... ids) {
        if (ids == null || ids.length == 0) {
            return query(modelClass, null, null, null);
        }
        Table table = Table.of(modelClass);
        StringBuilder where = new StringBuilder(table.quotedPk()).append(" IN (");
        String[] args = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            where.append(i == 0 ? "?" : ",?");
            args[i] = String.valueOf(ids[i]);
        }
        where.append(')');
        return query(modelClass, where.toString(), args, null);
    }

    static synchronized <T> List<T> query(Class<T> modelClass, String where, String[] args, String orderBy) {
        Table table = Table.of(modelClass);
        List<T> result = new ArrayList<>();
        Cursor cursor = LitePal.getDatabase().query(table.name, null, where, args, null, null, orderBy);
        try {
            while (cursor.moveToNext()) {
                result.add(table.read(modelClass, cursor));
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    // ---------------------------------------------------------------- mapping

    /** A model class's table: its name, primary key column and stored fields. */
    private static final class Table {

        private static final Map<Class<?>, Table> TABLES = new HashMap<>();
        private static final Field BASE_OBJ_ID;

        static {
            try {
                BASE_OBJ_ID = DataSupport.class.getDeclaredField("baseObjId");
                BASE_OBJ_ID.setAccessible(true);
            } catch (NoSuchFieldException e) {
                throw new IllegalStateException(e);
            }
        }

        final String name;
        final String pk;
        /** The database the table was last made in. */
        SQLiteDatabase madeIn;
        /** A numeric field named id that mirrors the primary key, or null. */
        final Field idField;
        final List<Field> fields = new ArrayList<>();

        private Table(Class<?> modelClass) {
            name = modelClass.getSimpleName();
            Field numericId = null;
            boolean otherId = false;
            for (Class<?> c = modelClass; c != null && c != DataSupport.class && c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    int mod = f.getModifiers();
                    if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic() || !isPlain(f.getType())) {
                        continue;
                    }
                    f.setAccessible(true);
                    if (f.getName().equalsIgnoreCase("id")) {
                        Class<?> t = f.getType();
                        if (t == int.class || t == long.class || t == Integer.class || t == Long.class) {
                            numericId = f;
                            continue;
                        }
                        otherId = true;
                    }
                    fields.add(f);
                }
            }
            idField = otherId ? null : numericId;
            pk = otherId ? "_id" : "id";
        }

        /**
         * Tables appear the first time a model class is used here, unlike LitePal, which makes the
         * tables of the classes listed in litepal.xml when its database is opened.
         */
        static synchronized Table of(Class<?> modelClass) {
            Table table = TABLES.get(modelClass);
            if (table == null) {
                table = new Table(modelClass);
                TABLES.put(modelClass, table);
            }
            SQLiteDatabase db = LitePal.getDatabase();
            if (table.madeIn != db) {
                table.create(db);
                table.madeIn = db;
            }
            return table;
        }

        /**
         * Date, char and byte fields are skipped here, unlike LitePal, which stores them in
         * columns.
         */
        static boolean isPlain(Class<?> t) {
            return t == String.class || t == int.class || t == Integer.class || t == long.class || t == Long.class
                    || t == short.class || t == Short.class || t == boolean.class || t == Boolean.class
                    || t == float.class || t == Float.class || t == double.class || t == Double.class;
        }

        static String sqlType(Class<?> t) {
            if (t == String.class) {
                return "TEXT";
            }
            if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
                return "REAL";
            }
            return "INTEGER";
        }

        static String quote(String identifier) {
            return "\"" + identifier + "\"";
        }

        String quotedPk() {
            return quote(pk);
        }

        /**
         * Columns are only added here, never dropped or retyped, unlike LitePal, which drops the
         * columns of removed fields when the version in litepal.xml rises.
         */
        void create(SQLiteDatabase db) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(name))
                    .append(" (").append(quote(pk)).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field f : fields) {
                sql.append(", ").append(quote(f.getName())).append(' ').append(sqlType(f.getType()));
            }
            db.execSQL(sql.append(')').toString());
            // columns added to the model since the table was made
            Set<String> existing = new HashSet<>();
            Cursor cursor = db.rawQuery("PRAGMA table_info(" + quote(name) + ")", null);
            try {
                while (cursor.moveToNext()) {
                    existing.add(cursor.getString(cursor.getColumnIndex("name")).toLowerCase());
                }
            } finally {
                cursor.close();
            }
            for (Field f : fields) {
                if (!existing.contains(f.getName().toLowerCase())) {
                    db.execSQL("ALTER TABLE " + quote(name) + " ADD COLUMN " + quote(f.getName()) + ' '
                            + sqlType(f.getType()));
                }
            }
        }

        ContentValues values(Object model) {
            ContentValues values = new ContentValues();
            try {
                for (Field f : fields) {
                    Object v = f.get(model);
                    String column = f.getName();
                    if (v == null) {
                        values.putNull(column);
                    } else if (v instanceof String) {
                        values.put(column, (String) v);
                    } else if (v instanceof Boolean) {
                        values.put(column, ((Boolean) v) ? 1 : 0);
                    } else if (v instanceof Double || v instanceof Float) {
                        values.put(column, ((Number) v).doubleValue());
                    } else {
                        values.put(column, ((Number) v).longValue());
                    }
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            return values;
        }

        void setId(Object model, long id) {
            try {
                BASE_OBJ_ID.setLong(model, id);
                if (idField != null) {
                    Class<?> t = idField.getType();
                    if (t == int.class || t == Integer.class) {
                        idField.set(model, (int) id);
                    } else {
                        idField.set(model, id);
                    }
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        <T> T read(Class<T> modelClass, Cursor cursor) {
            try {
                Constructor<T> ctor = modelClass.getDeclaredConstructor();
                ctor.setAccessible(true);
                T model = ctor.newInstance();
                for (Field f : fields) {
                    int index = cursor.getColumnIndex(f.getName());
                    if (index < 0) {
                        continue;
                    }
                    f.set(model, readValue(f.getType(), cursor, index));
                }
                setId(model, cursor.getLong(cursor.getColumnIndex(pk)));
                return model;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot read " + modelClass.getName(), e);
            }
        }

        static Object readValue(Class<?> t, Cursor cursor, int index) {
            if (cursor.isNull(index)) {
                return t.isPrimitive() ? primitiveDefault(t) : null;
            }
            if (t == String.class) {
                return cursor.getString(index);
            }
            if (t == int.class || t == Integer.class) {
                return cursor.getInt(index);
            }
            if (t == long.class || t == Long.class) {
                return cursor.getLong(index);
            }
            if (t == short.class || t == Short.class) {
                return cursor.getShort(index);
            }
            if (t == boolean.class || t == Boolean.class) {
                return cursor.getInt(index) != 0;
            }
            if (t == float.class || t == Float.class) {
                return cursor.getFloat(index);
            }
            return cursor.getDouble(index);
        }

        static Object primitiveDefault(Class<?> t) {
            if (t == boolean.class) {
                return false;
            }
            if (t == float.class) {
                return 0f;
            }
            if (t == double.class) {
                return 0d;
            }
            if (t == long.class) {
                return 0L;
            }
            if (t == short.class) {
                return (short) 0;
            }
            return 0;
        }
    }
}

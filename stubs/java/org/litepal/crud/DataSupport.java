// Stand-in for the LitePal library: a model class maps to a table named after it, one column per field.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;
import org.litepal.annotation.Column;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class DataSupport {
    private long baseObjId;

    /** Inserts this object, or updates its row once saved; false when the row breaks a unique column. */
    public synchronized boolean save() {
        SQLiteDatabase db = table(getClass());
        ContentValues values = new ContentValues();
        try {
            for (Field field : fields(getClass())) {
                Object value = field.get(this);
                if (value == null) {
                    values.putNull(field.getName());
                } else if (value instanceof Boolean) {
                    values.put(field.getName(), (Boolean) value ? 1 : 0);
                } else {
                    // Any other value, a Date, a list or another model included, is stored as its
                    // toString text. LitePal itself keeps a Date as a number and treats fields
                    // holding other models or collections as associations, not columns.
                    values.put(field.getName(), value.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        if (baseObjId > 0) {
            return db.update(tableName(getClass()), values, "id = ?", new String[]{String.valueOf(baseObjId)}) > 0;
        }
        long id = db.insert(tableName(getClass()), null, values);
        if (id == -1) {
            return false;
        }
        baseObjId = id;
        return true;
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return query(modelClass, null);
    }

    public static ClusterQuery order(String column) {
        return new ClusterQuery(column);
    }

    /** Deletes the rows matching conditions[0] with the rest as its arguments, or all rows; returns how many. */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        SQLiteDatabase db = table(modelClass);
        String where = conditions.length > 0 ? conditions[0] : null;
        String[] args = null;
        if (conditions.length > 1) {
            args = new String[conditions.length - 1];
            System.arraycopy(conditions, 1, args, 0, args.length);
        }
        return db.delete(tableName(modelClass), where, args);
    }

    static <T> List<T> query(Class<T> modelClass, String orderBy) {
        SQLiteDatabase db = table(modelClass);
        List<T> result = new ArrayList<>();
        try (Cursor cursor = db.query(tableName(modelClass), null, null, null, null, null, orderBy)) {
            while (cursor.moveToNext()) {
                Constructor<T> constructor = modelClass.getDeclaredConstructor();
                constructor.setAccessible(true);
                T model = constructor.newInstance();
                for (Field field : fields(modelClass)) {
                    int index = cursor.getColumnIndex(field.getName());
                    if (index >= 0 && !cursor.isNull(index)) {
                        field.set(model, read(cursor, index, field.getType()));
                    }
                }
                ((DataSupport) model).baseObjId = cursor.getLong(cursor.getColumnIndex("id"));
                result.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return result;
    }

    private static Object read(Cursor cursor, int index, Class<?> type) {
        if (type == int.class || type == Integer.class) {
            return cursor.getInt(index);
        } else if (type == long.class || type == Long.class) {
            return cursor.getLong(index);
        } else if (type == short.class || type == Short.class) {
            return cursor.getShort(index);
        } else if (type == float.class || type == Float.class) {
            return cursor.getFloat(index);
        } else if (type == double.class || type == Double.class) {
            return cursor.getDouble(index);
        } else if (type == boolean.class || type == Boolean.class) {
            return cursor.getInt(index) != 0;
        }
        return cursor.getString(index);
    }

    private static String tableName(Class<?> modelClass) {
        return modelClass.getSimpleName();
    }

    /** The stored fields: those of the model class and its parents below DataSupport, not static or transient. */
    private static List<Field> fields(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = modelClass; c != DataSupport.class && c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && !field.isSynthetic()) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    /** Creates the model's table when missing and returns the database. */
    private static SQLiteDatabase table(Class<?> modelClass) {
        SQLiteDatabase db = LitePal.getDatabase();
        // Once the table exists it is left unchanged, so a field added to the model later gets no
        // column. LitePal instead creates and alters tables from the version and mapping list in
        // litepal.xml.
        StringBuilder sql = new StringBuilder("create table if not exists ").append(tableName(modelClass))
                .append(" (id integer primary key autoincrement");
        for (Field field : fields(modelClass)) {
            sql.append(", ").append(field.getName()).append(' ').append(columnType(field.getType()));
            Column column = field.getAnnotation(Column.class);
            if (column != null && column.unique()) {
                sql.append(" unique");
            }
        }
        db.execSQL(sql.append(')').toString());
        return db;
    }

    private static String columnType(Class<?> type) {
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "real";
        } else if (type.isPrimitive() || Number.class.isAssignableFrom(type) || type == Boolean.class) {
            return "integer";
        }
        return "text";
    }
}

// Stand-in for LitePal's internal storage layer: maps model classes to SQLite tables by
// reflection. Internal to this stand-in; the app uses LitePal and LitePalSupport.
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.json.JSONArray;
import org.json.JSONException;
import org.litepal.crud.LitePalSupport;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * A table per model class, named after it, in "litepal.db". The model declares an int id, the
 * INTEGER PRIMARY KEY AUTOINCREMENT column; each other declared field is a column: int and long
 * as INTEGER, String as TEXT, List&lt;Integer&gt; or List&lt;String&gt; as TEXT holding a JSON array.
 */
public final class ModelStore {

    private static Context appContext;
    private static SQLiteDatabase database;

    private ModelStore() {
    }

    static synchronized void initialize(Context context) {
        if (database != null) {
            database.close();
            database = null;
        }
        appContext = context.getApplicationContext();
    }

    /** Inserts the model and fills in its id, or replaces the row of the id it has. */
    public static synchronized boolean save(LitePalSupport model) {
        Class<?> type = model.getClass();
        try {
            Field idField = idField(type);
            ContentValues values = new ContentValues();
            int id = idField.getInt(model);
            if (id > 0) {
                values.put("id", id);
            }
            for (Field f : fields(type)) {
                Object value = f.get(model);
                if (value instanceof Integer) {
                    values.put(f.getName(), (Integer) value);
                } else if (value instanceof Long) {
                    values.put(f.getName(), (Long) value);
                } else if (value instanceof List) {
                    values.put(f.getName(), new JSONArray((List<?>) value).toString());
                } else {
                    values.put(f.getName(), (String) value);
                }
            }
            long rowId = db(type).insertWithOnConflict(type.getSimpleName(), null, values,
                    SQLiteDatabase.CONFLICT_REPLACE);
            if (rowId > 0) {
                idField.setInt(model, (int) rowId);
            }
            return rowId > 0;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The rows matching the selection (null for all) with its ? bound to args, by id. */
    static synchronized <T> List<T> query(Class<T> type, String selection, String... args) {
        List<T> result = new ArrayList<>();
        Cursor cursor = db(type).query(type.getSimpleName(), null, selection, args,
                null, null, "id");
        try {
            while (cursor.moveToNext()) {
                T model = type.getDeclaredConstructor().newInstance();
                idField(type).setInt(model, cursor.getInt(cursor.getColumnIndexOrThrow("id")));
                for (Field f : fields(type)) {
                    int i = cursor.getColumnIndexOrThrow(f.getName());
                    if (f.getType() == int.class) {
                        f.setInt(model, cursor.getInt(i));
                    } else if (f.getType() == long.class) {
                        f.setLong(model, cursor.getLong(i));
                    } else if (f.getType() == String.class) {
                        f.set(model, cursor.getString(i));
                    } else if (!cursor.isNull(i)) {
                        f.set(model, list(cursor.getString(i), f));
                    }
                }
                result.add(model);
            }
        } catch (ReflectiveOperationException | JSONException e) {
            throw new IllegalStateException(e);
        } finally {
            cursor.close();
        }
        return result;
    }

    static synchronized int delete(Class<?> type, long id) {
        return db(type).delete(type.getSimpleName(), "id = ?", new String[] {String.valueOf(id)});
    }

    /** The open database, with the table of this model class created if it is missing. */
    private static SQLiteDatabase db(Class<?> type) {
        if (database == null) {
            database = appContext.openOrCreateDatabase("litepal.db", Context.MODE_PRIVATE, null);
        }
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
                .append(type.getSimpleName()).append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field f : fields(type)) {
            sql.append(", ").append(f.getName())
                    .append(f.getType() == int.class || f.getType() == long.class ? " INTEGER" : " TEXT");
        }
        database.execSQL(sql.append(')').toString());
        return database;
    }

    private static Field idField(Class<?> type) throws NoSuchFieldException {
        Field f = type.getDeclaredField("id");
        f.setAccessible(true);
        return f;
    }

    /** The declared instance fields of the model but its id. */
    private static List<Field> fields(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Field f : type.getDeclaredFields()) {
            if (!Modifier.isStatic(f.getModifiers()) && !f.getName().equals("id")) {
                f.setAccessible(true);
                fields.add(f);
            }
        }
        return fields;
    }

    /** The JSON array read back with the field's element type, Integer or String. */
    private static List<Object> list(String json, Field f) throws JSONException {
        Type element = ((ParameterizedType) f.getGenericType()).getActualTypeArguments()[0];
        JSONArray array = new JSONArray(json);
        List<Object> list = new ArrayList<>();
        for (int k = 0; k < array.length(); k++) {
            list.add(element == Integer.class ? array.getInt(k) : array.getString(k));
        }
        return list;
    }
}

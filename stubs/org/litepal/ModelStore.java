// Stand-in for LitePal's internal storage layer: maps model classes to SQLite tables by
// reflection. Internal to this stand-in; the app uses LitePal and LitePalSupport.
package org.litepal;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.LitePalSupport;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Table per model class (table name = simple class name). Columns come from the declared
 * non-static, non-transient, non-synthetic fields of the class and its superclasses below
 * LitePalSupport: integer types and boolean (as 0/1) and Date (millis) are INTEGER, float and
 * double REAL, String and char TEXT, byte[] BLOB, and any List TEXT holding a JSON array. The
 * "id" column is INTEGER PRIMARY KEY AUTOINCREMENT. Fields of other types are not stored.
 *
 * <p>All access is serialised on this class's lock.
 */
public final class ModelStore {

    private static final String TAG = "LitePal";

    /** Database file created in the app's database directory. */
    public static final String DATABASE_NAME = "litepal.db";

    private static final String ID = "id";

    private static Context appContext;
    private static SQLiteDatabase database;
    private static final Set<Class<?>> readyTables = new HashSet<>();
    private static final Map<Class<?>, ModelInfo> infoCache = new HashMap<>();

    private ModelStore() {
    }

    // ---------------------------------------------------------------- database

    static synchronized void initialize(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context must not be null");
        }
        Context app = context.getApplicationContext();
        closeDatabase();
        appContext = app != null ? app : context;
    }

    private static void closeDatabase() {
        if (database != null) {
            try {
                database.close();
            } catch (RuntimeException e) {
                Log.w(TAG, "closing database failed", e);
            }
        }
        database = null;
        readyTables.clear();
    }

    private static SQLiteDatabase db() {
        if (database == null || !database.isOpen()) {
            if (appContext == null) {
                throw new IllegalStateException("LitePal.initialize(Context) has not been called");
            }
            readyTables.clear();
            database = appContext.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
        }
        return database;
    }

    // ---------------------------------------------------------------- public operations

    /** Inserts or updates the model; false when the write failed. */
    public static synchronized boolean save(LitePalSupport model) {
        if (model == null) {
            return false;
        }
        try {
            ModelInfo info = info(model.getClass());
            SQLiteDatabase db = ensureTable(info);
            long id = currentId(info, model);
            if (id > 0) {
                String sql = "UPDATE " + quote(info.table) + " SET " + assignments(info)
                        + " WHERE " + quote(ID) + " = ?";
                SQLiteStatement st = db.compileStatement(sql);
                try {
                    int index = bindColumns(st, info, model);
                    st.bindLong(index, id);
                    if (st.executeUpdateDelete() > 0) {
                        setId(info, model, id);
                        return true;
                    }
                } finally {
                    st.close();
                }
                // The row is gone: store it again under the same id.
                return insert(db, info, model, id) > 0;
            }
            long newId = insert(db, info, model, 0);
            return newId > 0;
        } catch (RuntimeException | JSONException e) {
            Log.e(TAG, "save failed for " + model.getClass().getName(), e);
            return false;
        }
    }

    /** The row with this id, or null. */
    public static synchronized <T> T find(Class<T> modelClass, long id) {
        List<T> rows = query(modelClass, quote(ID) + " = ?", new String[] {String.valueOf(id)});
        return rows.isEmpty() ? null : rows.get(0);
    }

    /**
     * Rows matching the selection (SQL with ? placeholders, may be null for all rows) bound to
     * the arguments, ordered by id.
     */
    public static synchronized <T> List<T> query(Class<T> modelClass, String selection,
                                                 String[] selectionArgs) {
        if (modelClass == null) {
            throw new IllegalArgumentException("modelClass must not be null");
        }
        ModelInfo info = info(modelClass);
        SQLiteDatabase db = ensureTable(info);
        StringBuilder sql = new StringBuilder("SELECT ").append(quote(ID));
        for (Column c : info.columns) {
            sql.append(", ").append(quote(c.name));
        }
        sql.append(" FROM ").append(quote(info.table));
        if (selection != null && selection.trim().length() > 0) {
            sql.append(" WHERE ").append(selection);
        }
        sql.append(" ORDER BY ").append(quote(ID));
        List<T> result = new ArrayList<>();
        Cursor cursor = db.rawQuery(sql.toString(), selectionArgs);
        try {
            while (cursor.moveToNext()) {
                result.add(read(info, modelClass, cursor));
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    /** Deletes the row with this id; returns the number of rows deleted. */
    public static synchronized int delete(Class<?> modelClass, long id) {
        if (modelClass == null) {
            throw new IllegalArgumentException("modelClass must not be null");
        }
        ModelInfo info = info(modelClass);
        SQLiteDatabase db = ensureTable(info);
        return db.delete(quote(info.table), quote(ID) + " = ?", new String[] {String.valueOf(id)});
    }

    // ---------------------------------------------------------------- schema

    private static SQLiteDatabase ensureTable(ModelInfo info) {
        SQLiteDatabase db = db();
        if (readyTables.contains(info.type)) {
            return db;
        }
        StringBuilder ddl = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
                .append(quote(info.table)).append(" (")
                .append(quote(ID)).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Column c : info.columns) {
            ddl.append(", ").append(quote(c.name)).append(' ').append(c.sqlType);
        }
        ddl.append(')');
        db.execSQL(ddl.toString());

        // Add columns for fields the model gained since the table was created.
        Set<String> existing = new HashSet<>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(" + quote(info.table) + ")", null);
        try {
            int nameIndex = cursor.getColumnIndex("name");
            while (cursor.moveToNext()) {
                existing.add(cursor.getString(nameIndex).toLowerCase(Locale.ROOT));
            }
        } finally {
            cursor.close();
        }
        for (Column c : info.columns) {
            if (!existing.contains(c.name.toLowerCase(Locale.ROOT))) {
                db.execSQL("ALTER TABLE " + quote(info.table) + " ADD COLUMN "
                        + quote(c.name) + ' ' + c.sqlType);
            }
        }
        readyTables.add(info.type);
        return db;
    }

    private static ModelInfo info(Class<?> type) {
        ModelInfo info = infoCache.get(type);
        if (info == null) {
            info = new ModelInfo(type);
            infoCache.put(type, info);
        }
        return info;
    }

    private static final class ModelInfo {
        final Class<?> type;
        final String table;
        final List<Column> columns = new ArrayList<>();
        /** The model's own "id" field (int/long/Integer/Long), or null. */
        Field idField;

        ModelInfo(Class<?> type) {
            this.type = type;
            this.table = type.getSimpleName();
            Set<String> seen = new HashSet<>();
            for (Class<?> c = type; c != null && c != Object.class && c != LitePalSupport.class;
                 c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    int mod = f.getModifiers();
                    if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()) {
                        continue;
                    }
                    String key = f.getName().toLowerCase(Locale.ROOT);
                    if (key.equals(ID)) {
                        Class<?> t = f.getType();
                        if (idField == null && (t == int.class || t == long.class
                                || t == Integer.class || t == Long.class)) {
                            f.setAccessible(true);
                            idField = f;
                        }
                        continue;
                    }
                    if (seen.contains(key)) {
                        continue; // a subclass field with this column name wins
                    }
                    String sqlType = sqlType(f.getType());
                    if (sqlType == null) {
                        continue;
                    }
                    f.setAccessible(true);
                    seen.add(key);
                    columns.add(new Column(f, sqlType));
                }
            }
        }
    }

    private static final class Column {
        final Field field;
        final String name;
        final String sqlType;

        Column(Field field, String sqlType) {
            this.field = field;
            this.name = field.getName();
            this.sqlType = sqlType;
        }
    }

    private static String sqlType(Class<?> t) {
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class
                || t == short.class || t == Short.class || t == byte.class || t == Byte.class
                || t == boolean.class || t == Boolean.class || t == Date.class) {
            return "INTEGER";
        }
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
            return "REAL";
        }
        if (t == String.class || t == char.class || t == Character.class
                || List.class.isAssignableFrom(t)) {
            return "TEXT";
        }
        if (t == byte[].class) {
            return "BLOB";
        }
        return null;
    }

    private static String quote(String name) {
        return '"' + name.replace("\"", "\"\"") + '"';
    }

    // ---------------------------------------------------------------- writing

    private static long insert(SQLiteDatabase db, ModelInfo info, LitePalSupport model,
                               long explicitId) throws JSONException {
        StringBuilder cols = new StringBuilder();
        StringBuilder marks = new StringBuilder();
        for (Column c : info.columns) {
            if (cols.length() > 0) {
                cols.append(", ");
                marks.append(", ");
            }
            cols.append(quote(c.name));
            marks.append('?');
        }
        if (explicitId > 0) {
            if (cols.length() > 0) {
                cols.append(", ");
                marks.append(", ");
            }
            cols.append(quote(ID));
            marks.append('?');
        }
        String sql = cols.length() == 0
                ? "INSERT INTO " + quote(info.table) + " DEFAULT VALUES"
                : "INSERT INTO " + quote(info.table) + " (" + cols + ") VALUES (" + marks + ")";
        SQLiteStatement st = db.compileStatement(sql);
        try {
            int index = bindColumns(st, info, model);
            if (explicitId > 0) {
                st.bindLong(index, explicitId);
            }
            long rowId = st.executeInsert();
            if (rowId > 0) {
                setId(info, model, rowId);
            }
            return rowId;
        } finally {
            st.close();
        }
    }

    private static String assignments(ModelInfo info) {
        StringBuilder sb = new StringBuilder();
        for (Column c : info.columns) {
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(quote(c.name)).append(" = ?");
        }
        if (sb.length() == 0) {
            sb.append(quote(ID)).append(" = ").append(quote(ID));
        }
        return sb.toString();
    }

    /** Binds all column values from index 1; returns the next free index. */
    private static int bindColumns(SQLiteStatement st, ModelInfo info, Object model)
            throws JSONException {
        int index = 1;
        for (Column c : info.columns) {
            Object value;
            try {
                value = c.field.get(model);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            bindValue(st, index++, value);
        }
        return index;
    }

    private static void bindValue(SQLiteStatement st, int index, Object value)
            throws JSONException {
        if (value == null) {
            st.bindNull(index);
        } else if (value instanceof Boolean) {
            st.bindLong(index, ((Boolean) value) ? 1 : 0);
        } else if (value instanceof Float || value instanceof Double) {
            st.bindDouble(index, ((Number) value).doubleValue());
        } else if (value instanceof Number) {
            st.bindLong(index, ((Number) value).longValue());
        } else if (value instanceof Date) {
            st.bindLong(index, ((Date) value).getTime());
        } else if (value instanceof byte[]) {
            st.bindBlob(index, (byte[]) value);
        } else if (value instanceof Collection) {
            st.bindString(index, toJson((Collection<?>) value));
        } else {
            st.bindString(index, value.toString());
        }
    }

    private static String toJson(Collection<?> list) throws JSONException {
        JSONArray array = new JSONArray();
        for (Object element : list) {
            if (element == null) {
                array.put(JSONObject.NULL);
            } else if (element instanceof Float || element instanceof Double) {
                array.put(((Number) element).doubleValue());
            } else if (element instanceof Number || element instanceof Boolean
                    || element instanceof String) {
                array.put(element);
            } else {
                array.put(element.toString());
            }
        }
        return array.toString();
    }

    private static long currentId(ModelInfo info, LitePalSupport model) {
        if (info.idField != null) {
            try {
                Object v = info.idField.get(model);
                return v == null ? 0 : ((Number) v).longValue();
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return model.internalGetBaseObjId();
    }

    private static void setId(ModelInfo info, Object model, long id) {
        if (model instanceof LitePalSupport) {
            ((LitePalSupport) model).internalSetBaseObjId(id);
        }
        if (info.idField == null) {
            return;
        }
        Class<?> t = info.idField.getType();
        try {
            if (t == int.class || t == Integer.class) {
                info.idField.set(model, (int) id);
            } else {
                info.idField.set(model, id);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- reading

    private static <T> T read(ModelInfo info, Class<T> type, Cursor cursor) {
        T model;
        try {
            Constructor<T> ctor = type.getDeclaredConstructor();
            ctor.setAccessible(true);
            model = ctor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(type.getName() + " needs a no-arg constructor", e);
        }
        setId(info, model, cursor.getLong(0));
        int index = 1;
        for (Column c : info.columns) {
            try {
                readField(c.field, model, cursor, index++);
            } catch (IllegalAccessException | JSONException e) {
                throw new IllegalStateException("cannot read column " + c.name
                        + " of " + info.table, e);
            }
        }
        return model;
    }

    private static void readField(Field f, Object model, Cursor cursor, int i)
            throws IllegalAccessException, JSONException {
        Class<?> t = f.getType();
        if (cursor.isNull(i)) {
            if (!t.isPrimitive()) {
                f.set(model, null);
            }
            return;
        }
        if (t == int.class || t == Integer.class) {
            f.set(model, cursor.getInt(i));
        } else if (t == long.class || t == Long.class) {
            f.set(model, cursor.getLong(i));
        } else if (t == short.class || t == Short.class) {
            f.set(model, cursor.getShort(i));
        } else if (t == byte.class || t == Byte.class) {
            f.set(model, (byte) cursor.getInt(i));
        } else if (t == boolean.class || t == Boolean.class) {
            f.set(model, cursor.getInt(i) != 0);
        } else if (t == float.class || t == Float.class) {
            f.set(model, cursor.getFloat(i));
        } else if (t == double.class || t == Double.class) {
            f.set(model, cursor.getDouble(i));
        } else if (t == String.class) {
            f.set(model, cursor.getString(i));
        } else if (t == char.class || t == Character.class) {
            String s = cursor.getString(i);
            if (s.length() > 0) {
                f.set(model, s.charAt(0));
            }
        } else if (t == Date.class) {
            f.set(model, new Date(cursor.getLong(i)));
        } else if (t == byte[].class) {
            f.set(model, cursor.getBlob(i));
        } else if (List.class.isAssignableFrom(t)) {
            f.set(model, fromJson(cursor.getString(i), f));
        }
    }

    @SuppressWarnings("unchecked")
    private static List<Object> fromJson(String json, Field f) throws JSONException {
        List<Object> list = newList(f.getType());
        Class<?> elementType = elementType(f.getGenericType());
        JSONArray array = new JSONArray(json);
        for (int k = 0; k < array.length(); k++) {
            Object raw = array.get(k);
            list.add(raw == JSONObject.NULL ? null : convert(raw, elementType));
        }
        return list;
    }

    @SuppressWarnings("unchecked")
    private static List<Object> newList(Class<?> t) {
        if (!t.isInterface() && !Modifier.isAbstract(t.getModifiers())) {
            try {
                return (List<Object>) t.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                // fall back to ArrayList below
            }
        }
        return new ArrayList<>();
    }

    private static Class<?> elementType(Type generic) {
        if (generic instanceof ParameterizedType) {
            Type[] args = ((ParameterizedType) generic).getActualTypeArguments();
            if (args.length == 1) {
                Type arg = args[0];
                if (arg instanceof WildcardType) {
                    Type[] upper = ((WildcardType) arg).getUpperBounds();
                    arg = upper.length > 0 ? upper[0] : Object.class;
                }
                if (arg instanceof ParameterizedType) {
                    arg = ((ParameterizedType) arg).getRawType();
                }
                if (arg instanceof Class) {
                    return (Class<?>) arg;
                }
            }
        }
        return Object.class;
    }

    private static Object convert(Object raw, Class<?> type) {
        if (type == String.class) {
            return raw instanceof String ? raw : String.valueOf(raw);
        }
        if (type == Character.class) {
            String s = String.valueOf(raw);
            return s.isEmpty() ? null : s.charAt(0);
        }
        if (type == Boolean.class) {
            return raw instanceof Boolean ? raw : Boolean.valueOf(String.valueOf(raw));
        }
        if (type == Integer.class || type == Long.class || type == Short.class
                || type == Byte.class || type == Float.class || type == Double.class) {
            Number n = raw instanceof Number ? (Number) raw : Double.valueOf(String.valueOf(raw));
            if (type == Integer.class) {
                return n.intValue();
            } else if (type == Long.class) {
                return n.longValue();
            } else if (type == Short.class) {
                return n.shortValue();
            } else if (type == Byte.class) {
                return n.byteValue();
            } else if (type == Float.class) {
                return n.floatValue();
            }
            return n.doubleValue();
        }
        return raw;
    }
}

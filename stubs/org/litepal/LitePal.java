// Stand-in for LitePal's static entry point (org.litepal.LitePal): a small SQLite-backed ORM
// storing LitePalSupport models in "litepal.db" in the app's database directory.
package org.litepal;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

/** Static access to stored models; the Application calls {@link #initialize(Context)} first. */
public final class LitePal {

    private LitePal() {
    }

    /** Remembers the application context; the database is opened on first use. */
    public static void initialize(Context context) {
        ModelStore.initialize(context);
    }

    /** The model with this id, or null when there is none. */
    public static <T> T find(Class<T> modelClass, long id) {
        List<T> rows = ModelStore.query(modelClass, "id = ?", String.valueOf(id));
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** All stored models of this class, ordered by id. */
    public static <T> List<T> findAll(Class<T> modelClass) {
        return ModelStore.query(modelClass, null);
    }

    /**
     * Starts a query: conditions[0] is an SQL selection over the model's field names with ?
     * placeholders, the rest are its arguments, e.g. {@code where("petId = ?", "3")}.
     */
    public static Query where(String... conditions) {
        return new Query(conditions);
    }

    /** Deletes the model of this class with this id; returns the number of rows deleted. */
    public static int delete(Class<?> modelClass, long id) {
        return ModelStore.delete(modelClass, id);
    }

    /** Query built by {@link LitePal#where(String...)}. */
    public static final class Query {

        private final String[] conditions;

        Query(String[] conditions) {
            this.conditions = conditions;
        }

        /** Matching models of this class, ordered by id. */
        public <T> List<T> find(Class<T> modelClass) {
            return ModelStore.query(modelClass, conditions[0],
                    Arrays.copyOfRange(conditions, 1, conditions.length));
        }
    }
}

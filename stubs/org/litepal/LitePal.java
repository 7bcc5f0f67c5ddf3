// Stand-in for LitePal's static entry point (org.litepal.LitePal): a small SQLite-backed ORM
// storing LitePalSupport models in "litepal.db" in the app's database directory.
package org.litepal;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

/**
 * Static access to stored models. {@link #initialize(Context)} must be called first (the
 * Application does it); calling it again closes the open database and reopens lazily.
 * Tables are created (and missing columns added) on first use of a model class.
 */
public final class LitePal {

    private LitePal() {
    }

    /** Remembers the application context; the database file is opened on first use. */
    public static void initialize(Context context) {
        ModelStore.initialize(context);
    }

    /** The model with this id, or null when there is none. */
    public static <T> T find(Class<T> modelClass, long id) {
        return ModelStore.find(modelClass, id);
    }

    /** All stored models of this class, ordered by id. */
    public static <T> List<T> findAll(Class<T> modelClass) {
        return ModelStore.query(modelClass, null, null);
    }

    /**
     * Starts a query. conditions[0] is an SQL selection with ? placeholders (column names are
     * the model's field names), the remaining entries are the bound arguments, e.g.
     * {@code where("petId = ?", "3")}. No conditions means all rows.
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

        private final String selection;
        private final String[] args;

        Query(String[] conditions) {
            if (conditions == null || conditions.length == 0) {
                selection = null;
                args = null;
            } else {
                selection = conditions[0];
                args = conditions.length > 1
                        ? Arrays.copyOfRange(conditions, 1, conditions.length) : null;
            }
        }

        /** Matching models of this class, ordered by id. */
        public <T> List<T> find(Class<T> modelClass) {
            return ModelStore.query(modelClass, selection, args);
        }
    }
}

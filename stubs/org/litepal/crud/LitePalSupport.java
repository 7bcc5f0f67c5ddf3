// Stand-in for LitePal's LitePalSupport model base class: a small reflection-based ORM over
// android.database.sqlite (see org.litepal.ModelStore).
package org.litepal.crud;

import org.litepal.ModelStore;

/** Base class of stored models; a model declares an int id, which its first save fills in. */
public class LitePalSupport {

    /**
     * Inserts the model when it has no id yet, otherwise stores it in the row with its id.
     *
     * @return false when the database rejected the write
     */
    public boolean save() {
        return ModelStore.save(this);
    }
}

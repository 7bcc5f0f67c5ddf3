// Stand-in for LitePal's LitePalSupport model base class: a small reflection-based ORM over
// android.database.sqlite (see org.litepal.ModelStore).
package org.litepal.crud;

import org.litepal.ModelStore;

/**
 * Base class for stored models. A model gets one table named after its simple class name, with
 * a column per declared non-static, non-transient field of supported type.
 *
 * <p>A model may declare its own {@code id} field (int or long); it is filled in after the first
 * save. Models without such a field still get an id column; the id is then kept here.
 */
public class LitePalSupport {

    /** Row id used when the model declares no "id" field of its own; 0 means not saved yet. */
    private transient long baseObjId;

    /**
     * Inserts the model when it has no id yet (and fills the id in), otherwise updates the row
     * with that id (inserting it with that id if the row is gone).
     *
     * @return true on success, false when the database rejected the write
     */
    public boolean save() {
        return ModelStore.save(this);
    }

    /** Used by ModelStore; not part of the app-facing API. */
    public final long internalGetBaseObjId() {
        return baseObjId;
    }

    /** Used by ModelStore; not part of the app-facing API. */
    public final void internalSetBaseObjId(long id) {
        baseObjId = id;
    }
}

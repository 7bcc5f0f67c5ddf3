// Small stand-in replacement for the AnyLayer library, written for this project.
// Holds the callback interfaces used by AnyLayer.
package per.goweii.anylayer;

import android.animation.Animator;
import android.view.View;

public final class LayerManager {

    private LayerManager() {
    }

    /** Creates the in/out animators for the layer's content view. Either may return null. */
    public interface IAnim {
        Animator inAnim(View target);

        Animator outAnim(View target);
    }

    /** Called once after the content is inflated, so getView works inside it. */
    public interface IDataBinder {
        void bind(AnyLayer layer);
    }

    public interface OnLayerClickListener {
        void onClick(AnyLayer layer, View v);
    }
}

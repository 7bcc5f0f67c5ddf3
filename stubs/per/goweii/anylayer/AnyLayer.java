// Small stand-in replacement for the AnyLayer library, written for this project.
// A dialog layer: show() inflates a layout into a full-screen overlay on the activity's
// decor view; dismiss() removes it again.
package per.goweii.anylayer;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Chained calls collect the settings. show() then inflates the content into a full-screen overlay
 * on the activity's decor view, wires the click listeners, runs the binder and starts the
 * in-animation. dismiss() takes the overlay off at once.
 */
public class AnyLayer {

    /** Upper bound for the content in-animation, so the layer settles quickly. */
    private static final long MAX_ANIM_DURATION = 300;

    private final Activity activity;
    private int layoutId;
    private boolean cancelableOnTouchOutside = true;
    private boolean cancelableOnClickKeyBack = true;
    private int backgroundColor = Color.TRANSPARENT;
    private int gravity = Gravity.CENTER;
    private long animDuration = -1;
    private LayerManager.IAnim contentAnim;
    private LayerManager.IDataBinder dataBinder;
    private final Map<Integer, LayerManager.OnLayerClickListener> clicks = new LinkedHashMap<>();

    private FrameLayout overlay;
    private View content;
    private Animator runningAnim;

    private AnyLayer(Activity activity) {
        this.activity = activity;
    }

    public static AnyLayer with(Context context) {
        Context c = context;
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) {
                return new AnyLayer((Activity) c);
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        throw new IllegalArgumentException("AnyLayer needs an Activity context");
    }

    public AnyLayer contentView(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    public AnyLayer cancelableOnTouchOutside(boolean cancelable) {
        this.cancelableOnTouchOutside = cancelable;
        return this;
    }

    public AnyLayer cancelableOnClickKeyBack(boolean cancelable) {
        this.cancelableOnClickKeyBack = cancelable;
        return this;
    }

    public AnyLayer backgroundColorInt(int color) {
        this.backgroundColor = color;
        return this;
    }

    public AnyLayer gravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public AnyLayer defaultContentAnimDuration(long duration) {
        this.animDuration = duration;
        return this;
    }

    public AnyLayer contentAnim(LayerManager.IAnim anim) {
        this.contentAnim = anim;
        return this;
    }

    /** Only one binder is kept; a later call replaces an earlier one. */
    public AnyLayer bindData(LayerManager.IDataBinder binder) {
        this.dataBinder = binder;
        return this;
    }

    /** One listener per view id; a later call for the same id replaces the earlier one. */
    public AnyLayer onClick(int viewId, LayerManager.OnLayerClickListener listener) {
        clicks.put(viewId, listener);
        return this;
    }

    /** Runs the listener (if any), then dismisses the layer. */
    public AnyLayer onClickToDismiss(int viewId, final LayerManager.OnLayerClickListener listener) {
        return onClick(viewId, new LayerManager.OnLayerClickListener() {
            @Override
            public void onClick(AnyLayer layer, View v) {
                if (listener != null) {
                    listener.onClick(layer, v);
                }
                layer.dismiss();
            }
        });
    }

    public AnyLayer onClickToDismiss(int viewId) {
        return onClickToDismiss(viewId, null);
    }

    public boolean isShow() {
        return overlay != null && overlay.getParent() != null;
    }

    /** Adds the overlay synchronously; the content is visible and clickable when this returns. */
    public void show() {
        if (isShow()) {
            return;
        }
        overlay = new LayerView(activity);
        overlay.setBackgroundColor(backgroundColor);
        overlay.setClickable(true);
        overlay.setFocusable(true);
        overlay.setFocusableInTouchMode(true);
        overlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only reached for touches outside the content, which swallows its own touches.
                if (cancelableOnTouchOutside) {
                    dismiss();
                }
            }
        });

        content = LayoutInflater.from(activity).inflate(layoutId, overlay, false);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) content.getLayoutParams();
        lp.gravity = gravity;
        content.setClickable(true);
        overlay.addView(content, lp);

        for (Map.Entry<Integer, LayerManager.OnLayerClickListener> e : clicks.entrySet()) {
            View v = content.findViewById(e.getKey());
            if (v == null) {
                continue;
            }
            final LayerManager.OnLayerClickListener l = e.getValue();
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (l != null) {
                        l.onClick(AnyLayer.this, view);
                    }
                }
            });
        }

        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.addView(overlay, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        overlay.requestFocus();

        if (dataBinder != null) {
            dataBinder.bind(this);
        }

        if (contentAnim != null) {
            runningAnim = contentAnim.inAnim(content);
            if (runningAnim != null) {
                long d = animDuration >= 0 ? animDuration : runningAnim.getDuration();
                runningAnim.setDuration(Math.max(0, Math.min(d, MAX_ANIM_DURATION)));
                runningAnim.start();
            }
        }
    }

    /** Removes the overlay synchronously (no out-animation is played). */
    public void dismiss() {
        if (runningAnim != null) {
            runningAnim.cancel();
            runningAnim = null;
        }
        // IAnim.outAnim is never called here, unlike AnyLayer, which plays the content's
        // out-animation before the layer is removed.
        if (overlay != null && overlay.getParent() instanceof ViewGroup) {
            overlay.clearFocus();
            ((ViewGroup) overlay.getParent()).removeView(overlay);
        }
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int id) {
        if (content == null) {
            return null;
        }
        return (V) content.findViewById(id);
    }

    /** The overlay root: intercepts the back key before any focused child sees it. */
    private class LayerView extends FrameLayout {

        LayerView(Context context) {
            super(context);
        }

        @Override
        public boolean dispatchKeyEvent(KeyEvent event) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                if (event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled()
                        && cancelableOnClickKeyBack) {
                    dismiss();
                }
                return true;
            }
            return super.dispatchKeyEvent(event);
        }
    }
}

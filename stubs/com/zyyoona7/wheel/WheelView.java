// Small stand-in replacement for the WheelView library, written for this project.
// A vertical wheel picker: the selected item is drawn in the centre with two lighter
// neighbours above and below; dragging up or down moves the selection one item per row height.
package com.zyyoona7.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the selected item and up to three items on each side, using a fixed 40dp row and 18dp text
 * and ignoring the XML attributes. Dragging moves the selection one whole row at a time, with no
 * fling or smooth settling. The library's WheelView differs: it reads its attributes and scrolls
 * with inertia before snapping.
 */
public class WheelView<T> extends View {

    public interface OnItemSelectedListener<T> {
        void onItemSelected(WheelView<T> wheelView, T data, int position);
    }

    private static final int NEIGHBOURS = 2;
    private static final int SELECTED_COLOR = 0xFF333333;
    private static final int NORMAL_COLOR = 0xFFAAAAAA;

    private final List<T> data = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float itemHeight;
    private int selectedPosition;
    private OnItemSelectedListener<T> listener;
    private float lastY;
    private float dragAccum;
    private int downPosition;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        itemHeight = 40 * density;
        paint.setTextSize(18 * density);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setTypeface(Typeface typeface) {
        paint.setTypeface(typeface);
        requestLayout();
        invalidate();
    }

    /** Replaces the items; keeps the selection in range but does not report it. */
    public void setData(List<T> newData) {
        data.clear();
        if (newData != null) {
            data.addAll(newData);
        }
        selectedPosition = clamp(selectedPosition);
        requestLayout();
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener<T> listener) {
        this.listener = listener;
    }

    /** Selects the position (clamped to the data) and reports it like a user's pick. */
    public void setSelectedItemPosition(int position) {
        selectedPosition = clamp(position);
        invalidate();
        notifySelected();
    }

    private int clamp(int position) {
        if (data.isEmpty()) {
            return 0;
        }
        return Math.max(0, Math.min(position, data.size() - 1));
    }

    private void notifySelected() {
        if (listener != null && !data.isEmpty()) {
            listener.onItemSelected(this, data.get(selectedPosition), selectedPosition);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float maxWidth = 0;
        for (T item : data) {
            maxWidth = Math.max(maxWidth, paint.measureText(String.valueOf(item)));
        }
        int w = (int) (maxWidth + itemHeight) + getPaddingLeft() + getPaddingRight();
        int h = (int) (itemHeight * (NEIGHBOURS * 2 + 1)) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data.isEmpty()) {
            return;
        }
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f - dragAccum;
        float baseSize = paint.getTextSize();
        for (int offset = -NEIGHBOURS - 1; offset <= NEIGHBOURS + 1; offset++) {
            int index = selectedPosition + offset;
            if (index < 0 || index >= data.size()) {
                continue;
            }
            paint.setColor(offset == 0 ? SELECTED_COLOR : NORMAL_COLOR);
            paint.setTextSize(offset == 0 ? baseSize : baseSize * 0.85f);
            float y = centerY + offset * itemHeight - (paint.descent() + paint.ascent()) / 2f;
            canvas.drawText(String.valueOf(data.get(index)), centerX, y, paint);
            paint.setTextSize(baseSize);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || data.isEmpty()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                dragAccum = 0;
                downPosition = selectedPosition;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // Finger moving up brings later items to the centre.
                dragAccum += lastY - event.getY();
                lastY = event.getY();
                while (dragAccum >= itemHeight) {
                    dragAccum -= itemHeight;
                    selectedPosition++;
                }
                while (dragAccum <= -itemHeight) {
                    dragAccum += itemHeight;
                    selectedPosition--;
                }
                int clamped = clamp(selectedPosition);
                if (clamped != selectedPosition) {
                    selectedPosition = clamped;
                    dragAccum = 0;
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragAccum = 0;
                invalidate();
                if (selectedPosition != downPosition) {
                    notifySelected();
                }
                return true;
            default:
                return true;
        }
    }
}

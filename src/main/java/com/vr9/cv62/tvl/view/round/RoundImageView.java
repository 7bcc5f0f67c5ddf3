/*
 * Clips every draw to a rounded rectangle the size of the view. The corner radius is 8 dp
 * converted to pixels, for example 16 px at density 2.
 */
package com.vr9.cv62.tvl.view.round;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView with rounded corners.
 */
public class RoundImageView extends AppCompatImageView {
    public Path path = new Path();

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = 8 * getResources().getDisplayMetrics().density;
        path.reset();
        path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, Path.Direction.CW);
        // Clipping before super.onDraw makes the image itself follow the rounded corners.
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}

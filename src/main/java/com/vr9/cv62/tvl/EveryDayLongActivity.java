/*
 * Displays a single tall image, given by resource id, at the width:height ratio passed in the
 * intent. showImage writes that ratio into the view's ConstraintLayout params. Below Android O, an
 * image more than five times taller than wide is decoded here and scaled to the height from
 * getMaxBitmapHeight. Every other case loads the resource directly.
 */
package com.vr9.cv62.tvl;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.vr9.cv62.tvl.base.BaseActivity;

import app.common.PetUtil;

@SuppressLint("NonConstantResourceId")
public class EveryDayLongActivity extends BaseActivity {


    @BindView(R.id.iv_screen)
    public ImageView iv_screen;
    @BindView(R.id.iv_src)
    public ImageView iv_src;

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        if (isFastClick()) return;
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_every_day_long;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setStatusHeight(iv_screen);

        if (getIntent() != null) {
            // Each extra defaults to 0 when absent.
            showImage(getIntent().getIntExtra("width", 0), getIntent().getIntExtra("height", 0), getIntent().getIntExtra("src", 0));
        }
    }

    public final void showImage(int width, int height, int src) {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) iv_src.getLayoutParams();
        // ConstraintLayout reads a "W:H" string, for example "1080:7000".
        params.dimensionRatio = width + ":" + height;
        // Integer division: 7000 / 1080 = 6 takes the decode path, while 5400 / 1080 = 5 is not
        // greater than 5 and loads directly.
        if (height / width > 5 && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), src);
            int maxBitmapSize = getMaxBitmapHeight();
            if (bitmap.getHeight() > maxBitmapSize) {
                // Multiplying before dividing keeps precision. With max 4096 and a 1080x7000
                // bitmap: 4096 * 1080 / 7000 = 631, truncated from 631.9.
                int scaledWidth = maxBitmapSize * bitmap.getWidth() / bitmap.getHeight(); // 按比例缩放图片宽度
                bitmap = PetUtil.scaleBitmap(bitmap, scaledWidth, maxBitmapSize);
            }
            iv_src.setImageBitmap(bitmap);
        } else {
            iv_src.setImageResource(src);
        }
        // Reassigns the params so the changed dimensionRatio takes effect.
        iv_src.setLayoutParams(params);
    }

    /**
     * On N and above the limit comes from an EGL query, otherwise from getMaxTextureSize; a result
     * of 0 falls back to 4096.
     */
    public final int getMaxBitmapHeight() {
        int maxHeight;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            maxHeight = PetUtil.queryMaxTextureSizeWithEgl();
        } else {
            maxHeight = PetUtil.getMaxTextureSize();
        }
        if (maxHeight == 0) {
            maxHeight = 4096;
        }
        return maxHeight;
    }
}

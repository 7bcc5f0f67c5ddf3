/*
 * Shows a full-screen cat behaviour image under a status bar spacer, with a back button that
 * closes the screen. On Android 8.0 and above the drawable is set directly. On older versions the
 * bitmap is decoded first and, when taller than the GPU's maximum texture size, scaled down so it
 * can be drawn.
 */
package com.vr9.cv62.tvl;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vr9.cv62.tvl.base.BaseActivity;

import app.common.PetUtil;

@SuppressLint("NonConstantResourceId")
public class CatBehaviorActivity extends BaseActivity {
    @BindView(R.id.iv_screen)
    public ImageView iv_screen;
    @BindView(R.id.iv_src)
    public ImageView iv_src;

    /**
     * 查询最大纹理尺寸，查询结果为 0 时退化为 4096
     */
    public final int getMaxTextureSize() {
        // On 7.0 and above the limit comes from an EGL query, below that from another helper; a
        // result of 0 falls back to 4096.
        int m = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? PetUtil.queryMaxTextureSizeWithEgl()
                : PetUtil.getMaxTextureSize();
        return m != 0 ? m : 4096;
    }

    public final void loadBackgroundImage() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Android 8.0+：直接设置图片资源
            iv_src.setImageResource(R.mipmap.icon_cat_behavior_bg);
        } else {
            // Android 7.x 及以下：先检测/缩放到能上传的纹理尺寸
            Bitmap raw = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_cat_behavior_bg);
            int max = getMaxTextureSize();

            Bitmap toSet = raw;
            // Only height is checked, and width shrinks by the same factor, multiplied before
            // dividing to keep precision: a 1080×8000 image with limit 4096 becomes 1080*4096/8000
            // = 552 wide (integer division) by 4096 high.
            if (raw.getHeight() > max) {
                int targetW = raw.getWidth() * max / raw.getHeight();
                toSet = PetUtil.scaleBitmap(raw, targetW, max);
            }
            iv_src.setImageBitmap(toSet);
        }
    }


    @Override
    public int getLayout() {
        return R.layout.activity_cat_behavior;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setStatusHeight(iv_screen);
        loadBackgroundImage();
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        if (isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}

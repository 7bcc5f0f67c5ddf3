/*
 * Shows the rename layout. initView does only the status-bar handling, and the back button closes
 * the activity after the fast-click check.
 */
package com.vr9.cv62.tvl;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vr9.cv62.tvl.base.BaseActivity;

/**
 * Silences the lint warning about switching on R.id values, which are not constants in library
 * modules.
 */
@SuppressLint("NonConstantResourceId")
public class RenameActivity extends BaseActivity {

    @BindView(R.id.iv_screen)
    public ImageView iv_screen;

    @Override
    public int getLayout() {
        return R.layout.activity_rename;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setStatusHeight(iv_screen);
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        if (BaseActivity.isFastClick()) return;
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}

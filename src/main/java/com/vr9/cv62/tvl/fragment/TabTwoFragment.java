/*
 * A home tab fragment that shows a dog image and a cat image and opens AnimalTranslateActivity
 * when either is tapped. ButterKnife binds the two image fields and routes both clicks to
 * onViewClicked, and finishCreateView adds a scale-on-touch effect to each image. The chosen image
 * sets the intent's "animal" extra.
 */
package com.vr9.cv62.tvl.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vr9.cv62.tvl.AnimalTranslateActivity;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.base.BaseFragment;

@SuppressLint("NonConstantResourceId")
public class TabTwoFragment extends BaseFragment {
    @BindView(R.id.iv_home_dog)
    public ImageView iv_home_dog;

    @BindView(R.id.iv_home_cat)
    public ImageView iv_home_cat;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tab_two;
    }

    @Override
    public void finishCreateView(Bundle state) {
        addScaleTouch2(iv_home_dog);
        addScaleTouch2(iv_home_cat);
    }

    @OnClick({R.id.iv_home_dog, R.id.iv_home_cat,})
    public void onViewClicked(View view) {
        // When isFastClick() reports true, the tap is dropped before any intent is built, so no
        // activity starts.
        if (isFastClick()) return;
        Intent intent = new Intent(requireContext(), AnimalTranslateActivity.class);
        // Only the two bound ids start an activity; any other id matches no case and does nothing.
        switch (view.getId()) {
            case R.id.iv_home_dog:
                // The activity gets "dog" under key "animal"; the cat branch sends "cat" under the
                // same key.
                intent.putExtra("animal", "dog");
                startActivity(intent);
                break;
            case R.id.iv_home_cat:
                intent.putExtra("animal", "cat");
                startActivity(intent);
                break;
        }
    }
}

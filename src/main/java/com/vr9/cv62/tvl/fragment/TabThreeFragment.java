/*
 * Info tab. finishCreateView gives every id in one array the same touch-scale effect and click
 * handler, and onViewClicked maps the clicked id to the activity it starts. A new entry needs both
 * its id in that array and a case in the switch. An id missing from the switch falls to the
 * default and opens the long-image screen.
 */
package com.vr9.cv62.tvl.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.vr9.cv62.tvl.CatBehaviorActivity;
import com.vr9.cv62.tvl.CatSecretActivity;
import com.vr9.cv62.tvl.ContactUsActivity;
import com.vr9.cv62.tvl.EveryDayImageContentActivity;
import com.vr9.cv62.tvl.EveryDayLongActivity;
import com.vr9.cv62.tvl.PrecautionsActivity;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.RenameActivity;
import com.vr9.cv62.tvl.base.BaseFragment;

/**
 * Tab three: one entry for each info screen.
 */
public class TabThreeFragment extends BaseFragment {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tab_three;
    }

    @Override
    public void finishCreateView(Bundle state) {
        // Every id here must exist in fragment_tab_three, or findViewById returns null and
        // setOnClickListener throws a NullPointerException.
        int[] entries = {R.id.tv_cat_behavior, R.id.tv_cat_secret, R.id.tv_rename, R.id.tv_precautions,
                R.id.tv_contact_us, R.id.tv_every_day_image, R.id.tv_every_day_long};
        for (int id : entries) {
            View entry = getView().findViewById(id);
            addScaleTouch2(entry);
            entry.setOnClickListener(this::onViewClicked);
        }
    }

    public void onViewClicked(View view) {
        // Returns without starting anything whenever isFastClick reports true.
        if (isFastClick()) return;
        Intent intent;
        switch (view.getId()) {
            case R.id.tv_cat_behavior:
                intent = new Intent(requireContext(), CatBehaviorActivity.class);
                break;
            case R.id.tv_cat_secret:
                intent = new Intent(requireContext(), CatSecretActivity.class);
                break;
            case R.id.tv_rename:
                intent = new Intent(requireContext(), RenameActivity.class);
                break;
            case R.id.tv_precautions:
                intent = new Intent(requireContext(), PrecautionsActivity.class);
                break;
            case R.id.tv_contact_us:
                intent = new Intent(requireContext(), ContactUsActivity.class);
                break;
            case R.id.tv_every_day_image:
                // This screen gets its image, title and caption as extras under the keys src,
                // title and text.
                intent = new Intent(requireContext(), EveryDayImageContentActivity.class);
                intent.putExtra("src", R.mipmap.icon_translate_cat_bg);
                intent.putExtra("title", "每日一图");
                intent.putExtra("text", "猫咪每天要睡十几个小时，安静的角落和柔软的垫子能让它睡得更安心。");
                break;
            // Covers tv_every_day_long and any id not matched above. The width and height extras
            // go along with the image resource as fixed numbers.
            default:
                intent = new Intent(requireContext(), EveryDayLongActivity.class);
                intent.putExtra("width", 180);
                intent.putExtra("height", 320);
                intent.putExtra("src", R.mipmap.icon_cat_behavior_bg);
                break;
        }
        startActivity(intent);
    }
}

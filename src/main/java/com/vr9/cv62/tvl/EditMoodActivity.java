/*
 * Lets the user pick a mood from a three-column grid and previews the chosen icon, in one of two
 * modes set by the "moodId" intent extra. With the extra present, the pass button is hidden and
 * confirming posts event code 7 with the mood and closes. Without it, confirming or passing stores
 * the mood (0 on pass) under the "moodId" preference, opens AddDiaryActivity, posts event code 10
 * and closes. Any code-6 event also closes the screen.
 */
package com.vr9.cv62.tvl;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.vr9.cv62.tvl.base.BaseActivity;

import app.diary.adapter.MoodAdapter;

public class EditMoodActivity extends BaseActivity {

    @BindView(R.id.iv_screen)
    public ImageView iv_screen;

    @BindView(R.id.rl_mood)
    public RecyclerView rl_mood;
    @BindView(R.id.tv_sure)
    public TextView tv_sure;

    @BindView(R.id.iv_mood)
    public ImageView iv_mood;
    @BindView(R.id.tv_pass)
    public TextView tv_pass;


    public MoodAdapter moodAdapter;
    /**
     * Starts at 0, so confirming without tapping any mood stores or posts mood 0; with the extra
     * present it starts at the passed mood.
     */
    public int selectedMood = 0;


    @Override
    public int getLayout() {
        return R.layout.activity_edit_mood;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setStatusHeight(iv_screen);
        addScaleTouch2(tv_sure);

        // -1 means the extra is absent; any other value, including 0, selects the mode that posts
        // event 7.
        if (getIntent().getIntExtra("moodId", -1) != -1) {
            selectedMood = getIntent().getIntExtra("moodId", -1);
            // mood icons are consecutive resources, offset by the mood index
            iv_mood.setImageResource(R.mipmap.icon_mood_0 + selectedMood);
            tv_pass.setVisibility(View.GONE);
        }


        setupMoodList();
    }

    @OnClick({R.id.iv_back, R.id.tv_sure, R.id.tv_pass})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_pass:
                PreferenceUtil.put("moodId", 0);
                startActivity(new Intent(this, AddDiaryActivity.class));
                postEventBus(10, null);
                finish();
                break;
            case R.id.tv_sure:
                if (getIntent().getIntExtra("moodId", -1) != -1) {
                    Log.e("uihadhihish", "333333333");
                    postEventBus(7, selectedMood);
                    finish();
                } else {
                    Log.e("uihadhihish", "444444444");
                    PreferenceUtil.put("moodId", selectedMood);
                    startActivity(new Intent(this, AddDiaryActivity.class));
                    finish();

                    postEventBus(10, null);
                }
                break;
        }
    }

    public final void setupMoodList() {
        // The adapter is seeded with selectedMood so it starts with that index selected. Each tap
        // moves the selection, redraws the whole grid, and updates the field and the preview icon.
        moodAdapter = new MoodAdapter(this, selectedMood, new MoodAdapter.OnMoodClickListener() {
            @Override
            public void onMoodClick(int index) {
                moodAdapter.setSelectedIndex(index);
                moodAdapter.notifyDataSetChanged();
                selectedMood = index;
                iv_mood.setImageResource(R.mipmap.icon_mood_0 + selectedMood);
            }
        });
        rl_mood.setAdapter(moodAdapter);
        rl_mood.setLayoutManager(new GridLayoutManager(this, 3));
        createEventBus((event) -> {
            if (event.getCode() == 6) {
                finish();
            }
        });
    }
}

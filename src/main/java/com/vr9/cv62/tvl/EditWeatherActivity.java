/*
 * Shows a four-column grid of weather choices and records the chosen index, either for a new diary
 * entry or for editing one. initView clears the stored mood and weather preferences and reads an
 * optional "weatherId" extra that selects the mode. It then builds the adapter, whose click
 * callback keeps selectedWeatherId in step with the highlighted item. On confirm, edit mode posts
 * event type 8 with the choice and closes. New-entry mode instead stores the choice under
 * "weatherId" and opens EditMoodActivity. Event bus messages of type 10 or 6 close the screen.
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

import app.diary.adapter.WeatherAdapter;
import app.diary.core.base.util.event.EventMessage;

public class EditWeatherActivity extends BaseActivity {

    @BindView(R.id.iv_screen)
    public ImageView iv_screen;
    @BindView(R.id.rl_weather)
    public RecyclerView rl_weather;
    @BindView(R.id.tv_sure)
    public TextView tv_sure;
    @BindView(R.id.tv_pass)
    public TextView tv_pass;
    public WeatherAdapter adapter;
    /**
     * Index of the highlighted weather item: 0 unless the launching intent carries a "weatherId"
     * extra, and replaced on every grid click.
     */
    public int selectedWeatherId = 0;

    @Override
    public int getLayout() {
        return R.layout.activity_edit_weather;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setStatusHeight(iv_screen);
        addScaleTouch2(tv_sure);
        // Runs before the mode check, so both preferences are reset to 0 in edit mode as well.
        PreferenceUtil.put("moodId",0);
        PreferenceUtil.put("weatherId", 0);

        // A value of -1 stands for "no extra", which means new-entry mode. An extra of 3
        // preselects item 3 and hides the skip button. With no extra the selection stays 0 and
        // skip stays visible.
        if (getIntent().getIntExtra("weatherId",-1)!=-1){
            selectedWeatherId = getIntent().getIntExtra("weatherId",-1);//初始化选中项
            tv_pass.setVisibility(View.GONE);
        }
        // Must follow the extra check, because the adapter takes selectedWeatherId as its initial
        // selection.
        initAdapter();

        createEventBus(new OnEventBusListener() {
            @Override
            public void onMessageEvent(EventMessage event) {
                if (event.getType() ==10){
                    finish();
                }
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.tv_pass, R.id.tv_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_pass:
                // Skip stores 0 for both weather and mood and goes straight to AddDiaryActivity,
                // bypassing the mood screen.
                PreferenceUtil.put("weatherId", 0);
                PreferenceUtil.put("moodId",0);
                startActivity(new Intent(this, AddDiaryActivity.class));
                finish();
                break;
            case R.id.tv_sure:
                // Same mode test as in initView. In new-entry mode this screen is not finished
                // here; it stays open until a type 6 or type 10 event arrives.
                if (getIntent().getIntExtra("weatherId",-1)!=-1){
                    Log.e("uihadhihish","1111111111");
                    postEventBus(8,selectedWeatherId);
                    finish();

                }else{
                    Log.e("uihadhihish","22222222");
                    PreferenceUtil.put("weatherId", selectedWeatherId);
                    startActivity(new Intent(this, EditMoodActivity.class));
                }

                break;
        }
    }

    public final void initAdapter() {
        adapter = new WeatherAdapter(this, selectedWeatherId, new WeatherAdapter.OnWeatherClickListener() {
            @Override
            public void onWeatherClick(int position) {
                // The clicked position itself becomes the weather id, so ids equal grid indices.
                adapter.setSelectedIndex(position);
                adapter.notifyDataSetChanged();
                selectedWeatherId = position;
            }
        });
        rl_weather.setAdapter(adapter);

        rl_weather.setLayoutManager(new GridLayoutManager(this,4));
        // A second listener, separate from the type 10 one in initView; type 6 also closes this
        // screen.
        createEventBus(new OnEventBusListener() {
            @Override
            public void onMessageEvent(EventMessage event) {
                if (event.getType() == 6)finish();
            }
        });
    }
}

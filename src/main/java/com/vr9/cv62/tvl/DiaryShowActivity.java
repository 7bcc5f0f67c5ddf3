/*
 * Shows one saved diary entry read-only: its date, mood, weather, up to three activities, title,
 * content and up to three photos. The entry's id arrives as the "diaryId" intent extra. loadDiary
 * reads that id, loads the record through LitePal and fills every view. It runs again whenever
 * event code 6 is posted, so the screen is refilled from the database without reopening it. The
 * edit button hands the same id to AddDiaryActivity.
 */
package com.vr9.cv62.tvl;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.bean.Diary;
import com.vr9.cv62.tvl.view.round.RoundImageView;

import app.common.PetUtil;
import com.bumptech.glide.Glide;

import org.litepal.LitePal;

public class DiaryShowActivity extends BaseActivity {

    @BindView(R.id.iv_screen)
    public ImageView iv_screen;
    @BindView(R.id.tv_date)
    public TextView tv_date;
    @BindView(R.id.iv_mood)
    public ImageView iv_mood;
    @BindView(R.id.tv_mood)
    public TextView tv_mood;
    @BindView(R.id.iv_weather)
    public ImageView iv_weather;

    @BindView(R.id.tv_choose_activity)
    public TextView tv_choose_activity;
    @BindView(R.id.tv_activity_1)
    public TextView tv_activity_1;
    @BindView(R.id.tv_activity_2)
    public TextView tv_activity_2;
    @BindView(R.id.tv_activity_3)
    public TextView tv_activity_3;


    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.tv_content)
    public TextView tv_content;

    @BindView(R.id.iv_add_photo_1)
    public RoundImageView iv_add_photo_1;
    @BindView(R.id.iv_add_photo_2)
    public RoundImageView iv_add_photo_2;
    @BindView(R.id.iv_add_photo_3)
    public RoundImageView iv_add_photo_3;


    /**
     * Id of the diary on screen, kept from the last loadDiary so the edit button can pass it on; 0
     * when the extra is absent.
     */
    public int diaryId;

    @Override
    public int getLayout() {
        return R.layout.activity_diary_show;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setStatusHeight(iv_screen);
        loadDiary();

        // Event code 6 reloads the same diaryId from the intent and redraws every view.
        createEventBus((event) -> {
            if (event.getCode() == 6) {
                loadDiary();
            }
        });
    }

    /**
     * Every view is first reset to its empty state and then filled from the record. This matters
     * because the method reruns on each code-6 event: without the resets, a diary that dropped
     * from three activities or photos to one would keep showing the old extra ones.
     */
    public final void loadDiary() {
        if (getIntent() != null) {
            diaryId = getIntent().getIntExtra("diaryId", 0);
            Diary diary = LitePal.find(Diary.class, diaryId);
            tv_date.setText(diary.getDate());
            // mood, weather and activity icons are consecutive resources, offset by their index
            iv_mood.setImageResource(R.mipmap.icon_mood_0 + diary.getState());
            tv_mood.setText(PetUtil.getMoodName(diary.getState()));
            iv_weather.setImageResource(R.mipmap.icon_weather_0 + diary.getWeather());
            // The placeholder prompt is shown and all three activity chips are hidden, then this
            // is undone for as many entries as the list holds. Example: activities [2, 5] hide the
            // prompt and show chips 1 and 2 with the names for 2 and 5 and icons icon_activity_0 +
            // 2 and + 5, leaving chip 3 hidden. Entries beyond the third are never shown.
            tv_choose_activity.setVisibility(View.VISIBLE);
            tv_activity_1.setVisibility(View.GONE);
            tv_activity_2.setVisibility(View.GONE);
            tv_activity_3.setVisibility(View.GONE);
            if (diary.getActivity() != null && diary.getActivity().size() > 0) {
                tv_choose_activity.setVisibility(View.GONE);

                if (diary.getActivity().size() >= 1) {
                    Log.e("niudhuidahuih", "11111111");
                    tv_activity_1.setVisibility(View.VISIBLE);
                    tv_activity_1.setText(PetUtil.getActivityName(diary.getActivity().get(0)));
                    tv_activity_1.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.icon_activity_0 + diary.getActivity().get(0), 0, 0, 0);
                }
                if (diary.getActivity().size() >= 2) {
                    Log.e("niudhuidahuih", "22222222");
                    tv_activity_2.setVisibility(View.VISIBLE);
                    tv_activity_2.setText(PetUtil.getActivityName(diary.getActivity().get(1)));
                    tv_activity_2.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.icon_activity_0 + diary.getActivity().get(1), 0, 0, 0);
                }
                if (diary.getActivity().size() >= 3) {
                    Log.e("niudhuidahuih", "33333333");
                    tv_activity_3.setVisibility(View.VISIBLE);
                    tv_activity_3.setText(PetUtil.getActivityName(diary.getActivity().get(2)));
                    tv_activity_3.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.icon_activity_0 + diary.getActivity().get(2), 0, 0, 0);
                }

            }

            tv_title.setText(diary.getTitle());
            tv_content.setText(diary.getContent());

            // Photos follow the same pattern: up to three stored paths are loaded with Glide into
            // their slots, and unused slots stay hidden.
            iv_add_photo_1.setVisibility(View.GONE);
            iv_add_photo_2.setVisibility(View.GONE);
            iv_add_photo_3.setVisibility(View.GONE);
            if (diary.getPhotoPath() != null && diary.getPhotoPath().size() > 0) {
                if (diary.getPhotoPath().size() >= 1) {
                    iv_add_photo_1.setVisibility(View.VISIBLE);
                    Glide.with(this).load(diary.getPhotoPath().get(0)).into(iv_add_photo_1);
                }
                if (diary.getPhotoPath().size() >= 2) {
                    iv_add_photo_2.setVisibility(View.VISIBLE);
                    Glide.with(this).load(diary.getPhotoPath().get(1)).into(iv_add_photo_2);
                }
                if (diary.getPhotoPath().size() >= 3) {
                    iv_add_photo_3.setVisibility(View.VISIBLE);
                    Glide.with(this).load(diary.getPhotoPath().get(2)).into(iv_add_photo_3);
                }
            }
        }
    }

    @OnClick({R.id.tv_edit, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_edit:
                // Opens AddDiaryActivity with the displayed diary's id as the "diaryId" extra.
                Intent intent = new Intent(this, AddDiaryActivity.class);
                intent.putExtra("diaryId", diaryId);
                startActivity(intent);
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }
}

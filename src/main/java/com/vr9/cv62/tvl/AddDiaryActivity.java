/*
 * Lets the user write a new diary entry, or edit one when the starting intent carries a nonzero
 * "diaryId". An entry holds a title, text, mood, weather, up to three activities and up to three
 * photos. initDiaryData fills the screen from saved preferences and today's date, then from the
 * stored Diary in edit mode. The event-bus handlers registered in initView update the activities,
 * mood and weather as their events arrive. Photos come back through onActivityResult under request
 * code 1123, from the camera or from PhotoActivity, and photoPaths with photoCount track the
 * filled slots. On save, saveDiary copies each photo to a PNG, writes the Diary with LitePal and
 * closes the screen.
 */
package com.vr9.cv62.tvl;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.bean.Diary;
import com.vr9.cv62.tvl.bean.Pet;
import com.vr9.cv62.tvl.mycamerax.util.CameraParam;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import app.common.PetUtil;
import app.common.DialogListener;
import app.common.PetDialogs;
import app.common.PrivacyDialogs;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.litepal.LitePal;

public class AddDiaryActivity extends BaseActivity {
    @BindView(R.id.tv_choose_activity)
    public TextView tv_choose_activity;
    @BindView(R.id.tv_activity_1)
    public TextView tv_activity_1;
    @BindView(R.id.tv_activity_2)
    public TextView tv_activity_2;
    @BindView(R.id.tv_activity_3)
    public TextView tv_activity_3;
    @BindView(R.id.iv_screen)
    public ImageView iv_screen;
    @BindView(R.id.tv_mood)
    public TextView tv_mood;
    @BindView(R.id.iv_mood)
    public ImageView iv_mood;
    @BindView(R.id.iv_weather)
    public ImageView iv_weather;
    @BindView(R.id.iv_add_photo_1)
    public ImageView iv_add_photo_1;
    @BindView(R.id.iv_add_photo_2)
    public ImageView iv_add_photo_2;
    @BindView(R.id.iv_add_photo_3)
    public ImageView iv_add_photo_3;
    @BindView(R.id.iv_cut_1)
    public ImageView iv_cut_1;
    @BindView(R.id.iv_cut_2)
    public ImageView iv_cut_2;
    @BindView(R.id.iv_cut_3)
    public ImageView iv_cut_3;
    @BindView(R.id.iv_add_photo)
    public ImageView iv_add_photo;
    @BindView(R.id.et_content)
    public EditText et_content;
    @BindView(R.id.et_title)
    public EditText et_title;
    @BindView(R.id.tv_date)
    public TextView tv_date;


    /**
     * Mood id shown on screen and saved as the diary's state; it starts from the "moodId"
     * preference and is added to R.mipmap.icon_mood_0 to pick its icon.
     */
    public int selectedMood;
    /**
     * Weather id, starting from the "weatherId" preference and offset from R.mipmap.icon_weather_0
     * to pick its icon.
     */
    public int selectedWeather;

    /**
     * Chosen activity ids in order; only the first three are shown, one per tv_activity view, but
     * saveDiary stores the whole list.
     */
    public List<Integer> activityIds = new ArrayList<>();
    /**
     * Paths of the photos on screen in slot order: index 0 is shown in iv_add_photo_1, index 1 in
     * iv_add_photo_2 and index 2 in iv_add_photo_3, and removePhoto shifts later entries down.
     */
    public List<String> photoPaths = new ArrayList<>();
    /**
     * Paths of the PNG copies that saveDiary writes; these, not photoPaths, are what the diary
     * stores.
     */
    public List<String> savedPhotoPaths = new ArrayList<>();
    public String newPicturePath;
    /**
     * Number of filled photo slots, 0 to 3; it picks the slot for the next result, and saveDiary
     * reads photoPaths.get(i) for each i below it, so it has to match photoPaths.size().
     */
    public int photoCount = 0;
    /**
     * Taken from the "diaryId" extra; 0 means a new diary is being written.
     */
    public int diaryId;
    /**
     * Today's date for a new diary, or the stored date when editing.
     */
    public String diaryDate;
    /**
     * Loaded in initDiaryData when editing, and created in saveDiary otherwise.
     */
    public Diary diary;

    /**
     * Requested together in requestPermissions before openCamera; the two arrays below are checked
     * separately to build the tip and the denial message.
     */
    public String[] allPermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA};
    public String[] cameraPermissions = {Manifest.permission.CAMERA};
    public String[] storagePermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    @Override
    public int getLayout() {
        return R.layout.activity_add_diary;
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        mImmersionBar.keyboardEnable(false);

        setStatusHeight(iv_screen);
        // initDiaryData runs before the handlers are registered, so values from the preferences or
        // the stored diary are shown first and later events replace them.
        initDiaryData();

        // Each handler checks its own event code and ignores null data, so the three can be
        // registered side by side.
        createEventBus(baseEvent -> {
            if (baseEvent.getCode() == 5 && baseEvent.getData() != null) {
                //活动选择
                activityIds = (List<Integer>) baseEvent.getData();
                // All four views are hidden first, so a list shorter than before leaves no stale
                // entry; e.g. going from three ids to one shows only tv_activity_1.
                tv_activity_1.setVisibility(View.GONE);
                tv_activity_2.setVisibility(View.GONE);
                tv_activity_3.setVisibility(View.GONE);
                tv_choose_activity.setVisibility(View.GONE);
                if (activityIds.size() > 0) {
                    // activity icons are consecutive drawable resources, offset by the activity id
                    tv_activity_1.setVisibility(View.VISIBLE);
                    tv_activity_1.setCompoundDrawablesRelativeWithIntrinsicBounds(activityIds.get(0) + R.mipmap.icon_activity_0, 0, 0, 0);
                    tv_activity_1.setText(PetUtil.getActivityName(activityIds.get(0)));
                    if (activityIds.size() > 1) {
                        tv_activity_2.setVisibility(View.VISIBLE);
                        tv_activity_2.setCompoundDrawablesRelativeWithIntrinsicBounds(activityIds.get(1) + R.mipmap.icon_activity_0, 0, 0, 0);
                        tv_activity_2.setText(PetUtil.getActivityName(activityIds.get(1)));
                        if (activityIds.size() > 2) {
                            tv_activity_3.setVisibility(View.VISIBLE);
                            tv_activity_3.setCompoundDrawablesRelativeWithIntrinsicBounds(activityIds.get(2) + R.mipmap.icon_activity_0, 0, 0, 0);
                            tv_activity_3.setText(PetUtil.getActivityName(activityIds.get(2)));
                        }
                    }
                } else {
                    // An empty list brings the choose prompt back.
                    tv_choose_activity.setVisibility(View.VISIBLE);
                }
            }
        });
        createEventBus(baseEvent -> {
            if (baseEvent.getCode() == 7 && baseEvent.getData() != null) {
                //心情选择
                selectedMood = (int) baseEvent.getData();
                tv_mood.setText(PetUtil.getMoodName(selectedMood));
                iv_mood.setImageResource(selectedMood + R.mipmap.icon_mood_0);
            }
        });
        createEventBus(baseEvent -> {
            if (baseEvent.getCode() == 8 && baseEvent.getData() != null) {
                //天气选择
                selectedWeather = (int) baseEvent.getData();
                iv_weather.setImageResource(selectedWeather + R.mipmap.icon_weather_0);
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //拍摄完成回调
        if (resultCode == Activity.RESULT_OK && requestCode == 1123 && data != null) {
            // A missing or empty "picture_path_key" gets an error toast, and no slot or count
            // changes.
            if (data.getStringExtra("picture_path_key") == null || data.getStringExtra("picture_path_key").equals("")) {
                Toast.makeText(AddDiaryActivity.this, "数据异常，请重试！", Toast.LENGTH_SHORT).show();
            } else {
                newPicturePath = data.getStringExtra("picture_path_key");
                // photoCount picks the slot: 0 fills the first, 1 the second and anything else the
                // third, which also hides iv_add_photo so no fourth can be asked for; e.g. with
                // two photos shown, the result goes to slot three and photoCount becomes 3.
                if (photoCount == 0) {
                    iv_add_photo_1.setVisibility(View.VISIBLE);
                    Glide.with(this).load(newPicturePath).into(iv_add_photo_1);
                    iv_cut_1.setVisibility(View.VISIBLE);

                } else if (photoCount == 1) {
                    iv_add_photo_2.setVisibility(View.VISIBLE);
                    Glide.with(this).load(newPicturePath).into(iv_add_photo_2);
                    iv_cut_2.setVisibility(View.VISIBLE);

                } else {
                    iv_add_photo_3.setVisibility(View.VISIBLE);
                    Glide.with(this).load(newPicturePath).into(iv_add_photo_3);
                    iv_cut_3.setVisibility(View.VISIBLE);
                    iv_add_photo.setVisibility(View.GONE);

                }
                // The path is appended after its slot is filled, so the index in photoPaths and
                // the slot stay aligned.
                photoPaths.add(newPicturePath);
                photoCount++;
            }
        }
    }

    /**
     * 初始化数据
     */
    public final void initDiaryData() {
        // Both ids fall back to 0 when the preference is unset.
        selectedMood = PreferenceUtil.getInt("moodId", 0);
        tv_mood.setText(PetUtil.getMoodName(selectedMood));
        // mood and weather icons are consecutive drawable resources, offset by their ids
        iv_mood.setImageResource(selectedMood + R.mipmap.icon_mood_0);
        selectedWeather = PreferenceUtil.getInt("weatherId", 0);
        iv_weather.setImageResource(selectedWeather + R.mipmap.icon_weather_0);
        // Calendar.MONTH is zero-based, so January reads 0 and the +1 makes it 1 before it is
        // formatted.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        diaryDate = year + "-" + PetDialogs.formatTwoDigits(month) + "-" + PetDialogs.formatTwoDigits(day);
        tv_date.setText(diaryDate);

        //编辑
        if (getIntent().getIntExtra("diaryId", 0) != 0) {
            // The stored date is read back, so saving an edit keeps the diary's own date.
            diaryId = getIntent().getIntExtra("diaryId", 0);
            // LitePal.find looks the row up by this id; the lines below read from it, so the id
            // has to exist.
            diary = LitePal.find(Diary.class, diaryId);
            diaryDate = diary.getDate();
            tv_date.setText(diaryDate);
            // activityIds takes the stored list, so an edit that leaves the activities alone saves
            // the same ones.
            activityIds = diary.getActivity();
            selectedMood = diary.getState();
            selectedWeather = diary.getWeather();
            iv_mood.setImageResource(selectedMood + R.mipmap.icon_mood_0);
            tv_mood.setText(PetUtil.getMoodName(selectedMood));
            iv_weather.setImageResource(selectedWeather + R.mipmap.icon_weather_0);
            // The prompt is hidden whenever there is at least one stored activity, and only the
            // first three get a view.
            if (diary.getActivity() != null && diary.getActivity().size() > 0) {
                tv_choose_activity.setVisibility(View.GONE);
                if (diary.getActivity().size() >= 1) {
                    tv_activity_1.setVisibility(View.VISIBLE);
                    tv_activity_1.setText(PetUtil.getActivityName(diary.getActivity().get(0)));
                    tv_activity_1.setCompoundDrawablesRelativeWithIntrinsicBounds(diary.getActivity().get(0) + R.mipmap.icon_activity_0, 0, 0, 0);
                }
                if (diary.getActivity().size() >= 2) {
                    tv_activity_2.setVisibility(View.VISIBLE);
                    tv_activity_2.setText(PetUtil.getActivityName(diary.getActivity().get(1)));
                    tv_activity_2.setCompoundDrawablesRelativeWithIntrinsicBounds(diary.getActivity().get(1) + R.mipmap.icon_activity_0, 0, 0, 0);
                }
                if (diary.getActivity().size() >= 3) {
                    tv_activity_3.setVisibility(View.VISIBLE);
                    tv_activity_3.setText(PetUtil.getActivityName(diary.getActivity().get(2)));
                    tv_activity_3.setCompoundDrawablesRelativeWithIntrinsicBounds(diary.getActivity().get(2) + R.mipmap.icon_activity_0, 0, 0, 0);
                }
            }
            et_title.setText(diary.getTitle());
            et_content.setText(diary.getContent());
            // photoPaths takes the stored paths, and photoCount ends at the highest slot filled,
            // from 1 to 3.
            if (diary.getPhotoPath() != null && diary.getPhotoPath().size() > 0) {
                photoPaths = diary.getPhotoPath();
                if (diary.getPhotoPath().size() >= 1) {
                    photoCount = 1;
                    iv_add_photo_1.setVisibility(View.VISIBLE);
                    iv_cut_1.setVisibility(View.VISIBLE);
                    Glide.with(AddDiaryActivity.this).load(photoPaths.get(0)).into(iv_add_photo_1);
                }
                if (diary.getPhotoPath().size() >= 2) {
                    photoCount = 2;
                    iv_add_photo_2.setVisibility(View.VISIBLE);
                    iv_cut_2.setVisibility(View.VISIBLE);
                    Glide.with(AddDiaryActivity.this).load(photoPaths.get(1)).into(iv_add_photo_2);
                }
                if (diary.getPhotoPath().size() >= 3) {
                    photoCount = 3;
                    iv_add_photo_3.setVisibility(View.VISIBLE);
                    iv_cut_3.setVisibility(View.VISIBLE);
                    Glide.with(AddDiaryActivity.this).load(photoPaths.get(2)).into(iv_add_photo_3);
                    // With three photos the add button is hidden, as in onActivityResult.
                    iv_add_photo.setVisibility(View.GONE);
                }
            }
        }
    }


    /**
     * Clicks on all nine listed ids arrive here through AddDiaryActivity_ViewBinding and are
     * routed by view id.
     */
    @OnClick({R.id.cl_activity, R.id.iv_back, R.id.tv_save, R.id.tv_mood, R.id.iv_weather,
            R.id.iv_add_photo, R.id.iv_cut_1, R.id.iv_cut_2, R.id.iv_cut_3})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_save:
                // Only a completely empty field is rejected; a title made of spaces passes.
                if (et_title.getText().toString().equals("")) {
                    PetUtil.showToast(this, "请输入日记标题");
                    return;
                }
                if (et_content.getText().toString().equals("")) {
                    PetUtil.showToast(this, "请输入日记内容");
                    return;
                }
                // On IOException the trace is printed, a toast tells of it and the screen stays
                // open, since finish is only reached inside saveDiary.
                try {
                    saveDiary();
                } catch (IOException e) {
                    e.printStackTrace();
                    PetUtil.showToast(this, "保存失败，请重试");
                }
                break;
            case R.id.tv_mood:
                // The mood and weather screens are started with the current id and not for a
                // result, so onActivityResult gets nothing from them.
                intent = new Intent(this, EditMoodActivity.class);
                intent.putExtra("moodId", selectedMood);
                startActivity(intent);
                break;
            case R.id.iv_weather:
                intent = new Intent(this, EditWeatherActivity.class);
                intent.putExtra("weatherId", selectedWeather);
                startActivity(intent);
                break;
            case R.id.iv_add_photo:
                choosePhoto();
                break;
            // Each remove button passes its slot index, 0 to 2, to removePhoto.
            case R.id.iv_cut_1:
                removePhoto(0);
                break;
            case R.id.iv_cut_2:
                removePhoto(1);

                break;
            case R.id.iv_cut_3:
                removePhoto(2);
                break;
            case R.id.cl_activity:
                // The current activity list is handed to the dialog.
                PetDialogs.showActivityDialog(this, activityIds);
                break;
        }
    }

    /**
     * 选择照片
     */
    public final void choosePhoto() {
        // The dialog's confirm path asks for camera and storage and opens the camera, while its
        // cancel path asks for storage only and opens PhotoActivity; both use request code 1123,
        // so onActivityResult handles either one.
        PetDialogs.showPhotoDialog(this, new DialogListener() {
            @Override
            public void onConfirm() {
                requestPermissions();
            }

            @Override
            public void onCancel() {
                PrivacyDialogs.requestPermissionWithTip(AddDiaryActivity.this, "DiaryStorage1", 1033,
                        "存储权限:需要存储权限来保存图片", storagePermissions, new PrivacyDialogs.PermissionCallback() {
                            @Override
                            public void onResult(boolean allGranted, boolean grantedInDialog) {
                                if (allGranted) {
                                    Intent intent = new Intent(AddDiaryActivity.this, PhotoActivity.class);
                                    startActivityForResult(intent, 1123);
                                } else {
                                    PetUtil.showToast(AddDiaryActivity.this, "请到设置-应用-权限管理中开启存储权限");
                                }
                            }
                        });
            }
        });
    }

    /**
     * Removes the photo at slot index i and redraws the rest from slot one onward, hiding the last
     * slot, which is now empty; e.g. with paths [a, b, c] and i = 0 the list becomes [b, c], slots
     * one and two show b and c, slot three and its remove button hide, and photoCount drops from 3
     * to 2.
     */
    public final void removePhoto(int i) {
        // After any removal a slot is free, so the add button is shown again.
        iv_add_photo.setVisibility(View.VISIBLE);
        photoPaths.remove(i);
        if (photoPaths.size() == 0) {
            iv_add_photo_1.setVisibility(View.GONE);
            iv_cut_1.setVisibility(View.GONE);
        } else if (photoPaths.size() == 1) {
            Glide.with(AddDiaryActivity.this).load(photoPaths.get(0)).into(iv_add_photo_1);
            iv_add_photo_2.setVisibility(View.GONE);
            iv_cut_2.setVisibility(View.GONE);
        } else {
            Glide.with(AddDiaryActivity.this).load(photoPaths.get(0)).into(iv_add_photo_1);
            Glide.with(AddDiaryActivity.this).load(photoPaths.get(1)).into(iv_add_photo_2);

            iv_add_photo_3.setVisibility(View.GONE);
            iv_cut_3.setVisibility(View.GONE);
        }
        photoCount--;

    }

    /**
     * Builds the tip from the missing groups only: a missing camera permission adds one line,
     * missing storage adds another after a newline, and both appear when both are missing.
     */
    public final void requestPermissions() {
        String needTip = "";
        if (!PrivacyDialogs.hasPermissions(AddDiaryActivity.this, cameraPermissions)) {
            needTip += "相机权限：需要相机权限拍摄图片";
        }
        if (!PrivacyDialogs.hasPermissions(AddDiaryActivity.this, storagePermissions)) {
            needTip += "\n存储权限:需要存储权限来保存图片";
        }
        // All three permissions are requested even if some are already held; on a full grant the
        // camera opens, otherwise the toast names each group still missing, with the camera name
        // first when both are missing.
        PrivacyDialogs.requestPermissionWithTip(AddDiaryActivity.this, "DiaryStorage0", 1133,
                needTip, allPermissions, new PrivacyDialogs.PermissionCallback() {
                    @Override
                    public void onResult(boolean allGranted, boolean grantedInDialog) {
                        if (allGranted) {
                            openCamera();
                        } else {
                            String closeTip = "";
                            if (!PrivacyDialogs.hasPermissions(AddDiaryActivity.this, cameraPermissions)) {
                                closeTip += "相机";
                            }
                            if (!PrivacyDialogs.hasPermissions(AddDiaryActivity.this, storagePermissions)) {
                                closeTip += "存储";
                            }
                            PetUtil.showToast(AddDiaryActivity.this, "请到设置-应用-权限管理中开启" + closeTip + "权限");
                        }
                    }
                });
    }

    public final void openCamera() {
        // Captures go under the app's own files directory in DCIM/Camera, which is created with
        // its parents on first use.
        String path = getFilesDir().getAbsolutePath() + File.separator + "DCIM" + File.separator + "Camera";
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        CameraParam.Builder cb = new CameraParam.Builder();
        cb.setActivity(AddDiaryActivity.this);
        // This request code matches the check in onActivityResult.
        cb.setRequestCode(1123);
        // The 30 dp margin is converted to pixels for the device's density.
        cb.setMargin(SizeUtils.dp2px(30.0F));
        cb.setFrontCamera(false);
        cb.setShowSwitch(false);
        cb.setShowMask(false);
        cb.setColor(0x00ffffff);
        // Each capture gets its own file, named by the time, so an earlier capture is not
        // overwritten before saveDiary writes the diary's own PNG copies.
        cb.setPicturePath(file.getAbsolutePath() + File.separator + "IMG_" + System.currentTimeMillis() + ".jpg");
        cb.build();
    }

    /**
     * 保存日记
     *
     * @throws IOException
     */
    public final void saveDiary() throws IOException {
        // A retry after a failed save starts over, so no copy is listed twice.
        savedPhotoPaths.clear();
        // Each photo is decoded scaled to iv_add_photo's current size and written as a PNG named
        // by the time in milliseconds, and the returned paths are collected in slot order.
        if (photoCount > 0) {
            for (int i = 0; i < photoCount; i++) {
                Bitmap bitmap = ImageUtils.getBitmap(photoPaths.get(i), iv_add_photo.getWidth(), iv_add_photo.getHeight());
                String photoFileName = System.currentTimeMillis() + ".png";
                String savedPath = PetUtil.saveBitmap(bitmap, photoFileName, AddDiaryActivity.this);
                savedPhotoPaths.add(savedPath);
            }
        }
        // With no diaryId extra, a new Diary is made and the current pet's diary counter goes up
        // by one; the pet is looked up by the stored "petId" plus one, while the diary below
        // stores "petId" itself. In edit mode the diary loaded in initDiaryData is reused, so save
        // updates that row.
        if (getIntent().getIntExtra("diaryId", 0) == 0) {
            diary = new Diary();
            Pet pet = LitePal.find(Pet.class, PreferenceUtil.getInt("petId", 0) + 1);
            pet.setDiary(pet.getDiary() + 1);
            pet.save();
            postEventBus(9, null);
        }
        // Every field is overwritten, the photo paths included, which now point to the new PNG
        // copies; the time is set to now on both create and edit.
        diary.setActivity(activityIds);
        diary.setContent(et_content.getText().toString());
        diary.setDate(diaryDate);
        diary.setPhotoPath(savedPhotoPaths);
        diary.setState(selectedMood);
        diary.setTitle(et_title.getText().toString());
        diary.setWeather(selectedWeather);
        diary.setPetId(PreferenceUtil.getInt("petId", 0));
        diary.setTime(System.currentTimeMillis());
        // An IOException while copying photos is thrown before this point, so in that case neither
        // the pet counter nor the diary is written and no event is posted.
        diary.save();
        postEventBus(6, null);
        finish();
    }
}

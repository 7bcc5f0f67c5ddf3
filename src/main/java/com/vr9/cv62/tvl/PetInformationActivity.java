/*
 * Collects a new pet's details and an optional photo, then inserts one Pet with LitePal. Five edit
 * rows open PetDialogs dialogs whose results are read back from PreferenceUtil. The first confirm
 * of each field raises filledCount, and tv_sure refuses to save until all five have been filled.
 * The photo comes from either the camera screen or PhotoActivity; both return a path to
 * onActivityResult under request code 1123, which decodes it into photo. After a save, "from"
 * equal to 1 opens MainActivity and any other value posts event 4; tv_pass leaves without saving.
 */
package com.vr9.cv62.tvl;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.bean.Pet;
import com.vr9.cv62.tvl.mycamerax.util.CameraParam;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import app.common.DialogListener;
import app.common.PetDialogs;
import app.common.PetUtil;
import app.common.PrivacyDialogs;

import java.io.File;
import java.io.IOException;

public class PetInformationActivity extends BaseActivity {
    @BindView(R.id.iv_screen)
    public ImageView iv_screen;
    @BindView(R.id.iv_head)
    public ImageView iv_head;
    @BindView(R.id.tv_name)
    public TextView tv_name;
    @BindView(R.id.tv_sex)
    public TextView tv_sex;
    @BindView(R.id.tv_birth)
    public TextView tv_birth;
    @BindView(R.id.tv_soft)
    public TextView tv_soft;
    @BindView(R.id.tv_date)
    public TextView tv_date;
    @BindView(R.id.tv_sure)
    public TextView tv_sure;
    /**
     * Empty strings and -1 mean "not yet filled"; the confirm handlers test these values to decide
     * whether a field still counts toward filledCount.
     */
    private String name = "", sex = "", birthDate = "";
    private int soft = -1;
    private String homeDate = "";
    /**
     * View-sized bitmap of the latest picture; savePet writes this bitmap out, not the file it was
     * decoded from.
     */
    private Bitmap photo;
    /**
     * Number of distinct fields filled, from 0 to 5; each field adds once, because its check runs
     * before the new value is stored.
     */
    private int filledCount = 0;
    /**
     * Number of pictures received; above zero means photo holds a bitmap that savePet must write
     * to a file.
     */
    private int photoCount = 0;
    /**
     * Stays null until a picture returns. onActivityResult stores the returned value, "" included,
     * before checking it, and savePet replaces it with the saved file's path.
     */
    String picturePath;
    /**
     * All three are requested together before the camera opens.
     */
    private String[] cameraAndStoragePermissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    private String[] cameraPermissions = new String[]{Manifest.permission.CAMERA};
    private String[] storagePermissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Request codes passed to requestPermissionWithTip, one for the camera flow and one for the
     * storage-only flow.
     */
    private static final int CAMERA_PERMISSIONS = 1133;
    private static final int STORAGE_PERMISSIONS = 1033;

    @Override
    public int getLayout() {
        return R.layout.activity_pet_information;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setStatusHeight(iv_screen);
        addScaleTouch2(tv_sure);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1123 is the request code of both openCamera and the PhotoActivity launch, so both
        // sources of a picture end up here.
        if (resultCode == RESULT_OK && requestCode == 1123) {
            if (data != null) {
                String picturePath = data.getStringExtra("picture_path_key");
                this.picturePath = picturePath;
                if (picturePath == null || picturePath.equals("")) {
                    Toast.makeText(this, "数据异常，请重试！", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The decode is bounded by iv_head's current size, which keeps the bitmap no
                // larger than the view; Glide then shows it.
                photo = ImageUtils.getBitmap(picturePath, iv_head.getWidth(), iv_head.getHeight());
                Glide.with(this).load(photo).into(iv_head);
                photoCount++;
            }
        }
    }

    @OnClick({R.id.cl_edit_name, R.id.cl_edit_sex, R.id.cl_edit_birth, R.id.cl_edit_soft, R.id.cl_edit_date, R.id.iv_head, R.id.tv_sure, R.id.tv_pass})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cl_edit_name:
                PetDialogs.showNameDialog(this, new DialogListener() {
                    @Override
                    public void onConfirm() {
                        // The check comes before the store: the first confirm sees "" and counts,
                        // a later confirm sees the old name and does not.
                        if (name.equals("")) {
                            addProgress();
                        }
                        setName(PreferenceUtil.getString("petName", "宠物名字"));
                        tv_name.setText(name);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
                break;
            case R.id.cl_edit_sex:
                PetDialogs.showSexDialog(this, new DialogListener() {
                    @Override
                    public void onConfirm() {
                        if (sex.equals("")) {
                            addProgress();
                        }
                        setSex(PreferenceUtil.getString("petSex", "性别"));
                        tv_sex.setText(sex);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
                break;
            case R.id.cl_edit_birth:
                PetDialogs.showBirthDialog(this, new DialogListener() {
                    @Override
                    public void onConfirm() {
                        if (birthDate.equals("")) {
                            addProgress();
                        }
                        setBirthDate(PreferenceUtil.getString("petBirth", "生日"));
                        tv_birth.setText(birthDate);
                    }

                    @Override
                    public void onCancel() {
                    }
                }, 1);
                break;
            case R.id.cl_edit_soft:
                PetDialogs.showSoftDialog(this, new DialogListener() {
                    @Override
                    public void onConfirm() {
                        // soft uses -1 as unset, because 0 can come back from the preference as a
                        // real value.
                        if (soft == -1) {
                            addProgress();
                        }
                        setSoft(PreferenceUtil.getInt("petSoft", 0));
                        tv_soft.setText(PetDialogs.getSoftName(soft));
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;
            case R.id.cl_edit_date:
                PetDialogs.showBirthDialog(this, new DialogListener() {
                    @Override
                    public void onConfirm() {
                        if (homeDate.equals("")) {
                            addProgress();
                        }
                        // Home date uses the birth-date dialog in mode 2 and reads its result from
                        // the same "petBirth" key.
                        setHomeDate(PreferenceUtil.getString("petBirth", "生日"));
                        tv_date.setText(homeDate);
                    }

                    @Override
                    public void onCancel() {
                    }
                }, 2);
                break;
            case R.id.iv_head:
                // Confirm leads to the camera once camera and storage permissions are granted;
                // cancel asks only for storage and opens PhotoActivity.
                PetDialogs.showPhotoDialog(this, new DialogListener() {
                    @Override
                    public void onConfirm() {
                        requestPhotoPermissions();
                    }

                    @Override
                    public void onCancel() {
                        PrivacyDialogs.requestPermissionWithTip(PetInformationActivity.this, "DiaryStorage2", STORAGE_PERMISSIONS,
                                "存储权限:需要存储权限来保存图片", storagePermissions, new PrivacyDialogs.PermissionCallback() {
                                    @Override
                                    public void onResult(boolean allGranted, boolean grantedInDialog) {
                                        if (allGranted) {
                                            Intent intent = new Intent(PetInformationActivity.this, PhotoActivity.class);
                                            startActivityForResult(intent, 1123);
                                        } else {
                                            PetUtil.showToast(PetInformationActivity.this, "请到设置-应用-权限管理中开启存储权限");
                                        }
                                    }
                                });
                    }
                });
                break;
            case R.id.tv_sure:
                // Only the count is checked, and the photo is not part of it, so a pet can be
                // saved without a picture.
                if (filledCount < 5) {
                    PetUtil.showToast(this, "未完成宠物信息填写");
                    return;
                }
                // If writing the picture throws, the Pet is not saved, so a toast tells of it and
                // the screen stays open.
                try {
                    savePet();
                } catch (IOException e) {
                    e.printStackTrace();
                    PetUtil.showToast(this, "保存失败，请重试");
                    return;
                }
                // With "from" 1 MainActivity is started instead of the event; any other value, or
                // a missing extra, posts event 4 with no id.
                if (getIntent().getIntExtra("from", 0) == 1) {
                    Intent intent = new Intent(this, MainActivity.class);
                    startActivity(intent);
                } else {
                    postEventBus(4, null);
                }
                finish();
                break;
            case R.id.tv_pass:
                // Skipping saves nothing and posts no event.
                if (getIntent().getIntExtra("from", 0) == 1) {
                    Intent intent = new Intent(this, MainActivity.class);
                    startActivity(intent);
                }
                finish();
                break;
            default:
                break;
        }
    }

    private void openCamera() {
        // The folder sits in the app's internal files directory and is created on demand.
        String filePath = getFilesDir().getAbsolutePath() + File.separator + "DCIM"
                + File.separator + "Camera";
        File file = new File(filePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        CameraParam.Builder builder = new CameraParam.Builder();
        builder.setActivity(PetInformationActivity.this);
        // Must match the 1123 that onActivityResult checks.
        builder.setRequestCode(1123);
        builder.setMargin(SizeUtils.dp2px(30.0F));
        builder.setFrontCamera(false);
        builder.setShowMask(false);
        builder.setShowSwitch(false);
        builder.setColor(0x00ffffff);
        // The fixed file name means each capture overwrites the last one; savePet writes the
        // bitmap to its own timestamped file, so saved pets do not share this file.
        builder.setPicturePath(file.getAbsolutePath() + File.separator + "IMG_1.jpg");
        builder.build();
    }


    private void savePet() throws IOException {
        // Without a picture, picturePath stays as it was: null if none returned, or "" after an
        // empty result. With one, the bitmap is written as "<current millis>.png", and an
        // IOException leaves here before any Pet is built.
        if (photoCount > 0) {
            picturePath = PetUtil.saveBitmap(photo, System.currentTimeMillis() + ".png", this);
        }
        // A fresh Pet each time, so every save inserts a new row.
        Pet pet = new Pet();
        pet.setName(name);
        pet.setSex(sex);
        pet.setSoft(soft);
        pet.setBirthDate(birthDate);
        pet.setHomeDate(homeDate);
        pet.setPath(picturePath);
        pet.save();
    }

    /**
     * Reaching 5 only changes tv_sure's background; the click handler reads filledCount itself.
     */
    private void addProgress() {
        filledCount++;
        if (filledCount >= 5) {
            tv_sure.setBackgroundResource(R.drawable.bg_btn_able);
        }
    }

    private void requestPhotoPermissions() {
        // 检查是否需要相机权限
        String cameraTip = "";
        // Each tip is filled only for a group that is still missing.
        if (!PrivacyDialogs.hasPermissions(this, cameraPermissions)) {
            cameraTip = "相机权限：需要相机权限拍摄图片";
        }

        // 检查是否需要存储权限
        String storageTip = "";
        if (!PrivacyDialogs.hasPermissions(this, storagePermissions)) {
            storageTip = "存储权限:需要存储权限来保存图片";
        }

        // 组合显示提示
        String combinedTip = cameraTip;
        // Worked cases: both missing gives the camera tip, a newline, then the storage tip; only
        // storage missing gives a tip that starts with the newline; neither missing gives "".
        if (!storageTip.isEmpty()) {
            combinedTip += "\n" + storageTip;
        }

        // All three permissions are requested whichever ones were missing, with the combined tip
        // shown.
        PrivacyDialogs.requestPermissionWithTip(this, "DiaryStorage3", CAMERA_PERMISSIONS, combinedTip,
                cameraAndStoragePermissions, new PrivacyDialogs.PermissionCallback() {
                    @Override
                    public void onResult(boolean allGranted, boolean grantedInDialog) {
                        if (allGranted) {
                            openCamera();
                        } else {
                            // Checked again after the request, so the toast names only the groups
                            // still denied; when both are denied the two names are joined.
                            String deniedNames = PrivacyDialogs.hasPermissions(PetInformationActivity.this, cameraPermissions) ? "" : "相机";
                            deniedNames += PrivacyDialogs.hasPermissions(PetInformationActivity.this, storagePermissions) ? "" : "存储";
                            PetUtil.showToast(PetInformationActivity.this, "请到设置-应用-权限管理中开启" + deniedNames + "权限");
                        }
                    }
                });
    }


    private void setName(String name) {
        this.name = name;
    }

    private String setSex(String sex) {
        this.sex = sex;
        return sex;
    }

    private String setBirthDate(String birth) {
        this.birthDate = birth;
        return birth;
    }

    private String setHomeDate(String date) {
        this.homeDate = date;
        return date;
    }

    private int setSoft(int soft) {
        this.soft = soft;
        return soft;
    }
}

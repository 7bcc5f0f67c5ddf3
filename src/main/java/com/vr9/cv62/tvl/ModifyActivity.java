/*
 * Edits an existing Pet record that LitePal loads by the "petId" intent extra. initView copies the
 * record's five fields into working copies and their TextViews. Each edit row opens a PetDialogs
 * dialog, and on confirm the new value is read back from PreferenceUtil, where the dialog has
 * stored it. Nothing is written until tv_sure, which saves the working copies into the same Pet,
 * posts event 4 with the id and closes; iv_back closes without saving.
 */
package com.vr9.cv62.tvl;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.bean.Pet;

import app.common.DialogListener;
import app.common.PetDialogs;

import org.litepal.LitePal;

public class ModifyActivity extends BaseActivity {
    @BindView(R.id.iv_screen)
    public ImageView iv_screen;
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
     * Row id of the edited Pet; it is 1 when the intent has no "petId" extra, and it is sent with
     * event 4 after saving.
     */
    private int petId;
    /**
     * The loaded record; saveChanges writes into this same instance, so LitePal updates the
     * existing row rather than inserting a new one.
     */
    private Pet pet;
    /**
     * Working copies that the dialogs change; only saveChanges persists them, so leaving through
     * iv_back discards every edit.
     */
    private String name = "", sex = "", birthDate = "";
    private int soft = -1;
    private String homeDate = "";
    @Override
    public int getLayout() {
        return R.layout.activity_modify;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        if (getIntent() != null) {
            petId = getIntent().getIntExtra("petId", 1);
            pet = LitePal.find(Pet.class, petId);
            name = pet.getName();
            tv_name.setText(name);
            sex = pet.getSex();
            tv_sex.setText(sex);
            birthDate = pet.getBirthDate();
            tv_birth.setText(birthDate);
            soft = pet.getSoft();
            // soft is kept as an int code, and getSoftName turns it into the text shown.
            tv_soft.setText(PetDialogs.getSoftName(soft));
            homeDate = pet.getHomeDate();
            tv_date.setText(homeDate);
        }
        setStatusHeight(iv_screen);
        addScaleTouch2(tv_sure);
    }


    @OnClick({R.id.cl_edit_name, R.id.cl_edit_sex, R.id.cl_edit_birth, R.id.cl_edit_soft, R.id.cl_edit_date, R.id.iv_back, R.id.tv_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cl_edit_name:
                PetDialogs.showNameDialog(this, new DialogListener() {
                    @Override
                    public void onConfirm() {
                        // The dialog hands its result back through the "petName" preference, not
                        // through the listener; the default text appears only if nothing was
                        // stored.
                        name = PreferenceUtil.getString("petName", "宠物名字");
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
                        sex = PreferenceUtil.getString("petSex", "性别");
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
                        birthDate = PreferenceUtil.getString("petBirth", "生日");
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
                        // Falls back to code 0 when the dialog stored no "petSoft" value.
                        soft = PreferenceUtil.getInt("petSoft", 0);
                        tv_soft.setText(PetDialogs.getSoftName(soft));
                    }

                    @Override
                    public void onCancel() {
                    }
                });
                break;
            case R.id.cl_edit_date:
                // Home date reuses the birth-date dialog with mode 2, and the confirmed value is
                // read from the same "petBirth" key.
                PetDialogs.showBirthDialog(this, new DialogListener() {
                    @Override
                    public void onConfirm() {
                        homeDate = PreferenceUtil.getString("petBirth", "生日");
                        tv_date.setText(homeDate);
                    }

                    @Override
                    public void onCancel() {
                    }
                }, 2);
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_sure:
                // The save runs before the event, so anything reacting to event 4 for petId reads
                // the new values.
                saveChanges();
                postEventBus(4, petId);
                finish();
                break;
        }
    }

    /**
     * Copies all five working fields onto the loaded Pet, unchanged ones included, then saves that
     * record.
     */
    private void saveChanges() {
        pet.setName(name);
        pet.setSex(sex);
        pet.setSoft(soft);
        pet.setBirthDate(birthDate);
        pet.setHomeDate(homeDate);
        pet.save();
    }
}

/*
 * The launch decision rests on two preference flags and the pet table. agreePrivacy skips the
 * dialog, newUser records whether this launch was the one that accepted it, and the LitePal Pet
 * count picks the next screen. A notification url is saved before the branch so that every path
 * keeps it. launchRoute 1 tells later screens the app was opened from a notification.
 */
package com.vr9.cv62.tvl;

import android.content.Intent;
import android.os.Bundle;

import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.vr9.cv62.tvl.application.App;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.bean.Pet;

import app.common.DialogListener;
import app.common.PrivacyDialogs;

import org.litepal.LitePal;

/**
 * The launcher. The first launch asks for the privacy agreement; then the first pet is entered
 * when none is stored, else the main screen opens. A notification tap brings its url along.
 */
public class SplashActivity extends BaseActivity {

    @Override
    public int getLayout() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        String url = getIntent().getStringExtra("url");
        // The url is kept in preferences because the screens started below get no extras from this
        // intent.
        if (url != null) {
            PreferenceUtil.put("notifyUrl", url);
            App.launchRoute = 1;
        }
        if (PreferenceUtil.getBoolean("agreePrivacy", false)) {
            PreferenceUtil.put("newUser", false);
            goNext();
            return;
        }
        PrivacyDialogs.showPrivacyDialog(this, new DialogListener() {
            @Override
            public void onConfirm() {
                PreferenceUtil.put("agreePrivacy", true);
                PreferenceUtil.put("newUser", true);
                goNext();
            }

            @Override
            public void onCancel() {
                // Declining closes the launcher without opening any other screen.
                finish();
            }
        });
    }

    public final void goNext() {
        // With no stored pet the first pet must be entered; from=1 marks this entry path for
        // PetInformationActivity.
        if (LitePal.findAll(Pet.class).size() == 0) {
            Intent intent = new Intent(this, PetInformationActivity.class);
            intent.putExtra("from", 1);
            startActivity(intent);
        } else {
            startActivity(new Intent(this, MainActivity.class));
        }
        // Finishing takes the launcher off the back stack, so Back does not return here.
        finish();
    }
}

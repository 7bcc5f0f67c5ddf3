/*
 * Launcher for CameraActivity. Each Builder setter stores one value in a CameraParam, and build()
 * copies them into intent extras under the keys CameraActivity reads, then starts it for a result.
 * setActivity must be called before build(), because both the intent and the launch use that
 * activity. Fields never set reach the camera screen as false, 0 or null.
 */
package com.vr9.cv62.tvl.mycamerax.util;

import android.app.Activity;
import android.content.Intent;

import com.vr9.cv62.tvl.mycamerax.CameraActivity;

/**
 * Settings of the app's camera screen. Builder.build() opens it for a result: the picture's path
 * comes back under "picture_path_key" with the request code.
 */
public class CameraParam {
    public boolean front;
    public boolean showSwitch;
    public boolean showMask;
    public int margin;
    public int color;
    public String picturePath;
    public int requestCode;
    /**
     * Starts the camera screen and later receives onActivityResult with requestCode and the
     * picture_path_key extra.
     */
    public Activity activity;

    public static class Builder {
        public CameraParam param = new CameraParam();

        public Builder setActivity(Activity activity) {
            param.activity = activity;
            return this;
        }

        public Builder setRequestCode(int requestCode) {
            param.requestCode = requestCode;
            return this;
        }

        public Builder setMargin(int margin) {
            param.margin = margin;
            return this;
        }

        public Builder setFrontCamera(boolean front) {
            param.front = front;
            return this;
        }

        public Builder setShowSwitch(boolean showSwitch) {
            param.showSwitch = showSwitch;
            return this;
        }

        public Builder setShowMask(boolean showMask) {
            param.showMask = showMask;
            return this;
        }

        public Builder setColor(int color) {
            param.color = color;
            return this;
        }

        public Builder setPicturePath(String picturePath) {
            param.picturePath = picturePath;
            return this;
        }

        public CameraParam build() {
            Intent intent = new Intent(param.activity, CameraActivity.class);
            intent.putExtra("front", param.front);
            intent.putExtra("showSwitch", param.showSwitch);
            intent.putExtra("showMask", param.showMask);
            intent.putExtra("margin", param.margin);
            intent.putExtra("color", param.color);
            intent.putExtra("picturePath", param.picturePath);
            // DiaryTest feeds AddDiaryActivity a result with request code 1123, matching what this
            // launch delivers for that screen.
            param.activity.startActivityForResult(intent, param.requestCode);
            // The returned param lets the caller read back the values that were sent.
            return param;
        }
    }
}

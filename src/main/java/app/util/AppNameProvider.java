package app.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.vr9.cv62.tvl.application.App;

public class AppNameProvider {
    /**
     * The label the manifest gives the application.
     */
    public static String getAppName() {
        Context context = App.getContext();
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /**
     * The manifest's versionCode, or 0 when the package cannot be read.
     */
    public static int getAppVersionCode() {
        Context context = App.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}

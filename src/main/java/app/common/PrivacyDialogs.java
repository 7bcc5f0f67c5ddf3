/*
 * Shows the privacy-consent dialogs through AnyLayer and runs permission requests preceded by an
 * explanatory tip dialog. showPrivacyDialog reports consent to a DialogListener; "refuse" chains
 * into showUserAgreementDialog, whose result goes to the same listener. The dialogs cast the
 * context to BaseActivity, and the permission flow casts it to Activity and BFYBaseActivity, so
 * callers must pass such an activity. Static fields hold the rapid-tap counter and the last
 * rationale result, shared by every caller. createAgreementLink and AgreementSpan supply the
 * tappable agreement text used in both consent dialogs.
 */
package app.common;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.bafenyi.zh.bafenyilib.base.BFYBaseActivity;
import com.bafenyi.zh.bafenyilib.util.Enum.UrlType;
import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.SplashActivity;
import com.vr9.cv62.tvl.application.App;
import com.vr9.cv62.tvl.base.BaseActivity;

import app.util.AppNameProvider;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;
import per.goweii.anylayer.LayerManager.OnLayerClickListener;

public class PrivacyDialogs {
    // 连续快速点击检测
    public static long lastClickTime = 0;
    /**
     * Number of consecutive taps, each arriving within 400 ms of the one before.
     */
    public static int clickCount = 0;
    /**
     * Starts true in each permission request and is overwritten with the system's rationale answer
     * after a denial.
     */
    public static boolean showRationale = false;

    /**
     * Registers a tap as it checks, so each call changes the counter.
     */
    public static boolean isRapidClick() {
        return countRapidClick();
    }

    public static boolean isRationaleShown() {
        return showRationale;
    }

    /**
     * Example: after a long pause the first tap resets the count to 0. The next five taps, each
     * within 400 ms, raise it to 1..5, so the sixth rapid tap returns true and the count resets to
     * 0.
     */
    public static boolean countRapidClick() {
        long clickTime = System.currentTimeMillis();
        if (Math.abs(clickTime - lastClickTime) < 400) {
            clickCount++;
        } else {
            clickCount = 0;
        }
        lastClickTime = clickTime;
        if (clickCount >= 5) { // 连续快速点击
            clickCount = 0;
            return true;
        }
        return false;
    }

    public static boolean setRationaleShown(boolean show) {
        showRationale = show;
        return show;
    }

    public static void showAppInfoDialog(Context context) {
        AnyLayer.with(context)
                .contentView(R.layout.dialog_app_info)
                .backgroundColorInt(ContextCompat.getColor(context, R.color.cl_90000))
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .bindData(new LayerManager.IDataBinder() {
                    @Override
                    public void bind(AnyLayer layer) {
                        TextView tv = layer.getView(R.id.tv_demo_version);
                        // The version text shown is fixed in code, not read from the package.
                        tv.setText("大航海基础demo：(3.1.0)");
                    }
                })
                .onClick(R.id.tvKnow, new OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer layer, View v) {
                        layer.dismiss();
                    }
                })
                .show();
    }


    /**
     * Tapping "agree" dismisses the dialog and confirms. Tapping "refuse" dismisses it and shows
     * the second-chance dialog, whose outcome is passed to the same listener. Back and outside
     * taps are disabled, so one of the two buttons must be used.
     */
    public static void showPrivacyDialog(Context context, DialogListener listener) {
        AnyLayer.with(context)
                .contentView(R.layout.dialog_notice)
                .backgroundColorInt(ContextCompat.getColor(context, R.color.cl_90000))
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .bindData(layer -> {

                })
                .onClick(R.id.tvKnow, new OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer layer, View v) {
                        layer.dismiss();
                        listener.onConfirm();
                    }
                })
                .onClick(R.id.tvRefuse, new OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer layer, View v) {
                        layer.dismiss();
                        showUserAgreementDialog(context, new DialogListener() {
                            @Override
                            public void onConfirm() {
                                listener.onConfirm();
                            }

                            @Override
                            public void onCancel() {
                                listener.onCancel();
                            }
                        });
                    }
                })
                .onClick(R.id.tvTipTitle, new OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer layer, View v) {
                        // The app-info dialog opens only on the sixth rapid tap on the title;
                        // slower taps are counted and ignored.
                        if (!isRapidClick()) return;
                        showAppInfoDialog(context);
                    }
                })
                .bindData(layer -> {
                    TextView tvKnow = layer.getView(R.id.tvKnow);
                    TextView tvRefuse = layer.getView(R.id.tvRefuse);
                    // Throws ClassCastException unless the context is a BaseActivity.
                    BaseActivity baseActivity = (BaseActivity) context;
                    baseActivity.addScaleTouch(tvKnow);
                    baseActivity.addScaleTouch(tvRefuse);
                    String appName = AppNameProvider.getAppName();
                    SpannableStringBuilder builder = new SpannableStringBuilder();
                    builder.append("感谢您使用");
                    builder.append(appName);
                    builder.append("!\n为了更好的保护您的个人信息安全，希望您仔细阅读");
                    builder.append(createAgreementLink(context, "《用户协议》", 1));
                    builder.append("和");
                    builder.append(createAgreementLink(context, "《隐私政策》", 2));
                    builder.append("。如您同意隐私政策和用户服务协议，请点击\"同意并继续\"并开始使用我们的产品及服务。若点击\"不同意\"，则相关服务不可用。");
                    TextView textView = layer.getView(R.id.tvContent);
                    textView.setMovementMethod(LinkMovementMethod.getInstance());//不设置 没有点击事件
                    textView.setHighlightColor(Color.TRANSPARENT);
                    textView.setText(builder);
                    // The three tip lines are hidden unless the application's showTips flag is
                    // set.
                    if (!App.getInstance().showTips) {
                        layer.getView(R.id.tv_tips_1).setVisibility(View.GONE);
                        layer.getView(R.id.tv_tips_2).setVisibility(View.GONE);
                        layer.getView(R.id.tv_tips_3).setVisibility(View.GONE);
                    }
                })
                .show();
    }

    /**
     * Second-chance dialog. Confirming dismisses it and calls onConfirm. Refusing calls onCancel
     * but leaves this dialog on screen.
     */
    public static void showUserAgreementDialog(Context context, DialogListener listener) {
        AnyLayer.with(context)
                .contentView(R.layout.dialog_notice_two)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .backgroundColorInt(ContextCompat.getColor(context, R.color.cl_90000))
                .onClick(R.id.tvKnow, new OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer layer, View v) {

                        layer.dismiss();
                        listener.onConfirm();
                    }
                })
                .onClick(R.id.tvRefuse, new OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer layer, View v) {
                        listener.onCancel();
                    }
                })
                .bindData(layer -> {
                    TextView tvKnow = layer.getView(R.id.tvKnow);
                    TextView tvRefuse = layer.getView(R.id.tvRefuse);
                    BaseActivity baseActivity = (BaseActivity) context;
                    baseActivity.addScaleTouch(tvKnow);
                    baseActivity.addScaleTouch(tvRefuse);
                    SpannableStringBuilder builder = new SpannableStringBuilder();
                    builder.append("需同意");
                    builder.append(createAgreementLink(context, "《用户协议》", 1));
                    builder.append("和");
                    builder.append(createAgreementLink(context, "《隐私政策》", 2));
                    builder.append("后我们才能继续为您提供服务");
                    TextView textView = layer.getView(R.id.tvContent);
                    textView.setMovementMethod(LinkMovementMethod.getInstance());//不设置 没有点击事件
                    textView.setHighlightColor(Color.TRANSPARENT);
                    textView.setText(builder);
                })
                .show();
    }

    public interface PermissionCallback {
        void onResult(boolean granted, boolean grantedInDialog);
    }

    /**
     * Returns true only if every listed permission is granted; an empty array returns true.
     */
    public static boolean hasPermissions(Context ctx, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(ctx, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Reports through callback as (granted, grantedInDialog), where the second value is true only
     * when the system dialog led to a grant. The tip is shown at most once per tag: after either
     * button the tag is saved, and later calls that still lack the permission report (false,
     * false) without asking.
     */
    public static void requestPermissionWithTip(Context context, String tag, int requestCode,
                                                String tip, String[] permissions,
                                                PermissionCallback callback) {
        if (hasPermissions(context, permissions)) {
            callback.onResult(true, false);
            return;
        }

        // Reset to true here, so on devices below API 23 it stays true and the
        // "needPermissionTips" key is never written.
        setRationaleShown(true);
        if (PreferenceUtil.getBoolean(tag, false)) {
            callback.onResult(false, false);
            return;
        }

        AnyLayer.with(context).contentView(R.layout.dialog_permission_tip)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .backgroundColorInt(ContextCompat.getColor(context, R.color.cl_90000))
                .onClick(R.id.tvAllow, new OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer layer, View v) {
                        // Needs an Activity that is also a BFYBaseActivity. The listener set on
                        // the next line only reacts to results carrying this requestCode.
                        ActivityCompat.requestPermissions((Activity) context, permissions, requestCode);
                        BFYBaseActivity bfyBaseActivity = (BFYBaseActivity) context;
                        bfyBaseActivity.permissionsLinsten = (requestCodePar, permissionsPar, grantResults) -> {
                            if (requestCodePar == requestCode) {
                                if (hasPermissions(context, permissions)) {
                                    callback.onResult(true, true);
                                } else {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        boolean isRationale = ((Activity) context).shouldShowRequestPermissionRationale(permissions[0]);
                                        setRationaleShown(isRationale);
                                    }
                                    callback.onResult(false, false);

                                    // Marks the permission once the system says not to show a
                                    // rationale any more. Only the rationale for the first
                                    // permission in the array is checked.
                                    if (!isRationaleShown()) { // 拒绝且不再询问
                                        // Example: on API 23+ the user denies with "don't ask
                                        // again", so shouldShowRequestPermissionRationale returns
                                        // false and the key "needPermissionTips" plus the first
                                        // permission is saved as true.
                                        PreferenceUtil.put("needPermissionTips" + permissions[0], true);
                                    }
                                }
                            }
                        };
                        PreferenceUtil.put(tag, true);
                        layer.dismiss();
                    }
                })
                .onClick(R.id.tvDeny, new OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer layer, View v) {
                        callback.onResult(false, false);
                        PreferenceUtil.put(tag, true);
                        layer.dismiss();
                    }
                })
                .bindData(layer -> {
                    TextView tvContent = layer.getView(R.id.tvContent);
                    tvContent.setText(tip);
                })
                .show();
    }

    @NonNull
    public static SpannableString createAgreementLink(@NonNull Context context, @NonNull String text, int urlType) {
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(
                new AgreementSpan(context,
                        ContextCompat.getColor(context, R.color.cl_00A938),
                        urlType
                ), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        return spannableString;
    }

    public static class AgreementSpan extends ClickableSpan {
        public Context context;
        public int color;
        public int urlType;
        /**
         * Per span instance; used to ignore a second tap within 500 ms.
         */
        public long lastClickTime;

        public AgreementSpan(Context context, int color, int urlType) {
            this.context = context;
            this.color = color;
            this.urlType = urlType;
        }

        @Override
        public void onClick(@NonNull View widget) {
            if (System.currentTimeMillis() - lastClickTime < 500) return;
            lastClickTime = System.currentTimeMillis();
            // Links open only when the dialog's context is SplashActivity; from any other activity
            // the tap does nothing.
            if (context instanceof SplashActivity) {
                if (urlType == 1) {
                    BFYMethod.openUrl((SplashActivity) context, UrlType.UrlTypeUserAgreement);
                } else {
                    BFYMethod.openUrl((SplashActivity) context, UrlType.UrlTypePrivacy);
                }
            }
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            ds.setTypeface(Typeface.DEFAULT_BOLD);
            ds.setColor(color);
            ds.setUnderlineText(true);
            ds.clearShadowLayer();
        }
    }
}

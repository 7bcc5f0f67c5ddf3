/*
 * Loads a list of notification entries from a JSON string, then posts them one at a time as
 * custom-layout notifications, moving through the list in turn. loadNotifyContent stores the
 * parsed list in NotifyContentDataBean. tryPushNotification is the entry point: it applies a count
 * cap and a 10-minute gap, then calls showNextNotification, which picks the next entry by a stored
 * position and hands it to showNotification. Every post uses notification id 10284 and channel
 * "10284", so a new notification replaces the previous one. State shared across calls lives in
 * KeyValueStore ("notifyPos", "lastPushTime", a per-key push count) and in the static manager
 * field.
 */
package app.common;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.SplashActivity;
import com.vr9.cv62.tvl.bean.NotifyContentData;
import com.vr9.cv62.tvl.bean.NotifyContentDataBean;
import com.vr9.cv62.tvl.push.activity.BrowserUrlActivity;

import app.util.KeyValueStore;

import java.util.List;

import org.json.JSONObject;

public class NotificationHelper {
    /**
     * Set only by showNotification, so it stays null until the first notification is built;
     * showNextNotification can only cancel the previous notification after that point.
     */
    public static NotificationManager manager;

    // 设置通知内容
    public static void loadNotifyContent(String contentStr) {
        // An empty string leaves the stored list unchanged. A null string throws here, because
        // this check runs before the try block.
        if (!contentStr.equals("")) {
            try {
                JSONObject contentObj = new JSONObject(contentStr);
                String itemArr = contentObj.getString("item");
                Gson gson = new Gson();
                // The "item" value is itself a JSON array string, which Gson turns into a typed
                // list through the TypeToken.
                List<NotifyContentData> listItem = gson.fromJson(itemArr, new TypeToken<List<NotifyContentData>>() {
                }.getType());
                // A null or empty list keeps any list loaded earlier, so bad content never clears
                // existing entries.
                if (listItem != null && listItem.size() > 0) {
                    NotifyContentDataBean.setInstance(listItem);
                }
            } catch (Exception e) {
                // Any JSON or Gson failure is only printed, and the method returns without
                // changing anything.
                e.printStackTrace();
            }
        }
    }

    //尝试推送通知
    public static void tryPushNotification(Context activity) {
        // 判断系统通知是否开启
        NotificationManagerCompat manager = NotificationManagerCompat.from(activity);
        // If the user has turned notifications off for the app, nothing is posted and none of the
        // counters advance.
        if (!manager.areNotificationsEnabled()) return;

        // The cap comes from remote config with a default of "5". A non-numeric value makes
        // parseInt throw NumberFormatException, which leaves this method.
        int maxNum = Integer.parseInt(BFYConfig.getOtherParamsForKey("wakeupPushMaxNum", "5"));
        // The count is stored under the key PetUtil.formatTimestamp builds from the current time,
        // so a new count starts whenever that key changes.
        int todayNum = KeyValueStore.getInstance().getInt(PetUtil.formatTimestamp(System.currentTimeMillis()), 0);
        long lastPush = KeyValueStore.getInstance().getLong("lastPushTime", 0L);
        Log.e("afwafs", "push1" + (todayNum < maxNum));
        // Both limits must pass, and 600000 ms is 10 minutes. Example with maxNum 5: todayNum 4
        // and a last push 11 minutes ago posts and stores 5; the next call fails because 5 < 5 is
        // false.
        if (todayNum < maxNum && System.currentTimeMillis() - lastPush >= 600000L) {
            Log.e("afwafs", "push2");
            showNextNotification(activity);
            KeyValueStore.getInstance().putInt(PetUtil.formatTimestamp(System.currentTimeMillis()), todayNum + 1);
            KeyValueStore.getInstance().putLong("lastPushTime", System.currentTimeMillis());
        }
    }

    public static void showNextNotification(Context activity) {
        // Returns before the cancel if activity is null, so the current notification stays up.
        if (activity == null) return;
        if (manager != null) {
            // 先将当前的通知取消
            manager.cancel(10284);
        }

        // 新的通知content
        if (NotifyContentDataBean.getInstance() == null) return;

        List<NotifyContentData> contents = NotifyContentDataBean.getInstance().getNotifyContentDataList();
        // A missing or empty list ends the call quietly, so nothing is shown.
        if (contents == null || contents.size() == 0) return;
        // 获取下个通知位置
        int nextPos = KeyValueStore.getInstance().getInt("notifyPos", 0);
        // The stored position keeps growing and is only reduced here, so it stays in range even if
        // the list size has changed. Example: stored 7 with 3 entries gives index 1, and 8 is
        // saved.
        nextPos = nextPos % contents.size();
        // The saved value is the raw stored position plus one, not the reduced index, so the list
        // is walked in order across calls and restarts.
        KeyValueStore.getInstance().putInt("notifyPos", KeyValueStore.getInstance().getInt("notifyPos", 0) + 1);
        NotifyContentData data = contents.get(nextPos);
        showNotification(activity, data);
    }

    /**
     * Builds and posts one notification from data. url and title must be non-null, and go must be
     * non-null when url is not empty, or the equals calls throw.
     */
    public static void showNotification(Context activity, NotifyContentData data) {
        if (data == null) return;

        String urlString = data.getUrl();
        String title = data.getTitle();
        String go = data.getGo();
        String content = data.getContent();

        // type must be a numeric string, or parseInt throws before anything is posted. The value
        // picks both the layout and the icon.
        int type = Integer.parseInt(data.getType());
        Log.e("afwafs", "title=" + title);

        // 1. 获取通知管理器
        manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) return;

        // Android 8.0以上通知渠道配置
        String channelId = "10284";
        String channelName = "notification channel";
        String channelDesc = "notification description";
        // Channels exist only from Android 8.0. Creating a channel whose id already exists does
        // not add a second one; the system keeps the existing channel, so later importance changes
        // here have no effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
            channel.setImportance(NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription(channelDesc);
            channel.setLightColor(Color.RED);
            channel.enableVibration(false);
            channel.setVibrationPattern(new long[]{0});
            channel.setSound(null, null);
            manager.createNotificationChannel(channel);
        }

        // 2. 取消之前的通知
        manager.cancel(10284);

        int layoutType = R.layout.customer_notitfication_layout;
        // 111–115 use layout2 and 121–124 use the small layout; anything else keeps the default.
        // Example: type 113 gets layout2 and icon_notify_113, while type 30 gets the default
        // layout and icon_notify_19.
        if (type >= 111 && type < 116) {
            layoutType = R.layout.customer_notitfication_layout2;
        } else if (type >= 121 && type < 125) {
            layoutType = R.layout.customer_notitfication_layout2_small;
        }
        RemoteViews remoteViews = new RemoteViews(activity.getPackageName(), layoutType);
        remoteViews.setTextViewText(R.id.title, title); // 设置通知标题
        remoteViews.setTextViewText(R.id.text, content); // 设置通知内容
        remoteViews.setImageViewResource(R.id.icon, iconForType(type)); // 设置通知图标
        remoteViews.setTextColor(R.id.title, ContextCompat.getColor(activity, R.color.notify_title_color));
        remoteViews.setTextColor(R.id.text, ContextCompat.getColor(activity, R.color.notify_desc_color));

        // 3. 点击通知跳转到指定页面
        Intent intent;
        // An empty url, or go equal to "appBrowser", opens SplashActivity. Any other go value,
        // including unknown ones, opens BrowserUrlActivity.
        if (!urlString.equals("")) {
            if (go.equals("appBrowser")) {
                intent = new Intent(activity, SplashActivity.class);
            } else if (go.equals("systemBrowser")) {
                intent = new Intent(activity, BrowserUrlActivity.class);
            } else if (go.equals("alipay")) {
                intent = new Intent(activity, BrowserUrlActivity.class);
            } else if (go.equals("weChat")) {
                intent = new Intent(activity, BrowserUrlActivity.class);
            } else {
                intent = new Intent(activity, BrowserUrlActivity.class);
            }
        } else {
            intent = new Intent(activity, SplashActivity.class);
        }
        // The target activity receives url, title and go as extras whichever branch was taken.
        intent.putExtra("url", urlString);
        intent.putExtra("title", title);
        intent.putExtra("go", go);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 1 with FLAG_UPDATE_CURRENT reuses a single PendingIntent and replaces its
        // extras, so only the latest notification's data is delivered on tap.
        PendingIntent piOpen = PendingIntent.getActivity(activity, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // 到达时间
        long when = System.currentTimeMillis();

        //  * 3. 使用NotificationCompat.Builder构造器构建通知
        NotificationCompat.Builder builder = new NotificationCompat.Builder(activity, channelId);
        // The custom RemoteViews carries the visible content. The title and text are also set as
        // plain fields, and the channel id is passed again for the builder.
        builder
                .setAutoCancel(true)
                .setContent(remoteViews) // 设置通知内容
                .setContentIntent(piOpen) // 设置点击自动打开
                .setWhen(when) // 通知时间
                .setContentTitle(title) // 设置通知标题
                .setContentText(content) // 设置通知内容
                .setVibrate(new long[]{0}) // 震动时长
                .setDefaults(16)
                .setSound(null)
                .setGroup("group")
                .setOngoing(false)
                .setSmallIcon(R.mipmap.ic_launcher_round) // 设置通知小图标
                .setChannelId(channelId);

        /*
         * 4. 通过builer.build()方法生成Notification对象
         */
        Notification notification = builder.build();
        /*
         * 5. 通过通知管理器来发起通知，如果id不同，则每click，在status哪里增加一个提示
         */
        manager.notify(10284, notification);
    }

    /**
     * Maps the numeric type to an icon resource, covering 1–18, 111–115 and 121–124.
     */
    public static int iconForType(int type) {
        int iconRes;
        switch (type) {
            case 1:
                iconRes = R.mipmap.icon_notify_1;
                break;
            case 2:
                iconRes = R.mipmap.icon_notify_2;
                break;
            case 3:
                iconRes = R.mipmap.icon_notify_3;
                break;
            case 4:
                iconRes = R.mipmap.icon_notify_4;
                break;
            case 5:
                iconRes = R.mipmap.icon_notify_5;
                break;
            case 6:
                iconRes = R.mipmap.icon_notify_6;
                break;
            case 7:
                iconRes = R.mipmap.icon_notify_7;
                break;
            case 8:
                iconRes = R.mipmap.icon_notify_8;
                break;
            case 9:
                iconRes = R.mipmap.icon_notify_9;
                break;
            case 10:
                iconRes = R.mipmap.icon_notify_10;
                break;
            case 11:
                iconRes = R.mipmap.icon_notify_11;
                break;
            case 12:
                iconRes = R.mipmap.icon_notify_12;
                break;
            case 13:
                iconRes = R.mipmap.icon_notify_13;
                break;
            case 14:
                iconRes = R.mipmap.icon_notify_14;
                break;
            case 15:
                iconRes = R.mipmap.icon_notify_15;
                break;
            case 16:
                iconRes = R.mipmap.icon_notify_16;
                break;
            case 17:
                iconRes = R.mipmap.icon_notify_17;
                break;
            case 18:
                iconRes = R.mipmap.icon_notify_18;
                break;
            case 111:
                iconRes = R.mipmap.icon_notify_111;
                break;
            case 112:
                iconRes = R.mipmap.icon_notify_112;
                break;
            case 113:
                iconRes = R.mipmap.icon_notify_113;
                break;
            case 114:
                iconRes = R.mipmap.icon_notify_114;
                break;
            case 115:
                iconRes = R.mipmap.icon_notify_115;
                break;
            case 121:
                iconRes = R.mipmap.icon_notify_121;
                break;
            case 122:
                iconRes = R.mipmap.icon_notify_122;
                break;
            case 123:
                iconRes = R.mipmap.icon_notify_123;
                break;
            case 124:
                iconRes = R.mipmap.icon_notify_124;
                break;
            // Any unmapped type, such as 0, 19 or 116, falls back to icon_notify_19.
            default:
                iconRes = R.mipmap.icon_notify_19;
        }
        return iconRes;
    }
}

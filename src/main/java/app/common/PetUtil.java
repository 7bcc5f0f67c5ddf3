/*
 * Static helpers with no shared state except two fixed name tables. Dates use the yyyy-MM-dd
 * pattern both ways, mood and activity names are looked up by index into those tables, and the
 * ad-free check is handed straight to BFYMethod. The two texture-size methods differ in where the
 * GL context comes from. queryMaxTextureSizeWithEgl builds and tears down its own context.
 * getMaxTextureSize needs a context already current on the calling thread.
 */
package app.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.provider.Settings;
import android.widget.Toast;

import com.bafenyi.zh.bafenyilib.BFYMethod;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Helpers shared by the screens: dates, toasts, names of moods and activities, images.
 */
public class PetUtil {
    /**
     * getActivityName indexes into this array, so reordering or inserting entries changes the name
     * that every existing index maps to.
     */
    public static final String[] ACTIVITIES = {"散步", "吃饭", "睡觉", "洗澡", "玩耍", "看病",
            "打疫苗", "驱虫", "美容", "训练", "晒太阳", "出门"};
    /**
     * getMoodName indexes into this array by position, so the order of these twelve entries is the
     * meaning of each mood index.
     */
    public static final String[] MOODS = {"开心", "平静", "兴奋", "撒娇", "困倦", "无聊",
            "难过", "生气", "害怕", "委屈", "惊讶", "生病"};

    /**
     * The day of the timestamp as yyyy-MM-dd.
     */
    public static String formatTimestamp(long time) {
        // A fresh SimpleDateFormat is made per call, so no instance of that thread-unsafe class is
        // shared. The day is taken in the device's default time zone, so one timestamp can give
        // different days in different zones.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(time));
    }

    /**
     * Parses yyyy-MM-dd; an unreadable date gives now.
     */
    public static Calendar parseDate(String date) {
        Calendar calendar = Calendar.getInstance();
        try {
            // A null date makes parse throw NullPointerException, which the catch also turns into
            // the current time. A good parse gives midnight of that day in the default time zone.
            calendar.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date));
        } catch (ParseException | NullPointerException e) {
            e.printStackTrace();
        }
        return calendar;
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void openNotificationSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        activity.startActivity(intent);
    }

    /**
     * Name of activity 0..11; "" for any other index.
     */
    public static String getActivityName(int index) {
        return index >= 0 && index < ACTIVITIES.length ? ACTIVITIES[index] : "";
    }

    /**
     * Name of mood 0..11; "" for any other index.
     */
    public static String getMoodName(int index) {
        return index >= 0 && index < MOODS.length ? MOODS[index] : "";
    }

    /**
     * Ads are shown unless the purchase says otherwise.
     */
    public static boolean isAdFree() {
        return BFYMethod.isAdFree();
    }

    /**
     * Writes the bitmap as PNG under the app's files and returns the file's path.
     */
    public static String saveBitmap(Bitmap bitmap, String fileName, Context context) throws IOException {
        File dir = new File(context.getFilesDir(), "photo");
        // mkdirs returns false when the folder already exists, and its result is ignored. If the
        // folder really is missing, opening the stream throws IOException to the caller.
        dir.mkdirs();
        File file = new File(dir, fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 does not change the output. A file
            // of the same name is overwritten.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    /**
     * The GPU's largest texture side through a throwaway EGL context; 0 when it cannot be read.
     */
    public static int queryMaxTextureSizeWithEgl() {
        EGLDisplay display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        int[] version = new int[2];
        if (display == null || !EGL14.eglInitialize(display, version, 0, version, 1)) {
            return 0;
        }
        int[] size = new int[1];
        EGLConfig[] configs = new EGLConfig[1];
        int[] count = new int[1];
        int[] attributes = {EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, EGL14.EGL_NONE};
        if (EGL14.eglChooseConfig(display, attributes, 0, configs, 0, 1, count, 0) && count[0] > 0) {
            EGLContext context = EGL14.eglCreateContext(display, configs[0], EGL14.EGL_NO_CONTEXT,
                    new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE}, 0);
            // A 1x1 offscreen pbuffer gives the context a surface to be made current on, without
            // any window.
            EGLSurface surface = EGL14.eglCreatePbufferSurface(display, configs[0],
                    new int[]{EGL14.EGL_WIDTH, 1, EGL14.EGL_HEIGHT, 1, EGL14.EGL_NONE}, 0);
            if (EGL14.eglMakeCurrent(display, surface, surface, context)) {
                // This is read only while the throwaway context is current; otherwise size keeps
                // its initial 0.
                GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, size, 0);
            }
            // The context is released from this thread before the surface and context are
            // destroyed, and the display is terminated last.
            EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
            EGL14.eglDestroySurface(display, surface);
            EGL14.eglDestroyContext(display, context);
        }
        EGL14.eglTerminate(display);
        return size[0];
    }

    /**
     * The texture limit from the current GL context; 0 without one.
     */
    public static int getMaxTextureSize() {
        int[] size = new int[1];
        GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, size, 0);
        return size[0];
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        // filter true smooths the result with bilinear filtering. A width or height of 0 or less
        // makes createScaledBitmap throw IllegalArgumentException.
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}

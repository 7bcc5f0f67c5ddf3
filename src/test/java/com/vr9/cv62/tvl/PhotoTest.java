/*
 * Robolectric tests of the album picker, the camera screen and the permission tip shown before
 * either. MediaStoreProvider is registered under the "media" authority, answers queries from the
 * static rows list, and can be held back by the answer latch to test a late reply. JpegCamera
 * makes the shutter deliver a small decodable JPEG. image writes a JPEG file and adds its row, and
 * picker starts PhotoActivity and polls until its loader has filled the list or shown the empty
 * tip. camera takes the started camera screen and fires its surface callbacks by hand. Rows,
 * latch, provider and camera infos are set up again before every test.
 */
package com.vr9.cv62.tvl;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.vr9.cv62.tvl.bean.Pet;
import com.vr9.cv62.tvl.mycamerax.CameraActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import app.common.PrivacyDialogs;

/** The album picker, camera screen, and the permission tip before them. */
@RunWith(RobolectricTestRunner.class)
public class PhotoTest {
    /**
     * ALL is the two storage permissions followed by CAMERA, three entries in all, to match the
     * three-element result arrays passed to onRequestPermissionsResult.
     */
    static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    static final String[] ALL = {STORAGE[0], STORAGE[1], Manifest.permission.CAMERA};
    static final String NO_STORAGE = "请到设置-应用-权限管理中开启存储权限";
    /** The MediaStore's images, newest first: path, bucket. */
    static final List<String[]> rows = new ArrayList<>();
    /** Counted down to let the MediaStore answer. */
    static CountDownLatch answer = new CountDownLatch(0);

    public static class MediaStoreProvider extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Waits at most 5 s on answer. The boolean from await is ignored, so a timeout still
         * answers. Returns a cursor with exactly the requested columns and every stored row in
         * list order, ignoring selection, arguments and sort.
         */
        @Override public Cursor query(Uri u, String[] projection, String s, String[] a, String o) {
            try {
                answer.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String[] row : rows) cursor.addRow(row);
            return cursor;
        }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    /** Its shutter hands a real jpeg (Robolectric's hands an empty one). */
    @Implements(Camera.class)
    public static class JpegCamera extends ShadowCamera {
        @Implementation
        protected void takePicture(Camera.ShutterCallback s, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            // Only the jpeg callback is called, at once and on the calling thread. The shutter and
            // raw callbacks are never invoked.
            jpeg.onPictureTaken(jpeg(), null);
        }
    }

    /**
     * Encodes a 16×16 RGB BufferedImage, black since its pixels start at zero, as JPEG with
     * ImageIO. Any failure becomes an AssertionError.
     */
    static byte[] jpeg() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB), "jpg", out);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        return out.toByteArray();
    }

    Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Screens.fresh();
        PrivacyDialogs.clickCount = 0;
        PrivacyDialogs.lastClickTime = 0;
        rows.clear();
        answer = new CountDownLatch(0);
        // Registered before each test so the picker's MediaStore queries reach this provider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        // Camera id 0 faces front and id 1 faces back, which is why the camera test expects id 1
        // to be opened.
        Camera.CameraInfo front = new Camera.CameraInfo(), back = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        ShadowCamera.addCameraInfo(1, back);
    }

    /**
     * Writes the JPEG to the files dir and appends its absolute path and bucket. The order of
     * calls becomes the order of rows.
     */
    String image(String name, String bucket) throws Exception {
        File file = new File(app.getFilesDir(), name);
        Files.write(file.toPath(), jpeg());
        rows.add(new String[]{file.getAbsolutePath(), bucket});
        return file.getAbsolutePath();
    }

    /** Starts the picker and waits (bounded) for its loader thread's answer. */
    PhotoActivity picker(Intent intent) throws Exception {
        PhotoActivity photo = Screens.start(intent);
        // Polls up to 500 × 10 ms until the adapter has items or the tips show the empty message.
        // It idles each pass so the loader's posted result is applied. The last idle runs anything
        // posted after the final check.
        for (int i = 0; i < 500 && photo.adapter.getItemCount() == 0
                && !photo.tv_loading_tips.getText().toString().contains("没有照片"); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        ShadowLooper.idleMainLooper();
        return photo;
    }

    static void tap(PhotoActivity photo, int position) {
        Screens.fresh();
        // The item must already be laid out, or findViewHolderForAdapterPosition returns null. The
        // idle afterwards applies the selection change.
        photo.rc_all_photo.findViewHolderForAdapterPosition(position).itemView.performClick();
        ShadowLooper.idleMainLooper();
    }

    static List<String> paths(PhotoActivity photo) {
        List<String> paths = new ArrayList<>();
        photo.photoList.forEach(p -> paths.add(p.getPath()));
        return paths;
    }

    /** The photo dialog's album choice: what it started, or null. */
    static Intent album(Activity screen) {
        // Opens the photo dialog and picks the album. The return value is null when nothing was
        // started, as when storage is refused.
        Screens.click(screen, R.id.iv_add_photo);
        Screens.click(screen, R.id.tv_into_album);
        return shadowOf(screen).getNextStartedActivity();
    }

    /** Starts the camera screen and gives it its surface, as the system would. */
    static CameraActivity camera(Activity screen) throws Exception {
        CameraActivity camera = Screens.next(screen);
        SurfaceView view = camera.findViewById(R.id.surface_view);
        // Robolectric never creates the surface itself, so every registered callback gets
        // surfaceCreated with the view's holder.
        for (SurfaceHolder.Callback callback : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(view.getHolder());
        }
        return camera;
    }

    @Test
    public void albumImageFillsTheDiarysNextPhotoSlot() throws Exception {
        shadowOf(app).grantPermissions(STORAGE);
        String newest = image("newest.jpg", "Camera");
        image("older.jpg", "Camera");
        AddDiaryActivity diary = Screens.start(new Intent(app, AddDiaryActivity.class));
        // The intent the diary started is both run as the picker and reused as the request that
        // receiveResult answers.
        Intent pick = album(diary);
        PhotoActivity photo = picker(pick);
        tap(photo, 0);
        Screens.click(photo, R.id.tv_sure);

        assertEquals(Activity.RESULT_OK, shadowOf(photo).getResultCode());
        // The picker's result is handed back by hand. The first photo slot must then show, holding
        // the picked path.
        shadowOf(diary).receiveResult(pick, Activity.RESULT_OK, shadowOf(photo).getResultIntent());
        assertEquals(View.VISIBLE, diary.iv_add_photo_1.getVisibility());
        assertEquals(List.of(newest), diary.photoPaths);
    }

    @Config(shadows = JpegCamera.class)
    @Test
    public void pictureTakenAfterTheTipReachesThePetAndIsSaved() throws Exception {
        PetInformationActivity info = Screens.start(new Intent(app, PetInformationActivity.class));
        Screens.click(info, R.id.iv_head);
        Screens.click(info, R.id.tv_take_photo);
        // Tapping take-photo without permissions first shows the tip with both the camera and the
        // storage reason.
        assertEquals("相机权限：需要相机权限拍摄图片\n存储权限:需要存储权限来保存图片",
                Screens.<TextView>find(info, R.id.tvContent).getText().toString());
        Screens.click(info, R.id.tvAllow);
        ShadowActivity.PermissionsRequest asked = shadowOf(info).getLastRequestedPermission();
        // The permissions are granted on the app as well as reported, in case they are checked
        // again after the callback. new int[3] is three zeros, and 0 is PERMISSION_GRANTED.
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        info.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[3]);
        // peek, unlike get, leaves the started intent queued for camera, which takes the next
        // started screen.
        Intent request = shadowOf(info).peekNextStartedActivityForResult().intent;
        CameraActivity camera = camera(info);
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertTrue(shadowOf(camera.camera).isPreviewing());
        Screens.click(camera, R.id.iv_take_photo);

        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        Intent result = shadowOf(camera).getResultIntent();
        String path = result.getStringExtra("picture_path_key");
        // The result must point at a non-empty file holding the shutter's JPEG.
        assertTrue(new File(path).length() > 0);
        shadowOf(info).receiveResult(request, Activity.RESULT_OK, result);
        Screens.click(info, R.id.cl_edit_name);
        Screens.<EditText>find(info, R.id.et_name).setText("Mimi");
        // 0 marks the name dialog, which is already open with text, so only tv_sure is tapped for
        // it. The other rows are opened and confirmed at their default positions, with a second of
        // idling after each.
        for (int field : new int[]{0, R.id.cl_edit_sex, R.id.cl_edit_birth, R.id.cl_edit_soft, R.id.cl_edit_date}) {
            if (field != 0) Screens.click(info, field);
            Screens.click(info, R.id.tv_sure);
            shadowOf(info.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        Screens.click(info, R.id.tv_sure);
        String saved = LitePal.findAll(Pet.class).get(0).getPath();
        // The stored path differs from the camera's file, so saving writes its own copy, and that
        // copy is not empty.
        assertTrue(!saved.equals(path) && new File(saved).length() > 0);
    }

    @Config(shadows = JpegCamera.class)
    @Test
    public void eachCameraShotOfADiaryKeepsItsOwnFile() throws Exception {
        shadowOf(app).grantPermissions(ALL);
        AddDiaryActivity diary = Screens.start(new Intent(app, AddDiaryActivity.class));
        for (int shot = 0; shot < 2; shot++) {
            Screens.click(diary, R.id.iv_add_photo);
            Screens.click(diary, R.id.tv_take_photo);
            Intent request = shadowOf(diary).peekNextStartedActivityForResult().intent;
            CameraActivity camera = camera(diary);
            Screens.click(camera, R.id.iv_take_photo);
            shadowOf(diary).receiveResult(request, Activity.RESULT_OK, shadowOf(camera).getResultIntent());
        }
        // Two shots must leave two different paths, so the second shot does not overwrite the
        // first file.
        assertEquals(2, new HashSet<>(diary.photoPaths).size());
    }

    @Test
    public void anEmptyCaptureReturnsNothing() throws Exception {
        shadowOf(app).grantPermissions(ALL);
        AddDiaryActivity diary = Screens.start(new Intent(app, AddDiaryActivity.class));
        Screens.click(diary, R.id.iv_add_photo);
        Screens.click(diary, R.id.tv_take_photo);
        CameraActivity camera = camera(diary);
        // This test runs without JpegCamera. The empty capture must keep the camera screen open
        // and show the failure toast.
        Screens.click(camera, R.id.iv_take_photo);
        assertFalse(camera.isFinishing());
        assertEquals("拍照失败，请重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void foldersGroupByBucketAndFolderZeroSkipsTheCameraSlot() throws Exception {
        Intent intent = new Intent(app, PhotoActivity.class);
        // With no rows the picker shows its empty-album message.
        assertEquals("当前相册没有照片，先去拍摄~", picker(intent).tv_loading_tips.getText().toString());
        String a = image("a.jpg", "Camera"), b = image("b.jpg", "Pets"), c = image("c.jpg", "Camera");
        PhotoActivity photo = picker(intent);

        // Two buckets give three folders because index 0 is the all-images entry. Its list keeps
        // the row order a, b, c.
        assertEquals(3, photo.folders.size());
        assertEquals(List.of(a, b, c), paths(photo));
        // The latch holds the new picker's query. After countDown the loop waits until the loader
        // has posted to the main looper. Until that post is idled the list is still empty; then it
        // holds a, b, c.
        answer = new CountDownLatch(1);
        PhotoActivity late = Screens.start(intent);
        answer.countDown();
        for (int i = 0; i < 500 && shadowOf(Looper.getMainLooper()).isIdle(); i++) Thread.sleep(10);
        assertEquals(List.of(), paths(late));
        ShadowLooper.idleMainLooper();
        assertEquals(List.of(a, b, c), paths(late));
        Screens.click(photo, R.id.tv_get_title);
        ListView list = (ListView) photo.folderPopup.getPopupWindow().getContentView();
        // Each folder label is its bucket name followed by the image count in brackets.
        assertEquals("Camera (2)", list.getAdapter().getItem(1));
        // Choosing position 2 (Pets) sets the title and filters the list to b. Choosing position 0
        // later restores every image.
        list.performItemClick(list, 2, 2);
        assertEquals("Pets", photo.tv_get_title.getText().toString());
        assertEquals(List.of(b), paths(photo));
        Screens.click(photo, R.id.tv_get_title);
        list.performItemClick(list, 0, 0);
        assertEquals(List.of(a, b, c), paths(photo));
    }

    @Test
    public void oneImageAtATimeAndConfirmNeedsAChoice() throws Exception {
        image("a.jpg", "Camera");
        String b = image("b.jpg", "Camera");
        PhotoActivity photo = picker(new Intent(app, PhotoActivity.class));
        // Confirming with nothing selected shows a toast and keeps the picker open.
        Screens.click(photo, R.id.tv_sure);
        assertEquals("请选择一张图片", ShadowToast.getTextOfLatestToast());
        assertFalse(photo.isFinishing());

        tap(photo, 0);
        // Selection is single-choice: tapping the second image clears the first, so only it has
        // isSelect 1. It is also the path returned.
        tap(photo, 1);
        assertEquals(0, photo.photoList.get(0).getIsSelect());
        assertEquals(1, photo.photoList.get(1).getIsSelect());
        Screens.click(photo, R.id.tv_sure);
        assertEquals(b, shadowOf(photo).getResultIntent().getStringExtra("picture_path_key"));
    }

    @Test
    public void tipShowsOncePerTagDenyRefusesAndGrantedSkipsIt() throws Exception {
        AddDiaryActivity diary = Screens.start(new Intent(app, AddDiaryActivity.class));
        Screens.click(diary, R.id.iv_add_photo);
        Screens.click(diary, R.id.tv_into_album);
        // Without storage permission, the album choice first shows the storage tip. Deny shows a
        // toast and starts nothing.
        assertEquals("存储权限:需要存储权限来保存图片", Screens.<TextView>find(diary, R.id.tvContent).getText().toString());
        Screens.click(diary, R.id.tvDeny);
        assertEquals(NO_STORAGE, ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(diary).getNextStartedActivity());

        // Reset so the next check sees only this attempt's toast. After one denial the tip is not
        // shown again and the toast appears straight away.
        ShadowToast.reset();
        assertNull(album(diary));
        assertNull(Screens.find(diary, R.id.tvContent));
        assertEquals(NO_STORAGE, ShadowToast.getTextOfLatestToast());

        // Once storage is granted there is no tip, and the album choice starts PhotoActivity
        // directly.
        shadowOf(app).grantPermissions(STORAGE);
        assertEquals(PhotoActivity.class.getName(), album(diary).getComponent().getClassName());

        Screens.click(diary, R.id.iv_add_photo);
        Screens.click(diary, R.id.tv_take_photo);
        Screens.click(diary, R.id.tvAllow);
        ShadowActivity.PermissionsRequest asked = shadowOf(diary).getLastRequestedPermission();
        // Only the third result is -1, which is PERMISSION_DENIED. The camera-permission toast
        // must then appear.
        diary.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{0, 0, -1});
        assertEquals("请到设置-应用-权限管理中开启相机权限", ShadowToast.getTextOfLatestToast());
    }
}

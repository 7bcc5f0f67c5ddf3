/*
 * Shows the device's photos in a three-column grid and returns one chosen path to the caller.
 * initView builds the adapter, then starts a thread that runs the media query. Its callback stores
 * the folders and fills photoList on the UI thread, skipping the first entry of the first folder
 * and any path that is null or contains "jpush_uid". Tapping the title opens a folder popup once
 * loading is over, and choosing a folder refills photoList through showFolder. Confirming sends
 * the last tapped path back under "picture_path_key" with RESULT_OK.
 */
package com.vr9.cv62.tvl;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.bean.PhotoInfo;
import com.vr9.cv62.tvl.photoutil.MediaSelectorFolder;

import app.diary.adapter.PhotoAdapter;
import app.diary.media.select.picker.FolderPopup;
import app.diary.media.select.picker.MediaLoader;
import app.diary.media.select.picker.OnFoldersLoadedListener;

import java.util.ArrayList;
import java.util.List;

public class PhotoActivity extends BaseActivity {

    @BindView(R.id.iv_screen)
    public ImageView iv_screen;                    //状态栏
    @BindView(R.id.tv_sure)
    public TextView tv_sure;                    //确定
    @BindView(R.id.rc_all_photo)
    public RecyclerView rc_all_photo;              //所有图片
    @BindView(R.id.tv_get_title)
    public TextView tv_get_title;                   //相册选择
    @BindView(R.id.tv_loading_tips)
    public TextView tv_loading_tips;

    /**
     * Shared with the adapter; it is changed only on the UI thread, and each change is followed by
     * notifyDataSetChanged.
     */
    public ArrayList<PhotoInfo> photoList = new ArrayList<>();
    public PhotoAdapter adapter;

    public MediaLoader loader = new MediaLoader(this);

    /**
     * True from the start until queryFolders returns on the loader thread, which also sets it.
     * While it is true, taps on the folder title are ignored.
     */
    public volatile boolean isLoading = true;

    /**
     * Null until the first non-empty load result arrives; a later result is appended to the same
     * list.
     */
    public List<MediaSelectorFolder> folders;

    public FolderPopup folderPopup;

    /**
     * The empty string means nothing is chosen yet; the tv_sure branch tests for it, and
     * showFolder resets it.
     */
    public String selectedPath = "";

    @Override
    public int getLayout() {
        return R.layout.activity_photo;
    }

    @Override
    public void initAnylayerShow() {

    }

    @Override
    public void onPrepareCreate() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {

        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setSwipeBackEnable(false);

        setStatusHeight(iv_screen);

        setBarForBlack();

        addScaleTouch2(tv_sure);
        addScaleTouch2(tv_get_title);

        setupRecyclerView();

        // 在新线程中执行加载
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The media query runs off the UI thread. Changes to photoList and the views from
                // its callback go through runOnUiThread.
                isLoading = true;
                queryFolders();
                isLoading = false;
            }
        }).start();
    }

    /**
     * 初始化所有图片
     */
    public final void setupRecyclerView() {
        // The click callback only records the path, so the value returned is whichever photo was
        // tapped last.
        adapter = new PhotoAdapter(PhotoActivity.this, photoList, new PhotoAdapter.OnPhotoClickListener() {
            @Override
            public void onPhotoClick(String path) {
                selectedPath = path;
            }
        });
        GridLayoutManager mLayoutManager = new GridLayoutManager(PhotoActivity.this, 3);
        rc_all_photo.setLayoutManager(mLayoutManager);
        rc_all_photo.setAdapter(adapter);
    }

    /**
     * 获取所有图片
     */
    public final void queryFolders() {
        loader.query(true, false, new OnFoldersLoadedListener() {
            @Override
            public void onFoldersLoaded(List<MediaSelectorFolder> folders) {
                if (folders != null && folders.size() > 0) {
                    // The first result is kept as the list itself and later results are appended,
                    // so index 0 always stays the first folder received.
                    if (PhotoActivity.this.folders == null) {
                        PhotoActivity.this.folders = folders;
                    } else {
                        PhotoActivity.this.folders.addAll(folders);
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Starts at 1, so the first entry of folder 0 is never listed; for
                            // example, a folder 0 with 5 entries yields at most 4 photos.
                            // showFolder(0) does the same.
                            for (int i = 1; i < PhotoActivity.this.folders.get(0).mediaList.size(); i++) {

                                PhotoInfo mPhotoInfo = new PhotoInfo();
                                mPhotoInfo.setPath(PhotoActivity.this.folders.get(0).mediaList.get(i).path);
                                mPhotoInfo.setIsSelect(0);
                                // The PhotoInfo is added only when its path is non-null and lacks
                                // "jpush_uid"; any other entry is dropped.
                                if (PhotoActivity.this.folders.get(0).mediaList.get(i).path!=null){
                                    if (!PhotoActivity.this.folders.get(0).mediaList.get(i).path.contains("jpush_uid")){
                                        photoList.add(mPhotoInfo);
                                    }
                                }
                            }
                            // If every entry was filtered out, the grid is not refreshed and the
                            // loading tips stay visible with their current text.
                            if (photoList.size() > 0) {
                                adapter.notifyDataSetChanged();
                                tv_loading_tips.setVisibility(View.INVISIBLE);
                            }
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The binding's unbind nulls this field, so the check keeps a callback
                            // that arrives late from failing.
                            if (tv_loading_tips != null) {
                                tv_loading_tips.setText("当前相册没有照片，先去拍摄~");
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * 显示文件夹
     */
    public final void showFolderPopup(View v) {
        // The popup is built on the first tap from the folders field as it stands; every later tap
        // only toggles it.
        if (folderPopup == null) {
            folderPopup = new FolderPopup(this, folders);
            folderPopup.setOnItemClickListener(new FolderPopup.OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull View view, int position) {
                    showFolder(position);
                }
            });
            folderPopup.show(v);
        } else {
            if (folderPopup.getPopupWindow().isShowing()) {
                folderPopup.dismiss();
            } else {
                folderPopup.show(v);
            }
        }
    }

    public final void showFolder(int position) {
        // The list is emptied and rebuilt in place because the adapter holds this same list
        // instance.
        photoList.clear();
        tv_get_title.setText(folders.get(position).name);
        // Folder 0 skips its first entry, as the initial load does. Other folders list every
        // entry, and neither branch applies the null or "jpush_uid" filter.
        if (position == 0) {
            for (int i = 1; i < folders.get(position).mediaList.size(); i++) {
                PhotoInfo mPhotoInfo = new PhotoInfo();
                mPhotoInfo.setPath(folders.get(position).mediaList.get(i).path);
                mPhotoInfo.setIsSelect(0);
                photoList.add(mPhotoInfo);
            }
        } else {
            for (int i = 0; i < folders.get(position).mediaList.size(); i++) {
                PhotoInfo mPhotoInfo = new PhotoInfo();
                mPhotoInfo.setPath(folders.get(position).mediaList.get(i).path);
                mPhotoInfo.setIsSelect(0);
                photoList.add(mPhotoInfo);
            }
        }
        // Reset so a photo from the previous folder cannot be confirmed after switching folders.
        selectedPath = "";
        adapter.notifyDataSetChanged();
    }

    @OnClick({R.id.tv_sure, R.id.tv_get_title, R.id.iv_close})
    public void onViewClicked(View view) {
        // Rapid repeat taps are rejected before any case runs.
        if (BaseActivity.isFastClick()) return;
        switch (view.getId()) {
            case R.id.tv_get_title:
                // Taps are ignored until the loader thread has returned from queryFolders, so the
                // popup is not built while loading is still running.
                if (isLoading) {
                    return;
                }
                showFolderPopup(view);
                break;
            case R.id.iv_close:
                finish();
                break;
            case R.id.tv_sure:
                if (selectedPath.equals("")) {
                    Toast.makeText(this, "请选择一张图片", Toast.LENGTH_LONG).show();
                } else {
                    Intent mIntent = new Intent();
                    mIntent.putExtra("picture_path_key", selectedPath);
                    setResult(RESULT_OK, mIntent);
                    PhotoActivity.this.finish();
                }
                break;
        }
    }
}

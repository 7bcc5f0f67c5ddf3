package app.diary.media.select.picker;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.vr9.cv62.tvl.photoutil.MediaSelectorFolder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the device's images from the MediaStore and groups them by folder. Folder 0 holds all
 * images; with showCamera its first item is the camera slot, which has no path.
 */
public class MediaLoader {
    public Context context;

    public MediaLoader(Context context) {
        this.context = context;
    }

    /**
     * Runs on the calling thread and reports through the listener. No images give an empty list.
     */
    public void query(boolean showCamera, boolean withVideo, OnFoldersLoadedListener listener) {
        List<MediaSelectorFolder> folders = new ArrayList<>();
        MediaSelectorFolder all = new MediaSelectorFolder("所有图片");
        Map<String, MediaSelectorFolder> buckets = new LinkedHashMap<>();
        String[] columns = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                columns, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                String bucket = cursor.getString(1);
                MediaSelectorFolder folder = buckets.get(bucket);
                if (folder == null) {
                    folder = new MediaSelectorFolder(bucket);
                    buckets.put(bucket, folder);
                }
                folder.mediaList.add(new MediaSelectorFolder.MediaItem(path));
                all.mediaList.add(new MediaSelectorFolder.MediaItem(path));
            }
        }
        if (!all.mediaList.isEmpty()) {
            if (showCamera) {
                all.mediaList.add(0, new MediaSelectorFolder.MediaItem(null));
            }
            folders.add(all);
            folders.addAll(buckets.values());
        }
        listener.onFoldersLoaded(folders);
    }
}

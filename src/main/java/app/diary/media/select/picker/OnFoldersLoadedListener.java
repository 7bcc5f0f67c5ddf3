/*
 * Callback that receives the folder list built by MediaLoader.query.
 */
package app.diary.media.select.picker;

import com.vr9.cv62.tvl.photoutil.MediaSelectorFolder;

import java.util.List;

public interface OnFoldersLoadedListener {
    void onFoldersLoaded(List<MediaSelectorFolder> folders);
}

/*
 * Builds a full-width popup list with one row per album folder and shows it below an anchor view.
 * The listener is read at tap time, so it can be set after construction. Each tap reports the row
 * position, which is also the index into the folder list passed in, and then the popup closes.
 */
package app.diary.media.select.picker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;

import com.vr9.cv62.tvl.photoutil.MediaSelectorFolder;

import java.util.ArrayList;
import java.util.List;

/**
 * A drop-down list of the album folders under the title; a tap reports the folder and closes it.
 */
public class FolderPopup {
    public PopupWindow popupWindow;
    public OnItemClickListener listener;

    public FolderPopup(Context context, List<MediaSelectorFolder> folders) {
        List<String> names = new ArrayList<>();
        if (folders != null) {
            for (MediaSelectorFolder folder : folders) {
                // Row text is the folder name followed by its item count, so a folder holding 5
                // items reads "name (5)". The count includes every entry in mediaList.
                names.add(folder.name + " (" + folder.mediaList.size() + ")");
            }
        }
        ListView listView = new ListView(context);
        listView.setBackgroundColor(Color.WHITE);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (listener != null) {
                listener.onItemClick(view, position);
            }
            dismiss();
        });
        // focusable true, together with the background drawable, lets a tap outside or the back
        // key dismiss the popup.
        popupWindow = new PopupWindow(listView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void show(View anchor) {
        popupWindow.showAsDropDown(anchor);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    public interface OnItemClickListener {
        void onItemClick(@NonNull View view, int position);
    }
}

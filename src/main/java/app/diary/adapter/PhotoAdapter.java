/*
 * Shows photos as a single-choice picker: each row loads its image from the stored path with Glide
 * and shows a selected or unselected marker from the photo's isSelect flag. The selection lives in
 * the PhotoInfo objects themselves, so it is shared with whoever holds the same list. A tap clears
 * every flag, marks the tapped photo, redraws all rows and then passes its path to the listener.
 */
package app.diary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.bean.PhotoInfo;

import java.util.ArrayList;

public class PhotoAdapter extends RecyclerView.Adapter {
    public Context context;
    public ArrayList<PhotoInfo> photos;
    public OnPhotoClickListener listener;

    public PhotoAdapter(Context context, ArrayList<PhotoInfo> photos,OnPhotoClickListener listener) {
        this.context = context;
        this.photos = photos;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they follow the row rather than the photo when the list changes.
        return position;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_photo, parent, false);
        return new PhotoViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PhotoViewHolder viewHolder = (PhotoViewHolder)holder;
        Glide.with(context).load(photos.get(position).getPath()).into(viewHolder.photoView);
        // Only 1 counts as selected; 0 or any other value shows the unselected marker.
        if (photos.get(position).getIsSelect() == 1) {
            viewHolder.selectIcon.setImageResource(R.mipmap.icon_photo_s_recognize_photo);
        } else {
            viewHolder.selectIcon.setImageResource(R.mipmap.icon_photo_n_recognize_photo);
        }

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearSelections();
                photos.get(position).setIsSelect(1);
                // A full refresh is needed because clearing the flags changed other rows, whose
                // old selected marker would otherwise stay.
                notifyDataSetChanged();
                listener.onPhotoClick(photos.get(position).getPath());
            }
        });
    }

    /**
     * Sets every flag to 0 without redrawing; an empty list does nothing.
     */
    public final void clearSelections() {
        for (int i = 0; i < photos.size(); i++) {
            photos.get(i).setIsSelect(0);
        }
    }

    public class PhotoViewHolder extends RecyclerView.ViewHolder {
        public ImageView photoView;
        public ImageView selectIcon;

        public PhotoViewHolder(View v) {
            super(v);
            photoView = v.findViewById(R.id.iv_item_photo);
            selectIcon = v.findViewById(R.id.iv_photo_select);
        }
    }

    public interface OnPhotoClickListener {
        void onPhotoClick(String path);
    }
}

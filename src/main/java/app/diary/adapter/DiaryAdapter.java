/*
 * Binds a list of Diary objects to rows showing a mood icon, the date and the title. Row taps are
 * reported by position to an OnDiaryClickListener, such as DiaryItemClickListener, which looks the
 * diary up again by that position. The list is held by reference and can be swapped through
 * setDiaries, which does not redraw; the caller must notify the adapter afterwards.
 */
package app.diary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.bean.Diary;

import java.util.List;

public class DiaryAdapter  extends RecyclerView.Adapter<DiaryAdapter.DiaryViewHolder> {
    public List<Diary> diaries;
    public OnDiaryClickListener listener;

    public DiaryAdapter(Context context, List<Diary> diaries, OnDiaryClickListener listener) {
        this.diaries = diaries;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list throws NullPointerException here; an empty list shows no rows.
        return diaries.size();
    }

    @Override
    public DiaryAdapter.DiaryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_diary, parent, false);
        return new DiaryAdapter.DiaryViewHolder(v);
    }

    @Override
    public void onBindViewHolder(DiaryAdapter.DiaryViewHolder holder, int position) {
        Diary diary = diaries.get(position);
        // mood icons are consecutive resources, indexed by the diary state
        holder.moodIcon.setImageResource(diary.getState() + R.mipmap.icon_mood_0);
        holder.dateText.setText(diary.getDate());
        holder.titleText.setText(diary.getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is captured at bind time, so it stays correct only while the list
                // is not changed without a refresh.
                listener.onItemClick(position);
            }
        });
    }

    public void setDiaries(List<Diary> diaries) {
        this.diaries = diaries;
    }

    public class DiaryViewHolder extends RecyclerView.ViewHolder {
        public ImageView moodIcon;
        public TextView dateText;
        public TextView titleText;

        public DiaryViewHolder(View v) {
            super(v);
            moodIcon = v.findViewById(R.id.iv_mood);
            dateText = v.findViewById(R.id.tv_date);
            titleText = v.findViewById(R.id.tv_title);
        }
    }

    public interface OnDiaryClickListener {
        void onItemClick(int position);
    }
}

/*
 * Shows twelve mood labels as selectable chips. The chip at selectedIndex has white text on the
 * chosen background, and the rest use the default style. A tap only reports the index to the
 * listener. The selection changes only through setSelectedIndex followed by a refresh by the
 * caller.
 */
package app.diary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vr9.cv62.tvl.R;

import app.common.PetUtil;

public class MoodAdapter extends RecyclerView.Adapter<MoodAdapter.MoodViewHolder> {

    public Context context;
    public OnMoodClickListener listener;
    public int selectedIndex;

    public MoodAdapter(Context context, int selectedIndex, OnMoodClickListener listener) {
        this.context = context;
        this.listener = listener;
        this.selectedIndex = selectedIndex;
    }

    @Override
    public MoodAdapter.MoodViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mood, parent, false);
        return new MoodAdapter.MoodViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MoodAdapter.MoodViewHolder holder, int position) {
        // Both background and color are reset before the check because holders are recycled;
        // otherwise a reused chip would keep its highlight.
        holder.moodText.setBackgroundResource(R.drawable.bg_mood_no_choose);
        holder.moodText.setTextColor(context.getResources().getColor(R.color.color_0426DA));
        // A selectedIndex outside 0 to 11, such as -1, highlights no chip.
        if (position == selectedIndex) {
            holder.moodText.setTextColor(context.getResources().getColor(R.color.white));
            holder.moodText.setBackgroundResource(R.drawable.bg_mood_choose);
        }
        holder.moodText.setText(PetUtil.getMoodName(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onMoodClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Must match the range of names PetUtil.getMoodName gives for positions 0 to 11.
        return 12;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public class MoodViewHolder extends RecyclerView.ViewHolder{
        public TextView moodText;

        public MoodViewHolder(View v) {
            super(v);
            moodText = v.findViewById(R.id.tv_mood);
        }
    }


    public interface OnMoodClickListener {
        void onMoodClick(int index);
    }
}

/*
 * Shows a fixed list of twelve activities, each with an icon and a name, and puts a check on every
 * row whose position appears in selectedPositions. Taps only report the position to the listener;
 * the adapter never changes the selection itself. The caller updates the list through
 * setSelectedPositions and must then refresh the view for the checks to move.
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

import app.common.PetUtil;

import java.util.List;

public class ActivityAdapter extends RecyclerView.Adapter<ActivityAdapter.ActivityViewHolder> {
    public OnActivityClickListener listener;
    /**
     * Positions to show checked; entries outside 0 to 11 never match a row.
     */
    public List<Integer> selectedPositions;

    public ActivityAdapter(Context context, List<Integer> selectedPositions, OnActivityClickListener listener) {
        this.listener = listener;
        this.selectedPositions = selectedPositions;
    }

    @Override
    public ActivityAdapter.ActivityViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_activity, parent, false);
        return new ActivityAdapter.ActivityViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ActivityAdapter.ActivityViewHolder holder, int position) {
        // Reset first because holders are recycled; without it a reused row would keep the check
        // from a previously selected row.
        holder.checkIcon.setVisibility(View.INVISIBLE);
        // Linear scan of the selection: an empty list leaves the check hidden, duplicates just set
        // it twice, and a null list or null element throws NullPointerException.
        for (int i = 0; i < selectedPositions.size(); i++) {
            if (position == selectedPositions.get(i)) {
                holder.checkIcon.setVisibility(View.VISIBLE);
            }
        }
        // activity icons are consecutive resources, one per position
        holder.icon.setImageResource(R.mipmap.icon_activity_0 + position);
        holder.nameText.setText(PetUtil.getActivityName(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Fixed at 12. This must cover the icon range and the names from PetUtil.getActivityName
        // for positions 0 to 11.
        return 12;
    }

    /**
     * Replaces the list reference only; nothing is redrawn until the caller notifies the adapter.
     */
    public void setSelectedPositions(List<Integer> selectedPositions) {
        this.selectedPositions = selectedPositions;
    }

    public class ActivityViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView nameText;
        public ImageView checkIcon;

        public ActivityViewHolder(View v) {
            super(v);
            icon = v.findViewById(R.id.iv_activity);
            nameText = v.findViewById(R.id.tv_activity_name);
            checkIcon = v.findViewById(R.id.iv_choose);
        }
    }


    public interface OnActivityClickListener {
        void onItemClick(int position);
    }
}

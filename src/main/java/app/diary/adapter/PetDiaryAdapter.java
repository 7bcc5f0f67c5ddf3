/*
 * Lists pets as diary cards, and the last list entry is always drawn as an add tile instead, so
 * that entry is never shown as a pet. Each card shows the pet's icon, a title from its name, the
 * days since its home date and its diary count. The identify icon reports the position to the
 * listener. Both open icons store the position under "petId" and start the diary list screen.
 */
package app.diary.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.vr9.cv62.tvl.DiaryListActivity;
import com.vr9.cv62.tvl.PetInformationActivity;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.bean.Pet;

import app.common.PetUtil;

import java.util.Calendar;
import java.util.List;

public class PetDiaryAdapter extends RecyclerView.Adapter<PetDiaryAdapter.PetDiaryViewHolder> {
    public  List<Pet> pets;
    public Context context;
    public OnPetClickListener listener;

    public PetDiaryAdapter(Context context, List<Pet> pets, OnPetClickListener listener) {
        this.context = context;
        this.pets = pets;
        this.listener = listener;
    }

    @Override
    public PetDiaryAdapter.PetDiaryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pet_diary, parent, false);
        return new PetDiaryAdapter.PetDiaryViewHolder(v);
    }

    @Override
    public int getItemCount() {
        // An empty list shows nothing, not even the add tile; a one-entry list shows only the add
        // tile.
        return pets.size();
    }

    @Override
    public void onBindViewHolder(PetDiaryAdapter.PetDiaryViewHolder holder, int position) {
        if (position == pets.size() - 1) {   //最后一个item
            holder.diaryLayout.setVisibility(View.GONE);
            holder.addLayout.setVisibility(View.VISIBLE);
            ((BaseActivity)context).addScaleTouch2(holder.addIcon);
            holder.addIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, PetInformationActivity.class));
                }
            });
        } else {
            holder.diaryLayout.setVisibility(View.VISIBLE);
            holder.addLayout.setVisibility(View.GONE);
            Pet pet = pets.get(position);
            // pet icons are consecutive resources, indexed by the pet kind
            holder.petIcon.setImageResource(pet.getSoft() + R.mipmap.icon_pet_0);
            holder.diaryNameText.setText(pet.getName() + "的日记本");
            SpannableStringBuilder contentString = new SpannableStringBuilder();
            contentString.append("我已经陪伴你有");
            long time = PetUtil.parseDate(pet.getHomeDate()).getTimeInMillis();
            long nowTime = Calendar.getInstance().getTimeInMillis();
            // Whole days since the home date: the millisecond difference is divided by 86,400,000
            // and truncated toward zero, so a home date 3.5 days ago shows 3 and one half a day
            // ahead shows 0.
            int days = (int) ((nowTime - time) / (1000 * 60 * 60 * 24));
            SpannableString daySpan = new SpannableString(days + "");
            // The span covers exactly the digits, and the exclusive flags keep text appended after
            // it uncolored.
            daySpan.setSpan(new ForegroundColorSpan(Color.parseColor("#FFBD55")), 0, daySpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            contentString.append(daySpan).append("个日夜啦~继续记录我们的日常吧！");
            holder.contentText.setText(contentString);
            // Appending "" makes a String. If the count is an int, setText(int) would otherwise
            // treat it as a resource id.
            holder.numText.setText(pet.getDiary()+ "");
            holder.identifyIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Position is captured at bind time, so it is only correct while the list is
                    // unchanged since the last refresh.
                    listener.onPetClick(position);
                }
            });
            holder.openDiaryIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When BaseActivity.isFastClick() returns true the tap is dropped and nothing
                    // is stored or started.
                    if (BaseActivity.isFastClick())
                        return;
                    // Stores the row position, not any field of the Pet, so the value is an index
                    // into this list's order.
                    PreferenceUtil.put("petId", position);
                    context.startActivity(new Intent(context, DiaryListActivity.class));
                }
            });
            holder.nextIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (BaseActivity.isFastClick())
                        return;
                    PreferenceUtil.put("petId", position);
                    context.startActivity(new Intent(context, DiaryListActivity.class));
                }
            });
        }
    }

    /**
     * Replaces the list reference without redrawing; once the caller notifies the adapter, the new
     * list's last entry becomes the add tile.
     */
    public void setPets(List<Pet> pets) {
        this.pets = pets;
    }

    public class PetDiaryViewHolder extends RecyclerView.ViewHolder {
        public ImageView petIcon;
        public TextView diaryNameText;
        public TextView contentText;
        public ConstraintLayout diaryLayout;
        public ConstraintLayout addLayout;
        public ImageView addIcon;
        public ImageView identifyIcon;
        public TextView numText;
        public ImageView openDiaryIcon;
        public ImageView nextIcon;

        public PetDiaryViewHolder(View v) {
            super(v);
            petIcon = v.findViewById(R.id.iv_pet);
            diaryNameText = v.findViewById(R.id.tv_diary_name);
            contentText = v.findViewById(R.id.tv_content);
            diaryLayout = v.findViewById(R.id.cl_diary);
            addLayout = v.findViewById(R.id.cl_add);
            addIcon = v.findViewById(R.id.iv_add);
            identifyIcon = v.findViewById(R.id.iv_identify);
            numText = v.findViewById(R.id.tv_num);
            openDiaryIcon = v.findViewById(R.id.iv_open_diary);
            nextIcon = v.findViewById(R.id.iv_next);
        }
    }

    public interface OnPetClickListener {
        void onPetClick(int position);
    }
}

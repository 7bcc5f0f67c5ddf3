/*
 * Turns a tap on a diary row into opening the diary display screen, passing the tapped diary's id
 * as the "diaryId" extra.
 */
package app.diary;

import android.content.Intent;

import com.vr9.cv62.tvl.DiaryListActivity;
import com.vr9.cv62.tvl.DiaryShowActivity;

import app.diary.adapter.DiaryAdapter;

public class DiaryItemClickListener implements DiaryAdapter.OnDiaryClickListener {
    public final DiaryListActivity activity;

    public DiaryItemClickListener(DiaryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent(activity, DiaryShowActivity.class);
        // The position must index the same list the adapter showed; otherwise a different diary
        // opens or get throws.
        intent.putExtra("diaryId", DiaryListActivity.getDiaries(activity).get(position).getId());
        activity.startActivity(intent);
    }
}

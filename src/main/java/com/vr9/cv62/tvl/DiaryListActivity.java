/*
 * Lists the diary entries of the pet whose id is stored under the "petId" preference, sorted, in a
 * swipeable list. Each row's single right-side menu item deletes that entry after a confirmation
 * dialog. initView installs the swipe menu, loads the list once, and then reloads it whenever
 * event code 6 arrives. Deleting writes through to LitePal, decrements the pet's diary counter and
 * posts event 9. The fields diaries, adapter and diaryState are shared by all these paths, and
 * diaryState records whether a list adapter still has to be created, so the event handler and the
 * delete dialog must keep it in step with what is on screen.
 */
package com.vr9.cv62.tvl;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.bean.Diary;
import com.vr9.cv62.tvl.bean.Pet;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import app.diary.DiaryItemClickListener;
import app.diary.adapter.DiaryAdapter;
import com.blankj.utilcode.util.SizeUtils;

import java.util.Collections;
import java.util.List;

import org.litepal.LitePal;

import per.goweii.anylayer.AnyLayer;

public class DiaryListActivity extends BaseActivity {

    @BindView(R.id.iv_screen)
    public ImageView iv_screen;
    @BindView(R.id.iv_add_diary)
    public ImageView iv_add_diary;
    @BindView(R.id.iv_logo)
    public ImageView iv_logo;

    @BindView(R.id.rl_diary)
    public SwipeRecyclerView rl_diary;

    /**
     * Created by loadDiaries when the first load finds entries, or by the code-6 handler when the
     * list was empty; stays null while no entry has been shown yet.
     */
    public DiaryAdapter adapter;
    public List<Diary> diaries;
    // 0 while the list is empty and no adapter is attached, 1 once one was attached afterwards
    public int diaryState = -1;

    public int petId;

    /**
     * Returns the field itself rather than a snapshot, so callers see whatever the latest reload
     * or deletion left there.
     */
    public static List<Diary> getDiaries(DiaryListActivity activity) {
        return activity.diaries;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_diary_list;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setStatusHeight(iv_screen);
        addScaleTouch2(iv_add_diary);

        // The swipe menu is configured before loadDiaries can call setAdapter, the order
        // SwipeRecyclerView expects for menu setup.
        initSwipeMenu();

        loadDiaries();
        // While the screen is still empty (diaryState 0) there is no adapter to update, so one is
        // built here with DiaryItemClickListener for row taps and the logo is hidden; otherwise
        // the existing adapter simply receives the new list.
        createEventBus((event) -> {
            if (event.getCode() == 6) {
                // Reuses the petId read by loadDiaries rather than reading the preference again.
                diaries = LitePal.where("petId = ?", petId+"").find(Diary.class);
                Collections.sort(diaries);
                if(diaryState == 0){
                    iv_logo.setVisibility(View.GONE);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                    rl_diary.setLayoutManager(layoutManager);
                    adapter = new DiaryAdapter(this, diaries, new DiaryItemClickListener(this));
                    rl_diary.setAdapter(adapter);
                    diaryState = 1;
                }else{
                    adapter.setDiaries(diaries);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.iv_add_diary})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_add_diary:
                // The add button starts the entry flow at EditWeatherActivity; the back button
                // just closes this screen.
                startActivity(new Intent(this, EditWeatherActivity.class));
                break;
        }
    }

    /**
     * Reads the current pet id and queries its diaries. With none, it only sets diaryState to 0
     * and leaves the logo visible and no adapter attached; otherwise it sorts them and attaches a
     * vertical list. Row taps open DiaryShowActivity with the tapped diary's id, and the listener
     * reads the diaries field at tap time, so it follows later reloads.
     */
    public final void loadDiaries() {
        petId = PreferenceUtil.getInt("petId", 0);
        diaries = LitePal.where("petId = ?", petId+"").find(Diary.class);
        if (diaries == null || diaries.size() == 0) {
            diaryState = 0;
        } else {
            Collections.sort(diaries);
            iv_logo.setVisibility(View.GONE);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            rl_diary.setLayoutManager(layoutManager);
            adapter = new DiaryAdapter(this, diaries, new DiaryAdapter.OnDiaryClickListener() {
                @Override
                public void onItemClick(int index) {
                    Log.e("budbuyadyua", index + "");
                    Intent intent = new Intent(DiaryListActivity.this, DiaryShowActivity.class);
                    intent.putExtra("diaryId", diaries.get(index).getId());
                    startActivity(intent);
                }
            });
            rl_diary.setAdapter(adapter);
        }
    }


    public final void showDeleteDialog(int position) {
        AnyLayer.with(this)
                .contentView(R.layout.dialog_delete)
                .cancelableOnClickKeyBack(false)
                .backgroundColorInt(ContextCompat.getColor(this, R.color.color_dialog_bg))
                .onClick(R.id.tv_sure, (layer, v) -> {
                    // The record id must be read before the row is removed from the list, and both
                    // must still match adapter positions. Example: confirming on row 0 of three
                    // deletes that database row and leaves two entries, with the logo still
                    // hidden.
                    LitePal.delete(Diary.class, diaries.get(position).getId());
                    diaries.remove(position);
                    adapter.setDiaries(diaries);
                    adapter.notifyDataSetChanged();
                    // Returning to diaryState 0 makes the next code-6 event build a fresh adapter
                    // instead of updating this one.
                    if (diaries.size() == 0) {
                        iv_logo.setVisibility(View.VISIBLE);
                        diaryState = 0;
                    }
                    // Decrements the diary counter on the pet record looked up from the stored
                    // petId and saves it, then posts event code 9 with no payload.
                    Pet pet = LitePal.find(Pet.class, PreferenceUtil.getInt("petId", 0) + 1);
                    pet.setDiary(pet.getDiary() - 1);
                    pet.save();
                    postEventBus(9, null);
                    layer.dismiss();
                })
                .onClickToDismiss(R.id.tv_cancel)
                .bindData(layer -> {

                })
                .show();
    }

    /**
     * Gives every row one 40dp delete icon in its right swipe menu. Tapping menu item 0 closes the
     * menu and opens the delete dialog for that adapter position. If BaseActivity.isFastClick
     * reports a rapid repeat, the tap is dropped and the menu stays open.
     */
    public final void initSwipeMenu() {
        SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(DiaryListActivity.this);
                deleteItem.setImage(R.mipmap.ic_diary_delete);
                deleteItem.setWidth(SizeUtils.dp2px(40.0F));
                deleteItem.setHeight(SizeUtils.dp2px(40.0F));
                rightMenu.addMenuItem(deleteItem);
            }
        };
        OnItemMenuClickListener mMenuItemClickListener = new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {
                if (menuBridge.getPosition() == 0) {
                    if (BaseActivity.isFastClick()) {
                        return;
                    }
                    menuBridge.closeMenu();
                    Log.e("duyvyusdqw", adapterPosition + "");
                    showDeleteDialog(adapterPosition);
                }
            }
        };
        rl_diary.setSwipeMenuCreator(mSwipeMenuCreator);
        rl_diary.setOnItemMenuClickListener(mMenuItemClickListener);
    }

}

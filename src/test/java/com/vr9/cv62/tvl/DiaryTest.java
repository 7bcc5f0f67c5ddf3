/*
 * Robolectric tests of the diary flow, starting from two saved pets with petId 0 chosen. The tests
 * expect petId n to count on the Pet with id n + 1. Each test drives the real screens (weather,
 * mood, write, show and list), then checks the stored Diary rows, the chosen pet's diary counter,
 * the event codes seen, and what the open list draws. Helpers stand in for the camera result and
 * the swipe-menu delete, so no camera or gesture is needed.
 */
package com.vr9.cv62.tvl;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.bean.Diary;
import com.vr9.cv62.tvl.bean.Pet;
import com.yanzhenjie.recyclerview.SwipeMenuView;

import app.common.PetDialogs;
import app.common.PetUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DiaryTest {
    /**
     * Codes of every event the spy sees, in arrival order. Saves are expected to send 9 and 6, and
     * deletes 9.
     */
    final List<Integer> events = new ArrayList<>();
    BaseActivity.EventBusSubscriber spy;

    @Before
    public void setUp() {
        Screens.fresh();
        // Clears the static adapter field in PetDialogs so nothing set by an earlier test survives
        // into this one.
        PetDialogs.activityAdapter = null;
        // Registered before any screen opens, so events from every step land in events.
        spy = BaseActivity.EventBusSubscriber.register(e -> events.add(e.getCode()));
        new Pet().save();
        new Pet().save();
        // Chooses list position 0, whose counter the tests read from Pet id 1.
        PreferenceUtil.put("petId", 0);
    }

    <A extends BaseActivity> A go(Activity from) throws Exception {
        return Screens.next(from);
    }

    DiaryListActivity openList() {
        // setup() runs the activity through create, start and resume to visible. Draining the
        // looper then lets the list finish loading before any assertion.
        DiaryListActivity list = Robolectric.buildActivity(DiaryListActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return list;
    }

    static void tap(RecyclerView rv, int position) {
        // findViewByPosition returns null for a position that is not laid out, so the position
        // must be on screen.
        rv.getLayoutManager().findViewByPosition(position).performClick();
        ShadowLooper.idleMainLooper();
    }

    static List<String> titles(DiaryListActivity list) {
        List<String> titles = new ArrayList<>();
        // Reads only the rows attached to the RecyclerView, in screen order, which is the order
        // the assertions compare.
        for (int i = 0; i < list.rl_diary.getChildCount(); i++) {
            titles.add(((TextView) list.rl_diary.getChildAt(i).findViewById(R.id.tv_title)).getText().toString());
        }
        return titles;
    }

    static Diary diary(String title, String date) {
        Diary d = new Diary();
        d.setTitle(title);
        d.setContent(title + " text");
        d.setDate(date);
        // Fixed mood 2, weather 3 and activities 1 and 6 let the show test check PetUtil names.
        // For example, activity 6 appears in tv_activity_2.
        d.setState(2);
        d.setWeather(3);
        d.setActivity(new ArrayList<>(Arrays.asList(1, 6)));
        // Saved with petId 0, the pet chosen in setUp. Callers that need another pet change petId
        // and save again.
        d.save();
        return d;
    }

    /**
     * Writes a 40x30 PNG into the app's files folder and delivers it as if the camera screen had
     * returned it: request code 1123 with the path under picture_path_key.
     */
    static String picture(AddDiaryActivity add, String name) throws Exception {
        File f = new File(add.getFilesDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        add.onActivityResult(1123, Activity.RESULT_OK, new Intent().putExtra("picture_path_key", f.getPath()));
        ShadowLooper.idleMainLooper();
        return f.getPath();
    }

    /** Add, then skip: AddDiaryActivity with mood and weather 0. */
    AddDiaryActivity skipToWrite(DiaryListActivity list) throws Exception {
        Screens.click(list, R.id.iv_add_diary);
        EditWeatherActivity weather = go(list);
        Screens.click(weather, R.id.tv_pass);
        // Skipping closes the weather screen before the write screen opens.
        assertTrue(weather.isFinishing());
        return go(weather);
    }

    @Test
    public void writeDiaryThroughTheThreeScreensListsItAtOnce() throws Exception {
        DiaryListActivity list = openList();
        // The logo shows while the list is empty, and the end of this test expects it gone once a
        // row exists.
        assertEquals(View.VISIBLE, list.iv_logo.getVisibility());
        Screens.click(list, R.id.iv_add_diary);
        EditWeatherActivity weather = go(list);
        // Weather 2 and mood 3 chosen here are read back later as weather 2 and state 3.
        tap(weather.rl_weather, 2);
        Screens.click(weather, R.id.tv_sure);
        EditMoodActivity mood = go(weather);
        tap(mood.rl_mood, 3);
        Screens.click(mood, R.id.tv_sure);
        AddDiaryActivity add = go(mood);
        // Confirming the mood finishes both picker screens.
        assertTrue(mood.isFinishing() && weather.isFinishing());
        assertEquals(PetUtil.getMoodName(3), add.tv_mood.getText().toString());

        Screens.click(add, R.id.cl_activity);
        // The saved list is expected to be [0, 4], so activity 0 is already selected when the
        // dialog opens, and tapping 4 adds it.
        tap(Screens.find(add, R.id.rl_activity), 4);
        Screens.click(add, R.id.tv_sure);
        assertEquals(PetUtil.getActivityName(4), add.tv_activity_2.getText().toString());
        String source = picture(add, "cat");
        add.et_title.setText("Walk");
        add.et_content.setText("In the park");
        Screens.click(add, R.id.tv_save);

        assertTrue(add.isFinishing());
        Diary saved = LitePal.findAll(Diary.class).get(0);
        // The stored time must be within a minute of now, so it is set at save.
        assertTrue(Math.abs(System.currentTimeMillis() - saved.getTime()) < 60000);
        assertEquals(Arrays.asList(0, 4), saved.getActivity());
        assertEquals(Arrays.asList(3, 2), Arrays.asList(saved.getState(), saved.getWeather()));
        assertEquals(1, saved.getPhotoPath().size());
        // Save must store its own copy of the picture, not the source path, and the copy must be
        // non-empty.
        assertNotEquals(source, saved.getPhotoPath().get(0));
        assertTrue(new File(saved.getPhotoPath().get(0)).length() > 0);
        // Position 0 maps to Pet id 1, whose counter goes from 0 to 1.
        assertEquals(1, LitePal.find(Pet.class, 1).getDiary());
        assertTrue(events.containsAll(Arrays.asList(9, 6)));
        assertEquals(View.GONE, list.iv_logo.getVisibility());
        // The list, still open underneath, already shows the new title without being reopened.
        assertEquals(Arrays.asList("Walk"), titles(list));
    }

    @Test
    public void showAndEditUpdateTheSameRow() throws Exception {
        // The date is set only here, and the edited row must keep 2024-05-01.
        int id = diary("Old", "2024-05-01").getId();
        DiaryListActivity list = openList();
        list.rl_diary.getChildAt(0).performClick();
        DiaryShowActivity show = go(list);
        assertEquals("Old text", show.tv_content.getText().toString());
        assertEquals(PetUtil.getActivityName(6), show.tv_activity_2.getText().toString());
        Screens.click(show, R.id.tv_edit);
        // Editing reuses AddDiaryActivity, filled in from the shown row.
        AddDiaryActivity add = go(show);
        assertEquals("Old", add.et_title.getText().toString());

        Screens.click(add, R.id.tv_mood);
        EditMoodActivity mood = go(add);
        tap(mood.rl_mood, 5);
        Screens.click(mood, R.id.tv_sure);
        // On the write screen, weather is reopened through iv_weather and mood through tv_mood.
        Screens.click(add, R.id.iv_weather);
        EditWeatherActivity weather = go(add);
        tap(weather.rl_weather, 7);
        Screens.click(weather, R.id.tv_sure);
        assertEquals(PetUtil.getMoodName(5), add.tv_mood.getText().toString());
        add.et_title.setText("New");
        Screens.click(add, R.id.tv_save);

        // Still one row, so saving an edit updates the row with the same id instead of inserting a
        // new one.
        assertEquals(1, LitePal.findAll(Diary.class).size());
        Diary edited = LitePal.find(Diary.class, id);
        assertEquals(Arrays.asList("New", 5, 7), Arrays.asList(edited.getTitle(), edited.getState(), edited.getWeather()));
        assertEquals("2024-05-01", edited.getDate());
        // Both the show screen and the list, left open, reflect the edit.
        assertEquals("New", show.tv_title.getText().toString());
        assertEquals(PetUtil.getMoodName(5), show.tv_mood.getText().toString());
        assertEquals(Arrays.asList("New"), titles(list));
    }

    @Test
    public void deleteFromTheSwipeMenuLowersTheCountAndShowsTheLogo() throws Exception {
        // Chooses position 1, which is Pet id 2, and gives it a counter of 1 so the delete can
        // lower it to 0.
        PreferenceUtil.put("petId", 1);
        Pet pet = LitePal.find(Pet.class, 2);
        pet.setDiary(1);
        pet.save();
        Diary d = diary("Gone", "2024-05-01");
        // diary() saved the row with petId 0, so it is moved to position 1 and saved again.
        d.setPetId(1);
        d.save();
        DiaryListActivity list = openList();
        delete(list, 0);

        assertEquals(0, LitePal.findAll(Diary.class).size());
        assertEquals(View.VISIBLE, list.iv_logo.getVisibility());
        assertEquals(0, LitePal.find(Pet.class, 2).getDiary());
        assertTrue(events.contains(9));
    }

    /** Taps the row's swipe-menu delete item and confirms the dialog. */
    static void delete(DiaryListActivity list, int row) {
        // Sets the static last-click time to 0, so a click right after earlier ones is not taken
        // for a fast click.
        BaseActivity.lastClickTime = 0;
        // The first child of the row's non-empty swipe menu is tapped as the delete item, and the
        // confirm dialog that follows is answered with tv_sure.
        find((ViewGroup) list.rl_diary.getChildAt(row)).getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        Screens.click(list, R.id.tv_sure);
    }

    /**
     * Depth-first search for the first SwipeMenuView that has children. Empty menus are skipped,
     * and null is returned when none matches.
     */
    static SwipeMenuView find(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof SwipeMenuView && ((SwipeMenuView) child).getChildCount() > 0) return (SwipeMenuView) child;
            // A match inside a nested group is searched for twice: once to test for it and once to
            // return it.
            if (child instanceof ViewGroup && find((ViewGroup) child) != null) return find((ViewGroup) child);
        }
        return null;
    }

    @Test
    public void listIsNewestFirstThenLaterRowAndTapsOpenTheShownDiary() throws Exception {
        diary("B", "2024-01-02");
        diary("C", "2024-03-01");
        // A is inserted last, so it gets the highest id and sorts above B, which has the same
        // date.
        int a = diary("A", "2024-01-02").getId();
        DiaryListActivity list = openList();
        assertEquals(Arrays.asList("C", "A", "B"), titles(list));
        // Child 1 is A, and the show screen must receive A's own id, not the row position.
        list.rl_diary.getChildAt(1).performClick();
        DiaryShowActivity show = go(list);
        assertEquals(a, show.diaryId);
    }

    @Test
    public void activitiesStopAtThreeAndShowIconsAndNames() throws Exception {
        AddDiaryActivity add = skipToWrite(openList());
        // Skipping leaves mood 0 selected.
        assertEquals(0, add.selectedMood);
        Screens.click(add, R.id.cl_activity);
        RecyclerView grid = Screens.find(add, R.id.rl_activity);
        // With activity 0 selected at the start, 5 and 9 fill the three slots, 11 is refused, 0 is
        // deselected, and 11 then fits, giving [5, 9, 11].
        tap(grid, 5);
        tap(grid, 9);
        tap(grid, 11);
        tap(grid, 0);
        tap(grid, 11);
        Screens.click(add, R.id.tv_sure);
        assertEquals(Arrays.asList(5, 9, 11), add.activityIds);
        TextView[] shown = {add.tv_activity_1, add.tv_activity_2, add.tv_activity_3};
        for (int i = 0; i < 3; i++) {
            assertEquals(PetUtil.getActivityName(add.activityIds.get(i)), shown[i].getText().toString());
            // Each slot must carry a start drawable as well as the name.
            assertTrue(shown[i].getCompoundDrawablesRelative()[0] != null);
        }
    }

    @Test
    public void emptyTitleOrContentIsRefused() throws Exception {
        AddDiaryActivity add = skipToWrite(openList());
        // The title is checked before the content, so the first toast asks for a title.
        Screens.click(add, R.id.tv_save);
        assertEquals("请输入日记标题", ShadowToast.getTextOfLatestToast());
        add.et_title.setText("Title");
        Screens.click(add, R.id.tv_save);
        assertEquals("请输入日记内容", ShadowToast.getTextOfLatestToast());
        // Refused saves leave the write screen open.
        assertFalse(add.isFinishing());
    }

    @Test
    public void removingAPhotoShiftsTheSlotsAndSavesTheRest() throws Exception {
        AddDiaryActivity add = skipToWrite(openList());
        picture(add, "a");
        String b = picture(add, "b");
        String c = picture(add, "c");
        // With three photos the add button hides, so three is the limit.
        assertEquals(View.GONE, add.iv_add_photo.getVisibility());
        Screens.click(add, R.id.iv_cut_1);
        // Removing the first photo shifts b and c down one slot, and the third slot's remove
        // button hides.
        assertEquals(Arrays.asList(b, c), add.photoPaths);
        assertEquals(View.GONE, add.iv_cut_3.getVisibility());
        assertEquals(View.VISIBLE, add.iv_add_photo.getVisibility());
        add.et_title.setText("T");
        add.et_content.setText("C");
        Screens.click(add, R.id.tv_save);
        List<String> copies = LitePal.findAll(Diary.class).get(0).getPhotoPath();
        assertEquals(2, copies.size());
        // Each remaining photo is saved as its own distinct copy.
        assertNotEquals(copies.get(0), copies.get(1));
    }

    @Test
    public void diaryCountFollowsAddAndDeleteOfTheChosenPet() throws Exception {
        // Chooses position 1, which is Pet id 2, so Pet id 1's counter must stay 0.
        PreferenceUtil.put("petId", 1);
        DiaryListActivity list = openList();
        for (String title : new String[]{"one", "two"}) {
            // Each round starts again from the same list, which stays open underneath.
            AddDiaryActivity add = skipToWrite(list);
            add.et_title.setText(title);
            add.et_content.setText(title);
            Screens.click(add, R.id.tv_save);
        }
        assertEquals(2, LitePal.find(Pet.class, 2).getDiary());
        assertEquals(0, LitePal.find(Pet.class, 1).getDiary());
        assertEquals(2, titles(list).size());
        // Deleting from the open list lowers the counter and removes the row at once.
        delete(list, 0);
        assertEquals(1, LitePal.find(Pet.class, 2).getDiary());
        assertEquals(1, titles(list).size());
    }
}

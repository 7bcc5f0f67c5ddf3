/*
 * Robolectric tests that enter and edit pets, check their cards on the home list, and round-trip
 * Pet and Diary rows through LitePal. Details are entered the way a user does: pick and name open
 * a row's dialog, set its wheel position or text, and confirm with tv_sure. fill chains all five
 * fields. PetDialogs fields and App.launchRoute are static, so reset clears them before each test.
 * card lays the home RecyclerView out at a fixed size so its view holders exist before they are
 * read.
 */
package com.vr9.cv62.tvl;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.vr9.cv62.tvl.application.App;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.bean.Diary;
import com.vr9.cv62.tvl.bean.Pet;
import com.zyyoona7.wheel.WheelView;

import app.common.PetDialogs;
import app.common.PetUtil;
import app.diary.adapter.PetDiaryAdapter.PetDiaryViewHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PetsTest {
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Read when the test instance is created. Wheel positions for dates are computed from it.
     */
    final int year = Calendar.getInstance().get(Calendar.YEAR);

    @Before
    public void reset() {
        Screens.fresh();
        PetDialogs.petName = "";
        PetDialogs.petSex = null;
        PetDialogs.softIndex = 0;
        App.launchRoute = 0;
    }

    /** Opens a row's dialog, turns its wheel (if any) to pos and confirms. */
    static void pick(Activity a, int row, int wheel, int pos) {
        Screens.click(a, row);
        // A wheel of 0 means the row has no wheel to turn. For the year wheels, position = year −
        // 1900, so for a current year Y, position Y−2−1900 selects Y−2.
        if (wheel != 0) ((WheelView<?>) Screens.find(a, wheel)).setSelectedItemPosition(pos);
        Screens.click(a, R.id.tv_sure);
    }

    /**
     * Opens the name row, types the text and confirms. The dialog's own checks still apply, so an
     * empty name is refused.
     */
    static void name(Activity a, String name) {
        Screens.click(a, R.id.cl_edit_name);
        ((EditText) Screens.find(a, R.id.et_name)).setText(name);
        Screens.click(a, R.id.tv_sure);
    }

    /** Name, sex, birth two years back, kind, home one year back: the five fields. */
    void fill(Activity a, String name, int sex, int kind) {
        name(a, name);
        pick(a, R.id.cl_edit_sex, R.id.wheelTypeView, sex);
        // Birth is two years back and home is one year back, so both dates are in the past and
        // pass the future-date check.
        pick(a, R.id.cl_edit_birth, R.id.wheelYearView, year - 2 - 1900);
        pick(a, R.id.cl_edit_soft, R.id.wheelTypeView, kind);
        pick(a, R.id.cl_edit_date, R.id.wheelYearView, year - 1 - 1900);
    }

    /**
     * Measures and lays out the list at exactly 1080×6000 so RecyclerView binds its rows. Without
     * a layout, findViewHolderForAdapterPosition returns null, and the tall height leaves room for
     * a third card at position 2.
     */
    static PetDiaryViewHolder card(MainActivity main, int position) {
        RecyclerView list = main.homeFragment.rl_pet;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        return (PetDiaryViewHolder) list.findViewHolderForAdapterPosition(position);
    }

    Intent firstPet() {
        // from = 1 is the new-user path, whose save continues to the main screen.
        return new Intent(app, PetInformationActivity.class).putExtra("from", 1);
    }

    /** The first pet as a new user enters it (from = 1), with a photo from the album. */
    MainActivity firstPetWithPhoto() throws Exception {
        Activity info = savedWithPhoto();
        assertTrue(info.isFinishing());
        return Screens.next(info);
    }

    /**
     * Fills the five fields and grants storage so the album opens without the permission tip. It
     * then answers the album request with a real 40×40 PNG from the cache dir under
     * "picture_path_key" and confirms. The screen is returned whether or not saving worked, so
     * each caller asserts the outcome itself.
     */
    Activity savedWithPhoto() throws Exception {
        Activity info = Screens.start(firstPet());
        fill(info, "Mimi", 1, 1);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Screens.click(info, R.id.iv_head);
        Screens.click(info, R.id.tv_into_album);
        // The started album intent is reused as the request that receiveResult answers, so the
        // result reaches the matching request code.
        Intent album = shadowOf(info).getNextStartedActivity();
        File picture = new File(app.getCacheDir(), "cat.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(info).receiveResult(album, Activity.RESULT_OK, new Intent().putExtra("picture_path_key", picture.getPath()));
        Screens.click(info, R.id.tv_sure);
        return info;
    }

    @Test
    public void addTwoPetsShowsBothCardsAndTheAddCard() throws Exception {
        MainActivity main = firstPetWithPhoto();
        // One pet plus the trailing add card gives two items.
        assertEquals(2, main.homeFragment.rl_pet.getAdapter().getItemCount());
        // Zeroed so a time check on lastClickTime does not treat this tap as a repeat of an
        // earlier one.
        BaseActivity.lastClickTime = 0;
        card(main, 1).addIcon.performClick();
        Activity info = Screens.next(main);
        fill(info, "Wangc", 0, 0);
        Screens.click(info, R.id.tv_sure);
        assertTrue(info.isFinishing());

        List<Pet> pets = LitePal.findAll(Pet.class);
        assertEquals(2, pets.size());
        // The first pet's photo was written to a file that exists. The second pet was saved
        // without a photo and keeps a null path.
        assertTrue(new File(pets.get(0).getPath()).exists());
        assertNull(pets.get(1).getPath());
        // Sex position 1 stores "女" and kind position 1 stores soft = 1.
        assertEquals("女", pets.get(0).getSex());
        assertEquals(1, pets.get(0).getSoft());
        assertEquals(year - 2, Integer.parseInt(pets.get(0).getBirthDate().substring(0, 4)));

        assertEquals(3, main.homeFragment.rl_pet.getAdapter().getItemCount());
        // Whole days since the home date: the millisecond difference divided by 86400000, the
        // number of ms in a day. One year back is 365 or 366 days, and the range allows a day's
        // slack on either side.
        int days = (int) ((Calendar.getInstance().getTimeInMillis()
                - PetUtil.parseDate(pets.get(1).getHomeDate()).getTimeInMillis()) / 86400000L);
        assertTrue(days >= 364 && days <= 366);
        PetDiaryViewHolder second = card(main, 1);
        assertEquals("Wangc的日记本", second.diaryNameText.getText().toString());
        assertTrue(second.contentText.getText().toString().contains(days + "个日夜"));
        assertEquals("0", second.numText.getText().toString());
        // Raising the stored diary count and posting event 9 must make the card reread the count
        // from the database.
        pets.get(1).setDiary(2);
        pets.get(1).save();
        BaseActivity.postEventBus(9, null);
        assertEquals("2", card(main, 1).numText.getText().toString());
        // The icon resource follows the kind. Kind 0 gives 0x7f0e003d, kind 1 gives one more, and
        // kind 5 in the edit test gives five more.
        assertEquals(0x7f0e003d, shadowOf(second.petIcon.getDrawable()).getCreatedFromResId());
        assertEquals(0x7f0e003e, shadowOf(card(main, 0).petIcon.getDrawable()).getCreatedFromResId());
        assertEquals("Mimi的日记本", card(main, 0).diaryNameText.getText().toString());
        // The last position is the add card: its add layout is visible and its diary layout is
        // gone.
        assertEquals(View.VISIBLE, card(main, 2).addLayout.getVisibility());
        assertEquals(View.GONE, card(main, 2).diaryLayout.getVisibility());

        BaseActivity.lastClickTime = 0;
        card(main, 1).openDiaryIcon.performClick();
        // Opening the diary of the card at position 1 stores 1 under petId before starting the
        // diary list.
        assertEquals(1, PreferenceUtil.getInt("petId", -1));
        assertEquals(DiaryListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** A picture Glide decoded, not the layout's default head. */
    static boolean loaded(ImageView view) {
        // A BitmapDrawable with no source resource id (-1) was decoded from a file, not inflated
        // from the layout.
        return view.getDrawable() instanceof BitmapDrawable && shadowOf(view.getDrawable()).getCreatedFromResId() == -1;
    }

    @Test
    public void identifyIconShowsTheIdCard() throws Exception {
        MainActivity main = firstPetWithPhoto();
        Pet pet = LitePal.findAll(Pet.class).get(0);
        card(main, 0).identifyIcon.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Mimi", ((TextView) Screens.find(main, R.id.tv_name)).getText().toString());
        assertEquals("女", ((TextView) Screens.find(main, R.id.tv_sex)).getText().toString());
        assertEquals(pet.getBirthDate(), ((TextView) Screens.find(main, R.id.tv_birth)).getText().toString());
        assertEquals("3岁", ((TextView) Screens.find(main, R.id.tv_age)).getText().toString());
        assertEquals("猫科", ((TextView) Screens.find(main, R.id.tv_soft)).getText().toString());
        assertEquals(pet.getHomeDate(), ((TextView) Screens.find(main, R.id.tv_date)).getText().toString());
        ImageView photo = Screens.find(main, R.id.iv_head);
        // The photo loads asynchronously, so the loop polls up to 500 × 20 ms (10 s). It idles the
        // main looper on each pass so the decoded result is delivered.
        for (int i = 0; i < 500 && !loaded(photo); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(loaded(photo));
    }

    @Test
    public void editFromTheIdCardUpdatesTheSameRow() throws Exception {
        MainActivity main = firstPetWithPhoto();
        card(main, 0).identifyIcon.performClick();
        ShadowLooper.idleMainLooper();
        // iv_modify opens the edit screen for this pet. Saving there must update the same row, so
        // the count stays at one.
        Screens.click(main, R.id.iv_modify);
        Activity modify = Screens.next(main);
        name(modify, "Tom");
        pick(modify, R.id.cl_edit_sex, R.id.wheelTypeView, 0);
        pick(modify, R.id.cl_edit_soft, R.id.wheelTypeView, 5);
        Screens.click(modify, R.id.tv_sure);
        assertTrue(modify.isFinishing());
        List<Pet> pets = LitePal.findAll(Pet.class);
        assertEquals(1, pets.size());
        assertEquals("Tom", pets.get(0).getName());
        assertEquals("男", pets.get(0).getSex());
        assertEquals(5, pets.get(0).getSoft());
        assertEquals("Tom的日记本", card(main, 0).diaryNameText.getText().toString());
        // Kind 5 selects the icon five ids past kind 0's.
        assertEquals(0x7f0e003d + 5, shadowOf(card(main, 0).petIcon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void saveNeedsFiveDistinctFieldsAndSkipStoresNothing() throws Exception {
        Activity info = Screens.start(firstPet());
        // Five names in a row still fill only one field. With the home date never set, saving
        // shows the incomplete-info toast and keeps the screen open.
        for (int i = 0; i < 5; i++) name(info, "Mimi" + i);
        pick(info, R.id.cl_edit_sex, R.id.wheelTypeView, 0);
        pick(info, R.id.cl_edit_birth, R.id.wheelYearView, year - 2 - 1900);
        pick(info, R.id.cl_edit_soft, R.id.wheelTypeView, 2);
        Screens.click(info, R.id.tv_sure);
        assertEquals("未完成宠物信息填写", ShadowToast.getTextOfLatestToast());
        assertFalse(info.isFinishing());
        // tv_pass leaves for the main screen and stores no pet.
        Screens.click(info, R.id.tv_pass);
        assertTrue(info.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, LitePal.findAll(Pet.class).size());
    }

    @Test
    public void aPhotoThatCantBeWrittenKeepsTheScreenAndSavesNothing() throws Exception {
        // A plain file named "photo" in the files dir stops a folder of that name from being made,
        // so storing the picture fails. The screen must then stay open, start nothing and save no
        // pet.
        assertTrue(new File(app.getFilesDir(), "photo").createNewFile()); // a file where the folder goes
        Activity info = savedWithPhoto();
        assertFalse(info.isFinishing());
        assertNull(shadowOf(info).getNextStartedActivity());
        assertEquals(0, LitePal.findAll(Pet.class).size());
    }

    @Test
    public void emptyNameAndFutureDateAreRefused() throws Exception {
        Activity info = Screens.start(firstPet());
        // Confirming an empty name shows a toast and leaves the dialog up, since et_name is still
        // found. Cancel closes it.
        Screens.click(info, R.id.cl_edit_name);
        Screens.click(info, R.id.tv_sure);
        assertEquals("昵称不能为空哦~", ShadowToast.getTextOfLatestToast());
        assertNotNull(Screens.find(info, R.id.et_name));
        Screens.click(info, R.id.tv_cancel);

        // Next year's position is refused with a toast. The wheel dialog stays open and tv_birth
        // stays empty.
        pick(info, R.id.cl_edit_birth, R.id.wheelYearView, year + 1 - 1900);
        assertEquals("不可以选择未来的日期哦~", ShadowToast.getTextOfLatestToast());
        assertNotNull(Screens.find(info, R.id.wheelYearView));
        assertEquals("", ((TextView) info.findViewById(R.id.tv_birth)).getText().toString());
    }

    @Test
    public void storedModelsRoundTripWithListFields() {
        Pet pet = new Pet();
        pet.setName("Mimi");
        pet.save();
        Diary diary = new Diary();
        diary.setPetId(0);
        diary.setActivity(Arrays.asList(3, 0, 11));
        diary.setPhotoPath(Arrays.asList("/a.png", "/b.png"));
        diary.setTitle("t");
        diary.save();
        Diary other = new Diary();
        other.setPetId(1);
        other.save();

        Pet found = LitePal.find(Pet.class, pet.getId());
        // Saving a row that was loaded updates it in place, so there is still one Pet and its
        // diary count is 1.
        found.setDiary(found.getDiary() + 1);
        found.save();
        assertEquals(1, LitePal.findAll(Pet.class).size());
        assertEquals(1, LitePal.find(Pet.class, pet.getId()).getDiary());

        // The query argument is a string. Only the first diary has petId 0; the other row has
        // petId 1.
        List<Diary> mine = LitePal.where("petId = ?", "0").find(Diary.class);
        assertEquals(1, mine.size());
        // List fields must come back with the same elements in the same order.
        assertEquals(Arrays.asList(3, 0, 11), mine.get(0).getActivity());
        assertEquals(Arrays.asList("/a.png", "/b.png"), mine.get(0).getPhotoPath());
        mine.get(0).setTitle("t2");
        mine.get(0).save();
        assertEquals("t2", LitePal.find(Diary.class, diary.getId()).getTitle());
        // delete returns the number of rows removed. Afterwards find returns null for that id, and
        // only the other diary is left.
        assertEquals(1, LitePal.delete(Diary.class, diary.getId()));
        assertNull(LitePal.find(Diary.class, diary.getId()));
        assertEquals(1, LitePal.findAll(Diary.class).size());
    }
}

/*
 * Shows AnyLayer dialogs for a pet profile. These cover entering the name, sex, kind and a birth
 * or home date, choosing a photo source, showing a stored pet's card, and picking activities. The
 * input dialogs copy wheel or text changes into static fields through listeners. On confirm they
 * write the chosen value to PreferenceUtil under its own key and then call
 * DialogListener.onConfirm, so the caller reads the result from preferences. Because the static
 * fields are shared by every call, the values read on confirm belong to the dialog that wrote them
 * last.
 */
package app.common;

import android.animation.Animator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.vr9.cv62.tvl.ModifyActivity;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.base.BaseFragment;
import com.vr9.cv62.tvl.bean.Pet;
import com.zyyoona7.wheel.WheelView;

import com.bumptech.glide.Glide;
import app.diary.adapter.ActivityAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.litepal.LitePal;

import per.goweii.anylayer.AnimHelper;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

public class PetDialogs {
    /**
     * Kept static so the item-click callback inside showActivityDialog can reach its own adapter
     * through getActivityAdapter. Each showActivityDialog call replaces it.
     */
    public static ActivityAdapter activityAdapter;
    public static ActivityAdapter getActivityAdapter() {
        return activityAdapter;
    }
    /**
     * Reloaded from the wawa.ttf asset each time a wheel dialog is shown, then applied to every
     * wheel in that dialog.
     */
    public static Typeface wheelTypeface;
    /**
     * Live text of the name field. showNameDialog's watcher updates it on every text change, and
     * its confirm button reads it.
     */
    public static String petName="";

    /**
     * Returns the value it has just stored, so callers can chain it.
     */
    public static String setPetName(String name) {
         petName = name;
         return petName;
    }
    /**
     * The back key does not close this dialog; only the cancel button or a successful confirm
     * does.
     */
    public static void showNameDialog(Activity context, DialogListener callBack) {
        // Cleared first so a name left over from an earlier dialog cannot pass the empty check on
        // confirm.
        petName="";
        // One-element arrays let the lambdas and the anonymous watcher fill in these views once
        // bindData runs, since captured locals must be effectively final.
        final EditText[] petEdit = new EditText[1];
        final TextView[] numText = new TextView[1];
        AnyLayer.with(context)
                .contentView(R.layout.dialog_edit_name)
                .cancelableOnClickKeyBack(false)
                .backgroundColorInt(ContextCompat.getColor(context, R.color.color_dialog_bg))
                .onClick(R.id.tv_cancel, (layer, v) -> {
                    layer.dismiss();
                })
                .onClick(R.id.tv_sure, (layer, v) -> {
                    // Only an exactly empty string is refused, so whitespace-only text passes. On
                    // refusal the dialog stays open and shows a toast so the user can keep
                    // editing.
                    if (petName.equals("")){
                        PetUtil.showToast(context,"昵称不能为空哦~");
                        Log.e("hdhiauhi","156151");
                        return;
                    }
                    // Saved under petName before the callback fires, so the caller can read it
                    // from preferences inside onConfirm.
                    PreferenceUtil.put("petName",petName);
                    callBack.onConfirm();
                    layer.dismiss();
                })
                .bindData(layer -> {
                    petEdit[0] = layer.getView(R.id.et_name);
                    numText[0] =layer.getView(R.id.tv_num);
                    petEdit[0].addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }
                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            // Guards against a change arriving before bindData has assigned the
                            // counter view.
                            if (numText[0] == null) {return;}
                            // The counter shows the current length against 6, for example 4
                            // characters display as 4/6.
                            numText[0].setText(petEdit[0].getText().toString().length() + "/6");
                            setPetName(petEdit[0].getText().toString());
                        }
                        @Override
                        public void afterTextChanged(Editable s) {
                        }
                    });
                }).show();
    }
    /**
     * Prompt that only offers to open the notification settings. It reports nothing back, and the
     * back key does not close it.
     */
    public static void showNotificationDialog(Activity context) {
        AnyLayer.with(context)
                .contentView(R.layout.dialog_jupsh_layout)
                .cancelableOnClickKeyBack(false)
                .backgroundColorInt(ContextCompat.getColor(context, R.color.cl_90000))
                .onClick(R.id.btn_update, (layer, v) -> {
                    PetUtil.openNotificationSettings(context);
                    layer.dismiss();
                })
                .onClick(R.id.iv_data_error_close, (layer, v) -> {
                    layer.dismiss();
                })
                .show();
    }
    /**
     * Sex picker with a two-item wheel. Confirm stores the selected label under petSex and
     * notifies the caller. Cancel, back or an outside tap close it without saving.
     */
    public static void showSexDialog(Activity context, DialogListener callBack) {
        wheelTypeface = Typeface.createFromAsset(context.getAssets(), "wawa.ttf");
        AnyLayer.with(context)
                .contentView(R.layout.dialog_edit_sex)
                .cancelableOnTouchOutside(true)
                .cancelableOnClickKeyBack(true)
                .backgroundColorInt(ContextCompat.getColor(context, R.color.color_dialog_bg))
                .gravity(Gravity.CENTER)
                .defaultContentAnimDuration(1000)
                .contentAnim(new LayerManager.IAnim() {
                    @Override
                    public Animator inAnim(View target) {
                        return AnimHelper.createAlphaInAnim(target);
                    }

                    @Override
                    public Animator outAnim(View target) {
                        return AnimHelper.createAlphaOutAnim(target);
                    }
                })
                .bindData(layer -> {
                    List<String> list = new ArrayList<>();
                    // Builds the two labels in a fixed order, so wheel position 0 is the first
                    // label and position 1 the second.
                    for (int i = 0; i < 2; i++) {
                        if (i==0){
                            list.add("男");
                        }else {
                            list.add("女");
                        }
                    }
                    WheelView<String> wheelView = layer.getView(R.id.wheelTypeView);
                    wheelView.setTypeface(wheelTypeface);
                    wheelView.setData(list);
                    // Position 0 maps to the first label and any other position to the second,
                    // matching the list order built above.
                    wheelView.setOnItemSelectedListener((wheelView1, data, position) -> {
                        if (position==0){
                            petSex = "男";
                        }else {
                            petSex = "女";
                        }
                    });
                    // Opens on the first item.
                    wheelView.setSelectedItemPosition(0);
                })
                .onClickToDismiss(R.id.tv_sure, new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer layer, View v) {
                        // Saves whatever the selection listener last wrote to petSex, and
                        // onClickToDismiss also closes the dialog.
                        PreferenceUtil.put("petSex",getPetSex());
                        callBack.onConfirm();
                    }
                })
                .onClickToDismiss(R.id.tv_cancel)
                .show();
    }

    /**
     * Kind picker. It stores the chosen index, not its label, under petSoft.
     */
    public static void showSoftDialog(Activity context, DialogListener callBack) {
        wheelTypeface = Typeface.createFromAsset(context.getAssets(), "wawa.ttf");
        AnyLayer.with(context)
                .contentView(R.layout.dialog_edit_soft)
                .cancelableOnTouchOutside(true)
                .cancelableOnClickKeyBack(true)
                .backgroundColorInt(ContextCompat.getColor(context, R.color.color_dialog_bg))
                .gravity(Gravity.CENTER)
                .defaultContentAnimDuration(1000)
                .contentAnim(new LayerManager.IAnim() {
                    @Override
                    public Animator inAnim(View target) {
                        return AnimHelper.createAlphaInAnim(target);
                    }

                    @Override
                    public Animator outAnim(View target) {
                        return AnimHelper.createAlphaOutAnim(target);
                    }
                })
                .bindData(layer -> {
                    List<String> list = new ArrayList<>();
                    // Twenty kinds, indices 0 to 19. This is exactly the range that getSoftName
                    // labels, and it adds them in index order.
                    for (int i = 0; i < 20; i++) {
                        list.add(getSoftName(i));
                    }
                    WheelView<String> wheelView = layer.getView(R.id.wheelTypeView);
                    wheelView.setTypeface(wheelTypeface);
                    wheelView.setData(list);
                    wheelView.setOnItemSelectedListener((wheelView1, data, position) -> {
                            // Because the list was filled in index order, the wheel position is
                            // the kind index itself.
                            softIndex=position;
                    });
                    wheelView.setSelectedItemPosition(0);
                })
                .onClickToDismiss(R.id.tv_sure, new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer layer, View v) {
                        // Saves the int index. getSoftName turns it back into a label, as
                        // showIdentifyDialog does with the stored pet's kind.
                        PreferenceUtil.put("petSoft",getSoftIndex());
                        callBack.onConfirm();
                    }
                })
                .onClickToDismiss(R.id.tv_cancel)
                .show();
    }
    /**
     * Maps a stored kind index to its label. Any index outside 0 to 19 gives an empty string.
     */
    public static String getSoftName(int index) {
        switch (index){
            case 0:
                return "犬科";
            case 1:
                return "猫科";
            case 2:
                return "鱼类";
            case 3:
                return "云养猴";
            case 4:
                return "甲虫";
            case 5:
                return "鸟类";
            case 6:
                return "昆虫";
            case 7:
                return "猪";
            case 8:
                return "蛇";
            case 9:
                return "水生动物";
            case 10:
                return "云养象";
            case 11:
                return "鹿";
            case 12:
                return "兔子";
            case 13:
                return "其它";
            case 14:
                return "蛇型鱼类";
            case 15:
                return "鸡";
            case 16:
                return "鸭";
            case 17:
                return "爬行动物";
            case 18:
                return "仓鼠";
            case 19:
                return "羊";
            default:
                return "";
        }
    }
    /**
     * Chosen date parts. birthMonth is 1-based (1 to 12) and birthDay runs 1 to 31, as the wheel
     * listeners set them.
     */
    public static int birthYear;
    public static int birthMonth;
    public static int birthDay;
    /**
     * type 2 only changes the title text for a home date. Every type still saves under petBirth.
     */
    public static void showBirthDialog(Activity context, DialogListener callBack,int type) {
        // Seeds the fields with today, so the wheels open on today and a confirm without any
        // scrolling saves today.
        Calendar current = Calendar.getInstance();
        birthYear=current.get(Calendar.YEAR);
        birthMonth=current.get(Calendar.MONTH)+1;
        birthDay=current.get(Calendar.DAY_OF_MONTH);

        // dates are compared as yyyymmdd numbers
        int nowDay=birthYear*10000+birthMonth*100+birthDay;

        wheelTypeface = Typeface.createFromAsset(context.getAssets(), "wawa.ttf");
        AnyLayer.with(context)
                .contentView(R.layout.dialog_edit_birth)
                .cancelableOnTouchOutside(true)
                .cancelableOnClickKeyBack(true)
                .backgroundColorInt(ContextCompat.getColor(context, R.color.color_dialog_bg))
                .gravity(Gravity.CENTER)
                .defaultContentAnimDuration(1000)
                .contentAnim(new LayerManager.IAnim() {
                    @Override
                    public Animator inAnim(View target) {
                        return AnimHelper.createAlphaInAnim(target);
                    }

                    @Override
                    public Animator outAnim(View target) {
                        return AnimHelper.createAlphaOutAnim(target);
                    }
                })
                .bindData(layer -> {
                    TextView tvBirth = layer.getView(R.id.tv_birth);
                    // Any other type keeps the label the layout defines.
                    if (type==2){
                        tvBirth.setText("到家日期");
                    }
                    List<Integer> yearData = new ArrayList<>();
                    // Years 1900 to 2099, so a list position equals the year minus 1900.
                    for (int i = 0; i < 200; i++) {
                        yearData.add(i+1900);
                    }
                    List<String> monthData = new ArrayList<>();
                    // Months 01 to 12 as zero-padded strings, so a position plus 1 is the month.
                    for (int i = 1; i < 13; i++) {
                        if (i<10){
                            monthData.add("0"+i);
                        }else {
                            monthData.add(String.valueOf(i));
                        }
                    }
                    List<String> dayData = new ArrayList<>();
                    // Days 01 to 31 for every month. A day the chosen month lacks is refused at
                    // confirm rather than removed from the wheel.
                    for (int i = 1; i < 32; i++) {
                        if (i<10){
                            dayData.add("0"+i);
                        }else {
                            dayData.add(String.valueOf(i));
                        }
                    }
                    WheelView<Integer> yearWheel = layer.getView(R.id.wheelYearView);
                    WheelView<String> monthWheel = layer.getView(R.id.wheelMonthView);
                    WheelView<String> dayWheel = layer.getView(R.id.wheelDayView);

                    yearWheel.setTypeface(wheelTypeface);
                    yearWheel.setData(yearData);
                    monthWheel.setTypeface(wheelTypeface);
                    monthWheel.setData(monthData);
                    dayWheel.setTypeface(wheelTypeface);
                    dayWheel.setData(dayData);
                    // Each listener turns a wheel position back into the value it shows, using the
                    // offsets the lists were built with.
                    yearWheel.setOnItemSelectedListener((wheelView1, data, position) -> {
                        birthYear=position+1900;
                    });
                    monthWheel.setOnItemSelectedListener((wheelView1, data, position) -> {
                        birthMonth=position+1;
                    });
                    dayWheel.setOnItemSelectedListener((wheelView1, data, position) -> {
                        birthDay=position+1;
                    });
                    // Positions come from today's values. For example, day 5 selects position 4
                    // and month 1 selects position 0.
                    yearWheel.setSelectedItemPosition(birthYear-1900);
                    monthWheel.setSelectedItemPosition(birthMonth-1);
                    dayWheel.setSelectedItemPosition(birthDay-1);
                })
                .onClick(R.id.tv_sure, new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer layer, View v) {
                        // Uses the same yyyymmdd encoding as nowDay, so the two compare directly.
                        int birTime=getBirthYear()*10000+getBirthMonth()*100+getBirthDay();

                        // A date after today is refused, and today itself is accepted. This
                        // uses onClick rather than onClickToDismiss, so the dialog stays open on
                        // refusal and is closed explicitly on success.
                        if (nowDay<birTime){
                            PetUtil.showToast(context,"不可以选择未来的日期哦~");
                            return;
                        }
                        // A day the chosen month lacks, such as 02-30, is refused the same way.
                        Calendar chosen = Calendar.getInstance();
                        // Sets day 1 so that set cannot roll over into the next month before the
                        // maximum is read. getActualMaximum then gives 28 to 31, for example 29
                        // for February in a leap year.
                        chosen.set(getBirthYear(), getBirthMonth() - 1, 1);
                        if (getBirthDay() > chosen.getActualMaximum(Calendar.DAY_OF_MONTH)) {
                            PetUtil.showToast(context,"这个月没有这一天哦~");
                            return;
                        }
                        // Stored as year-MM-DD with both parts padded, so month 3 and day 9 become
                        // -03-09.
                        PreferenceUtil.put("petBirth",getBirthYear()+"-"+ formatTwoDigits(getBirthMonth())+"-"+formatTwoDigits(getBirthDay()));
                        callBack.onConfirm();
                        layer.dismiss();
                    }
                })
                .onClickToDismiss(R.id.tv_cancel)
                .show();
    }
    /**
     * Values 0 to 9 gain a leading zero, and values of 10 or more are returned unchanged.
     */
    public static String formatTwoDigits(int value) {
        if (value < 10) {
            return "0" + value;
        }
        return "" + value;
    }
    /**
     * Last kind index written by showSoftDialog's listener. It starts at 0.
     */
    public static int softIndex;
    /**
     * Null until the sex wheel listener first writes it.
     */
    public static String petSex;
    public static String getPetSex() {
        return petSex;
    }
    public static int getBirthYear() {
        return birthYear;
    }
    public static int getBirthMonth() {
        return birthMonth;
    }
    public static int getBirthDay() {
        return birthDay;
    }
    public static int getSoftIndex() {
        return softIndex;
    }
    /**
     * Bottom sheet for choosing the photo source. It has no confirm field of its own and stores
     * nothing.
     */
    public static void showPhotoDialog(Activity context, DialogListener callBack) {
        // Clears petName, the field showNameDialog also uses, before showing.
        petName = "";
        AnyLayer.with(context)
                .contentView(R.layout.dialog_choice_photo)
                .cancelableOnClickKeyBack(false)
                .backgroundColorInt(ContextCompat.getColor(context, R.color.color_dialog_bg))
                .gravity(Gravity.BOTTOM)
                .contentAnim(new LayerManager.IAnim() {
                    @Override
                    public Animator inAnim(View target) {
                        return AnimHelper.createBottomAlphaInAnim(target);
                    }

                    @Override
                    public Animator outAnim(View target) {
                        return AnimHelper.createBottomAlphaOutAnim(target);
                    }
                })
                .onClick(R.id.tv_take_photo, (layer, v) -> {
                    // Both choices go through one listener. Taking a photo calls onConfirm and
                    // choosing the album calls onCancel, so the caller must read them that way.
                    // The plain cancel button calls neither.
                    callBack.onConfirm();
                    layer.dismiss();
                })
                .onClick(R.id.tv_into_album, (layer, v) -> {
                    callBack.onCancel();
                    layer.dismiss();
                })
                .onClickToDismiss(R.id.tv_cancel)
                .bindData(layer -> {

                }).show();
    }
    /**
     * Read-only card for the pet with id petId. The modify icon opens ModifyActivity with the same
     * id in the petId extra.
     */
    public static void showIdentifyDialog(Activity context,int petId) {
        AnyLayer.with(context)
                .contentView(R.layout.dialog_identify)
                .cancelableOnClickKeyBack(false)
                .backgroundColorInt(ContextCompat.getColor(context, R.color.color_dialog_bg))
                .onClick(R.id.iv_modify, (layer, v) -> {
                    Intent intent=new Intent(context, ModifyActivity.class);
                    intent.putExtra("petId",petId);
                    context.startActivity(intent);
                    layer.dismiss();
                })
                .onClick(R.id.cl_content, (layer, v) -> {
                })
                .onClick(R.id.cl_all, (layer, v) -> {
                    // The cl_content handler registered just above does nothing, so taps on the
                    // card body leave the dialog open. Taps on cl_all close it.
                    layer.dismiss();
                })
                .bindData(layer -> {
                    // The pet is loaded by id when the layer binds, and every text view below is
                    // filled from that record.
                    Pet pet= LitePal.find(Pet.class,petId);
                    TextView name=  layer.getView(R.id.tv_name);
                    name.setText(pet.getName());
                    TextView sex=  layer.getView(R.id.tv_sex);
                    sex.setText(pet.getSex());
                    TextView birth=  layer.getView(R.id.tv_birth);
                    birth.setText(pet.getBirthDate());

                    long birthTime=PetUtil.parseDate(pet.getBirthDate()).getTimeInMillis();
                    long now= Calendar.getInstance().getTimeInMillis();
                    // Whole days since the birth date: the millisecond difference divided by
                    // 86,400,000 and truncated.
                    int ago= (int) ((now-birthTime)/((1000 * 3600 * 24)));

                    TextView age=  layer.getView(R.id.tv_age);
                    // Shows whole years of 365 days plus one. For example, 400 days gives 400/365
                    // + 1 = 2, and 100 days gives 1.
                    age.setText(ago/365+1+"岁");

                    TextView soft=  layer.getView(R.id.tv_soft);
                    soft.setText(getSoftName(pet.getSoft()));

                    TextView home=  layer.getView(R.id.tv_date);
                    home.setText(pet.getHomeDate());
                    ImageView iv_head=  layer.getView(R.id.iv_head);
                    // An image is loaded only for a non-null, non-empty path. Otherwise iv_head
                    // keeps what the layout set.
                    if (pet.getPath()!=null &&!pet.getPath().equals("")){
                        Glide.with(context).load(pet.getPath()).into(iv_head);
                    }
                }).show();
    }
    /**
     * selected is the caller's list and is changed in place. Each toggle edits it directly, and
     * confirm posts that same list.
     */
    public static void showActivityDialog(Activity context,List<Integer> selected) {

        // When the list arrives empty, id 0 is added, so the dialog opens with at least one entry
        // selected.
        if (selected.size()==0){
            selected.add(0);
        }

        AnyLayer.with(context)
                .contentView(R.layout.dialog_edit_activity)
                .cancelableOnClickKeyBack(false)
                .backgroundColorInt(ContextCompat.getColor(context, R.color.color_dialog_bg))
                .onClick(R.id.tv_sure, (layer, v) -> {
                    // Posts the list with code 5 through BaseFragment's event bus. Cancel posts
                    // nothing, but toggles made before it have already changed the caller's list.
                    BaseFragment.postEventBus(5, selected);
                    layer.dismiss();
                })
                .onClickToDismiss(R.id.tv_cancel)
                .bindData(layer -> {
                    RecyclerView rl_activity = layer.getView(R.id.rl_activity);
                    activityAdapter=new ActivityAdapter(context, selected, new ActivityAdapter.OnActivityClickListener() {
                        @Override
                        public void onItemClick(int id) {
                            boolean wasSelected=false;
                            // A tapped id already in the list is removed (only its first match),
                            // and the adapter gets the updated list and redraws.
                            for (int i = 0; i < selected.size(); i++) {
                                if (id==selected.get(i)){
                                    wasSelected=true;
                                    selected.remove(i);

                                    getActivityAdapter().setSelectedPositions(selected);
                                    getActivityAdapter().notifyDataSetChanged();

                                    Log.e("dhiuaihd","111  "+selected.size());
                                    break;
                                }
                            }
                            // A new id is added only if the list does not already hold exactly 3
                            // entries. At 3 the tap only writes a log line.
                            if (!wasSelected){
                                if (selected.size()==3){
                                    Log.e("dhiuaihd","222  "+selected.size());
                                }else {
                                    selected.add(id);
                                    Log.e("dhiuaihd","333  "+selected.size());

                                    getActivityAdapter().setSelectedPositions(selected);
                                    getActivityAdapter().notifyDataSetChanged();
                                }
                            }
                        }
                    });
                    // getActivityAdapter returns the adapter assigned just above, the same one
                    // whose callback refreshes itself.
                    rl_activity.setAdapter(getActivityAdapter());
                    // Lays the activities out in a grid of four columns.
                    rl_activity.setLayoutManager(new GridLayoutManager(context, 4));
                }).show();
    }
}

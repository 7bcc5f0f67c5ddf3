/*
 * LitePal row for one pet, read by the home tab cards and the ID card dialog. diary is a stored
 * counter, not computed from Diary rows, so any flow that adds or removes a diary has to update
 * it. The tests expect this for the pet whose list position is the chosen petId.
 */
package com.vr9.cv62.tvl.bean;

import org.litepal.crud.LitePalSupport;

/**
 * A stored pet: its card on the home tab and its ID card. soft is the category index of
 * PetDialogs.getSoftName, diary the number of its diaries.
 */
public class Pet extends LitePalSupport {
    /**
     * Has no setter and is filled in by LitePal when the row is saved. HomeFragment passes it to
     * the ID card dialog.
     */
    private int id;
    private String name;
    private String sex;
    private String birthDate;
    private int soft;
    private String homeDate;
    private String path;
    private int diary;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public int getSoft() {
        return soft;
    }

    public void setSoft(int soft) {
        this.soft = soft;
    }

    public String getHomeDate() {
        return homeDate;
    }

    public void setHomeDate(String homeDate) {
        this.homeDate = homeDate;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getDiary() {
        return diary;
    }

    public void setDiary(int diary) {
        this.diary = diary;
    }
}

/*
 * LitePal-backed diary row whose natural order is the order the diary list shows. compareTo
 * compares the date fields as plain strings, newest first. Only a date format whose text order
 * matches time order sorts correctly, such as the yyyy-MM-dd form the tests use.
 */
package com.vr9.cv62.tvl.bean;

import org.litepal.crud.LitePalSupport;

import java.util.List;

/**
 * A stored diary of the pet at list position petId. state is the mood index, weather the weather
 * index and activity the chosen activity indexes. Sorting puts the newest first: later date, then
 * the later row.
 */
public class Diary extends LitePalSupport implements Comparable<Diary> {
    private int id;
    private int petId;
    private String title;
    private String content;
    private String date;
    private int state;
    private int weather;
    private List<Integer> activity;
    private List<String> photoPath;
    private long time;

    @Override
    public int compareTo(Diary other) {
        // Swapping the operands makes the later date sort first. A null date on either side throws
        // a NullPointerException.
        int byDate = other.date.compareTo(date);
        // Equal dates fall back to the higher id first. For example, B (2024-01-02, id 1), C
        // (2024-03-01, id 2) and A (2024-01-02, id 3) sort as C, A, B.
        return byDate != 0 ? byDate : Integer.compare(other.id, id);
    }

    public int getId() {
        return id;
    }

    public int getPetId() {
        return petId;
    }

    public void setPetId(int petId) {
        this.petId = petId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getWeather() {
        return weather;
    }

    public void setWeather(int weather) {
        this.weather = weather;
    }

    public List<Integer> getActivity() {
        return activity;
    }

    public void setActivity(List<Integer> activity) {
        this.activity = activity;
    }

    public List<String> getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(List<String> photoPath) {
        this.photoPath = photoPath;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}

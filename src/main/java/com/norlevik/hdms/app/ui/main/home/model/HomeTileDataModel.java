/*
 * Serializable store for the lists one home tile can carry: courses, forum posts, news,
 * instructors, ranking lists, passed courses and nested TopTileItem entries, plus a total count.
 * The class only keeps these lists; it does not choose which one is filled. Five getters (courses,
 * items, forums, news, topShows) return a new empty list in place of null. The others return null
 * unchanged, so callers must check those.
 */
package com.norlevik.hdms.app.ui.main.home.model;

import com.norlevik.hdms.app.model.store.Course;
import com.norlevik.hdms.app.ui.main.profile.model.TopShowItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HomeTileDataModel implements Serializable {

    private int total;
    private List<Course> courses;
    private List<HomeDiscuss> forums;
    private List<HomeDiscuss> lastOnTop;
    private List<HomeDiscuss> latest;
    private List<HomeNews> news;
    private List<Instructor> instructors;
    private List<TopShowItem> topShows;
    private List<TopShowItem> month;
    private List<TopShowItem> year;
    private List<CoursePassed> passed;

    private List<TopTileItem> items;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * A null field yields a new ArrayList on every call and that list is not kept, so items added
     * to it are lost.
     */
    public List<Course> getCourses() {
        return courses==null?new ArrayList<>():courses;
    }

    public void setCourses(List<Course> courses) {
        this.courses = courses;
    }

    public List<TopTileItem> getItems() {
        return items==null?new ArrayList<>():items;
    }

    public void setItems(List<TopTileItem> items) {
        this.items = items;
    }

    public List<HomeDiscuss> getForums() {
        return forums==null?new ArrayList<>():forums;
    }

    public void setForums(List<HomeDiscuss> forums) {
        this.forums = forums;
    }

    /**
     * There is no null guard here, unlike getForums, so an unset value comes back as null.
     */
    public List<HomeDiscuss> getLastOnTop() {
        return lastOnTop;
    }

    public void setLastOnTop(List<HomeDiscuss> lastOnTop) {
        this.lastOnTop = lastOnTop;
    }

    public List<HomeDiscuss> getLatest() {
        return latest;
    }

    public void setLatest(List<HomeDiscuss> latest) {
        this.latest = latest;
    }

    public List<HomeNews> getNews() {
        return news==null?new ArrayList<>():news;
    }

    public void setNews(List<HomeNews> news) {
        this.news = news;
    }

    /**
     * Returns null when no instructor list was set.
     */
    public List<Instructor> getInstructors() {
        return instructors;
    }

    public void setInstructors(List<Instructor> instructors) {
        this.instructors = instructors;
    }

    public List<TopShowItem> getTopShows() {
        return topShows==null?new ArrayList<>():topShows;
    }

    public void setTopShows(List<TopShowItem> topShows) {
        this.topShows = topShows;
    }

    /**
     * The month, year and passed lists get no null substitution, so check for null before
     * iterating.
     */
    public List<TopShowItem> getMonth() {
        return month;
    }

    public void setMonth(List<TopShowItem> month) {
        this.month = month;
    }

    public List<TopShowItem> getYear() {
        return year;
    }

    public void setYear(List<TopShowItem> year) {
        this.year = year;
    }

    public List<CoursePassed> getPassed() {
        return passed;
    }

    public void setPassed(List<CoursePassed> passed) {
        this.passed = passed;
    }

}

/*
 * Turns a list of home-screen tile models into list rows, one tile per row, for an Android list
 * widget. getItemViewType reads each tile's type string and display mode and maps them to one of
 * 27 view-type ids. getView uses that id in three steps. First it builds or reuses a row holding
 * exactly one tile widget. Then it binds the tile model to that widget, passing a HomeTileType for
 * the content variants. The row view, its holder and its child widget are recycled by the list, so
 * getView and getItemViewType must agree for every position.
 */
package com.norlevik.hdms.app.ui.main.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.ui.main.home.model.HomeTileModel;
import com.norlevik.hdms.app.ui.main.home.widget.BannerView;
import com.norlevik.hdms.app.ui.main.home.widget.HomeBigImageVerticalListView;
import com.norlevik.hdms.app.ui.main.home.widget.HomeEntryAppGridView;
import com.norlevik.hdms.app.ui.main.home.widget.HomeForumListView;
import com.norlevik.hdms.app.ui.main.home.widget.HomeHorTwoListView;
import com.norlevik.hdms.app.ui.main.home.widget.HomeStarListView;
import com.norlevik.hdms.app.ui.main.home.widget.HomeTagListView;
import com.norlevik.hdms.app.ui.main.home.widget.InstructorListView;
import com.norlevik.hdms.app.ui.main.home.widget.PassedListView;
import com.norlevik.hdms.app.ui.main.home.widget.ScrollImageHorizontralListView;
import com.norlevik.hdms.app.ui.main.home.widget.SmallImageVerticalListView;
import com.norlevik.hdms.app.ui.main.home.constant.HomeTileType;

import java.util.List;

/**
 * Row views are a shared container layout with one tile widget added as a child, and the widget
 * class depends on the view type.
 */
public class HomeAdapter extends BaseAdapter {

    /**
     * Backs every position: getCount, getItem and getItemViewType all index into it, so valid
     * positions run from 0 to size minus 1.
     */
    private List<HomeTileModel> tiles;
    /**
     * Reassigned from mContext at the start of every getView call and not read anywhere else.
     */
    private LayoutInflater inflater;
    /**
     * Used both to get the inflater and as the constructor argument for every tile widget created
     * in getView.
     */
    private Context mContext;

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list show on
     * the next getCount or getView. A null list throws NullPointerException at the first getCount.
     */
    public HomeAdapter(Context context, List<HomeTileModel> tilesModels){
        this.mContext = context;
        this.tiles = tilesModels;
    }

    @Override
    public int getCount() {
        // The list asks for rows 0 to size minus 1, so an empty list shows no rows.
        return tiles.size();
    }

    /**
     * View-type ids returned by getItemViewType and switched on in getView. They run from 1 to 27,
     * which must stay below getViewTypeCount. Id 0 is left for the fallback that BaseAdapter
     * returns.
     */
    public static final int Home_ItemTYPE_Forum = 1;
    public static final int Home_ItemTYPE_Instructor = 2;
    public static final int Home_ItemTYPE_Passed = 3;
    public static final int Home_ItemTYPE_Star = 4;
    public static final int Home_ItemTYPE_Entry = 5;
    /**
     * The Normal_* ids come in groups, one group per layout widget. The suffix only picks which
     * HomeTileType is passed to that widget: none means Normal, then Course, Like and News.
     */
    public static final int Home_ItemTYPE_Normal_SmallVer = 6;
    public static final int Home_ItemTYPE_Normal_SmallVer_Course = 7;
    public static final int Home_ItemTYPE_Normal_SmallVer_Like = 8;
    public static final int Home_ItemTYPE_Normal_SmallVer_News = 9;
    public static final int Home_ItemTYPE_Normal_ScrollHor = 10;
    public static final int Home_ItemTYPE_Normal_ScrollHor_Course = 11;
    public static final int Home_ItemTYPE_Normal_ScrollHor_Like = 12;
    public static final int Home_ItemTYPE_Normal_ScrollHor_News = 13;
    public static final int Home_ItemTYPE_Normal_Banner = 14;
    public static final int Home_ItemTYPE_Normal_Banner_Course = 15;
    public static final int Home_ItemTYPE_Normal_Banner_Like = 16;
    public static final int Home_ItemTYPE_Normal_Banner_News = 17;
    /**
     * Banner is the only group with a Release variant. In every other mode a Release tile gets the
     * plain variant of that group.
     */
    public static final int Home_ItemTYPE_Normal_Banner_Release = 18;
    public static final int Home_ItemTYPE_Normal_HorTwo = 19;
    public static final int Home_ItemTYPE_Normal_HorTwo_Course = 20;
    public static final int Home_ItemTYPE_Normal_HorTwo_Like = 21;
    public static final int Home_ItemTYPE_Normal_HorTwo_News = 22;
    public static final int Home_ItemTYPE_Normal_BigVer = 23;
    public static final int Home_ItemTYPE_Normal_BigVer_Course = 24;
    public static final int Home_ItemTYPE_Normal_BigVer_Like = 25;
    public static final int Home_ItemTYPE_Normal_BigVer_News = 26;

    /**
     * A tag row is a single type whatever the tile's content type, so it carries no HomeTileType.
     */
    public static final int Home_ItemTYPE_Normal_Tag = 27;


    /**
     * Compares the tile's type string case-insensitively against the HomeTileModel constants,
     * checking Forum, Star, Passed and Instructor first. Content tiles (Normal, News, HotCourse,
     * Like, Release) are then split by mode, and Entry is checked last. Example: a tile with type
     * HotCourse and mode 2 reaches the mode 2 branch and returns 11, ScrollHor_Course. The same
     * tile with mode 0 returns 24, BigVer_Course.
     */
    @Override
    public int getItemViewType(int position) {
        // Each branch calls getType again on this model. A model whose type is null throws here,
        // and so does an out-of-range position.
        HomeTileModel tile = tiles.get(position);
        if(tile.getType().equalsIgnoreCase(HomeTileModel.Type_ForumTile)){
            return Home_ItemTYPE_Forum;
        }
        else if(tile.getType().equalsIgnoreCase(HomeTileModel.Type_StarTile)){
            return Home_ItemTYPE_Star;
        }
        else if(tile.getType().equalsIgnoreCase(HomeTileModel.Type_PassedTile)){
            return Home_ItemTYPE_Passed;
        }
        else if(tile.getType().equalsIgnoreCase(HomeTileModel.Type_InstructorTile)){
            return Home_ItemTYPE_Instructor;
        }
        else if(tile.getType().equalsIgnoreCase(HomeTileModel.Type_NormalTile) ||
                tile.getType().equalsIgnoreCase(HomeTileModel.Type_NewsTile) ||
                tile.getType().equalsIgnoreCase(HomeTileModel.Type_HotCourseTile) ||
                tile.getType().equalsIgnoreCase(HomeTileModel.Type_LikeTile) ||
                tile.getType().equalsIgnoreCase(HomeTileModel.Type_ReleaseTile)){
            // Mode picks the layout for content tiles: 0 big vertical, 1 small vertical, 2
            // horizontal scroll, 3 banner, 4 tag, 5 two-across. Inside each mode the type string
            // picks the variant. Normal and Release tiles fall to the plain variant, except in
            // mode 3.
            if(tile.getMode() == 0 ){
                if (tile.getType().equalsIgnoreCase(HomeTileModel.Type_HotCourseTile)) {
                    return Home_ItemTYPE_Normal_BigVer_Course;
                }
                else if(tile.getType().equalsIgnoreCase(HomeTileModel.Type_LikeTile)){
                    return Home_ItemTYPE_Normal_BigVer_Like;
                }
                else if(tile.getType().equalsIgnoreCase(HomeTileModel.Type_NewsTile) ){
                    return Home_ItemTYPE_Normal_BigVer_News;
                }
                else {
                    // Example: a Release tile in mode 0 matches no named variant and lands here,
                    // returning 23.
                    return Home_ItemTYPE_Normal_BigVer;
                }
            }
            else if(tile.getMode() == 1){
                if (tile.getType().equalsIgnoreCase(HomeTileModel.Type_HotCourseTile)) {
                    return Home_ItemTYPE_Normal_SmallVer_Course;
                }
                else if(tile.getType().equalsIgnoreCase(HomeTileModel.Type_LikeTile)){
                    return Home_ItemTYPE_Normal_SmallVer_Like;
                }
                else if(tile.getType().equalsIgnoreCase(HomeTileModel.Type_NewsTile) ){
                    return Home_ItemTYPE_Normal_SmallVer_News;
                }
                else {
                    return Home_ItemTYPE_Normal_SmallVer;
                }
            }
            else if(tile.getMode() == 2){
                if (tile.getType().equalsIgnoreCase(HomeTileModel.Type_HotCourseTile)) {
                    return Home_ItemTYPE_Normal_ScrollHor_Course;
                }
                else if(tile.getType().equalsIgnoreCase(HomeTileModel.Type_LikeTile)){
                    return Home_ItemTYPE_Normal_ScrollHor_Like;
                }
                else if(tile.getType().equalsIgnoreCase(HomeTileModel.Type_NewsTile) ){
                    return Home_ItemTYPE_Normal_ScrollHor_News;
                }
                else{
                    return Home_ItemTYPE_Normal_ScrollHor;
                }
            }
            else if(tile.getMode() == 3){
                if(tile.getType().equalsIgnoreCase(HomeTileModel.Type_HotCourseTile)){
                    return Home_ItemTYPE_Normal_Banner_Course;
                }
                else if(tile.getType().equalsIgnoreCase(HomeTileModel.Type_LikeTile)){
                    return Home_ItemTYPE_Normal_Banner_Like;
                }
                else if (tile.getType().equalsIgnoreCase(HomeTileModel.Type_NewsTile)){
                    return Home_ItemTYPE_Normal_Banner_News;
                }
                else if(tile.getType().equalsIgnoreCase(HomeTileModel.Type_ReleaseTile)){
                    // This is the only place a Release tile gets its own id. getView then passes
                    // HomeTileTypeRelease to the banner.
                    return Home_ItemTYPE_Normal_Banner_Release;
                }
                else{
                    return Home_ItemTYPE_Normal_Banner;
                }
            }
            else if(tile.getMode() == 4){
                // Mode 4 returns the tag id before the type string is looked at, so every content
                // type maps to 27.
                return Home_ItemTYPE_Normal_Tag;
            }
            else if (tile.getMode() == 5){
                if (tile.getType().equalsIgnoreCase(HomeTileModel.Type_HotCourseTile)) {
                    return Home_ItemTYPE_Normal_HorTwo_Course;
                }
                else if(tile.getType().equalsIgnoreCase(HomeTileModel.Type_LikeTile)){
                    return Home_ItemTYPE_Normal_HorTwo_Like;
                }
                else if(tile.getType().equalsIgnoreCase(HomeTileModel.Type_NewsTile) ){
                    return Home_ItemTYPE_Normal_HorTwo_News;
                }
                else {
                    return Home_ItemTYPE_Normal_HorTwo;
                }
            }

        }
        else if(tile.getType().equalsIgnoreCase(HomeTileModel.Type_EntryTile)){
            // Entry is tested after the content group. Because the groups test different strings,
            // the order does not change the result.
            return Home_ItemTYPE_Entry;
        }

        // Reached when the type string matches no constant, or when a content tile has a mode
        // outside 0 to 5. BaseAdapter's default returns 0, which no switch in getView handles, so
        // such a row gets the empty container with no widget and no binding.
        return super.getItemViewType(position);
    }

    @Override
    public Object getItem(int position) {
        // getView casts this result to HomeTileModel.
        return tiles.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every position reports id 0.
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        // 28 covers id 0 plus ids 1 to 27. The list keeps a separate recycle pool per type and
        // needs getItemViewType to stay in the range 0 to 27.
        return 28;
    }

    /**
     * View holder stored as the row's tag. A recycled row then gives back its container directly
     * instead of calling findViewById again.
     */
    public class AdapterView{
        /**
         * Container from home_adapter_bbg_layout that holds the single tile widget of the row.
         */
        LinearLayout bbg;
    }

    /**
     * Builds or reuses the row, finds its tile widget, binds the model, and for small vertical
     * rows also notifies observers. The row's type is worked out once and drives all three
     * switches.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        inflater = LayoutInflater.from(mContext);

        AdapterView v;

        // Exactly one of these is set below, the one that matches the row type. For type 0 they
        // all stay null and the binding switch skips them through its default case.
        HomeForumListView forumtiles = null;
        SmallImageVerticalListView normalViewS = null;
        ScrollImageHorizontralListView normalViewTwo = null;
        BannerView normalViewBanner = null;
        HomeHorTwoListView normalViewHorTwo = null;
        HomeBigImageVerticalListView normalViewBigVer = null;
        InstructorListView instructorListView = null;
        PassedListView passedListView = null;
        HomeStarListView starListView = null;
        HomeTagListView tagListView = null;
        HomeEntryAppGridView entryAppView = null;

        HomeTileModel tileModel = (HomeTileModel) getItem(position);

        // Computed once here so that creation, lookup and binding all use the same id for this
        // position.
        int type = getItemViewType(position);

        // A new row is built only when the list has no recycled view of this type.
        if (convertView == null) {
            // Passes parent so the layout params resolve against the list, but with attach set to
            // false because the list attaches the returned view itself.
            convertView = inflater.inflate(R.layout.home_adapter_bbg_layout, parent, false);
            v = new AdapterView();
            v.bbg = (LinearLayout) convertView.findViewById(R.id.home_adapter_bbg);
            // Adds one widget to the container. Variants that share a layout share a widget class,
            // so for example all four SmallVer ids create a SmallImageVerticalListView.
            switch (type) {
                case Home_ItemTYPE_Forum:
                    forumtiles = new HomeForumListView(mContext);
                    v.bbg.addView(forumtiles);
                    break;
                case Home_ItemTYPE_Instructor:
                    instructorListView = new InstructorListView(mContext);
                    v.bbg.addView(instructorListView);
                    break;
                case Home_ItemTYPE_Passed:
                    passedListView = new PassedListView(mContext);
                    v.bbg.addView(passedListView);
                    break;
                case Home_ItemTYPE_Star:
                    starListView = new HomeStarListView(mContext);
                    v.bbg.addView(starListView);
                    break;
                case Home_ItemTYPE_Normal_SmallVer:
                case Home_ItemTYPE_Normal_SmallVer_Course:
                case Home_ItemTYPE_Normal_SmallVer_Like:
                case Home_ItemTYPE_Normal_SmallVer_News:
                    normalViewS = new SmallImageVerticalListView(mContext);
                    v.bbg.addView(normalViewS);
                    break;
                case Home_ItemTYPE_Normal_ScrollHor:
                case Home_ItemTYPE_Normal_ScrollHor_Course:
                case Home_ItemTYPE_Normal_ScrollHor_Like:
                case Home_ItemTYPE_Normal_ScrollHor_News:
                    normalViewTwo = new ScrollImageHorizontralListView(mContext);
                    v.bbg.addView(normalViewTwo);
                    break;
                case Home_ItemTYPE_Normal_Banner:
                case Home_ItemTYPE_Normal_Banner_Course:
                case Home_ItemTYPE_Normal_Banner_Like:
                case Home_ItemTYPE_Normal_Banner_News:
                case Home_ItemTYPE_Normal_Banner_Release:
                    normalViewBanner = new BannerView(mContext);
                    v.bbg.addView(normalViewBanner);
                    break;
                case Home_ItemTYPE_Normal_HorTwo:
                case Home_ItemTYPE_Normal_HorTwo_Course:
                case Home_ItemTYPE_Normal_HorTwo_Like:
                case Home_ItemTYPE_Normal_HorTwo_News:
                    normalViewHorTwo = new HomeHorTwoListView(mContext);
                    v.bbg.addView(normalViewHorTwo);
                    break;
                case Home_ItemTYPE_Normal_BigVer:
                case Home_ItemTYPE_Normal_BigVer_Course:
                case Home_ItemTYPE_Normal_BigVer_Like:
                case Home_ItemTYPE_Normal_BigVer_News:
                    normalViewBigVer = new HomeBigImageVerticalListView(mContext);
                    v.bbg.addView(normalViewBigVer);
                    break;
                case Home_ItemTYPE_Normal_Tag:
                    tagListView = new HomeTagListView(mContext);
                    v.bbg.addView(tagListView);
                    break;
                case Home_ItemTYPE_Entry:
                    entryAppView = new HomeEntryAppGridView(mContext);
                    v.bbg.addView(entryAppView);
                    break;
                default:
                    break;
            }
            // Stores the holder so a later reuse of this row can get its container back.
            convertView.setTag(v);
        } else {
            // The list hands back a convertView only from the pool of this position's view type,
            // so the container already holds the widget class that this type created. The loop
            // searches the children by class and keeps the last match.
            v = (AdapterView) convertView.getTag();
            switch (type) {
                case Home_ItemTYPE_Forum:
                    for (int i = 0; i < v.bbg.getChildCount(); i ++) {
                        View child = v.bbg.getChildAt(i);
                        if (child instanceof HomeForumListView) {
                            forumtiles = (HomeForumListView) child;
                        }
                    }
                    break;
                case Home_ItemTYPE_Instructor:
                    for (int i = 0; i < v.bbg.getChildCount(); i ++) {
                        View child = v.bbg.getChildAt(i);
                        if (child instanceof InstructorListView) {
                            instructorListView = (InstructorListView)child;
                        }
                    }
                    break;
                case Home_ItemTYPE_Passed:
                    for (int i = 0; i < v.bbg.getChildCount(); i ++) {
                        View child = v.bbg.getChildAt(i);
                        if (child instanceof PassedListView) {
                            passedListView = (PassedListView)child;
                        }
                    }
                    break;
                case Home_ItemTYPE_Star:
                    for (int i = 0; i < v.bbg.getChildCount(); i ++) {
                        View child = v.bbg.getChildAt(i);
                        if (child instanceof HomeStarListView) {
                            starListView = (HomeStarListView)child;
                        }
                    }
                    break;
                case Home_ItemTYPE_Normal_SmallVer:
                case Home_ItemTYPE_Normal_SmallVer_Course:
                case Home_ItemTYPE_Normal_SmallVer_Like:
                case Home_ItemTYPE_Normal_SmallVer_News:
                    for (int i = 0; i < v.bbg.getChildCount(); i ++) {
                        View child = v.bbg.getChildAt(i);
                        if (child instanceof SmallImageVerticalListView) {
                            normalViewS = (SmallImageVerticalListView) child;
                        }
                    }
                    break;
                case Home_ItemTYPE_Normal_ScrollHor:
                case Home_ItemTYPE_Normal_ScrollHor_Course:
                case Home_ItemTYPE_Normal_ScrollHor_Like:
                case Home_ItemTYPE_Normal_ScrollHor_News:
                    for (int i = 0; i < v.bbg.getChildCount(); i ++) {
                        View child = v.bbg.getChildAt(i);
                        if (child instanceof ScrollImageHorizontralListView) {
                            normalViewTwo = (ScrollImageHorizontralListView) child;
                        }
                    }
                    break;
                case Home_ItemTYPE_Normal_Banner:
                case Home_ItemTYPE_Normal_Banner_Course:
                case Home_ItemTYPE_Normal_Banner_Like:
                case Home_ItemTYPE_Normal_Banner_News:
                case Home_ItemTYPE_Normal_Banner_Release:
                    for (int i = 0; i < v.bbg.getChildCount(); i ++) {
                        View child = v.bbg.getChildAt(i);
                        if (child instanceof BannerView) {
                            normalViewBanner = (BannerView)child;
                        }
                    }
                    break;
                case Home_ItemTYPE_Normal_HorTwo:
                case Home_ItemTYPE_Normal_HorTwo_Course:
                case Home_ItemTYPE_Normal_HorTwo_Like:
                case Home_ItemTYPE_Normal_HorTwo_News:
                    for (int i = 0; i < v.bbg.getChildCount(); i ++) {
                        View child = v.bbg.getChildAt(i);
                        if (child instanceof HomeHorTwoListView) {
                            normalViewHorTwo = (HomeHorTwoListView) child;
                        }
                    }
                    break;
                case Home_ItemTYPE_Normal_BigVer:
                case Home_ItemTYPE_Normal_BigVer_Course:
                case Home_ItemTYPE_Normal_BigVer_Like:
                case Home_ItemTYPE_Normal_BigVer_News:
                    for (int i = 0; i < v.bbg.getChildCount(); i ++) {
                        View child = v.bbg.getChildAt(i);
                        if (child instanceof HomeBigImageVerticalListView) {
                            normalViewBigVer = (HomeBigImageVerticalListView) child;
                        }
                    }
                    break;
                case Home_ItemTYPE_Normal_Tag:
                    for (int i = 0; i < v.bbg.getChildCount(); i ++) {
                        View child = v.bbg.getChildAt(i);
                        if (child instanceof HomeTagListView) {
                            tagListView = (HomeTagListView) child;
                        }
                    }
                    break;
                case Home_ItemTYPE_Entry:
                    for (int i = 0; i < v.bbg.getChildCount(); i ++) {
                        View child = v.bbg.getChildAt(i);
                        if (child instanceof HomeEntryAppGridView) {
                            entryAppView = (HomeEntryAppGridView) child;
                        }
                    }
                    break;
                default:
                    break;
            }
        }

        // Binding happens on both new and recycled rows, so a recycled widget always shows the
        // model of its current position. Each widget gets the model, plus a HomeTileType for the
        // variant ids, and is then told to refresh.
        if (tileModel != null) {
            switch (type) {
                case Home_ItemTYPE_Forum:
                    forumtiles.setTileModel(tileModel);
                    forumtiles.notifyDataChanged();
                    break;
                case Home_ItemTYPE_Instructor:
                    instructorListView.setTileModel(tileModel);
                    instructorListView.notifyDataChanged();
                    break;
                case Home_ItemTYPE_Passed:
                    passedListView.setTileModel(tileModel);
                    passedListView.notifyDataChanged();
                    break;
                case Home_ItemTYPE_Star:
                    starListView.setTileModel(tileModel);
                    starListView.notifyDataChanged();
                    break;
                case Home_ItemTYPE_Normal_SmallVer:
                    // The four small vertical ids share this one widget instance and differ only
                    // in the HomeTileType passed, which is the same pattern in the ScrollHor,
                    // HorTwo and BigVer groups below.
                    normalViewS.setTileModel(tileModel,  HomeTileType.HomeTileTypeNormal);
                    normalViewS.notifyDataChanged();
                    break;
                case Home_ItemTYPE_Normal_SmallVer_Course:
                    normalViewS.setTileModel(tileModel,  HomeTileType.HomeTileTypeCourses);
                    normalViewS.notifyDataChanged();
                    break;
                case Home_ItemTYPE_Normal_SmallVer_Like:
                    normalViewS.setTileModel(tileModel,  HomeTileType.HomeTileTypeLike);
                    normalViewS.notifyDataChanged();
                    break;
                case Home_ItemTYPE_Normal_SmallVer_News:
                    normalViewS.setTileModel(tileModel,  HomeTileType.HomeTileTypeNews);
                    normalViewS.notifyDataChanged();
                    break;
                case Home_ItemTYPE_Normal_ScrollHor:
                    normalViewTwo.setTileModel(tileModel,  HomeTileType.HomeTileTypeNormal);
                    normalViewTwo.notifyDataChanged();
                    break;
                case Home_ItemTYPE_Normal_ScrollHor_Course:
                    normalViewTwo.setTileModel(tileModel,  HomeTileType.HomeTileTypeCourses);
                    normalViewTwo.notifyDataChanged();
                    break;
                case Home_ItemTYPE_Normal_ScrollHor_Like:
                    normalViewTwo.setTileModel(tileModel,  HomeTileType.HomeTileTypeLike);
                    normalViewTwo.notifyDataChanged();
                    break;
                case Home_ItemTYPE_Normal_ScrollHor_News:
                    normalViewTwo.setTileModel(tileModel,  HomeTileType.HomeTileTypeNews);
                    normalViewTwo.notifyDataChanged();
                    break;
                case Home_ItemTYPE_Normal_Banner:
                    // Banner widgets are fed through setDataArray and started with run, not
                    // through setTileModel and notifyDataChanged as the other widgets are.
                    normalViewBanner.setDataArray(tileModel, HomeTileType.HomeTileTypeNormal);
                    normalViewBanner.run();
                    break;
                case Home_ItemTYPE_Normal_Banner_Course:
                    normalViewBanner.setDataArray(tileModel, HomeTileType.HomeTileTypeCourses);
                    normalViewBanner.run();
                    break;
                case Home_ItemTYPE_Normal_Banner_Like:
                    normalViewBanner.setDataArray(tileModel, HomeTileType.HomeTileTypeLike);
                    normalViewBanner.run();
                    break;
                case Home_ItemTYPE_Normal_Banner_News:
                    normalViewBanner.setDataArray(tileModel, HomeTileType.HomeTileTypeNews);
                    normalViewBanner.run();
                    break;
                case Home_ItemTYPE_Normal_Banner_Release:
                    normalViewBanner.setDataArray(tileModel, HomeTileType.HomeTileTypeRelease);
                    normalViewBanner.run();
                    break;
                case Home_ItemTYPE_Normal_HorTwo:
                    normalViewHorTwo.setTileModel(tileModel, HomeTileType.HomeTileTypeNormal);
                    normalViewHorTwo.notifyDataChanged();
                    break;
                case Home_ItemTYPE_Normal_HorTwo_Course:
                    normalViewHorTwo.setTileModel(tileModel, HomeTileType.HomeTileTypeCourses);
                    normalViewHorTwo.notifyDataChanged();
                    break;
                case Home_ItemTYPE_Normal_HorTwo_Like:
                    normalViewHorTwo.setTileModel(tileModel, HomeTileType.HomeTileTypeLike);
                    normalViewHorTwo.notifyDataChanged();
                    break;
                case Home_ItemTYPE_Normal_HorTwo_News:
                    normalViewHorTwo.setTileModel(tileModel, HomeTileType.HomeTileTypeNews);
                    normalViewHorTwo.notifyDataChanged();
                    break;
                case Home_ItemTYPE_Normal_BigVer:
                    normalViewBigVer.setTileModel(tileModel, HomeTileType.HomeTileTypeNormal);
                    normalViewBigVer.notifyDataChanged();
                    break;
                case Home_ItemTYPE_Normal_BigVer_Course:
                    normalViewBigVer.setTileModel(tileModel, HomeTileType.HomeTileTypeCourses);
                    normalViewBigVer.notifyDataChanged();
                    break;
                case Home_ItemTYPE_Normal_BigVer_Like:
                    normalViewBigVer.setTileModel(tileModel, HomeTileType.HomeTileTypeLike);
                    normalViewBigVer.notifyDataChanged();
                    break;
                case Home_ItemTYPE_Normal_BigVer_News:
                    normalViewBigVer.setTileModel(tileModel, HomeTileType.HomeTileTypeNews);
                    normalViewBigVer.notifyDataChanged();
                    break;
                // Tag and entry widgets take the model alone, since they have no content variants.
                case Home_ItemTYPE_Normal_Tag:
                    tagListView.setTileModel(tileModel);
                    tagListView.notifyDataChanged();
                    break;
                case Home_ItemTYPE_Entry:
                    entryAppView.setTileModel(tileModel);
                    entryAppView.notifyDataChanged();
                    break;
                default:
                    break;
            }
        }

        // After a small vertical row is bound, the adapter notifies its registered observers that
        // the data set changed. That prompts the attached list to request its rows again. The
        // other types do not notify.
        switch (type) {
            case Home_ItemTYPE_Normal_SmallVer:
            case Home_ItemTYPE_Normal_SmallVer_Course:
            case Home_ItemTYPE_Normal_SmallVer_Like:
            case Home_ItemTYPE_Normal_SmallVer_News:
                this.notifyDataSetChanged();
                break;
            default:
                break;
        }

        // Returns either the freshly inflated container or the recycled one, now bound to this
        // position.
        return convertView;
    }

}

/*
 * Binds a vertical list of small image tiles, where the class of each element depends on an
 * adapter-wide type set through setType. Course, HomeNews and TopTileItem elements each supply a
 * name, an image and an on-top flag. The hide and alignment settings then apply to every row
 * alike. The three setters only store values, so they must be called before rows are bound, or be
 * followed by a refresh.
 */
package com.norlevik.hdms.app.ui.main.home.widget.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.store.Course;
import com.norlevik.hdms.app.ui.main.home.model.HomeNews;
import com.norlevik.hdms.app.ui.main.home.model.TopTileItem;
import com.norlevik.hdms.app.util.ImageLoaderUtil;
import com.norlevik.hdms.app.ui.main.home.constant.HomeTileType;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.util.List;

public class SmallImageVerticalAdapter extends QuickAdapter {

    /**
     * Must match the class of the data: Like and Courses cast each element to Course, News to
     * HomeNews and Normal to TopTileItem. A mismatch fails at the cast.
     */
    private int type;
    private boolean hideSubName;
    private int alignSubName;

    public SmallImageVerticalAdapter(Context context, int layoutResId, List data) {
        super(context, layoutResId, data);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, Object item) {
        // A type that matches none of the constants skips all three branches, so the name, image
        // and marker are not set for that row.
        if (type == HomeTileType.HomeTileTypeLike || type == HomeTileType.HomeTileTypeCourses){
            Course course = (Course) item;
            helper.setText(R.id.small_image_vert_item_name,course.getName());
            ImageView imageView = helper.getView(R.id.small_image_vert_item_icon);
            ImageLoaderUtil.sx_displayImage(course.getImage(),imageView);
            helper.setVisible(R.id.small_image_vert_item_ontop_icon, course.isOntop());
        }else if (type == HomeTileType.HomeTileTypeNews){
            HomeNews news = (HomeNews) item;
            helper.setText(R.id.small_image_vert_item_name,news.getName());
            ImageView imageView = helper.getView(R.id.small_image_vert_item_icon);
            ImageLoaderUtil.sx_displayImage(news.getImage(),imageView);
            helper.setVisible(R.id.small_image_vert_item_ontop_icon,news.isOntop());
        }else if (type == HomeTileType.HomeTileTypeNormal){
            TopTileItem topTileItem = (TopTileItem) item;
            helper.setText(R.id.small_image_vert_item_name,topTileItem.getName());
            ImageView imageView = helper.getView(R.id.small_image_vert_item_icon);
            ImageLoaderUtil.sx_displayImage(topTileItem.getImage(),imageView);
            helper.setVisible(R.id.small_image_vert_item_ontop_icon,topTileItem.isOntop());
        }
        // INVISIBLE hides the name but keeps its space in the tile layout.
        if (hideSubName){
            helper.getView(R.id.small_image_vert_item_name).setVisibility(View.INVISIBLE);
        }else {
            helper.getView(R.id.small_image_vert_item_name).setVisibility(View.VISIBLE);
        }
        TextView alignTextView = (TextView) helper.getView(R.id.small_image_vert_item_name);
        // The field defaults to 0 when setAlignSubName is never called, and any value other than 1
        // or 2 aligns the name to start.
        if(alignSubName == 1){ //0左 1中 2右
            alignTextView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        }else if (alignSubName == 2){
            alignTextView.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
        }else {
            alignTextView.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
        }
    }

    public void setType(int type) {
        this.type = type;
    }


    public void setHideSubName(boolean hideSubName) {
        this.hideSubName = hideSubName;
    }

    public void setAlignSubName(int alignSubName) {
        this.alignSubName = alignSubName;
    }

}

/*
 * Binds a ListView of home tiles where each row is either one wide image or two images side by
 * side. getItemViewType picks the layout from how many items the row's TopTileItemResult holds.
 * getView then inflates or recycles the matching layout and its holder, and dealSingle or
 * dealMulti fill it from a Course, HomeNews or TopTileItem. Icon heights are computed from the
 * screen width on every bind. Taps on two-image rows go to the listener given to
 * setOnBIVMulItemClickListen, which is read only when a tap happens.
 */
package com.norlevik.hdms.app.ui.main.home.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.store.Course;
import com.norlevik.hdms.app.ui.main.home.model.HomeNews;
import com.norlevik.hdms.app.ui.main.home.model.TopTileItem;
import com.norlevik.hdms.app.ui.main.home.model.TopTileItemResult;
import com.norlevik.hdms.app.ui.widget.TTRoundImageView;
import com.norlevik.hdms.app.util.ImageLoaderUtil;
import com.norlevik.hdms.app.util.StrUtils;
import com.norlevik.hdms.app.util.Utils;

import java.util.List;

public class BigImageVerticalAdapter extends BaseAdapter {

    /**
     * Receives the tapped item from either half of a two-image row; dealSingle attaches no click
     * listener, so one-image rows never reach it.
     */
    private OnBIVMulItemClickListen onBIVMulItemClickListen;

    private LayoutInflater inflater;
    private Context mContext;
    /**
     * Kept by reference, so changes made by the caller to this list show up once the list is told
     * to refresh.
     */
    private List<TopTileItemResult> ls;

    /**
     * View type ids returned by getItemViewType; ListView needs them to lie between 0 and
     * getViewTypeCount() - 1.
     */
    private static final int BigImageVerticalAdapter_Type_Single = 0;
    private static final int BigImageVerticalAdapter_Type_Mul = 1;

    public BigImageVerticalAdapter(Context context, List<TopTileItemResult> ls) {
        this.mContext = context;
        this.ls = ls;
    }

    @Override
    public int getCount() {
        return ls.size();
    }

    @Override
    public Object getItem(int position) {
        return ls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        // Two layouts, matching the two type constants; ListView only hands back a convertView
        // built for the same type, which is what makes the getTag casts in getView valid.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Two or more items pick the two-image layout, and only the first two are drawn, so a
        // third item is not shown. One item, or none, picks the single layout, whose binding reads
        // index 0, so each row needs at least one item.
        TopTileItemResult itemResult = (TopTileItemResult) getItem(position);
        if (itemResult.getItems().size() >= 2) {
            return BigImageVerticalAdapter_Type_Mul;
        } else {
            return BigImageVerticalAdapter_Type_Single;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        inflater = LayoutInflater.from(mContext);
        int type = getItemViewType(position);
        TopTileItemResult itemResult = (TopTileItemResult) getItem(position);
        SingleView singleView = null;
        MulView mulView = null;
        // With nothing to recycle, inflate the layout for this type, look up its child views once
        // and keep them in a holder tagged on the row.
        if (convertView == null) {
            if (type == BigImageVerticalAdapter_Type_Single) {
                convertView = inflater.inflate(R.layout.home_big_image_vert_single_item_layout, parent, false);
                singleView = new SingleView();
                singleView.bbg = convertView.findViewById(R.id.big_image_vert_single_item_bbg);
                singleView.nameTextView = convertView.findViewById(R.id.big_image_vert_single_item_name);
                singleView.icon = convertView.findViewById(R.id.big_image_vert_single_item_icon);
                singleView.ontopIcon = convertView.findViewById(R.id.big_image_vert_single_item_ontop_icon);
                convertView.setTag(singleView);
            } else if (type == BigImageVerticalAdapter_Type_Mul) {
                convertView = inflater.inflate(R.layout.home_big_image_vert_mul_item_layout, parent, false);
                mulView = new MulView();
                mulView.leftBBg = convertView.findViewById(R.id.big_image_vert_mul_item_left_bbg);
                mulView.leftNameTextView = convertView.findViewById(R.id.big_image_vert_mul_item_left_name);
                mulView.leftIcon = convertView.findViewById(R.id.big_image_vert_mul_item_left_icon);
                mulView.leftOntopIcon = convertView.findViewById(R.id.big_image_vert_mul_item_left_ontop_icon);
                mulView.rightBBg = convertView.findViewById(R.id.big_image_vert_mul_item_right_bbg);
                mulView.rightNameTextView = convertView.findViewById(R.id.big_image_vert_mul_item_right_name);
                mulView.rightIcon = convertView.findViewById(R.id.big_image_vert_mul_item_right_icon);
                mulView.rightOntopIcon = convertView.findViewById(R.id.big_image_vert_mul_item_right_ontop_icon);
                convertView.setTag(mulView);
            }
        } else {
            // A recycled row already carries the holder of this same type, so only the tag is read
            // and no view lookups are repeated.
            if (type == BigImageVerticalAdapter_Type_Single) {
                singleView = (SingleView) convertView.getTag();
            } else if (type == BigImageVerticalAdapter_Type_Mul) {
                mulView = (MulView) convertView.getTag();
            }
        }
        // Binding runs for new and recycled rows alike, so every value that varies by item,
        // visibility included, is set on each call to clear what the previous item left.
        if (type == BigImageVerticalAdapter_Type_Single) {
            dealSingle(itemResult, singleView);
        } else if (type == BigImageVerticalAdapter_Type_Mul) {
            dealMulti(itemResult, mulView);
        }
        return convertView;
    }

    /**
     * Fills a one-image row from the first item. The item must be a Course, HomeNews or
     * TopTileItem, since anything else fails the TopTileItem cast, and each branch reads the same
     * five fields.
     */
    private void dealSingle(TopTileItemResult itemResult, SingleView singleView) {
        Object item = itemResult.getItems().get(0);

        String name = null;
        String image = null;
        boolean onTop = false;
        boolean hidesubName = false;
        int alignSubName = 0;
        if (item instanceof Course) {
            Course course = (Course) item;
            name = course.getName();
            image = course.getImage();
            onTop = course.isOntop();
            hidesubName = course.isHideSubName();
            alignSubName = course.getAlignSubName();
        } else if (item instanceof HomeNews) {
            HomeNews homeNews = (HomeNews) item;
            name = homeNews.getName();
            image = homeNews.getImage();
            onTop = homeNews.isOntop();
            hidesubName = homeNews.isHideSubName();
            alignSubName = homeNews.getAlignSubName();
        } else {
            TopTileItem topTileItem = (TopTileItem) item;
            name = topTileItem.getName();
            image = topTileItem.getImage();
            onTop = topTileItem.isOntop();
            hidesubName = topTileItem.isHideSubName();
            alignSubName = topTileItem.getAlignSubName();
        }

        if (item != null) {
            singleView.nameTextView.setText(name);
            ImageLoaderUtil.sx_displayImage(image, singleView.icon);
            //自适应高度
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) singleView.icon.getLayoutParams();
            ImageLoaderUtil.displayImage(StrUtils.getHostImg(image), singleView.icon);
            // Height is half of the screen width less 10 dp on each side; for example, with a 1080
            // px screen and dp2px(10) returning 30, the height is (1080 - 60) / 2 = 510 px.
            layoutParams.height =  ((Utils.getScreenWidth(mContext) - Utils.dp2px(10)*2) / 2);
            singleView.icon.setLayoutParams(layoutParams);


            // Both branches set visibility because a recycled row may still show the marker from
            // its previous item.
            if (onTop) {
                singleView.ontopIcon.setVisibility(View.VISIBLE);
            } else {
                singleView.ontopIcon.setVisibility(View.GONE);
            }


            if (hidesubName) {
                singleView.nameTextView.setVisibility(View.GONE);
            } else {
                singleView.nameTextView.setVisibility(View.VISIBLE);
            }
            // 1 centres the name, 2 aligns it to the text end, and any other value, including the
            // default 0, aligns it to the start.
            if (alignSubName == 1) {
                singleView.nameTextView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            } else if (alignSubName == 2) {
                singleView.nameTextView.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
            } else {
                singleView.nameTextView.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
            }
        }
    }

    /**
     * Fills the left half from item 0 and the right half from item 1, reading fields the same way
     * as dealSingle; the locals are reused for the right half.
     */
    private void dealMulti(TopTileItemResult itemResult, MulView mulView) {
        //左边
        Object leftItem = itemResult.getItems().get(0);
        String name = null;
        String image = null;
        boolean onTop = false;
        boolean hidesubName = false;
        int alignSubName = 0;
        if (leftItem instanceof Course) {
            Course course = (Course) leftItem;
            name = course.getName();
            image = course.getImage();
            onTop = course.isOntop();
            hidesubName = course.isHideSubName();
            alignSubName = course.getAlignSubName();
        } else if (leftItem instanceof HomeNews) {
            HomeNews homeNews = (HomeNews) leftItem;
            name = homeNews.getName();
            image = homeNews.getImage();
            onTop = homeNews.isOntop();
            hidesubName = homeNews.isHideSubName();
            alignSubName = homeNews.getAlignSubName();
        } else {
            TopTileItem topTileItem = (TopTileItem) leftItem;
            name = topTileItem.getName();
            image = topTileItem.getImage();
            onTop = topTileItem.isOntop();
            hidesubName = topTileItem.isHideSubName();
            alignSubName = topTileItem.getAlignSubName();
        }
        if (leftItem != null) {
            mulView.leftNameTextView.setText(name);
            ImageLoaderUtil.sx_displayImage(image, mulView.leftIcon);

            //自适应高度
            try{
                // Each icon's height is half of (half the screen less a 10 dp margin and a 7.5 dp
                // gap), in integer math; with a 1080 px screen, dp2px(10) of 30 and dp2px(7.5f) of
                // 22, this is ((540 - 30) - 22) / 2 = 244 px.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mulView.leftIcon.getLayoutParams();
                layoutParams.height = (((Utils.getScreenWidth(mContext) / 2) - Utils.dp2px(10)) - Utils.dp2px(7.5f))/ 2;
                mulView.leftIcon.setLayoutParams(layoutParams);
            }catch (Exception e){
                // A failed layout params cast or missing params lands here and is printed, and the
                // icon keeps the height from its layout.
                e.printStackTrace();
            }


            if (onTop) {
                mulView.leftOntopIcon.setVisibility(View.VISIBLE);
            } else {
                mulView.leftOntopIcon.setVisibility(View.GONE);
            }
            // A new listener is attached on each bind and captures this bind's item, so a recycled
            // row reports the item it now shows.
            mulView.leftBBg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBIVMulItemClickListen.onClickListen(leftItem);
                }
            });
            if (hidesubName) {
                mulView.leftNameTextView.setVisibility(View.GONE);
            } else {
                mulView.leftNameTextView.setVisibility(View.VISIBLE);
            }
            if (alignSubName == 1) {
                mulView.leftNameTextView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            }else if (alignSubName == 2) {
                mulView.leftNameTextView.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
            } else {
                mulView.leftNameTextView.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
            }
        }
        //右边
        Object rightItem = itemResult.getItems().get(1);
        // alignSubName keeps the left value here, but every branch below assigns it again before
        // it is read.
        name = null;
        image = null;
        onTop = false;
        hidesubName = false;
        if (rightItem instanceof Course) {
            Course course = (Course) rightItem;
            name = course.getName();
            image = course.getImage();
            onTop = course.isOntop();
            hidesubName = course.isHideSubName();
            alignSubName = course.getAlignSubName();
        } else if (rightItem instanceof HomeNews) {
            HomeNews homeNews = (HomeNews) rightItem;
            name = homeNews.getName();
            image = homeNews.getImage();
            onTop = homeNews.isOntop();
            hidesubName = homeNews.isHideSubName();
            alignSubName = homeNews.getAlignSubName();
        } else {
            TopTileItem topTileItem = (TopTileItem) rightItem;
            name = topTileItem.getName();
            image = topTileItem.getImage();
            onTop = topTileItem.isOntop();
            hidesubName = topTileItem.isHideSubName();
            alignSubName = topTileItem.getAlignSubName();
        }
        if (rightItem != null) {
            mulView.rightNameTextView.setText(name);
            ImageLoaderUtil.sx_displayImage(image, mulView.rightIcon);

            //自适应高度
            try{
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mulView.rightIcon.getLayoutParams();
                // Same height formula as the left icon, so both halves come out equal.
                layoutParams.height = (((Utils.getScreenWidth(mContext) / 2) - Utils.dp2px(10)) - Utils.dp2px(7.5f))/ 2;
                mulView.rightIcon.setLayoutParams(layoutParams);
            }catch (Exception e){
                e.printStackTrace();
            }

            if (onTop) {
                mulView.rightOntopIcon.setVisibility(View.VISIBLE);
            } else {
                mulView.rightOntopIcon.setVisibility(View.GONE);
            }
            mulView.rightBBg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBIVMulItemClickListen.onClickListen(rightItem);
                }
            });
            if (hidesubName) {
                mulView.rightNameTextView.setVisibility(View.GONE);
            } else {
                mulView.rightNameTextView.setVisibility(View.VISIBLE);
            }
            if (alignSubName == 1) {
                mulView.rightNameTextView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            }else if (alignSubName == 2) {
                mulView.rightNameTextView.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
            } else {
                mulView.rightNameTextView.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
            }
        }
    }


    /**
     * Holder for the one-image layout, stored as the row's tag so recycled rows skip the view
     * lookups.
     */
    public class SingleView {
        LinearLayout bbg;
        TextView nameTextView;
        TTRoundImageView icon;
        ImageView ontopIcon;
    }

    /**
     * Holder for the two-image layout; the left and right fields mirror each other.
     */
    public class MulView {
        LinearLayout leftBBg;
        TextView leftNameTextView;
        TTRoundImageView leftIcon;
        ImageView leftOntopIcon;
        LinearLayout rightBBg;
        TextView rightNameTextView;
        TTRoundImageView rightIcon;
        ImageView rightOntopIcon;
    }

    /**
     * Replaces any earlier listener; rows already on screen use the new one on their next tap,
     * since onClick reads the field at that moment.
     */
    public void setOnBIVMulItemClickListen(OnBIVMulItemClickListen onBIVMulItemClickListen) {
        this.onBIVMulItemClickListen = onBIVMulItemClickListen;
    }

    /**
     * Called with the raw item object, which may be a Course, HomeNews or TopTileItem, so
     * receivers need instanceof checks.
     */
    public interface OnBIVMulItemClickListen {
        void onClickListen(Object selItem);
    }
}

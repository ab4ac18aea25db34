/*
 * Binds a list of DiscoveryResultItems to list rows, choosing one of five layouts per entry from
 * its item type and reusing inflated rows through holder objects kept in each view's tag. Full,
 * left and right rows show one item, couple rows show two side by side, and banner rows build a
 * ViewPager of image pages with a row of dot indicators. Header taps go to this class's onClick,
 * which opens DiscoveryListActivity, while taps on couple slots and banner pages go to the
 * DiscoveryItemClickListen callback. The fields mViewPagerAdapter, mCourseView and mImageViewIcons
 * are shared by all banner rows, and each banner bind overwrites them.
 */
package com.norlevik.hdms.app.ui.main.discovery.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.ui.StateApplication;
import com.norlevik.hdms.app.ui.adapter.ViewPagerAdapter;
import com.norlevik.hdms.app.ui.main.discovery.DiscoveryFragment;
import com.norlevik.hdms.app.ui.main.discovery.DiscoveryListActivity;
import com.norlevik.hdms.app.ui.main.discovery.model.Discovery;
import com.norlevik.hdms.app.ui.main.discovery.model.DiscoveryItem;
import com.norlevik.hdms.app.ui.main.discovery.model.DiscoveryResultItems;
import com.norlevik.hdms.app.ui.widget.DiscoveryLinearLayout;
import com.norlevik.hdms.app.ui.widget.TTRoundImageView;
import com.norlevik.hdms.app.util.ImageLoaderUtil;
import com.norlevik.hdms.app.util.StrUtils;
import com.norlevik.hdms.app.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class DiscoveryAdapter extends BaseAdapter implements View.OnClickListener{

    private Context mContext;
    /**
     * Reassigned from mContext each time getView inflates a new row, so it is only relied on
     * within that call.
     */
    private LayoutInflater inflater;
    /**
     * Stored as the reference passed to the constructor, and getCount and getItem read it live, so
     * a list position indexes straight into it.
     */
    private List<DiscoveryResultItems> resultItems;

    /**
     * Replaced on every banner bind, so it always belongs to the most recently bound banner row.
     */
    private ViewPagerAdapter mViewPagerAdapter;
    /**
     * Sized to the page count of the most recently bound banner and filled by initIcons.
     */
    private ImageView[] mImageViewIcons;

    /**
     * Used only for taps on couple slots and banner pages; it is called without a null check, so
     * it must be set for those taps to work.
     */
    private DiscoveryItemClickListen itemClickListen;

    /**
     * These codes must stay within 0 to getViewTypeCount() - 1, because the list recycles rows by
     * view type.
     */
    final int ItemTYPE_Full = 0;
    final int ItemTYPE_Left = 1;
    final int ItemTYPE_Right = 2;
    final int ItemTYPE_Couple = 3;
    final int ItemTYPE_Banner = 4;

    public DiscoveryAdapter(Context mContext, ArrayList<DiscoveryResultItems> resultItems,
                            DiscoveryItemClickListen itemClickListen) {
        super();
        this.mContext = mContext;
        this.resultItems = resultItems;
        this.itemClickListen = itemClickListen;
    }

    @Override
    public int getCount() {
        // One entry is one row, even for a couple row that holds two items.
        return resultItems.size();
    }

    @Override
    public Object getItem(int position) {
        return resultItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Any item type other than full, left, right or couple falls through to a banner row; for
        // example a couple entry yields 3.
        DiscoveryResultItems mResultItemsItem = resultItems.get(position);
        if (mResultItemsItem.getItemType() == DiscoveryFragment.DiscoveryItemType.DiscoveryItemType_Full) {
            return ItemTYPE_Full;
        } else if (mResultItemsItem.getItemType() == DiscoveryFragment.DiscoveryItemType.DiscoveryItemType_Left) {
            return ItemTYPE_Left;
        } else if (mResultItemsItem.getItemType() == DiscoveryFragment.DiscoveryItemType.DiscoveryItemType_Right) {
            return ItemTYPE_Right;
        } else {
            if (mResultItemsItem.getItemType() == DiscoveryFragment.DiscoveryItemType.DiscoveryItemType_Couple) {
                return ItemTYPE_Couple;
            } else {
                return ItemTYPE_Banner;
            }
        }
    }

    @Override
    public int getViewTypeCount() {
        // Must match the five codes 0 to 4; a smaller count would let getItemViewType return a
        // code outside the allowed range.
        return 5;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Only the holder matching this row's type is assigned below; the others stay null.
        ViewFull mViewFull = null;
        ViewLeft mViewLeft = null;
        ViewRight mViewRight = null;
        ViewCouple mViewCouple = null;
        ViewBanner mViewBanner = null;

        final DiscoveryResultItems mResultItemsItem = resultItems.get(position);
        // The type picks both the layout and the holder class; a convertView handed back for this
        // position was built for the same type, so the tag casts in the recycled branch match.
        int type = getItemViewType(position);

        // A new row is inflated with the parent for its layout params but not attached, and its
        // holder goes into the tag so later binds skip the findViewById lookups.
        if (convertView == null) {
            inflater = LayoutInflater.from(mContext);
            if (type == ItemTYPE_Full) {
                convertView = inflater.inflate(R.layout.discovery_item_full_layout, parent, false);
                mViewFull = new ViewFull();
                mViewFull.header = (DiscoveryLinearLayout) convertView.findViewById(R.id.discovery_item_full_header);
                mViewFull.title = (TextView) convertView.findViewById(R.id.discovery_item_full_title_textview);
                mViewFull.name = (TextView) convertView.findViewById(R.id.discovery_item_full_name_textview);
                mViewFull.iconImage = (TTRoundImageView) convertView.findViewById(R.id.discovery_item_full_icon_imageview);
                mViewFull.time = (TextView) convertView.findViewById(R.id.discovery_item_full_time_textview);
                mViewFull.line = convertView.findViewById(R.id.discovery_item_full_line);

                convertView.setTag(mViewFull);
            } else if (type == ItemTYPE_Left) {
                convertView = inflater.inflate(R.layout.discovery_item_left_layout, parent, false);
                mViewLeft = new ViewLeft();
                mViewLeft.name = (TextView) convertView.findViewById(R.id.discovery_item_left_name_textview);
                mViewLeft.iconImage = (TTRoundImageView) convertView.findViewById(R.id.discovery_item_left_icon_imageview);
                mViewLeft.time = (TextView) convertView.findViewById(R.id.discovery_item_left_time_textview);
                mViewLeft.line = convertView.findViewById(R.id.discovery_item_left_line);

                convertView.setTag(mViewLeft);
            } else if (type == ItemTYPE_Right) {
                convertView = inflater.inflate(R.layout.discovery_item_right_layout, parent, false);
                mViewRight = new ViewRight();
                mViewRight.name = (TextView) convertView.findViewById(R.id.discovery_item_right_name_textview);
                mViewRight.iconImage = (TTRoundImageView) convertView.findViewById(R.id.discovery_item_right_icon_imageview);
                mViewRight.time = (TextView) convertView.findViewById(R.id.discovery_item_right_time_textview);
                mViewRight.line = convertView.findViewById(R.id.discovery_item_right_line);

                convertView.setTag(mViewRight);
            } else if (type == ItemTYPE_Couple) {
                convertView = inflater.inflate(R.layout.discovery_item_couple_layout, parent, false);
                mViewCouple = new ViewCouple();
                mViewCouple.header = (DiscoveryLinearLayout) convertView.findViewById(R.id.discovery_item_couple_header);
                mViewCouple.title = (TextView) convertView.findViewById(R.id.discovery_item_couple_title_textview);

                mViewCouple.name1 = (TextView) convertView.findViewById(R.id.discovery_item_couple_name_textview1);
                mViewCouple.iconImage1 = (TTRoundImageView) convertView.findViewById(R.id.discovery_item_couple_icon_imageview1);
                mViewCouple.time1 = (TextView) convertView.findViewById(R.id.discovery_item_couple_time_textview1);
                mViewCouple.bbg1 = (LinearLayout) convertView.findViewById(R.id.discovery_item_couple_bbg1);

                mViewCouple.name2 = (TextView) convertView.findViewById(R.id.discovery_item_couple_name_textview2);
                mViewCouple.iconImage2 = (TTRoundImageView) convertView.findViewById(R.id.discovery_item_couple_icon_imageview2);
                mViewCouple.time2 = (TextView) convertView.findViewById(R.id.discovery_item_couple_time_textview2);
                mViewCouple.bbg2 = (LinearLayout) convertView.findViewById(R.id.discovery_item_couple_bbg2);

                mViewCouple.line = convertView.findViewById(R.id.discovery_item_couple_line);

                convertView.setTag(mViewCouple);
            } else if (type == ItemTYPE_Banner) {
                convertView = inflater.inflate(R.layout.discovery_item_banner_layout, parent, false);
                mViewBanner = new ViewBanner();
                mViewBanner.header = (DiscoveryLinearLayout) convertView.findViewById(R.id.discovery_item_banner_header);
                mViewBanner.title = (TextView) convertView.findViewById(R.id.discovery_item_banner_title_textview);
                mViewBanner.viewPager = (ViewPager) convertView.findViewById(R.id.discovery_item_banner_viewpager);
                mViewBanner.iconsBBg = (LinearLayout) convertView.findViewById(R.id.discovery_item_banner_icons_bbg);

                convertView.setTag(mViewBanner);
            }
        } else {
            if (type == ItemTYPE_Full) {
                mViewFull = (ViewFull) convertView.getTag();
            } else if (type == ItemTYPE_Left) {
                mViewLeft = (ViewLeft) convertView.getTag();
            } else if (type == ItemTYPE_Right) {
                mViewRight = (ViewRight) convertView.getTag();
            } else if (type == ItemTYPE_Couple) {
                mViewCouple = (ViewCouple) convertView.getTag();
            } else if (type == ItemTYPE_Banner) {
                mViewBanner = (ViewBanner) convertView.getTag();
            }
        }
        if (type == ItemTYPE_Full) {
            // Full rows show only the first item, so getItems() must hold at least one entry.
            final DiscoveryItem mDiscoveryItem = mResultItemsItem.getItems().get(0);

            mViewFull.name.setText(mDiscoveryItem.getName());
            mViewFull.time.setText(mDiscoveryItem.getCreation());
            ImageLoaderUtil.displayImage(StrUtils.getHostImg(mDiscoveryItem.getImgUrl()), mViewFull.iconImage);

            // The divider is hidden when the row is the last of its group; both states are set
            // because a recycled row may carry the other one.
            setLineHidden(mViewFull.line, mResultItemsItem.isLast());

            // Only the first row of a group shows a header; a Discovery built from the header
            // fields is stored on the header view so onClick can read it back, and the GONE branch
            // clears a header left over from a recycled row.
            if (mResultItemsItem.isFirst()) {
                Discovery mDiscovery = new Discovery();
                mDiscovery.setName(mResultItemsItem.getHeaderName());
                mDiscovery.setEid(mResultItemsItem.getHeaderEid());
                mDiscovery.setType(mResultItemsItem.getHeaderType());

                mViewFull.header.setObject(mDiscovery);
                mViewFull.header.setVisibility(View.VISIBLE);
                mViewFull.title.setText(mResultItemsItem.getHeaderName());
                mViewFull.header.setOnClickListener(this);
            } else {
                mViewFull.header.setVisibility(View.GONE);
            }

        } else if (type == ItemTYPE_Left) {

            // Like full rows, left rows read only index 0 of getItems().
            DiscoveryItem mDiscoveryItem = mResultItemsItem.getItems().get(0);

            mViewLeft.time.setText(mDiscoveryItem.getCreation());
            mViewLeft.name.setText(mDiscoveryItem.getName());
            ImageLoaderUtil.displayImage(StrUtils.getHostImg(mDiscoveryItem.getImgUrl()), mViewLeft.iconImage);

            setLineHidden(mViewLeft.line, mResultItemsItem.isLast());

        } else if (type == ItemTYPE_Right) {

            // Right rows also read only index 0 of getItems().
            DiscoveryItem mDiscoveryItem = mResultItemsItem.getItems().get(0);

            mViewRight.time.setText(mDiscoveryItem.getCreation());
            mViewRight.name.setText(mDiscoveryItem.getName());
            ImageLoaderUtil.displayImage(StrUtils.getHostImg(mDiscoveryItem.getImgUrl()), mViewRight.iconImage);

            setLineHidden(mViewRight.line, mResultItemsItem.isLast());

        } else if (type == ItemTYPE_Couple) {

            // A couple row needs at least two items; any beyond index 1 are not shown.
            final DiscoveryItem mDiscoveryItem1 = mResultItemsItem.getItems().get(0);
            final DiscoveryItem mDiscoveryItem2 = mResultItemsItem.getItems().get(1);

            mViewCouple.time1.setText(mDiscoveryItem1.getCreation());
            mViewCouple.name1.setText(mDiscoveryItem1.getName());
            ImageLoaderUtil.displayImage(StrUtils.getHostImg(mDiscoveryItem1.getImgUrl()), mViewCouple.iconImage1);

            mViewCouple.time2.setText(mDiscoveryItem2.getCreation());
            mViewCouple.name2.setText(mDiscoveryItem2.getName());
            ImageLoaderUtil.displayImage(StrUtils.getHostImg(mDiscoveryItem2.getImgUrl()), mViewCouple.iconImage2);

            setLineHidden(mViewCouple.line, mResultItemsItem.isLast());

            if (mResultItemsItem.isFirst()) {
                Discovery mDiscovery = new Discovery();
                mDiscovery.setName(mResultItemsItem.getHeaderName());
                mDiscovery.setEid(mResultItemsItem.getHeaderEid());
                mDiscovery.setType(mResultItemsItem.getHeaderType());

                mViewCouple.header.setObject(mDiscovery);
                mViewCouple.header.setVisibility(View.VISIBLE);
                mViewCouple.title.setText(mResultItemsItem.getHeaderName());
                mViewCouple.header.setOnClickListener(this);
            } else {
                mViewCouple.header.setVisibility(View.GONE);
            }

            // Listeners are created on every bind so a recycled row fires for the current row's
            // items, not those of the row it last showed.
            mViewCouple.bbg1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemClickListen.AdapterDidSelectedItem(mDiscoveryItem1);
                }
            });

            mViewCouple.bbg2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemClickListen.AdapterDidSelectedItem(mDiscoveryItem2);
                }
            });
        } else if (type == ItemTYPE_Banner) {
            // Unlike full and couple rows, a banner row attaches its header on every bind, not
            // only for the first row of a group, and never changes its visibility.
            Discovery mDiscovery = new Discovery();
            mDiscovery.setName(mResultItemsItem.getHeaderName());
            mDiscovery.setEid(mResultItemsItem.getHeaderEid());
            mDiscovery.setType(mResultItemsItem.getHeaderType());

            mViewBanner.header.setObject(mDiscovery);
            mViewBanner.title.setText(mResultItemsItem.getHeaderName());
            mViewBanner.header.setOnClickListener(this);

            final LinearLayout mIconsBBg = mViewBanner.iconsBBg;
            // The captured mIconsBBg ties page changes to this row's own dots; setting the
            // listener replaces one left from an earlier bind of a recycled row.
            mViewBanner.viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int i) {
                    updateIcons(mIconsBBg, i);
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });

            // Every banner row builds a new ViewPagerAdapter over its own new mCourseView list, so
            // each banner keeps its own pages.
            mCourseView = new ArrayList<View>();
            mViewPagerAdapter = new ViewPagerAdapter(mCourseView);

            // The adapter is set while mCourseView is still empty; pages are added below and
            // notifyDataSetChanged at the end makes the ViewPager pick up the count.
            mViewBanner.viewPager.setAdapter(mViewPagerAdapter);

            mCourseView.clear();

            // Each page's tag holds its index, and its click reads it back to look up the item in
            // this row's getItems(); for example the third page has tag 2 and selects
            // getItems().get(2).
            int k = 0;
            for (final DiscoveryItem mHomepageBannerItem : mResultItemsItem.getItems()) {

                // Pages are inflated with the application context and no parent.
                View homepageDecorate = View.inflate(StateApplication.getContext(), R.layout.home_middle_item_layout, null);

                homepageDecorate.setTag(k++);

                homepageDecorate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int currentItem = (int) v.getTag();
                        DiscoveryItem model = mResultItemsItem.getItems().get(currentItem);
                        itemClickListen.AdapterDidSelectedItem(model);
                    }
                });

                TTRoundImageView mImage = (TTRoundImageView) homepageDecorate.findViewById(R.id.home_middle_item_img);
                // FIT_XY stretches the image to fill the page in both directions.
                mImage.setScaleType(ImageView.ScaleType.FIT_XY);
                ImageLoaderUtil.displayImage(StrUtils.getHostImg(mHomepageBannerItem.getImgUrl()), mImage);

                mCourseView.add(homepageDecorate);
            }

            // The array is sized to the page count before initIcons fills it, so this must follow
            // the step that fills mCourseView.
            mImageViewIcons = new ImageView[mCourseView.size()];
            // initIcons rebuilds the dots all "on", and updateIcons(…, 0) then marks page 0, which
            // the ViewPager shows first; with three pages the dots read on, off, off.
            initIcons(mViewBanner.iconsBBg);
            updateIcons(mViewBanner.iconsBBg, 0);
            mViewPagerAdapter.notifyDataSetChanged();
        }

        return convertView;
    }

    /**
     * Registered only on header views, for full, couple and banner rows.
     */
    @Override
    public void onClick(View view) {
        // The cast holds because only DiscoveryLinearLayout headers are given this listener.
        DiscoveryLinearLayout mDiscoveryLinearLayout = (DiscoveryLinearLayout) view;

        Discovery mDiscovery = (Discovery) mDiscoveryLinearLayout.getObject();

        // A header with no Discovery attached is ignored.
        if (mDiscovery != null) {
            //打开列表，carousel 和 container 按 portlet 处理
            Intent intent = new Intent(mContext, DiscoveryListActivity.class);
            intent.putExtra("Intent_DiscoveryListActivity_Eid", mDiscovery.getEid());
            intent.putExtra("Intent_DiscoveryListActivity_Name", mDiscovery.getName());

            // getType() must not be null, since equalsIgnoreCase is called on it; for example
            // "Container" becomes "portlet", and "list" passes through unchanged.
            String mType = mDiscovery.getType();
            if (mType.equalsIgnoreCase("carousel") ||
                    mType.equalsIgnoreCase("container")) {
                mType = "portlet";
            }

            intent.putExtra("Intent_DiscoveryListActivity_Type", mType);

            // The activity is started from the context given to the constructor.
            mContext.startActivity(intent);
        }
    }

    /**
     * This is replaced on each banner bind, and it is the list that the current ViewPagerAdapter
     * displays.
     */
    private List<View> mCourseView = new ArrayList<View>();

    /**
     * Receives the DiscoveryItem behind a tapped couple slot or banner page.
     */
    public interface DiscoveryItemClickListen {
        void AdapterDidSelectedItem(DiscoveryItem mHomepageItem);
    }

    /**
     * Holder for left rows; its fields are filled once when the row is inflated.
     */
    public static class ViewLeft {
        TTRoundImageView iconImage;
        TextView name;
        TextView time;
        View line;
    }

    /**
     * Holder for full rows, with a header that is shown only on the first row of a group.
     */
    public class ViewFull {
        DiscoveryLinearLayout header;
        TextView title;
        TTRoundImageView iconImage;
        TextView name;
        TextView time;
        View line;
    }

    /**
     * Holder for right rows, with the same fields as ViewLeft.
     */
    public class ViewRight {
        TTRoundImageView iconImage;
        TextView name;
        TextView time;
        View line;
    }

    /**
     * Slots ending in 1 and 2 show getItems() index 0 and 1, and each bbg is that slot's tappable
     * area.
     */
    public class ViewCouple {
        DiscoveryLinearLayout header;
        TextView title;

        TTRoundImageView iconImage1;
        TextView name1;
        TextView time1;
        LinearLayout bbg1;

        TTRoundImageView iconImage2;
        TextView name2;
        TextView time2;
        LinearLayout bbg2;

        View line;
    }

    /**
     * Holder for banner rows; iconsBBg holds one dot per ViewPager page.
     */
    public class ViewBanner {
        DiscoveryLinearLayout header;
        TextView title;
        ViewPager viewPager;
        LinearLayout iconsBBg;
    }

    /**
     * Both branches set visibility so a recycled view never keeps the state from its previous row.
     */
    private void setLineHidden(View v, boolean isHidden) {
        if (isHidden) {
            v.setVisibility(View.GONE);
        } else {
            v.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clearing first keeps a recycled banner row from piling up dots from earlier binds; the loop
     * writes mImageViewIcons[k], so that array must hold at least mCourseView.size() slots. Each
     * dot is 7dp square with 5dp side margins and a 12dp bottom margin, converted by Utils.dp2px.
     */
    private void initIcons(LinearLayout mLinearLayoutIcons) {
        mLinearLayoutIcons.removeAllViews();
        for (int k = 0; k < mCourseView.size(); k++) {
            ImageView mImageViewIcon = new ImageView(mContext);
            mImageViewIcon.setImageResource(R.drawable.banner_icon_on);
            mLinearLayoutIcons.addView(mImageViewIcon);
            mImageViewIcons[k] = mImageViewIcon;
            LinearLayout.LayoutParams leLayoutParams = new LinearLayout.LayoutParams(Utils.dp2px(7), Utils.dp2px(7));
            leLayoutParams.setMargins(Utils.dp2px(5), 0, Utils.dp2px(5), Utils.dp2px(12));
            mImageViewIcons[k].setLayoutParams(leLayoutParams);
        }
    }

    /**
     * realPos is the selected page index. Exactly one of the row's dots is "on" when 0 <= realPos
     * < page count, and none otherwise.
     */
    private void updateIcons(LinearLayout mLinearLayoutIcons, int realPos) {
        // Walks the passed layout's children rather than mImageViewIcons, so it updates whichever
        // row's dots it is given, and every child must be an ImageView; selecting page 2 of 3
        // gives off, off, on.
        for (int k = 0; k < mLinearLayoutIcons.getChildCount(); k++) {
            ImageView mImageViewIcon = (ImageView) mLinearLayoutIcons.getChildAt(k);
            if (realPos == k) {
                mImageViewIcon.setImageResource(R.drawable.banner_icon_on);
            } else {
                mImageViewIcon.setImageResource(R.drawable.banner_icon_off);
            }
        }
    }
}

/*
 * Shows a home-screen tile as an auto-playing image carousel with a header, a caption line, a
 * department line and a pinned marker. setDataArray uses the tile type to choose the header
 * behaviour and the source list (courses, news or generic items). It rebuilds the image list from
 * that source and sets the caption for the first page. run must follow to hand the images to the
 * carousel and decide on auto-play. Page changes and taps index back into the same source list, so
 * the image list and dataArray must keep the same length and order. For the refreshable type, the
 * header's refresh reloads the tile from the network and repeats setDataArray then run.
 */
package com.norlevik.hdms.app.ui.main.home.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.store.Course;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.main.course.model.CourseLecturer;
import com.norlevik.hdms.app.ui.main.home.HomeLinearLayout;
import com.norlevik.hdms.app.ui.main.home.model.BannerInfo;
import com.norlevik.hdms.app.ui.main.home.model.HomeNews;
import com.norlevik.hdms.app.ui.main.home.model.HomeTileModel;
import com.norlevik.hdms.app.ui.main.home.model.TopTileItem;
import com.norlevik.hdms.app.util.ImageLoaderUtil;
import com.norlevik.hdms.app.util.Utils;
import com.norlevik.hdms.app.ui.main.home.constant.HomeTileType;
import com.stx.xhb.androidx.XBanner;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BannerView extends HomeLinearLayout {
    private XBanner mBanner;
    private Context mContext;
    private TextView nameTextView, deptTextView;
    private HomeHeaderView headerView;
    private ImageView ontopIcon;
    private RelativeLayout bannerImgBbg;
    /**
     * Image entries handed to the carousel, one per element of dataArray and in the same order;
     * setDataArray clears and refills it.
     */
    private List<BannerInfo> data = new ArrayList<>();

    /**
     * Raw list of Course, HomeNews or TopTileItem objects, depending on type. It stays null until
     * setDataArray receives a non-null model, and the page and click handlers cast its elements
     * according to the current type.
     */
    private List dataArray;
    /**
     * Tile type from HomeTileType that selects how dataArray is read; it is 0 until setDataArray
     * sets it.
     */
    private int type = 0;
    private HomeTileModel tileModel;

    public BannerView(Context context) {
        this(context, null);
    }
    public BannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public BannerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        inflate(context, R.layout.banner_layout, this);
        nameTextView = this.findViewById(R.id.banner_name);
        deptTextView = this.findViewById(R.id.banner_dept);
        mBanner = this.findViewById(R.id.banner_content);
        headerView = this.findViewById(R.id.banner_header);
        ontopIcon = this.findViewById(R.id.banner_ontop_icon);
        bannerImgBbg = this.findViewById(R.id.banner_img_bbg);

        // The image area is made half of the screen width, less a margin on each side. For
        // example, a 1080-pixel screen with dp2px(10) returning 30 gives (1080 - 60) / 2 = 510
        // pixels tall. The cast assumes the area's parent is a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bannerImgBbg.getLayoutParams();
        layoutParams.height = (Utils.getScreenWidth(mContext) - Utils.dp2px(10) * 2) / 2;
        bannerImgBbg.setLayoutParams(layoutParams);

        // Field initializers have already run, so data is an empty list when the carousel first
        // receives it.
        initBanner();
    }

    private void initBanner() {
        mBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the caption and pinned marker in step with the page now shown; the
                // position is used directly as an index into dataArray.
                updateNameAndOntopIcon(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mBanner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object model, View view, int position) {
                // The position maps one-to-one onto dataArray because each image was added by a
                // loop over that same list in order.
                if (type == HomeTileType.HomeTileTypeCourses || type == HomeTileType.HomeTileTypeRelease || type == HomeTileType.HomeTileTypeLike) {
                    Course course = (Course) dataArray.get(position);
                    didSelectedCourse(course);

                } else if (type == HomeTileType.HomeTileTypeNews) {
                    HomeNews homeNews = (HomeNews) dataArray.get(position);
                    didSelectedNews(homeNews);

                } else {
                    TopTileItem homeItem = (TopTileItem) dataArray.get(position);
                    didSelectedItem(homeItem);

                }
            }
        });
        mBanner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                // Each model is one of the BannerInfo entries from data, so only its URL is needed
                // to load the image.
                BannerInfo bannerInfo = (BannerInfo) model;
                ImageView imageView = (ImageView) view;
                ImageLoaderUtil.sx_displayImage(bannerInfo.getUrl(), imageView);
            }
        });
        mBanner.setBannerData(data);
    }
    /**
     * Reads the caption and pinned flag from element index of dataArray, cast by type. For the
     * release type, the department line appears only when the course has at least one lecturer,
     * formatted as name(department); other course types hide it, and the news and item branches
     * leave it as it was. The index must lie inside dataArray.
     */
    private void updateNameAndOntopIcon(int index) {
        String name = "";
        boolean isOntop = false;
        if (type == HomeTileType.HomeTileTypeCourses || type == HomeTileType.HomeTileTypeRelease || type == HomeTileType.HomeTileTypeLike) {
            Course course = (Course) dataArray.get(index);
            name = course.getName();
            isOntop = course.isOntop();
            if (type == HomeTileType.HomeTileTypeRelease) {
                if (course.getLecturers().size() > 0) {
                    CourseLecturer courseLecturer = course.getLecturers().get(0);
                    deptTextView.setVisibility(VISIBLE);
                    deptTextView.setText(String.format("%s(%s)", courseLecturer.getLecturer_name(), courseLecturer.getLecturer_deptname()));
                } else {
                    deptTextView.setVisibility(GONE);
                }
            } else {
                deptTextView.setVisibility(GONE);
            }
        } else if (type == HomeTileType.HomeTileTypeNews) {
            HomeNews newsItem = (HomeNews) dataArray.get(index);
            name = newsItem.getName();
            isOntop = newsItem.isOntop();

        } else {
            TopTileItem topTileItem = (TopTileItem) dataArray.get(index);
            name = topTileItem.getName();
            isOntop = topTileItem.isOntop();

        }
        nameTextView.setText(name);
        if (isOntop) {
            ontopIcon.setVisibility(VISIBLE);
        } else {
            ontopIcon.setVisibility(GONE);
        }
    }

    /**
     * Records the model and rebuilds data, but the carousel does not get the new images until run
     * is called. A null model still replaces tileModel and type but leaves the header, data and
     * dataArray untouched.
     */
    public void setDataArray(HomeTileModel homeTileModel, int type) {
        this.tileModel = homeTileModel;
        this.type = type;
        if (homeTileModel != null) {
            this.headerView.setTileModel(homeTileModel);
            data.clear();

            if (type == HomeTileType.HomeTileTypeCourses || type == HomeTileType.HomeTileTypeRelease || type == HomeTileType.HomeTileTypeLike) {
                /**
                 * type 1、4、2: 课程数据
                 * type 4: 显示首位讲师及部门
                 * type 2: 带刷新按钮，刷新时重新请求数据
                 */
                if (type == HomeTileType.HomeTileTypeCourses) {
                    headerView.setIntentType(HomeHeaderView.HomeHeaderView_IntentType_HotCourse);
                    headerView.setActionType(HomeHeaderView.HomeHeaderView_ActionType_Normal);
                } else if (type == HomeTileType.HomeTileTypeRelease) {
                    headerView.setIntentType(HomeHeaderView.HomeHeaderView_IntentType_Release);
                    headerView.setActionType(HomeHeaderView.HomeHeaderView_ActionType_Normal);
                } else {
                    // Only the refreshable type wires the refresh listener; that listener is a
                    // field initialised before the constructor body, so it is already set here.
                    headerView.setIntentType(HomeHeaderView.HomeHeaderView_IntentType_None);
                    headerView.setActionType(HomeHeaderView.HomeHeaderView_ActionType_Refresh);
                    headerView.setOnRefreshListener(refreshListener);
                }
                this.dataArray = homeTileModel.getData().getCourses();
                // data was cleared above, so calling this again, as the type 2 refresh does,
                // keeps the images in step with the replaced dataArray.
                for (int i = 0; i < this.dataArray.size(); i++) {
                    Course course = (Course) this.dataArray.get(i);
                    addData(course.getImage());
                }
                
            } else if (type == HomeTileType.HomeTileTypeNews) {
                headerView.setIntentType(HomeHeaderView.HomeHeaderView_IntentType_News);
                headerView.setActionType(HomeHeaderView.HomeHeaderView_ActionType_Normal);
                this.dataArray = homeTileModel.getData().getNews();
                for (int i = 0; i < this.dataArray.size(); i++) {
                    HomeNews homeNews = (HomeNews) this.dataArray.get(i);
                    addData(homeNews.getImage());
                }

            } else {
                headerView.setIntentType(HomeHeaderView.HomeHeaderView_IntentType_Normal);
                headerView.setActionType(HomeHeaderView.HomeHeaderView_ActionType_Normal);
                this.dataArray = homeTileModel.getData().getItems();
                for (int i = 0; i < this.dataArray.size(); i++) {
                    TopTileItem topTileItem = (TopTileItem) this.dataArray.get(i);
                    addData(topTileItem.getImage());
                }


            }

            // Shows the first item's caption before any page change is reported; skipped for an
            // empty list.
            if (this.dataArray.size() > 0) {
                updateNameAndOntopIcon(0);
            }

            /**
             * banner标题对齐:
             * 0 - 左侧对齐 ， 1- 居中对齐 ， 2- 右侧对齐
             */
            if(tileModel.isHideSubName()){
                nameTextView.setVisibility(GONE);
            }
            else{
                nameTextView.setVisibility(VISIBLE);
            }

            // Any alignment value other than 1 or 2, including unexpected ones, falls through to
            // start alignment.
            if (tileModel.getAlignSubName() == 1) {
                nameTextView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            } else if(tileModel.getAlignSubName() == 2){
                nameTextView.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
            } else {
                nameTextView.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
            }

        }
    }

    /**
     * Wraps one image URL in a BannerInfo and appends it, so data grows in the same order in which
     * dataArray is walked.
     */
    private void addData(String image) {
        BannerInfo bannerInfo = new BannerInfo();
        bannerInfo.setUrl(image);
        data.add(bannerInfo);
    }

    /**
     * Pushes the current image list to the carousel. Auto-play is turned on only with two or more
     * images, so a single image or an empty list stays still.
     */
    public void run() {
        mBanner.setAutoPlayAble(data.size() > 1);
        mBanner.setBannerData(data);
    }

    /**
     * The refresh request starts on the main thread, and the view's context must be a BaseActivity
     * for the progress dialog. The whole tile is requested again by its eid, with -1 as the second
     * argument.
     */
    HomeHeaderView.OnHomeHeaderRefreshListener refreshListener = new HomeHeaderView.OnHomeHeaderRefreshListener() {
        @Override
        public void onRefresh() {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (tileModel == null) {
                        return;
                    }
                    BaseActivity activity = (BaseActivity) mContext;
                    activity.startProgressDialog("",false);
                    ApiManager.getInstance().requestForHomeListItems(tileModel.getEid(), -1, new IFeedBack() {
                        @Override
                        public void feedBack(NetResult data) {
                            // The dialog is dismissed before parsing, so it closes on success and
                            // on failure alike.
                            activity.dismissProgressDialog();
                            try {
                                JSONObject jsonObject = (JSONObject) data.getObject();
                                // The org.json response is turned into text and parsed again with
                                // fastjson into a HomeTileModel; the parsed model is stored back
                                // into the result before being read out.
                                HomeTileModel homeTileModel = JSON.parseObject(jsonObject.toString(), HomeTileModel.class);
                                data.setObject(homeTileModel);
                                HomeTileModel model = (HomeTileModel) data.getObject();
                                // The new data is applied only if the view still has a model and
                                // is still the refreshable type, since setDataArray may have
                                // changed type while the request was running.
                                if (tileModel != null && type == HomeTileType.HomeTileTypeLike) {
                                    // setDataArray clears data and rebuilds it from the new course
                                    // list, then run hands it to the carousel and re-checks
                                    // auto-play.
                                    setDataArray(model,HomeTileType.HomeTileTypeLike);
                                    BannerView.this.run();

                                }


                            } catch (Exception e) {
                                // A failed cast or parse marks the result as an error and leaves
                                // the banner showing its previous images.
                                data.setStatusCode(NetResult.ERROR_CODE);
                                e.printStackTrace();
                            }
                        }
                    });
                }
            });

        }
    };
}

/*
 * Lists one tag's album images in pages fetched from ApiManager, with pull-to-refresh and
 * load-more driven by the base fragment and SmartRefreshLayout. create stores the tag eid directly
 * on the instance, and loadData requests the page numbered by page. Each successful response
 * regroups the images into two-per-row lists in albumImages, which AlbumAdapter displays.
 * refreshData resets page to 0 so the next response clears both lists first. When the running
 * image count reaches the server total, further loading is closed and the adapter's end footer is
 * shown.
 */
package com.norlevik.hdms.app.ui.main.album.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.Nullable;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.BaseFragment;
import com.norlevik.hdms.app.ui.main.album.adapter.AlbumAdapter;
import com.norlevik.hdms.app.ui.main.album.model.AlbumImage;
import com.norlevik.hdms.app.ui.main.album.model.Albums;
import com.norlevik.hdms.app.util.ListUtil;
import com.norlevik.hdms.app.util.NetworkUtils;
import com.norlevik.hdms.app.util.RefreshUtil;
import com.norlevik.hdms.app.util.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class AlbumFragment extends BaseFragment implements AlbumAdapter.OnSelectedImageListener {

    private Context context;
    private String eid;
    /**
     * Zero-based index of the next page to request; 0 also means the response replaces the lists
     * rather than extending them.
     */
    private int page;

    /**
     * Rows of at most two images as the adapter shows them; originData keeps the flat list, used
     * to count loaded images against total.
     */
    private List<List<AlbumImage>> albumImages = new ArrayList<>();
    private List<AlbumImage> originData = new ArrayList<>();
    private View rootView;
    private ListView ptr;
    private SmartRefreshLayout refreshLayout;
    private String selectedImageUrl;

    protected AlbumAdapter adapter;

    /**
     * Values are set on fields rather than fragment arguments, so they exist only on this
     * instance.
     */
    public static AlbumFragment create(Context context, String eid, String selectedImageUrl) {
        AlbumFragment albumFragment = new AlbumFragment();
        albumFragment.context = context;
        albumFragment.eid = eid;
        albumFragment.selectedImageUrl = selectedImageUrl;
        return albumFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.album_fragment_layout, null);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are looked up here, after onCreateView has set rootView.
        initView();
    }

    @Override
    protected void initView() {
        ptr = (ListView) rootView.findViewById(R.id.album_fragment_listview);
        refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.album_fragment_refresh_layout);

        // The adapter is given albumImages, the same list that loadData regroups into.
        adapter = new AlbumAdapter(getActivity(), R.layout.album_item_layout, albumImages, this);
        ptr.setAdapter(adapter);

        addRefreshHeaderAndFooter(refreshLayout);
        super.initView();
    }

    @Override
    public void firstLoadData() {
        // The dialog opens before the base class starts loading; the network callback and the
        // offline branch both dismiss it.
        startProgressDialog();
        super.firstLoadData();
    }

    @Override
    protected void refreshData() {
        // Resetting here makes the next response clear old rows, which stay visible until it
        // arrives.
        page = 0;
        super.refreshData();
    }

    @Override
    protected void loadMoreData() {
        super.loadMoreData();
    }

    @Override
    protected void loadData() {
        super.loadData();
        // Skips loading until initView has found the list view.
        if (ptr == null) {
            return;
        }
        if (NetworkUtils.isNetWorkAvailable(getActivity())) {
            ApiManager.getInstance().getAlbums(eid, page, new IFeedBack() {
                @Override
                public void feedBack(NetResult netResult) {
                    dismissProgressDialog();
                    RefreshUtil.finishRefreshAndLoadMore(refreshLayout);

                    if (netResult.isSuccess()) {
                        Albums albums = (Albums) netResult.getObject();

                        // Clearing inside the callback means a failed refresh keeps the old rows
                        // on screen.
                        if (page == 0) {
                            originData.clear();
                            albumImages.clear();
                        }

                        List<AlbumImage> albums1 = albums.getData().getAlbumImages();
                        originData.addAll(albums1);

                        // Group images two per row, completing a half-filled last row first
                        List<AlbumImage> item;
                        List<AlbumImage> lastItem;
                        for (int i = 0; i < albums1.size(); i++) {
                            item = new ArrayList<>();
                            lastItem = ListUtil.lastObject(albumImages);
                            // For example, rows [[a,b],[c]] plus page [d,e,f]: at i=0 the last row
                            // fills to [c,d]; at i=1 a new row [e,f] is made and the inner ++i
                            // consumes f; the result is [[a,b],[c,d],[e,f]].
                            if (lastItem != null && lastItem.size() == 1) {
                                item.add(0, lastItem.get(0));
                                item.add(albums1.get(i));
                                albumImages.set(albumImages.size() - 1, item);
                            } else {
                                item.add(albums1.get(i));
                                // The pre-increment takes the partner image in the same pass; an
                                // odd count leaves a one-image row for the next page to complete.
                                if (++i < albums1.size()) {
                                    item.add(albums1.get(i));
                                }
                                albumImages.add(item);
                            }
                        }

                        // Counts images, not rows; for example, a total of 5 is reached after rows
                        // of 2, 2 and 1.
                        if (originData.size() >= albums.getData().getTotal()) {
                            RefreshUtil.finishLoadMoreWithNoMoreData(refreshLayout);
                            adapter.setShowNoMoreData(true);
                        }

                        // A zero total shows the empty view; otherwise the adapter gets the
                        // regrouped rows, and replaceAll rebinds them with the current footer
                        // flag.
                        if (albums.getData().getTotal() == 0) {
                            showEmpty(refreshLayout);
                        } else {
                            showContent();
                            adapter.replaceAll(albumImages);
                        }

                        // Advances only on success, so a failed request asks for the same page
                        // again.
                        page++;
                    } else {
                        ToastUtil.showNetErrorShortToast();
                    }
                }
            });
        } else {
            // Offline: the dialog and the refresh spinners stop, with no request and no toast.
            dismissProgressDialog();
            RefreshUtil.finishRefreshAndLoadMore(refreshLayout);
        }
    }

    @Override
    public void onSelectedImage(String imageUrl) {
        selectedImageUrl = imageUrl;
    }
}

/*
 * Hosts the e-learning materials tab: four document lists in a ViewPager, switched by a segmented
 * control, plus toolbar menus for sorting and search. onCreateView binds views, sets the title and
 * starts loadRoot, which stores server folders as roots in EDataSingleton. onActivityCreated then
 * runs initView to build the pages, the adapter and the sort dropdown. A chosen sort key goes to
 * the page at curIndex. The options menu is rebuilt on each page change, and position 3 gets the
 * download menu instead of sort and search.
 */
package com.norlevik.hdms.app.ui.main.jupt;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.KeyValue;
import com.norlevik.hdms.app.model.edoc.EdocFolder;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.network.manager.EdocHttpManager;
import com.norlevik.hdms.app.ui.BaseFragment;
import com.norlevik.hdms.app.ui.main.edoc.BaseEDataFragment;
import com.norlevik.hdms.app.ui.main.edoc.EDataAllFragment;
import com.norlevik.hdms.app.ui.main.edoc.EDataCenterFragment;
import com.norlevik.hdms.app.ui.main.edoc.EDataDeptFragment;
import com.norlevik.hdms.app.ui.main.edoc.EDataDownloadFragment;
import com.norlevik.hdms.app.ui.main.edoc.EDataSearchActivity;
import com.norlevik.hdms.app.ui.main.edoc.model.EDataSingleton;
import com.norlevik.hdms.app.ui.widget.CustomPopupWindow;
import com.norlevik.hdms.app.ui.widget.SegmentedChoiceLayout;
import com.norlevik.hdms.app.ui.widget.course.DropDownListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class JEDataFragment extends BaseFragment {

    private View rootView;
    private SegmentedChoiceLayout segmentedLayout;
    private ViewPager edocViewPager;
    private EDataCenterFragment centerFragment;
    private EDataDeptFragment deptFragment;
    private EDataAllFragment allFragment;
    private EDataDownloadFragment downloadFragment;
    /**
     * Indexed by pager position; instantiateItem overwrites entries so each refers to the page the
     * pager holds.
     */
    private List<BaseEDataFragment> fragments = new ArrayList<BaseEDataFragment>();
    private FragmentPagerAdapter mFragmentAdapter;
    private boolean flag;
    /**
     * Current sort key. It starts as "modified" and is replaced by the key picked in the dropdown.
     */
    private String orderBy;
    private DropDownListView lastListView;
    private CustomPopupWindow lastPopupWindow;
    /**
     * Pager position that a chosen sort applies to; it is written by the segmented control's
     * listener.
     */
    private int curIndex;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.jedoc_layout, null);
        bindView(rootView);
        Toolbar toolbar = (Toolbar) rootView.findViewById(R.id.cobo_toolbar);
        setFragmentTitle("电子学习资料", toolbar);
        loadRoot();
        return rootView;
    }

    @Override
    protected void bindView(View rootView) {
        segmentedLayout = (SegmentedChoiceLayout) rootView.findViewById(R.id.jedoc_segmented_layout);
        edocViewPager = (ViewPager) rootView.findViewById(R.id.jedoc_view_pager);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    /**
     * Asynchronous: folder 0 becomes the center root and folder 1 the dept root. A one-item list
     * sets only the center root, and an empty list or a failure sets neither with no message.
     */
    private void loadRoot() {
        EdocHttpManager edocHttpManager = new EdocHttpManager();
        edocHttpManager.getFolderList(new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                if (netResult.isSuccess()) {
                    List<EdocFolder> list = (List<EdocFolder>) netResult.getObject();
                    if (list != null && list.size() > 0) {
                        EDataSingleton.getInstance().setCenterRoot(list.get(0));
                    }
                    if (list != null && list.size() > 1) {
                        EDataSingleton.getInstance().setDeptRoot(list.get(1));
                    }
                }
            }
        });
    }


    @Override
    protected void initView() {
        flag = true;
        orderBy = "modified";
        centerFragment = EDataCenterFragment.newInstance(orderBy);
        deptFragment = EDataDeptFragment.newInstance(orderBy);
        allFragment = EDataAllFragment.newInstance(orderBy);
        downloadFragment = EDataDownloadFragment.newInstance(orderBy);
        // Cleared first, so a repeated initView still leaves exactly four entries.
        fragments.clear();
        fragments.add(centerFragment);
        fragments.add(deptFragment);
        fragments.add(allFragment);
        fragments.add(downloadFragment);
        List<String> titles = new ArrayList<String>();
        titles.add("公司文档");
        titles.add("部门文档");
        titles.add("所有资料");
        titles.add("已下载");
        // Title order must match the fragments list, since a checked index is used directly as the
        // pager position.
        segmentedLayout.setTitles(titles);
        segmentedLayout.setOnCheckedChangeListener(new SegmentedChoiceLayout.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(int index) {
                edocViewPager.setCurrentItem(index);
                curIndex = index;
            }
        });
        // Uses the child fragment manager, so pages stay attached to this fragment.
        mFragmentAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int pos) {
                return fragments.get(pos);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // A page kept by the fragment manager is reused instead of getItem, so the list
                // is pointed at the page the pager actually shows.
                Object item = super.instantiateItem(container, position);
                fragments.set(position, (BaseEDataFragment) item);
                return item;
            }

            @Override
            public int getItemPosition(Object object) {
                // Makes the pager rebuild pages on notifyDataSetChanged instead of keeping
                // existing ones.
                return FragmentPagerAdapter.POSITION_NONE;
            }
        };
        edocViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the segmented control in step when the user swipes.
                segmentedLayout.check(position);
                // Triggers onCreateOptionsMenu, so the toolbar menu matches the newly selected
                // page.
                getmActivity().invalidateOptionsMenu();


            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        edocViewPager.setAdapter(mFragmentAdapter);
        // Built once and reused by every sort popup. The keys modified, dc and up are what get
        // passed on as orderBy.
        lastListView = new DropDownListView(getmActivity());
        KeyValue keyValue = new KeyValue();
        keyValue.setValue("最新发布");
        keyValue.setKey("modified");
        // Preselected to match the initial orderBy of "modified".
        keyValue.setSelect(true);
        KeyValue keyValue2 = new KeyValue();
        keyValue2.setValue("访问量最多");
        keyValue2.setKey("dc");
        KeyValue keyValue3 = new KeyValue();
        keyValue3.setValue("点赞量最多");
        keyValue3.setKey("up");
        lastListView.setDataArray(Arrays.asList(keyValue, keyValue2, keyValue3));
        lastListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clears every mark, then marks the tapped row, so only one option is selected.
                // Tapping position 2 passes "up" to the current page's setFilter.
                lastListView.reset();
                lastListView.getDataArray().get(position).setSelect(true);
                lastListView.notifyDataChange();
                KeyValue keyValue = lastListView.getDataArray().get(position);
                orderBy = keyValue.getKey();
                fragments.get(curIndex).setFilter(orderBy);
                // The list is only shown inside the popup created in onOptionsItemSelected, so
                // that popup exists by the time a row is tapped.
                lastPopupWindow.dismiss();
            }
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Position 3 is the downloaded-files page, which gets its own menu.
        if (edocViewPager.getCurrentItem() == 3) {
            getmActivity().getMenuInflater().inflate(R.menu.edoc_download_menu, menu);
        } else {
            getmActivity().getMenuInflater().inflate(R.menu.task_sort, menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (edocViewPager.getCurrentItem() == 3) {
            // Returning false leaves download-menu items unhandled here.
            return false;
        }
        if (item.getItemId() == R.id.task_sort_menu) {
            // Each tap creates a new popup around the shared list view, anchored under the
            // toolbar.
            lastPopupWindow = new CustomPopupWindow(lastListView, getmActivity());
            lastPopupWindow.showAsDropDown(rootView.findViewById(R.id.cobo_toolbar));
            return true;
        } else if (item.getItemId() == R.id.task_search_menu) {
            Intent intent = new Intent(getmActivity(), EDataSearchActivity.class);
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }



    @Override
    public boolean isHome() {
        return true;
    }

}

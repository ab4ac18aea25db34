/*
 * Lists the versions of one document and lets the user act on each one. The host builds it with
 * create, which keeps the given context for every intent and dialog, and then supplies the
 * document through setEdoc. Without a document, loading and version switching are skipped, and the
 * create bar sends no base id. loadData fills the shared data list from the server and shows the
 * bottom create bar only when every version has status 2020. Adapter callbacks open the detail,
 * info or release screens, delete a version after confirmation, or switch the active version and
 * refresh; an EventBus refresh event also reloads the list.
 */
package com.norlevik.hdms.app.ui.main.edoc.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.edoc.Edoc;
import com.norlevik.hdms.app.model.edoc.EdocVersion;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.BaseFragment;
import com.norlevik.hdms.app.ui.main.approve.ApproveDetailActivity;
import com.norlevik.hdms.app.ui.main.edoc.EDataCreateActivity;
import com.norlevik.hdms.app.ui.main.edoc.EDataEditInfoActivity;
import com.norlevik.hdms.app.ui.main.edoc.EDataReleaseActivity;
import com.norlevik.hdms.app.ui.main.edoc.adapter.EDataManagerVersionAdapter;
import com.norlevik.hdms.app.ui.main.edoc.event.EDataManagerVersionRefreshEvent;
import com.norlevik.hdms.app.util.RefreshUtil;
import com.norlevik.hdms.app.util.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class EDataManagerVersionFragment extends BaseFragment implements EDataManagerVersionAdapter.EDataManagerVersionAdapterListener {

    /**
     * Set only by create and never taken from the attached activity; delete casts it to
     * BaseActivity, so it must be one.
     */
    private Context context;

    private View rootView;

    private SmartRefreshLayout refreshLayout;

    private ListView listView;

    private TextView bottomTextView;

    private RelativeLayout bottomLayout;

    private EDataManagerVersionAdapter adapter;

    /**
     * Backing list that the adapter also receives; loadData and delete change it, release reads
     * it, and shouldLoadData loads only while it is empty.
     */
    private List<EdocVersion> data = new ArrayList<>();

    private Edoc edoc;

    public static EDataManagerVersionFragment create(Context context) {
        EDataManagerVersionFragment fragment = new EDataManagerVersionFragment();
        fragment.context = context;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.edata_manager_version_layout, null);
        bindView(rootView);
        // Guarded because the view can be created again while the fragment stays registered until
        // onDestroy, and registering the same subscriber twice makes EventBus throw.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();

        return rootView;
    }

    @Override
    protected void bindView(View v) {
        refreshLayout = v.findViewById(R.id.edata_manager_version_refresh_layout);
        listView = v.findViewById(R.id.edata_manager_version_listview);
        bottomLayout = v.findViewById(R.id.edata_manager_version_bottom_layout);
        bottomTextView = v.findViewById(R.id.edata_manager_version_bottom_textview);
        bottomTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, EDataCreateActivity.class);
                // Tells the create screen it was opened from here and, when a document is set,
                // which base id the new version belongs to.
                intent.putExtra("Intent_EDataCreateActivity_FromManagerActivity", true);
                if (edoc != null) {
                    intent.putExtra("Intent_EDataCreateActivity_BaseEid", edoc.getBase_eid());
                }
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initView() {
        addRefreshHeader(refreshLayout);
        adapter = new EDataManagerVersionAdapter(context, R.layout.edata_manager_version_item_layout, data);
        adapter.setAdapterListener(this);
        listView.setAdapter(adapter);
        adapter.replaceAll(data);
    }

    @Override
    public void shouldLoadData() {
        // Skipped once the list holds items, so returning to a filled list shows no progress
        // dialog and starts no request.
        if (data.size() <= 0) {
            startProgressDialog();

            super.shouldLoadData();
        }
    }

    @Override
    protected void loadData() {
        if (edoc != null) {
            ApiManager.getInstance().viewEDataVersion(edoc.getBase_eid(), new IFeedBack() {
                @Override
                public void feedBack(NetResult netResult) {
                    // Both the dialog and the pull-to-refresh are stopped before the result check,
                    // so they also end when the request fails.
                    dismissProgressDialog();
                    RefreshUtil.finishRefresh(refreshLayout);
                    if (checkNetWork(netResult)) {
                        // Cleared before the null check, so a null item list leaves data empty
                        // while the adapter and the bottom bar keep their old state.
                        data.clear();
                        List<EdocVersion> items = (List<EdocVersion>) netResult.getObject();
                        if (items != null) {
                            data.addAll(items);
                            adapter.replaceAll(data);

                            // a new version may only be created once every version has status 2020
                            boolean release = true;
                            // Example: statuses 2020 and 2020 show the bar, while 2020 and 1 hide
                            // it; an empty list skips the loop and leaves release true, so the bar
                            // shows.
                            for (EdocVersion version : items) {
                                if (version.getStatus() != 2020) {
                                    release = false;
                                    break;
                                }
                            }
                            if (release) {
                                bottomLayout.setVisibility(View.VISIBLE);
                            }
                            else {
                                bottomLayout.setVisibility(View.GONE);
                            }

                        }

                    }
                }
            });

        }

    }

    @Override
    public void viewApproveDetail(EdocVersion version) {
        Intent intent = new Intent(context, ApproveDetailActivity.class);
        intent.putExtra("Intent_ApproveDetailActivity_EID", version.getCp_eid());
        startActivity(intent);
    }

    @Override
    public void viewInfo(EdocVersion v, boolean isRelease) {
        Intent intent = new Intent(context, EDataEditInfoActivity.class);
        // The whole version is put as an extra, so EdocVersion must be Parcelable or Serializable;
        // IsEdit is always true, and Flag carries the adapter's isRelease.
        intent.putExtra("Intent_EDataEditInfoActivity_EdocVersion", v);
        intent.putExtra("Intent_EDataEditInfoActivity_IsEdit", true);
        intent.putExtra("Intent_EDataEditInfoActivity_Flag", isRelease);
        context.startActivity(intent);

    }

    @Override
    public void release(EdocVersion v) {
        // Unlike loadData, one version with status 2020 is enough here: statuses 1 and 2020 give
        // true, and an empty list gives false.
        boolean reReleased = false;
        for (EdocVersion version : data) {
            if (version.getStatus() == 2020) {
                reReleased = true;
                break;
            }
        }

        Intent intent = new Intent(context, EDataReleaseActivity.class);
        intent.putExtra("Intent_EDataReleaseActivity_Eid", v.getEid());
        if (edoc != null) {
            intent.putExtra("Intent_EDataReleaseActivity_Rarule_Eid", edoc.getRarule_eid());
            intent.putExtra("Intent_EDataReleaseActivity_Edoc", edoc);
        }
        intent.putExtra("Intent_EDataReleaseActivity_HasReleased", reReleased);
        context.startActivity(intent);

    }

    @Override
    public void delete(final EdocVersion v) {
        // Throws ClassCastException unless the context passed to create is a BaseActivity.
        final BaseActivity activity = (BaseActivity)context;
        activity.showAlert(context, "确定删除吗？", new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                ApiManager.getInstance().deleteEData(v.getEid(), new IFeedBack() {
                    @Override
                    public void feedBack(NetResult netResult) {
                        if (activity.checkNetWork(netResult)) {
                            ToastUtil.showShortToast("删除成功");

                            // The row is removed locally only after the server reports success,
                            // with no reload; if a reload has since replaced the list and it no
                            // longer holds v, nothing changes.
                            if (data.contains(v)) {
                                data.remove(v);
                                adapter.replaceAll(data);

                            }

                        }
                    }
                });
            }
        });

    }

    @Override
    public void switchVersion(int version) {
        if (this.edoc != null) {
            this.startProgressDialog();
            // The dialog closes on every response, but refreshData rebuilds the list only after
            // success.
            ApiManager.getInstance().updateEDataVersion(edoc.getBase_eid(), version, new IFeedBack() {
                @Override
                public void feedBack(NetResult netResult) {
                    dismissProgressDialog();

                    if (checkNetWork(netResult)) {
                        refreshData();
                        ToastUtil.showShortToast("切换成功");
                    }

                }
            });
        }
    }

    /**
     * Does not start a load itself; it must be called before loading, or the fragment shows
     * nothing.
     */
    public void setEdoc(Edoc edoc) {
        this.edoc = edoc;
    }

    @Subscribe
    public void onMessageEvent(EDataManagerVersionRefreshEvent event) {
        refreshData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded registration in onCreateView, so refresh events stop reaching the
        // fragment once it is destroyed.
        EventBus.getDefault().unregister(this);

    }
}

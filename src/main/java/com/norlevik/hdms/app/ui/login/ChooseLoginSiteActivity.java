/*
 * Lists the sites stored in the local database, filled through refreshData. When a site is tapped,
 * its key is set as the activity result. Depending on intent extras, the stored user's site key
 * and logo are also updated, and then the activity either finishes or logs in with the user name
 * and password the caller passed. A failed login with status 2 shows a dialog whose positive
 * button opens password recovery and whose negative button finishes this screen.
 */
package com.norlevik.hdms.app.ui.login;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.avast.android.dialogs.fragment.SimpleDialogFragment;
import com.avast.android.dialogs.iface.ISimpleDialogListener;
import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.db.SiteDaoImpl;
import com.norlevik.hdms.app.db.UserDaoImpl;
import com.norlevik.hdms.app.model.Site;
import com.norlevik.hdms.app.model.User;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.adapter.SiteAdapter;

import java.util.ArrayList;
import java.util.List;

public class ChooseLoginSiteActivity extends BaseActivity implements ISimpleDialogListener {
    /**
     * Result extra key carrying the chosen site's key back to the caller.
     */
    public static final String Intent_ChooseLoginSiteActivity_site = "Intent_ChooseLoginSiteActivity_site";
    /**
     * Boolean extra key controlling whether the stored user is updated; it defaults to true.
     */
    public static final String Intent_ChooseLoginSiteActivity_need_update_user = "Intent_ChooseLoginSiteActivity_need_update_user";
    /**
     * Boolean extra key controlling whether a login runs after the choice; it defaults to false,
     * which finishes at once.
     */
    public static final String Intent_ChooseLoginSiteActivity_Login = "Intent_ChooseLoginSiteActivity_Login";
    public static final String Intent_ChooseLoginSiteActivity_UserName = "Intent_ChooseLoginSiteActivity_UserName";
    public static final String Intent_ChooseLoginSiteActivity_UserPwd = "Intent_ChooseLoginSiteActivity_UserPwd";

    private List<Site> mList = new ArrayList<Site>();
    private SiteAdapter mAdapter;
    private ListView mListView;

    @Override
    protected int getLayoutResource() {
        return R.layout.site_listview;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("选择系统");
        initView();
    }

    @Override
    protected void initView() {
        mListView = (ListView) findViewById(R.id.site_listview);

        mAdapter = new SiteAdapter(this, mList);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                Site selectedSite = mList.get(pos);

                Intent intent = new Intent();
                intent.putExtra(Intent_ChooseLoginSiteActivity_site, selectedSite.getKey());
                setResult(RESULT_OK, intent);
                // Unless the caller opts out, the choice is written to the stored user, creating a
                // new User when none exists so that the site and logo are still saved.
                boolean needUpdateUserInfo = getIntent().getBooleanExtra(Intent_ChooseLoginSiteActivity_need_update_user, true);
                if (needUpdateUserInfo) {
                    User user = UserDaoImpl.getInstance().query();
                    if (user == null) {
                        user = new User();
                    }
                    user.setSite(selectedSite.getKey());
                    user.setLogo(selectedSite.getLogo());
                    UserDaoImpl.getInstance().save(user);
                }

                boolean needLogin = getIntent().getBooleanExtra(Intent_ChooseLoginSiteActivity_Login, false);
                if (needLogin) {
                    startProgressDialog("登录", false);

                    PackageManager packageManager = getPackageManager();
                    // The version name stays empty if the package lookup fails, and the login is
                    // still sent.
                    String versionName = "";
                    try {
                        PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
                        versionName = packageInfo.versionName;
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }

                    // The site result set above stays in place while the login runs, and the user
                    // name and password come straight from the caller's intent extras.
                    ApiManager.getInstance().login(getIntent().getStringExtra(Intent_ChooseLoginSiteActivity_UserName), getIntent().getStringExtra(Intent_ChooseLoginSiteActivity_UserPwd), selectedSite.getKey(), "", versionName, 0, "", loginFeedBack);
                } else {
                    finish();
                }
            }
        });
        super.initView();
    }

    /**
     * Replaces the whole list with every stored site and redraws it, so repeated calls never
     * duplicate rows.
     */
    @Override
    protected void refreshData() {
        super.refreshData();
        mList.clear();
        mList.addAll(SiteDaoImpl.getInstance().queryForAll(Site.class));
        mAdapter.notifyDataSetChanged();
    }

    /**
     * On success, a missing user object is replaced by an empty User before profile loading. On
     * failure, only status 2 gets a dialog; other codes just close the progress dialog.
     */
    private IFeedBack loginFeedBack = new IFeedBack() {
        @Override
        public void feedBack(NetResult netResult) {
            dismissProgressDialog();
            if (netResult.isSuccess()) {
                User resultUser = (User) netResult.getObject();
                if (resultUser == null) {
                    resultUser = new User();
                }
                getProfileInfo(resultUser);
            } else {
                if (netResult.getStatusCode() == 2) {
                    // Request code 100 ties this dialog to the button handlers below.
                    SimpleDialogFragment.createBuilder(ChooseLoginSiteActivity.this, getSupportFragmentManager()).setTitle("提示").setMessage(netResult.getErrorMessage()).setPositiveButtonText("忘记密码？").setRequestCode(100).setNegativeButtonText("重新输入").show();
                }
            }
        }
    };

    @Override
    public void onPositiveButtonClicked(int requestCode) {
        super.onPositiveButtonClicked(requestCode);
        // Password recovery opens on top of this screen, which stays open underneath.
        if (requestCode == 100) {
            startActivity(new Intent(this, RetrievePasswordStep1Activity.class));
        }
    }

    @Override
    public void onNegativeButtonClicked(int requestCode) {
        // "Re-enter" closes this screen so the user goes back to retype their credentials.
        if (requestCode == 100) {
            finish();
        }
    }

    @Override
    public void onNeutralButtonClicked(int requestCode) {

    }
}

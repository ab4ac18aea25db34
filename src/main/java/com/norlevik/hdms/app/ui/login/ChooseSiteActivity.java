/*
 * Shows the Domain list passed in the intent and acts on the tapped entry according to the integer
 * type extra. For types 1, 3 and 4, the domain is returned to the caller as the result. For type
 * 2, the activity logs in with the intent's credentials against the domain's key. Any other type
 * ignores taps. In the login callback, a successful result with a user loads the profile, status 1
 * opens another instance of this screen with the domains from the result, and status 2 shows the
 * error as a toast.
 */
package com.norlevik.hdms.app.ui.login;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.User;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.login.adapter.ChooseSiteAdapter;
import com.norlevik.hdms.app.ui.login.model.Domain;
import com.norlevik.hdms.app.util.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class ChooseSiteActivity extends BaseActivity {
    public static final String Intent_ChooseSiteActivity_Domain = "Intent_ChooseSiteActivity_Domain";
    public static final String Intent_ChooseSiteActivity_Domains = "Intent_ChooseSiteActivity_Domains";
    public static final String Intent_ChooseSiteActivity_Type = "Intent_ChooseSiteActivity_Type";
    public static final String Intent_ChooseSiteActivity_UnionId = "Intent_ChooseSiteActivity_UnionId";
    public static final String Intent_ChooseSiteActivity_WxNickName = "Intent_ChooseSiteActivity_WxNickName";
    public static final String Intent_ChooseSiteActivity_WxAvatar = "Intent_ChooseSiteActivity_WxAvatar";
    public static final String Intent_ChooseSiteActivity_UserName = "Intent_ChooseSiteActivity_UserName";
    public static final String Intent_ChooseSiteActivity_Pwd = "Intent_ChooseSiteActivity_Pwd";


    private List<Domain> datas = new ArrayList<>();
    /**
     * Read once in initView; it selects both the title and what a tap does in didSelectedDomain.
     */
    private int type;
    private String unionId;
    private String wxNickName;
    private String wxAvatar;
    private String userName;
    private String pwd;

    private SmartRefreshLayout refreshLayout;
    private ListView listView;
    private ChooseSiteAdapter adapter;

    @Override
    protected int getLayoutResource() {
        return R.layout.choose_site_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    protected void bindView() {
        refreshLayout = findViewById(R.id.choose_site_refresh_layout);
        listView = findViewById(R.id.choose_site_listview);
    }

    @Override
    protected void initView() {
        // Null extras for unionId, userName and pwd become "", so the login call and the relaunch
        // intent never pass null for them; wxNickName and wxAvatar may stay null.
        unionId = getIntent().getStringExtra(Intent_ChooseSiteActivity_UnionId);
        if (unionId == null) {
            unionId = "";
        }
        wxNickName = getIntent().getStringExtra(Intent_ChooseSiteActivity_WxNickName);
        wxAvatar = getIntent().getStringExtra(Intent_ChooseSiteActivity_WxAvatar);
        userName = getIntent().getStringExtra(Intent_ChooseSiteActivity_UserName);
        if (userName == null) {
            userName = "";
        }
        pwd = getIntent().getStringExtra(Intent_ChooseSiteActivity_Pwd);
        if (pwd == null) {
            pwd = "";
        }
        // With no type extra the value is 0, which matches no branch in didSelectedDomain.
        type = getIntent().getIntExtra(Intent_ChooseSiteActivity_Type, 0);
        if (type == 1) {
            // Type 1 gets the "choose system to bind WeChat" title; every other type gets "choose
            // login system".
            setTitle("选择绑定微信系统");
        } else {
            setTitle("选择登录系统");
        }

        adapter = new ChooseSiteAdapter(this, R.layout.choose_site_item_layout, datas);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ignores positions at or past the end of datas, so only real entries reach
                // didSelectedDomain.
                if (position < datas.size()) {
                    Domain domain = datas.get(position);
                    didSelectedDomain(domain);
                }
            }
        });

        // The list is taken from the intent unchecked; a null or empty extra leaves the screen
        // with no rows.
        List<Domain> list = (List<Domain>) getIntent().getSerializableExtra(Intent_ChooseSiteActivity_Domains);
        if (list != null && list.size() > 0) {
            datas.clear();
            datas.addAll(list);
            adapter.replaceAll(datas);
        }
    }

    private void didSelectedDomain(Domain domain) {
        if (domain == null) {
            return;
        }
        if (type == 1 || type == 3 || type == 4) {
            // hand the chosen domain back to the caller
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // The whole Domain is serialized into the result bundle, so the caller gets every
            // field rather than just the key.
            bundle.putSerializable(Intent_ChooseSiteActivity_Domain, domain);
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            finish();
        } else if (type == 2) { //登录
            startProgressDialog("登录", false);

            PackageManager packageManager = getPackageManager();
            // If the package lookup fails, the version name stays empty and the login is still
            // sent.
            String versionName = "";
            try {
                PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
                versionName = packageInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            // The domain's getKeyy value is what is sent as the site argument of the login.
            ApiManager.getInstance().login(userName, pwd, domain.getKeyy(), "", versionName, 0, "", loginFeedBack);
        }
    }

    private IFeedBack loginFeedBack = new IFeedBack() {
        @Override
        public void feedBack(NetResult netResult) {
            dismissProgressDialog();
            if (netResult.isSuccess()) {
                User resultUser = (User) netResult.getObject();
                // A success without a user object only closes the progress dialog, and the screen
                // stays as it was.
                if (resultUser != null) {
                    //用户信息
                    getProfileInfo(resultUser);
                }
            } else {
                // Status 1 opens a new instance of this screen in type 2 with the domains from the
                // result and the same credentials; this instance stays underneath, so choices can
                // stack.
                if (netResult.getStatusCode() == 1) {
                    ArrayList<Domain> domains = (ArrayList<Domain>) netResult.getOtherObject();
                    Intent intent = new Intent(ChooseSiteActivity.this, ChooseSiteActivity.class);
                    intent.putExtra(ChooseSiteActivity.Intent_ChooseSiteActivity_Type, 2);
                    intent.putExtra(ChooseSiteActivity.Intent_ChooseSiteActivity_Domains, domains);
                    intent.putExtra(ChooseSiteActivity.Intent_ChooseSiteActivity_UserName, userName);
                    intent.putExtra(ChooseSiteActivity.Intent_ChooseSiteActivity_Pwd, pwd);
                    startActivity(intent);
                } else if (netResult.getStatusCode() == 2) {
                    // Only status 2 shows a message; any other failure code just closes the
                    // progress dialog.
                    ToastUtil.showErrorShortToast(netResult.getErrorMessage());
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}

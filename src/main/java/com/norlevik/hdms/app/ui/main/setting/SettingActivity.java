package com.norlevik.hdms.app.ui.main.setting;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.main.profile.ChangePwdActivity;

/**
 * 设置: change password, the app version, and logging out.
 */
public class SettingActivity extends BaseActivity {

    @Override
    protected int getLayoutResource() {
        return R.layout.setting_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("设置");

        try {
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            ((TextView) findViewById(R.id.setting_version_textview)).setText("V" + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        findViewById(R.id.setting_change_pwd_textview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SettingActivity.this, ChangePwdActivity.class));
            }
        });
        findViewById(R.id.setting_logout_textview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logoutConfirm();
            }
        });
    }

    private void logoutConfirm() {
        new MaterialDialog.Builder(this).title("提示").content("是否退出").negativeText("确认").onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                startProgressDialog("退出", false);
                ApiManager.getInstance().logout(new IFeedBack() {
                    @Override
                    public void feedBack(NetResult netResult) {
                        dismissProgressDialog();
                        if (netResult.isSuccess()) {
                            logout();
                        } else {
                            Toast.makeText(SettingActivity.this, "退出失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }).neutralText("取消").show();
    }
}

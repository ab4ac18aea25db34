/*
 * Shows two QR codes for one training plan, one encoding an enrolment link and one a sign-in link,
 * both built from the theme's domain and the plan id given to newInstance. newInstance stores the
 * id, onCreateView binds the image views, and onActivityCreated formats the links and draws the
 * bitmaps into those views. A long press on either code opens an action sheet whose single entry
 * saves the image from that code's link to the gallery.
 */
package com.norlevik.hdms.app.ui.main.train.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.ThemeConfigs;
import com.norlevik.hdms.app.ui.BaseFragment;
import com.norlevik.hdms.app.ui.widget.TTActionSheet;
import com.norlevik.hdms.app.util.FileUtil;
import com.norlevik.hdms.app.util.QRCodeGenerator;
import com.norlevik.hdms.app.util.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TrainQRCodeFragment extends BaseFragment {

    private String eid;

    /**
     * Keeps the plan id in a plain field instead of fragment arguments; it is read once, when
     * onActivityCreated formats the two links.
     */
    public static TrainQRCodeFragment newInstance(String eid) {
        TrainQRCodeFragment trainQRCodeFragment = new TrainQRCodeFragment();
        trainQRCodeFragment.eid = eid;
        return trainQRCodeFragment;
    }

    private ImageView enrollIcon;

    private ImageView signIcon;

    private String enrollUrl;

    private String signUrl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.train_qr_code_layout, null);
        bindView(view);

        return view;
    }

    @Override
    protected void bindView(View view) {
        enrollIcon = (ImageView) view.findViewById(R.id.train_qr_code_enroll_icon);
        signIcon = (ImageView) view.findViewById(R.id.train_qr_code_sign_icon);
        // Both listeners return true so the long press is consumed, and they read the URL field at
        // press time, so they save whatever link onActivityCreated last set.
        enrollIcon.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                saveCode(enrollUrl);
                return true;
            }
        });
        signIcon.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                saveCode(signUrl);
                return true;
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ThemeConfigs configs = ThemeConfigs.getThemeConfigs();
        // The links are rebuilt only when a theme with a domain exists; that one domain fills both
        // the host name and the site parameter of each link.
        if(configs != null && configs.getDomain() != null) {
            String host = String.format(Locale.CHINA, "https://%s.campus.example", configs.getDomain());
            enrollUrl = String.format(Locale.CHINA, "%s/m/api/training.cobo?action=enroll&type=1&eid=%s&site=%s&keyy=trainingplan&flag=true&version=v4.0", host, eid, configs.getDomain());
            signUrl = String.format(Locale.CHINA, "%s/m/api/training.cobo?action=register&type=1&eid=%s&site=%s&keyy=trainingplan_studentSignIn&flag=true&version=v4.0", host, eid, configs.getDomain());
        }

        // Both codes are square, 300 dp per side converted to pixels for the screen's density.
        int code_width = Utils.dp2px(300);
        Bitmap enroll_bitmap = QRCodeGenerator.createQRCode(enrollUrl, code_width, code_width);
        Bitmap sign_bitmap = QRCodeGenerator.createQRCode(signUrl, code_width, code_width);
        // A bitmap that fails to generate leaves its image view as it was.
        if(enroll_bitmap != null) {
            enrollIcon.setImageBitmap(enroll_bitmap);
        }
        if(sign_bitmap != null) {
            signIcon.setImageBitmap(sign_bitmap);
        }
    }

    private void saveCode(final String url) {
        List<String> titles = new ArrayList<>();
        titles.add("保存到相册");
        // The sheet holds one title ("save to album"), so a tap on it, whatever the index, saves
        // the image fetched from the given URL.
        new TTActionSheet(getmActivity()).builder().setCancelable(true).setCanceledOnTouchOutside(true).setTitles(titles, new TTActionSheet.OnTitleClickListener() {
            @Override
            public void onTitleClick(int index) {
                FileUtil.saveNetImageToLocal(getmActivity(), url);
            }
        }).show();
    }

}

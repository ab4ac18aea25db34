/*
 * Shows a document's attributes (file, title, type, description, preview flag and provider) in
 * rows and lets the user change them through other screens. refreshData fills the rows and keeps
 * the Edoc it is given. Every edit is then written into that same object; nothing here sends it to
 * the server. A row tap goes through didSelectedLayout with a position code, which either starts
 * an editor or search screen for a result or opens an action sheet for the preview flag.
 * onActivityResult matches the request code and copies the returned value into both the row and
 * edoc.
 */
package com.norlevik.hdms.app.ui.main.edoc.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.edoc.Edoc;
import com.norlevik.hdms.app.model.edoc.EdocProvider;
import com.norlevik.hdms.app.ui.BaseFragment;
import com.norlevik.hdms.app.ui.main.course.CoursePersonSearchActivity;
import com.norlevik.hdms.app.ui.main.course.constant.CoursePersonSearchType;
import com.norlevik.hdms.app.ui.main.edoc.EDataReUploadActivity;
import com.norlevik.hdms.app.ui.main.profile.EditInfoActivity;
import com.norlevik.hdms.app.ui.widget.DefaultItemLayout;
import com.norlevik.hdms.app.ui.widget.TTActionSheet;

import java.util.ArrayList;
import java.util.List;

/**
 * 文档管理属性
 */

public class EDataManagerInfoFragment extends BaseFragment {

    /**
     * Used both as the description row's hint and as a marker: didSelectedLayout compares the
     * row's subtitle with it to tell a real description from the placeholder.
     */
    private static final String s_Str_Des = "您可以对文档做简要说明";

    /**
     * Each editor gets its own request code, so onActivityResult can route the returned value to
     * the right field.
     */
    public static final int RequestCode_EDataManagerInfoFragment_Folder = 501;
    public static final int RequestCode_EDataManagerInfoFragment_Title = 502;
    public static final int RequestCode_EDataManagerInfoFragment_Des = 504;
    public static final int RequestCode_EDataManagerInfoFragment_Provider = 506;

    private View rootView;

    private Context context;

    /**
     * Set only by refreshData with a non-null argument; the result handlers write edits straight
     * into it.
     */
    private Edoc edoc;

    //文件
    public DefaultItemLayout folderLayout;
    //标题
    public DefaultItemLayout titleLayout;
    //类型
    private DefaultItemLayout typeLayout;
    //说明
    public DefaultItemLayout desLayout;
    
    /**
     * Preview row; its label mirrors edoc's preview flag as one of the two action sheet titles.
     */
    public RelativeLayout previewLayout;
    public TextView previewTextView;

    //提供人
    public DefaultItemLayout providerLayout;

    public static EDataManagerInfoFragment create(Context context){
        EDataManagerInfoFragment fragment = new EDataManagerInfoFragment();
        fragment.context = context;

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.edata_manager_info_layout, null);
        bindView(rootView);
        initView();
        
        return rootView;
    }

    @Override
    protected void bindView(View rootView) {
        folderLayout = (DefaultItemLayout) rootView.findViewById(R.id.edata_manager_info_folder_layout);
        titleLayout = (DefaultItemLayout) rootView.findViewById(R.id.edata_manager_info_title_layout);
        typeLayout = (DefaultItemLayout) rootView.findViewById(R.id.edata_manager_info_type_layout);
        desLayout = (DefaultItemLayout) rootView.findViewById(R.id.edata_manager_info_des_layout);
        previewLayout = (RelativeLayout) rootView.findViewById(R.id.edata_manager_info_preview_layout);
        previewTextView = (TextView) rootView.findViewById(R.id.edata_manager_info_preview_textview);
        providerLayout = (DefaultItemLayout) rootView.findViewById(R.id.edata_manager_info_provider_layout);

        // Each clickable row maps to a position code for didSelectedLayout. The type row has no
        // listener and position 2 has no case, so the file type cannot be edited here.
        folderLayout.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                didSelectedLayout(0);
            }
        });

        titleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                didSelectedLayout(1);
            }
        });

        desLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                didSelectedLayout(3);
            }
        });

        previewLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                didSelectedLayout(4);
            }
        });

        providerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                didSelectedLayout(5);
            }
        });
    }

    @Override
    protected void initView() {
        folderLayout.setTitleText("文件");
        titleLayout.setTitleText("标题");
        typeLayout.setTitleText("文档类型");
        // The arrow is hidden because the type row cannot be edited.
        typeLayout.setArrowHidden(true);
        desLayout.setTitleText("说明");
        // The hint shows until data arrives.
        desLayout.setSubTitleHint(s_Str_Des);
        providerLayout.setTitleText("文档提供人");
    }

    /**
     * A null argument is ignored, leaving the previous document and rows as they were.
     */
    public void refreshData(Edoc fEdoc){
        if (fEdoc != null){
            edoc = fEdoc;
            folderLayout.setSubTitleText(edoc.getFileName());
            titleLayout.setSubTitleText(edoc.getTitle());
            typeLayout.setSubTitleText(edoc.getFileType());
            providerLayout.setSubTitleText(edoc.getProvider().getName());

            // An empty description falls back to the s_Str_Des hint instead of a blank subtitle.
            if (edoc.getDes().length() > 0){
                desLayout.setSubTitleText(edoc.getDes());
            } else {
                desLayout.setSubTitleHint(s_Str_Des);
            }

            // Uses the same labels as the action sheet in didSelectedLayout, so the shown text and
            // the flag agree.
            previewTextView.setText(edoc.isPreview() ? "是" : "否");
        }
    }

    /**
     * Dispatches a row tap by position code: 0 file, 1 title, 3 description, 4 preview, 5
     * provider.
     */
    private void didSelectedLayout(int position){
        switch (position){
            case 0:
            {
                //点击文件
                Intent intent = new Intent(getContext(), EDataReUploadActivity.class);
                // Without a document, the re-upload screen starts with no name, url or release
                // flag.
                if (edoc != null){
                    intent.putExtra("Intent_EDataReUploadActivity_Name", edoc.getFileName());
                    intent.putExtra("Intent_EDataReUploadActivity_Durl", edoc.getDurl());
                    intent.putExtra("Intent_EDataReUploadActivity_IsRelease", true);
                }
                startActivityForResult(intent, RequestCode_EDataManagerInfoFragment_Folder);
            }
                break;
            case 1:
            {
                //标题
                Intent intent = new Intent(getContext(), EditInfoActivity.class);
                intent.putExtra("Intent_EditInfoActivity_Title", "标题");
                // The current title is handed over so the editor opens with it.
                intent.putExtra("Intent_EditInfoActivity_item", titleLayout.getSubTitleText());
                startActivityForResult(intent, RequestCode_EDataManagerInfoFragment_Title);
            }
            break;
            case 3:
            {
                //说明
                Intent intent = new Intent(getContext(), EditInfoActivity.class);

                String subTitle = desLayout.getSubTitleText();
                // When the subtitle still equals the placeholder text, it is sent as a hint so the
                // editor starts empty; otherwise the existing description is sent as the starting
                // text.
                if (subTitle.equalsIgnoreCase(s_Str_Des)){
                    intent.putExtra("Intent_EditInfoActivity_Hint", subTitle);
                } else {
                    intent.putExtra("Intent_EditInfoActivity_item", subTitle);
                }
                intent.putExtra("Intent_EditInfoActivity_Title", "说明");
                intent.putExtra("Intent_EditInfoActivity_Type", 1);

                startActivityForResult(intent, RequestCode_EDataManagerInfoFragment_Des);
            }
                break;
            case 4:
            {
                //是否预览
                List<String> titles = new ArrayList<>();
                titles.add("是");
                titles.add("否");

                new TTActionSheet(getActivity()).builder().setCancelable(true).setCanceledOnTouchOutside(true)
                        .setTitles(titles, new TTActionSheet.OnTitleClickListener() {
                            @Override
                            public void onTitleClick(int position) {
                                // For example, tapping the second entry shows its label and sets
                                // preview to false, since only position 0 maps to true.
                                previewTextView.setText(titles.get(position));

                                edoc.setPreview(position == 0);
                            }
                        }).show();
            }

            break;
            case 5:
            {
                //提供人
                Intent intent = new Intent(getContext(), CoursePersonSearchActivity.class);
                // This is the type code CoursePersonSearchActivity expects for this search.
                intent.putExtra("Intent_CoursePersonSearchActivity_Type", CoursePersonSearchType.Provider);
                // The chosen person's name and id come back under the Person_Name and Person_Id
                // keys.
                startActivityForResult(intent, RequestCode_EDataManagerInfoFragment_Provider);
            }

            
            break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
        // Cancelled screens and results without data change nothing.
        if (resultCode == Activity.RESULT_OK && data != null){
            if (requestCode == RequestCode_EDataManagerInfoFragment_Folder){
                // The file result is read under the EditInfoActivity item key; an empty or missing
                // name leaves both the row and edoc unchanged.
                String name = data.getStringExtra("Intent_EditInfoActivity_item");
                if (!TextUtils.isEmpty(name)){
                    folderLayout.setSubTitleText(name);
                    if (edoc != null){
                        edoc.setFileName(name);
                    }
                }
            } else if (requestCode == RequestCode_EDataManagerInfoFragment_Title){
                String title = data.getStringExtra("Intent_EditInfoActivity_item");
                // An empty title is discarded, so the row keeps its previous value.
                if (!title.isEmpty()){
                    titleLayout.setSubTitleText(title);
                    edoc.setTitle(title);
                }

            } else if (requestCode == RequestCode_EDataManagerInfoFragment_Des){
                String des = data.getStringExtra("Intent_EditInfoActivity_item");
                // The same rule applies to the description: an empty result is ignored.
                if (!des.isEmpty()){
                    desLayout.setSubTitleText(des);
                    edoc.setDes(des);
                }
            } else if (requestCode == RequestCode_EDataManagerInfoFragment_Provider){
                String name = data.getStringExtra("Intent_CoursePersonSearchActivity_Person_Name");
                String eid = data.getStringExtra("Intent_CoursePersonSearchActivity_Person_Id");

                // The provider row shows the returned name as it is.
                providerLayout.setSubTitleText(name);

                // The existing provider object is updated in place with the new id and name, then
                // set back on edoc.
                EdocProvider provider = edoc.getProvider();
                provider.setEid(eid);
                provider.setName(name);
                edoc.setProvider(provider);
            }
        }
    }
}

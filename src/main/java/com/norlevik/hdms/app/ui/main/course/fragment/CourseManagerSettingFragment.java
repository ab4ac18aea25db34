/*
 * Shows and edits a course's pass-check settings. Each time the fragment resumes, it fetches the
 * settings model, sets the learn-in-order switch and builds a joined summary of the check names.
 * Tapping the pass row opens CourseManagerPassSettingActivity with the course eid, the fetched
 * checks and masterSet. Flipping the switch saves the order setting straight away. Because loading
 * runs in onResume, returning from that activity refreshes the summary.
 */
package com.norlevik.hdms.app.ui.main.course.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.PassCheck;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.BaseFragment;
import com.norlevik.hdms.app.ui.main.course.CourseManagerPassSettingActivity;
import com.norlevik.hdms.app.ui.main.course.model.CoursePassCheckModel;

import java.util.ArrayList;

public class CourseManagerSettingFragment extends BaseFragment {

    private View rootView;

    /**
     * Latest fetched settings; stays null until a load succeeds, and passChange then sends
     * masterSet 0.
     */
    private CoursePassCheckModel model;
    /**
     * Refilled on every successful load and passed whole to the pass-setting activity.
     */
    private ArrayList<PassCheck> passChecks = new ArrayList<>();

    private Switch orderSwitch;
    private String courseEid;
    private TextView passDesTextView;


    public static CourseManagerSettingFragment newInstance(String courseEid){
        CourseManagerSettingFragment fragment = new CourseManagerSettingFragment();
        fragment.courseEid = courseEid;
        Bundle args = new Bundle();
        args.putString("courseEid", courseEid);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Empty public constructor, required so the system can recreate the fragment. courseEid is
     * then restored from the arguments set by newInstance.
     */
    public CourseManagerSettingFragment(){}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            // Restores the eid from the arguments, so a fragment recreated by the system still
            // knows its course.
            courseEid = getArguments().getString("courseEid");
        }
        rootView = inflater.inflate(R.layout.course_manager_setting_layout,null);

        // Called here, unlike other fragments, because initView looks views up on rootView, which
        // only exists from this point.
        initView();
        return rootView;
    }

    @Override
    protected void initView() {

        orderSwitch = (Switch) rootView.findViewById(R.id.course_manager_setting_order_switch);

        passDesTextView = (TextView) rootView.findViewById(R.id.course_manager_setting_pass_des_textview);

        rootView.findViewById(R.id.course_manager_setting_pass_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                passChange();
            }
        });

        final Switch orderSwitch = (Switch) rootView.findViewById(R.id.course_manager_setting_order_switch);
        // Fires on user toggles and also when loadData calls setChecked with a value different
        // from the current one; either way the current value is sent to savePassCheck.
        orderSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                orderValueChange(orderSwitch);
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads on every resume, including the return from the pass-setting activity.
        loadData();
    }

    @Override
    protected void loadData() {
        super.loadData();

        ApiManager.getInstance().getCoursePassCheck(courseEid, new IFeedBack() {
            @Override
            public void feedBack(NetResult result) {
                if (checkNetWork(result)){
                    // The list is cleared before the model is checked, so a null model leaves
                    // passChecks empty.
                    passChecks.clear();
                    model = (CoursePassCheckModel) result.getObject();
                    if (model != null) {
                        orderSwitch.setChecked(model.isLearnInOrder());
                        passChecks.addAll(model.getPasschecks());
                        String str = "";
                        int index = 0;
                        // Joins names with a padded bar; for example, ["Exam", "Video"] becomes
                        // "Exam   |   Video".
                        for (String checkName : model.getPasscheckNames()) {
                            if (index == 0) {
                                str = checkName;
                            } else {
                                str = str + "   |   "+checkName;
                            }
                            index++;
                        }
                        // With no names, the previous summary text is left unchanged.
                        if ( str != null && str.length() > 0) {
                            passDesTextView.setText(str);
                        }
                    }

                }
            }
        });
    }


    private void passChange(){

        Intent i = new Intent(mActivity, CourseManagerPassSettingActivity.class);
        i.putExtra("Intent_CourseManagerPassSettingActivity_CourseEid", courseEid);
        i.putExtra("Intent_CourseManagerPassSettingActivity_PassChecks", passChecks);
        int masterSet = model != null? model.getMasterSet(): 0;
        i.putExtra("Intent_CourseManagerPassSettingActivity_masterSet", masterSet);
        mActivity.startActivity(i);
    }

    private void orderValueChange(Switch swc){

        // The order flag is sent as the string "true" or "false", with an empty second argument.
        final String val = swc.isChecked()? "true" : "false";

        ApiManager.getInstance().savePassCheck(courseEid, "", val, new IFeedBack() {
            @Override
            public void feedBack(NetResult result) {
               // The result is only checked for network errors; the switch is not reverted if
               // saving fails.
               checkNetWork(result);
            }
        });
    }

}

package com.norlevik.hdms.app.ui.adapter;

import android.content.Context;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.norlevik.hdms.app.ui.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Switches fragments in a container as the buttons of a RadioGroup are checked: the i-th button
 * shows the i-th fragment. Fragments are added once and then shown or hidden.
 */
public class FragmentTabAdapter implements RadioGroup.OnCheckedChangeListener {

    private Context context;
    private FragmentActivity fragmentActivity;
    private List<BaseFragment> fragments;
    private int fragmentContentId;
    private RadioGroup rgs;
    private int currentTab = -1;
    private final List<BaseFragment> added = new ArrayList<>();
    private OnRgsExtraCheckedChangedListener onRgsExtraCheckedChangedListener;

    public FragmentTabAdapter(Context context) {
        this.context = context;
    }

    public FragmentTabAdapter(FragmentActivity fragmentActivity, Context context, List<BaseFragment> fragments,
                              int fragmentContentId, RadioGroup rgs, int checkedIndex) {
        this.context = context;
        update(fragmentActivity, fragments, fragmentContentId, rgs, checkedIndex);
    }

    /**
     * Binds the group and fragments and shows the fragment at checkedIndex, checking its button.
     */
    public void update(FragmentActivity fragmentActivity, List<BaseFragment> fragments,
                       int fragmentContentId, RadioGroup rgs, int checkedIndex) {
        this.fragmentActivity = fragmentActivity;
        this.fragments = fragments;
        this.fragmentContentId = fragmentContentId;
        this.rgs = rgs;
        this.currentTab = -1;
        // Screens hand in new fragments on each refresh: the ones they replace leave the container.
        FragmentTransaction ft = fragmentActivity.getSupportFragmentManager().beginTransaction();
        for (BaseFragment old : new ArrayList<>(added)) {
            if (!fragments.contains(old) && added.remove(old)) ft.remove(old);
        }
        ft.commitAllowingStateLoss();
        rgs.setOnCheckedChangeListener(this);
        if (checkedIndex >= 0 && checkedIndex < rgs.getChildCount()) {
            RadioButton button = (RadioButton) rgs.getChildAt(checkedIndex);
            if (button.isChecked()) {
                showTab(checkedIndex);
            } else {
                button.setChecked(true);
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        for (int i = 0; i < rgs.getChildCount(); i++) {
            if (rgs.getChildAt(i).getId() == checkedId) {
                showTab(i);
                if (onRgsExtraCheckedChangedListener != null) {
                    onRgsExtraCheckedChangedListener.OnRgsExtraCheckedChanged(radioGroup, checkedId, i);
                }
                break;
            }
        }
    }

    private void showTab(int index) {
        if (index >= fragments.size() || index == currentTab) {
            return;
        }
        FragmentTransaction ft = fragmentActivity.getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            BaseFragment fragment = fragments.get(i);
            if (i == index) {
                if (!fragment.isAdded()) {
                    ft.add(fragmentContentId, fragment);
                    added.add(fragment);
                }
                ft.show(fragment);
            } else if (fragment.isAdded()) {
                ft.hide(fragment);
            }
        }
        ft.commitAllowingStateLoss();
        currentTab = index;
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public void setOnRgsExtraCheckedChangedListener(OnRgsExtraCheckedChangedListener onRgsExtraCheckedChangedListener) {
        this.onRgsExtraCheckedChangedListener = onRgsExtraCheckedChangedListener;
    }

    public interface OnRgsExtraCheckedChangedListener {
        void OnRgsExtraCheckedChanged(RadioGroup radioGroup, int checkedId, int index);
    }
}

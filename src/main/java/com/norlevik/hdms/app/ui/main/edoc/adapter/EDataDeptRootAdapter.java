/*
 * Binds each department directory item in a flat list to a row with its name, an expand/collapse
 * arrow indented by depth, and a check icon. The tree state it draws (children, open, floor,
 * selected) lives on the items themselves. A tap on the check flips that item's selected flag,
 * redraws the whole list, and then hands the item to the listener set through
 * setOnSelectedDeptChange. That listener is called directly, so it has to be set before rows can
 * be tapped.
 */
package com.norlevik.hdms.app.ui.main.edoc.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.ui.main.edoc.model.EDataDeptDirectory;
import com.norlevik.hdms.app.util.Utils;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.util.List;

// 存放机构树状列表rootlist适配器
public class EDataDeptRootAdapter extends QuickAdapter<EDataDeptDirectory> {

    /**
     * Callback run after a tap has already flipped the department's selected flag; it receives
     * that same, updated item.
     */
    public interface OnSelectedDeptChange{

        public void onChange(EDataDeptDirectory dept); // 改变
    }

    private OnSelectedDeptChange onSelectedDeptChange;

    /**
     * The list is raw, so element types are not checked here; each element is used as an
     * EDataDeptDirectory when rows are bound.
     */
    public EDataDeptRootAdapter(Context context, int layoutResId, List data) {
        super(context, layoutResId, data);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, final EDataDeptDirectory item) {
        // 名称
        helper.setText(R.id.edata_dept_root_item_name_textview, item.getName());
        // 打开状态图标显示
        ImageView iv = (ImageView) helper.getView(R.id.edata_dept_root_item_state_icon);
        // A null child list and an empty one are both treated as a leaf.
        if (item.getChildren() != null && item.getChildren().size() > 0) { // 有子级
            iv.setVisibility(View.VISIBLE);
            if (item.isOpen()) {
                //展开
                helper.setImageResource(R.id.edata_dept_root_item_state_icon, R.drawable.icon_v4_course_open_state);
            } else {
                //收起
                helper.setImageResource(R.id.edata_dept_root_item_state_icon, R.drawable.icon_v4_course_close_state);
            }
        } else { //无子级
            // INVISIBLE rather than GONE keeps the icon's space, so leaf names stay aligned with
            // siblings that show an arrow.
            iv.setVisibility(View.INVISIBLE);
        }
        // 按层级偏移
        Utils.setMargins(iv,
                Utils.dp2px(13 + item.getFloor() * 24),
                Utils.dp2px(13), Utils.dp2px(0),Utils.dp2px(13));
        // 对号选中图标显示
        ImageView checkImageView = (ImageView) helper.getView(R.id.edata_dept_root_item_check_icon);
        // Nothing here clears other items' flags, so several departments can show checked at once.
        if (item.isSelected()) { // 选中
            checkImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_v4_check_able));
        } else {
            checkImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_v4_check_disable));
        }
        // 点击对号对按钮
        checkImageView.setOnClickListener(new View.OnClickListener() {
            // The flag is flipped and the list redrawn before the listener runs, so the listener
            // sees the new state.
            @Override
            public void onClick(View v) {
                // 切换选中状态
                item.setSelected(!item.isSelected());
                // 通知数据更新了
                notifyDataSetChanged();
                //点击以后发生改变
                onSelectedDeptChange.onChange(item);
            }
        });
    }

    /**
     * Holds a single listener; setting another replaces the previous one.
     */
    public void setOnSelectedDeptChange(OnSelectedDeptChange onSelectedDeptChange) {
        this.onSelectedDeptChange = onSelectedDeptChange;
    }
}

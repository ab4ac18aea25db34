/*
 * Shows each data-type collector as a tree row: its name with a size count, an expand arrow
 * indented 24dp per floor plus one extra level, a card-style background chosen by first/last
 * position, and a check icon. Selection is a single collector held by the adapter and matched by
 * eid, ignoring case, rather than a flag on each item. A tap on the check only notifies the
 * constructor's listener and redraws the list. The check therefore moves only if the caller passes
 * the new choice to setSelectedCollector.
 */
package com.norlevik.hdms.app.ui.main.edoc.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.ui.main.edoc.model.EDataTypeCollector;
import com.norlevik.hdms.app.util.Utils;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.util.List;

public class EDataTypeAdapter extends QuickAdapter<EDataTypeCollector> {



    /**
     * Receives the collector whose check icon was tapped; nothing is changed before the call.
     */
    public interface OnSelectedEidChange{

        public void onChange(EDataTypeCollector eid); //改变
    }

    private OnSelectedEidChange onSelectedEidChange;

    /**
     * Only one collector counts as selected; null means every row shows unchecked.
     */
    private EDataTypeCollector selectedCollector;  //选中的数据收集器

    /**
     * The listener is called directly on each check tap, so pass a non-null one here.
     */
    public EDataTypeAdapter(Context context, int layoutResId, List data, OnSelectedEidChange onSelectedEidChange) {
        super(context, layoutResId, data);
        this.onSelectedEidChange = onSelectedEidChange;
    }

    @Override
    protected void convert(BaseAdapterHelper helper, final EDataTypeCollector item) {
        // For example, name A with size 5 is shown as "A (5)".
        String eName = item.getName() + " (" + item.getSize() + ")";
        TextView nameTextView = (TextView) helper.getView(R.id.edata_type_item_name_textview);
        nameTextView.setText(eName);

        ImageView iv = (ImageView) helper.getView(R.id.edata_type_item_state_icon);
        // A null child list and an empty one both count as a leaf; the arrow is hidden but keeps
        // its space.
        if (item.getChildren() != null && item.getChildren().size() > 0) {//存在子级
            iv.setVisibility(View.VISIBLE);
            if (item.isOpen()) {//展开状态
                //展开
                helper.setImageResource(R.id.edata_type_item_state_icon, R.drawable.icon_v4_course_open_state);
            } else {
                //收起
                helper.setImageResource(R.id.edata_type_item_state_icon, R.drawable.icon_v4_course_close_state);
            }
        } else { //无子级
            iv.setVisibility(View.INVISIBLE);
        }

        // 横线
        helper.setVisible(R.id.edata_type_item_line, !item.isLast());
        // All edge decorations are hidden first and the position branch below shows only the ones
        // it needs, so a recycled row never keeps another row's pieces.
        helper.setVisible(R.id.edata_type_item_first_bottom, false);
        helper.setVisible(R.id.edata_type_item_first_bottom_inside, false);
        helper.setVisible(R.id.edata_type_item_first_top_inside, false);
        helper.setVisible(R.id.edata_type_item_first_top_out, false);
        // The name margin is reset on every bind, giving 8.5dp on the left and 10dp on the right.
        Utils.setMargins(nameTextView,
                Utils.dp2px(8.5f),
                Utils.dp2px(0), Utils.dp2px(10),Utils.dp2px(0));

        // 根据在列表中的位置设置背景
        if (item.isFirst() && item.isLast()){ // 是第一个 也是最后一个
            // A sole item gets both top pieces and the inner bottom piece with an all-round
            // shadow; the outer bottom piece is shown only for a last item that is not also first.
            helper.setVisible(R.id.edata_type_item_first_top_inside, true);
            helper.setVisible(R.id.edata_type_item_first_top_out, true);
            helper.setVisible(R.id.edata_type_item_first_bottom_inside, true);
            helper.setBackgroundRes(R.id.edata_type_item_bbg, R.drawable.round_shadow_bbg);  // 四周阴影
        }else if (item.isFirst()){ // 第一个
            // The first of several items gets the top pieces and a shadow on the left, top and
            // right.
            helper.setVisible(R.id.edata_type_item_first_top_inside, true);
            helper.setVisible(R.id.edata_type_item_first_top_out, true);
            helper.setBackgroundRes(R.id.edata_type_item_bbg, R.drawable.left_top_right_shadow_bbg);// 左上右阴影
        }else if (item.isLast()){ // 最后一个
            // The last of several items gets both bottom pieces and a shadow on the left, bottom
            // and right.
            helper.setVisible(R.id.edata_type_item_first_bottom_inside, true);
            helper.setBackgroundRes(R.id.edata_type_item_bbg, R.drawable.left_bottom_right_shadow_bbg);// 左下右阴影
            helper.setVisible(R.id.edata_type_item_first_bottom, true);
        }else{ // 其他情况
            // Middle items get side shadows only, so stacked rows read as one card.
            helper.setBackgroundRes(R.id.edata_type_item_bbg, R.drawable.left_right_shadow_bbg);// 左右阴影
        }

        // 修改偏移量 子级更深
        Utils.setMargins(iv,
                Utils.dp2px(13 + 24 * (item.getFloor() + 1)),
                Utils.dp2px(13),
                 Utils.dp2px(0),
                 Utils.dp2px(13));
        // Arrow indent is 13 + 24 × (floor + 1) dp: floor 0 gives 37dp and floor 1 gives 61dp.
        ImageView checkImageView = (ImageView) helper.getView(R.id.edata_type_item_check_icon);// 选择图标

        // A row is checked when its eid equals the selected collector's eid, ignoring case.
        if ((selectedCollector != null && item.getEid().equalsIgnoreCase(selectedCollector.getEid()))) { //选中
            checkImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_v4_check_able));
        }else{ //未选中
            checkImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_v4_check_disable));
        }

        // The listener runs before notifyDataSetChanged, so a listener that calls
        // setSelectedCollector sees its change in this redraw.
        checkImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //新的选中item就是这一个了，然后刷新Adapter
                onSelectedEidChange.onChange(item); //改变
                notifyDataSetChanged();
            }
        });

    }

    /**
     * Does not refresh the list; the new selection appears on the next redraw.
     */
    public void setSelectedCollector(EDataTypeCollector selectedCollector) {
        this.selectedCollector = selectedCollector;
    }
}

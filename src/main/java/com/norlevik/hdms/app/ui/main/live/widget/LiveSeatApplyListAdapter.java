/*
 * Feeds a RecyclerView that shows pending seat applications followed, once anyone is seated, by
 * one header row and the seated users. Adapter positions are laid out as applications at 0..n-1,
 * the header at n, and seated users after it, where n is applyList.size(). getItemViewType,
 * getItemCount and onBindViewHolder all derive this layout from the same two collections. Callers
 * add applications, move them to seated or drop them through updateSeatState, and push countdowns
 * by uid as payload updates that redraw only the countdown label. Row taps go to
 * OnItemActionListener. Agree is diverted to onMaxLimitReached once seatedUsers reaches
 * maxSeatCount. Timers owned by application items are cancelled when those items leave the list.
 */
package com.norlevik.hdms.app.ui.main.live.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.livestreaming.RtcAttachment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 上麦申请列表适配器
 */
public class LiveSeatApplyListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    
    /**
     * Kept in arrival order; an index in this list is also its adapter position.
     */
    private List<LiveSeatApplyItem> applyList = new ArrayList<>();
    /**
     * Keyed by uid, so a user is seated at most once; HashMap iteration order sets the order of
     * seated rows, and getSeatedList and getSeatedIndex both rely on it.
     */
    private Map<Long, RtcAttachment> seatedUsers = new HashMap<>(); // 已上麦用户
    private OnItemActionListener listener;
    /**
     * Checked only when agree is tapped, through canAgreeApply; updateSeatState seats a user
     * without checking it.
     */
    private int maxSeatCount = 6; // 最大上麦数量限制
    
    private static final int TYPE_APPLY = 0;
    private static final int TYPE_SEATED = 1;
    private static final int TYPE_HEADER = 2;
    
    public interface OnItemActionListener {
        void onAccept(RtcAttachment attachment);
        void onReject(RtcAttachment attachment);
        void onDisconnect(RtcAttachment attachment);
        void onMaxLimitReached(RtcAttachment attachment);
    }
    
    public void setListener(OnItemActionListener listener) {
        this.listener = listener;
    }
    
    public void setMaxSeatCount(int maxSeatCount) {
        this.maxSeatCount = maxSeatCount;
    }
    
    public int getCurrentSeatCount() {
        return seatedUsers.size();
    }
    
    /**
     * 获取已上麦成员列表
     */
    public List<RtcAttachment> getSeatedList() {
        // A fresh copy, in map iteration order; changing it does not touch seatedUsers.
        return new ArrayList<>(seatedUsers.values());
    }
    
    public void addSeatApply(LiveSeatApplyItem applyItem) {
        // The duplicate check relies on LiveSeatApplyItem's equals.
        if (applyItem != null && !applyList.contains(applyItem)) {
            applyList.add(applyItem);
            // New items are appended, so the inserted position is the old size; the header and
            // seated rows shift down by one.
            notifyItemInserted(applyList.size() - 1);
        }
    }
    
    /**
     * Only the first application with this uid is removed, and its timer is cancelled first so it
     * stops ticking for a row that is gone.
     */
    public void removeSeatApply(long uid) {
        for (int i = 0; i < applyList.size(); i++) {
            if (applyList.get(i).getAttachment().getUid() == uid) {
                LiveSeatApplyItem item = applyList.get(i);
                
                // 停止这条申请的倒计时
                if (item.getTimer() != null) {
                    item.getTimer().cancel();
                    item.setTimer(null);
                }

                applyList.remove(i);
                // i is also the adapter position, because applications come first.
                notifyItemRemoved(i);
                break;
            }
        }
    }
    
    /**
     * The attachment is looked up before removeSeatApply, because after removal it can no longer
     * be found.
     */
    public void updateSeatState(int state, long uid) {
        // 查找对应的申请项并保存其信息
        RtcAttachment attachment = null;
        for (LiveSeatApplyItem item : applyList) {
            if (item.getAttachment().getUid() == uid) {
                attachment = item.getAttachment();
                break;
            }
        }
        
        // 从申请列表中移除
        removeSeatApply(uid);
        
        // Any state other than accept or disconnected only removes the application; accept seats
        // the user only when a pending application existed, and uses a full refresh because the
        // header may appear and the hash order of seated rows can change.
        if (state == RtcAttachment.SeatState_Accept) {
            // 同意连麦：添加到已上麦用户并更新UI
            if (attachment != null) {
                attachment.setState(state);
                seatedUsers.put(uid, attachment);
                android.util.Log.e("NERTC_", "updateSeatState - seatedUsers after put: " + seatedUsers.toString());
                notifyDataSetChanged();
            }
        } else if (state == RtcAttachment.SeatState_Disconnected) {
            // 断开连麦：从已上麦用户中移除
            if (seatedUsers.containsKey(uid)) {
                // Positions are computed before the map shrinks: with 2 applications and seated
                // index 1, the row is at 2 + 1 + 1 = 4.
                int seatedIndex = getSeatedIndex(uid);
                boolean isOnlyOneSeated = (seatedUsers.size() == 1); // 移除前只有一个上麦用户
                int positionBeforeRemove = applyList.size() + 1 + seatedIndex; // 移除前的位置

                seatedUsers.remove(uid);
                
                // 如果只有一个上麦用户被移除，需要同时移除标题和内容
                if (isOnlyOneSeated) {
                    // 同时移除上麦用户标题和该用户项
                    int positionToRemove = applyList.size();
                    // When the last seated user leaves, the header and that single row go
                    // together: with 2 applications, positions 2 and 3 are removed.
                    notifyItemRangeRemoved(positionToRemove, 2);
                } else {
                    // 只移除该用户项，标题保持不变
                    notifyItemRemoved(positionBeforeRemove);
                }
            }
        }
    }
    
    /**
     * 获取已上麦用户的索引位置
     */
    private int getSeatedIndex(long uid) {
        // Returns -1 if the uid is not seated; the index follows the same map order used for
        // binding.
        List<RtcAttachment> seatedList = getSeatedList();
        for (int i = 0; i < seatedList.size(); i++) {
            if (seatedList.get(i).getUid() == uid) {
                return i;
            }
        }
        return -1;
    }
    
    /**
     * Cancels every pending timer, then empties both sections, so the header also disappears.
     */
    public void clearAllApplies() {
        // 停止所有申请的倒计时
        for (LiveSeatApplyItem item : applyList) {
            if (item.getTimer() != null) {
                item.getTimer().cancel();
                item.setTimer(null);
            }
        }
        
        applyList.clear();
        seatedUsers.clear();
        notifyDataSetChanged();
    }
    
    /**
     * 检查是否可以同意连麦
     * @param uid 用户ID
     * @return true表示可以同意，false表示已达到上限
     */
    public boolean canAgreeApply(long uid) {
        // 同意连麦时，seatedUsers尚未添加该用户，所以直接检查是否达到上限
        // 当前seatedUsers.size()就是已同意的人数
        return seatedUsers.size() < maxSeatCount;
    }
    
    @Override
    public int getItemViewType(int position) {
        // With 2 applications and 3 seated, positions 0 to 1 are applications, 2 is the header and
        // 3 to 5 are seated; with nobody seated no header type is returned.
        if (position < applyList.size()) {
            return TYPE_APPLY;
        } else if (position == applyList.size() && seatedUsers.size() > 0) {
            return TYPE_HEADER;
        } else {
            return TYPE_SEATED;
        }
    }
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Seated rows reuse the application layout; the bind methods decide which controls show.
        if (viewType == TYPE_HEADER) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_live_seat_apply_header, parent, false);
            return new HeaderViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_live_seat_apply, parent, false);
            return new ApplyViewHolder(view);
        }
    }
    
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderViewHolder) {
            // HeaderViewHolder不需要绑定数据，标题是静态的
            return;
        }
        
        if (!(holder instanceof ApplyViewHolder)) {
            return;
        }
        
        ApplyViewHolder applyHolder = (ApplyViewHolder) holder;
        
        if (position < applyList.size()) {
            // 待处理的申请
            LiveSeatApplyItem item = applyList.get(position);
            RtcAttachment attachment = item.getAttachment();
            
            // The limit is checked when agree is tapped, not when the row is bound, so a row bound
            // before the last seat filled is still diverted to onMaxLimitReached.
            applyHolder.bindApply(attachment, item.getRemainingSeconds(),
                    v -> {
                        // 检查是否可以同意连麦（是否达到上限）
                        if (!canAgreeApply(attachment.getUid())) {
                            if (listener != null) {
                                listener.onMaxLimitReached(attachment);
                            }
                        } else if (listener != null) {
                            listener.onAccept(attachment);
                        }
                    },
                    v -> {
                        if (listener != null) {
                            listener.onReject(attachment);
                        }
                    });
        } else {
            // 已上麦用户
            // position = position - applyList.size() - 1，因为有一个TYPE_HEADER占用了一个位置
            int offset = (seatedUsers.size() > 0) ? 1 : 0;
            // Skips the applications and the header: position 3 with 2 applications gives 3 - 2 -
            // 1 = 0.
            int seatedIndex = position - applyList.size() - offset;
            List<RtcAttachment> seatedList = getSeatedList();
            
            // A position outside the seated list blanks the row instead of throwing.
            if (seatedIndex >= 0 && seatedIndex < seatedList.size()) {
                RtcAttachment seated = seatedList.get(seatedIndex);
                android.util.Log.e("NERTC_", "onBindViewHolder - position=" + position + ", seatedIndex=" + seatedIndex + ", seated.uid=" + seated.getUid() + ", seated.name=" + seated.getName());
                applyHolder.bindSeated(seated, v -> {
                    if (listener != null) {
                        listener.onDisconnect(seated);
                    }
                });
            } else {
                // 索引超出范围，清空该项显示
                android.util.Log.e("NERTC_", "onBindViewHolder - position out of range: position=" + position + ", seatedIndex=" + seatedIndex + ", seatedList.size()=" + seatedList.size());
                applyHolder.clear();
            }
        }
    }
    
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // Empty payloads go through the base method, which calls the two-argument bind for a full
        // redraw; non-empty payloads only refresh the countdown on application rows, and seated
        // rows are left as they are.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else if (holder instanceof ApplyViewHolder) {
            // 只更新倒计时，检查position是否有效
            if (position < applyList.size()) {
                LiveSeatApplyItem item = applyList.get(position);
                if (item != null) {
                    ApplyViewHolder applyHolder = (ApplyViewHolder) holder;
                    applyHolder.updateCountdown(item.getRemainingSeconds());
                }
            }
        }
    }
    
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // Recycled rows are blanked so stale names and buttons do not flash when they are reused.
        if (holder instanceof ApplyViewHolder) {
            ApplyViewHolder applyHolder = (ApplyViewHolder) holder;
            applyHolder.clear();
        }
    }
    
    @Override
    public int getItemCount() {
        // 如果有已上麦用户，加上header的计数
        int headerCount = seatedUsers.size() > 0 ? 1 : 0;
        // Matches getItemViewType: e.g. 2 applications and 3 seated give 2 + 1 + 3 = 6 rows.
        return applyList.size() + headerCount + seatedUsers.size();
    }
    
    /**
     * remainingSeconds is not stored here; the payload bind reads the value already on the item,
     * so this only redraws what setRemainingSeconds last saved.
     */
    public void updateCountdown(int position, int remainingSeconds) {
        if (position >= 0 && position < applyList.size()) {
            notifyItemChanged(position, Collections.singletonList("countdown"));
        }
    }
    
    /**
     * 根据uid更新倒计时显示和数据中的剩余秒数
     */
    public boolean updateCountdownByUid(long uid, int remainingSeconds) {
        // Stores the new seconds on the item, then redraws only that row's countdown; returns
        // false when no pending application has this uid.
        for (int i = 0; i < applyList.size(); i++) {
            if (applyList.get(i).getAttachment().getUid() == uid) {
                // 更新applyItem中的剩余秒数
                applyList.get(i).setRemainingSeconds(remainingSeconds);
                // 局部更新UI
                notifyItemChanged(i, Collections.singletonList("countdown"));
                return true;
            }
        }
        return false;
    }
    
    /**
     * HeaderViewHolder - 用于显示已上麦用户的分组标题
     */
    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }
    
    /**
     * One holder for both row kinds; each bind sets the visibility of every control, so a reused
     * holder does not keep the other kind's buttons.
     */
    static class ApplyViewHolder extends RecyclerView.ViewHolder {
        
        private TextView nameLabel;
        private TextView statusLabel;
        private TextView countdownLabel;
        private Button agreeButton;
        private Button rejectButton;
        private Button disconnectButton;
        private View containerView; // 外层容器
        
        public ApplyViewHolder(View itemView) {
            super(itemView);
            containerView = itemView.findViewById(R.id.container_view);
            nameLabel = itemView.findViewById(R.id.name_label);
            statusLabel = itemView.findViewById(R.id.status_label);
            countdownLabel = itemView.findViewById(R.id.countdown_label);
            agreeButton = itemView.findViewById(R.id.agree_button);
            rejectButton = itemView.findViewById(R.id.reject_button);
            disconnectButton = itemView.findViewById(R.id.disconnect_button);
        }
        
        public void bindApply(RtcAttachment attachment, int remainingSeconds, 
                              View.OnClickListener agreeListener, 
                              View.OnClickListener rejectListener) {
            // A null name shows a fixed placeholder label.
            nameLabel.setText(attachment.getName() != null ? attachment.getName() : "未知用户");
            statusLabel.setVisibility(View.GONE);
            
            // 绑定倒计时，确保初始显示
            if (remainingSeconds > 0) {
                // Zero or negative seconds hide the label.
                countdownLabel.setVisibility(View.VISIBLE);
                countdownLabel.setText("剩余 " + remainingSeconds + " 秒");
            } else {
                countdownLabel.setVisibility(View.GONE);
                countdownLabel.setText("");
            }
            
            // 显示同意和拒绝按钮
            agreeButton.setVisibility(View.VISIBLE);
            rejectButton.setVisibility(View.VISIBLE);
            agreeButton.setOnClickListener(agreeListener);
            rejectButton.setOnClickListener(rejectListener);
            
            // 隐藏断开连麦按钮
            disconnectButton.setVisibility(View.GONE);
            // The disconnect listener is cleared along with hiding the button, so a reused seated
            // row cannot fire a disconnect.
            disconnectButton.setOnClickListener(null);
            
            // 设置申请项背景
            containerView.setBackgroundResource(R.drawable.live_seat_apply_container_bg);
        }
        
        public void bindSeated(RtcAttachment attachment, View.OnClickListener disconnectListener) {
            nameLabel.setText(attachment.getName() != null ? attachment.getName() : "未知用户");
            countdownLabel.setVisibility(View.GONE);
            countdownLabel.setText("");
            statusLabel.setVisibility(View.VISIBLE);
            statusLabel.setText("连麦中");
            
            // 隐藏同意和拒绝按钮
            agreeButton.setVisibility(View.GONE);
            rejectButton.setVisibility(View.GONE);
            agreeButton.setOnClickListener(null);
            
            // 显示断开连麦按钮
            disconnectButton.setVisibility(View.VISIBLE);
            disconnectButton.setOnClickListener(disconnectListener);
            
            // 设置已上麦用户背景
            containerView.setBackgroundResource(R.drawable.live_seat_apply_container_seated_bg);
        }
        
        public void updateCountdown(int remainingSeconds) {
            if (countdownLabel != null) {
                // 如果是上麦用户，不显示倒计时
                if (statusLabel != null && statusLabel.getVisibility() == View.VISIBLE) {
                    countdownLabel.setVisibility(View.GONE);
                    countdownLabel.setText("");
                } else {
                    // 待处理的申请，显示倒计时
                    if (remainingSeconds > 0) {
                        countdownLabel.setText("剩余 " + remainingSeconds + " 秒");
                        countdownLabel.setVisibility(View.VISIBLE);
                    } else {
                        // 时间到，隐藏倒计时
                        countdownLabel.setVisibility(View.GONE);
                        countdownLabel.setText("");
                    }
                }
            }
        }
        
        /**
         * Hides every control and blanks the name; the listeners and the background stay until the
         * next bind replaces them.
         */
        public void clear() {
            if (nameLabel != null) {
                nameLabel.setText("");
            }
            if (statusLabel != null) {
                statusLabel.setVisibility(View.GONE);
            }
            if (countdownLabel != null) {
                countdownLabel.setVisibility(View.GONE);
            }
            if (agreeButton != null) {
                agreeButton.setVisibility(View.GONE);
            }
            if (rejectButton != null) {
                rejectButton.setVisibility(View.GONE);
            }
            if (disconnectButton != null) {
                disconnectButton.setVisibility(View.GONE);
            }
        }
    }
}

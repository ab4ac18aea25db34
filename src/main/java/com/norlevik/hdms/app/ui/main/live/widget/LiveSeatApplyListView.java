/*
 * Shows pending seat applications and seated users for a live session in a translucent rounded
 * panel holding a vertical RecyclerView. It reports accept, reject, disconnect, limit and timeout
 * events to one OnSeatApplyListener. Pending applications are kept twice, as LiveSeatApplyItem
 * entries in applyList and as rows in the adapter, and the two are kept in step by uid; seated
 * users are held only by the adapter. Each new application starts its own Timer, which counts 60
 * seconds down on the main thread through mainHandler and removes the entry at zero. The panel
 * hides itself when both lists are empty and shows again when an application is added.
 */
package com.norlevik.hdms.app.ui.main.live.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norlevik.hdms.app.model.livestreaming.RtcAttachment;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class LiveSeatApplyListView extends LinearLayout {

    /**
     * Accept, reject, disconnect and limit events are relayed from the adapter in init, while
     * onTimeout is raised only by this view's own countdown timers.
     */
    public interface OnSeatApplyListener {
        void onAccept(RtcAttachment attachment);
        void onReject(RtcAttachment attachment);
        void onDisconnect(RtcAttachment attachment);
        void onTimeout(RtcAttachment attachment);
        void onMaxLimitReached(RtcAttachment attachment);
    }
    
    private RecyclerView recyclerView;
    private LiveSeatApplyListAdapter adapter;
    /**
     * Pending applications in insertion order, one per uid; addSeatApply skips a uid that is
     * already here, and each countdown timer looks its entry up here by uid on every tick.
     */
    private List<LiveSeatApplyItem> applyList;
    private OnSeatApplyListener listener;
    private int maxSeatCount = 6; // 默认最大6个坐席

    public LiveSeatApplyListView(Context context) {
        this(context, null);
    }

    public LiveSeatApplyListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveSeatApplyListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        
        // 设置背景样式
        int radius = (int)(8 * context.getResources().getDisplayMetrics().density); // 8dp
        // Radius and padding convert 8dp to pixels by screen density, e.g. 16px at density 2.0;
        // the int cast drops any fraction.
        GradientDrawable background = new GradientDrawable();
        background.setColor(0x4D000000); // 约30%不透明度的黑色背景
        background.setCornerRadius(radius);
        setBackground(background);
        
        int padding = (int)(8 * context.getResources().getDisplayMetrics().density); // 8dp
        setPadding(padding, padding, padding, padding);
        
        // 初始化数据列表
        applyList = new ArrayList<>();
        // Created before any application can be added, because timer ticks and scroll callbacks
        // post through it.
        mainHandler = new Handler(Looper.getMainLooper());
        
        // 创建RecyclerView
        recyclerView = new RecyclerView(context);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setBackgroundColor(android.graphics.Color.TRANSPARENT);
        
        // 创建适配器
        adapter = new LiveSeatApplyListAdapter();
        // The outer listener is read when each event fires rather than captured here, so
        // setListener may be called after construction; while no listener is set, the events are
        // dropped.
        adapter.setListener(new LiveSeatApplyListAdapter.OnItemActionListener() {
            @Override
            public void onAccept(RtcAttachment attachment) {
                if (LiveSeatApplyListView.this.listener != null) {
                    LiveSeatApplyListView.this.listener.onAccept(attachment);
                }
            }
            
            @Override
            public void onReject(RtcAttachment attachment) {
                if (LiveSeatApplyListView.this.listener != null) {
                    LiveSeatApplyListView.this.listener.onReject(attachment);
                }
            }
            
            @Override
            public void onDisconnect(RtcAttachment attachment) {
                if (LiveSeatApplyListView.this.listener != null) {
                    LiveSeatApplyListView.this.listener.onDisconnect(attachment);
                }
            }

            @Override
            public void onMaxLimitReached(RtcAttachment attachment) {
                if (LiveSeatApplyListView.this.listener != null) {
                    LiveSeatApplyListView.this.listener.onMaxLimitReached(attachment);
                }
            }
        });
        
        // 设置最大坐席数到适配器
        adapter.setMaxSeatCount(maxSeatCount);
        
        recyclerView.setAdapter(adapter);
        
        // 将RecyclerView添加到当前布局中
        addView(recyclerView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 
                                                           LayoutParams.MATCH_PARENT));
    }
    
    public void setListener(OnSeatApplyListener listener) {
        this.listener = listener;
    }
    
    // 设置最大坐席数
    public void setMaxSeatCount(int maxSeatCount) {
        // Kept here for getMaxSeatCount and also pushed to the adapter, so both hold the same
        // value.
        this.maxSeatCount = maxSeatCount;
        if (adapter != null) {
            adapter.setMaxSeatCount(maxSeatCount);
        }
    }
    
    // 获取最大坐席数
    public int getMaxSeatCount() {
        return maxSeatCount;
    }
    
    // 获取当前坐席数量
    public int getCurrentSeatCount() {
        // Seated users are counted by the adapter, not by applyList; the count is 0 while no
        // adapter exists.
        return adapter != null ? adapter.getCurrentSeatCount() : 0;
    }
    
    /**
     * Bound to the main looper in init; timer ticks and updateSeatState calls from other threads
     * post their list and adapter work through it.
     */
    private Handler mainHandler;
    
    // 判断列表是否有内容
    public boolean hasContent() {
        // True when either pending applications or seated users remain, the same test
        // checkAndUpdateVisibility uses to hide the panel.
        return (applyList != null && applyList.size() > 0) || 
               (adapter != null && adapter.getCurrentSeatCount() > 0);
    }
    
    /**
     * Adds one pending application and starts its countdown. A null attachment, a uid that is
     * already pending, or any state other than SeatState_Apply is ignored; a uid that is only
     * seated is not checked here.
     */
    public void addSeatApply(RtcAttachment attachment) {
        if (attachment == null) {
            return;
        }
        
        // 检查该 uid 的 attachment 是否已存在，如果存在则不进行任何操作
        for (LiveSeatApplyItem applyItem : applyList) {
            if (applyItem.getAttachment().getUid() == attachment.getUid()) {
                return;
            }
        }
        
        if (attachment.getState() == RtcAttachment.SeatState_Apply) {
            // 使显示
            setVisibility(View.VISIBLE);

            
            // 创建适配器数据项并添加到列表
            LiveSeatApplyItem applyItem = new LiveSeatApplyItem();
            applyItem.setAttachment(attachment);
            applyItem.setCreateTime(new Date());
            // The countdown starts at 60 and the first tick fires after 1000 ms, with later ticks
            // 1000 ms apart, so the 60th tick, about 60 s after adding, brings it to 0.
            applyItem.setRemainingSeconds(60);
            // Added to applyList and to the adapter in the same step, so their pending entries
            // stay aligned by uid.
            applyList.add(applyItem);
            adapter.addSeatApply(applyItem);
            
            // 启动该用户的倒计时定时器
            final long itemUid = attachment.getUid();
            // One Timer per application, running on its own background thread; its task only posts
            // to mainHandler, so the list, the adapter and the views are touched on the main
            // thread.
            final Timer userTimer = new Timer();
            userTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // 每次读取都去数据源中获取对象，以确保获取到最新的数据
                            LiveSeatApplyItem item = null;
                            int itemIndex = -1;
                            // The entry is looked up by uid on every tick instead of being held by
                            // reference, so after removeSeatApply or clearAllApplies the lookup
                            // fails and the timer cancels itself on its next tick.
                            for (int i = 0; i < applyList.size(); i++) {
                                if (applyList.get(i).getAttachment().getUid() == itemUid) {
                                    item = applyList.get(i);
                                    itemIndex = i;
                                    break;
                                }
                            }
                            
                            if (item != null && itemIndex >= 0) {
                                int remainingSeconds = item.getRemainingSeconds();
                                remainingSeconds--;
                                // The decremented value is stored on the item first and then sent
                                // to the adapter by uid; a false result means the adapter no
                                // longer holds the uid, so the timer stops without touching the
                                // row.
                                item.setRemainingSeconds(remainingSeconds);
                                
                                // 通知适配器更新该项的倒计时显示 - 根据uid
                                // 如果更新失败（item被移除），取消定时器
                                if (!adapter.updateCountdownByUid(itemUid, remainingSeconds)) {
                                    userTimer.cancel();
                                    return;
                                }
                                
                                // 直接更新UI元素以确保实时性
                                if (itemIndex >= 0 && itemIndex < adapter.getItemCount()) {
                                    // The applyList index is used as the adapter position here;
                                    // findViewHolderForAdapterPosition gives null for rows that
                                    // are not bound, so only a visible row is updated directly.
                                    androidx.recyclerview.widget.RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(itemIndex);
                                    if (viewHolder instanceof LiveSeatApplyListAdapter.ApplyViewHolder) {
                                        LiveSeatApplyListAdapter.ApplyViewHolder itemViewHolder = (LiveSeatApplyListAdapter.ApplyViewHolder) viewHolder;
                                        itemViewHolder.updateCountdown(remainingSeconds);
                                    }
                                }
                                
                                // At zero the application is removed and the listener is told it
                                // timed out.
                                if (remainingSeconds <= 0) {
                                    // 倒计时结束，取消该用户的定时器并移除申请
                                    userTimer.cancel();
                                    // 清除该项保存的计时器引用
                                    item.setTimer(null);
                                    // Removal runs before onTimeout, so the listener sees lists
                                    // that no longer contain this uid, while the local item still
                                    // supplies the attachment.
                                    removeSeatApply(itemUid);
                                    if (listener != null) {
                                        listener.onTimeout(item.getAttachment());
                                    }
                                }
                            } else {
                                // 如果列表中找不到该项，取消定时器
                                userTimer.cancel();
                            }
                        }
                    });
                }
            }, 1000, 1000); // 每秒执行一次
            
            // 将定时器引用存储到LiveSeatApplyItem中，以便后续管理
            applyItem.setTimer(userTimer);
            
            // 显示该坐位申请
            setVisibility(View.VISIBLE);
            // 滚动到最新添加的项
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The last pending application is found by its applyList index; the bound
                    // check skips the scroll if the lists shrank during the 200 ms wait.
                    int lastPosition = applyList.size() - 1;
                    if (lastPosition >= 0 && lastPosition < adapter.getItemCount()) {
                        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        if (layoutManager != null) {
                            layoutManager.scrollToPositionWithOffset(lastPosition, 0);
                        }
                    }
                }
            }, 200); // 延迟200毫秒滚动，确保视图已更新
        }
    }
    
    /**
     * Removes the uid from the adapter first, then the first matching entry in applyList, then
     * re-evaluates visibility; an unknown uid changes nothing except that check. The countdown
     * timer stops itself on its next tick once the lookup fails.
     */
    public void removeSeatApply(long uid) {
        adapter.removeSeatApply(uid);
        for (int i = 0; i < applyList.size(); i++) {
            if (applyList.get(i).getAttachment().getUid() == uid) {
                applyList.remove(i);
                break;
            }
        }
        
        // 检查是否需要隐藏整个视图
        checkAndUpdateVisibility();
    }
    
    /**
     * Updates the state of the uid's entry in the adapter and rechecks visibility, directly when
     * already on the main thread and through mainHandler otherwise.
     */
    public void updateSeatState(final int state, final long uid) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // 已经在主线程，直接更新
            adapter.updateSeatState(state, uid);
            // 检查是否需要隐藏整个视图
            checkAndUpdateVisibility();
        } else {
            // 不在主线程，在主线程中更新
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    adapter.updateSeatState(state, uid);
                    // 检查是否需要隐藏整个视图
                    checkAndUpdateVisibility();
                }
            });
        }
        
        // 如果新增了坐席（状态为12），滚动到列表末尾
        if (state == RtcAttachment.SeatState_Accept) {
            // 延迟执行，确保数据已更新
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    int seatedCount = adapter.getCurrentSeatCount();
                    // 如果有坐席，滚动到申请项与坐席项合计的最后一个位置
                    if (seatedCount > 0) {
                        // Targets the last row of seated plus pending entries, e.g. 2 seated and 3
                        // pending give position 4; the 100 ms delay runs on the main thread on
                        // either path, and nothing scrolls while no seat is taken.
                        int targetPosition = seatedCount + applyList.size() - 1;
                        recyclerView.smoothScrollToPosition(targetPosition);
                    }
                }
            }, 100);
        }
    }
    
    /**
     * 检查并更新视图可见性
     * 如果申请列表和坐席列表都为空，则隐藏整个视图；否则显示视图
     */
    private void checkAndUpdateVisibility() {
        // 获取申请列表大小，确保不为null
        int applyListSize = applyList != null ? applyList.size() : 0;
        
        // 获取坐席列表大小，考虑adapter可能为null的情况
        int seatedListSize = adapter != null ? adapter.getCurrentSeatCount() : 0;
        
        if (applyListSize == 0 && seatedListSize == 0) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
        }
    }
    
    public void clearAllApplies() {
        // Empties both the adapter and applyList but leaves visibility as it is; each running
        // countdown finds no entry on its next tick and cancels its own timer.
        adapter.clearAllApplies();
        applyList.clear();
    }
    
    /**
     * 获取所有坐席的acceptTo值
     */
    public List<String> getAllAcceptToList() {
        // Collects acceptTo from each seated attachment in adapter order, skipping null
        // attachments and null values; the result is empty when nothing is seated or there is no
        // adapter.
        List<String> list = new ArrayList<>();
        if (adapter != null) {
            List<RtcAttachment> seatedList = adapter.getSeatedList();
            for (RtcAttachment attachment : seatedList) {
                if (attachment != null && attachment.getAcceptTo() != null) {
                    list.add(attachment.getAcceptTo());
                }
            }
        }
        return list;
    }

    /**
     * 获取坐席列表
     */
    public List<RtcAttachment> getSeatedList() {
        // Returns whatever list the adapter holds for seated users.
        return adapter.getSeatedList();
    }

    /**
     * 如果uid在申请列表中存在，则将其移除；如果在坐席列表中存在，则将其状态更新为17。
     * @param uid 要检查和移除的用户ID
     * @return 坐席列表中找到的RtcAttachment对象；如果未找到，返回null
     */
    public RtcAttachment removeUserIfExists(long uid) {
        // 从applyList中移除
        for (int i = 0; i < applyList.size(); i++) {
            // Only the first matching uid triggers removeSeatApply, which itself removes a single
            // entry.
            if (applyList.get(i).getAttachment().getUid() == uid) {
                removeSeatApply(uid);
                break;
            }
        }
        
        // 从adapter的seatedList中查找并返回
        if (adapter != null) {
            List<RtcAttachment> seatedList = adapter.getSeatedList();
            for (RtcAttachment attachment : seatedList) {
                if (attachment != null && attachment.getUid() == uid) {
                    // A seated uid is marked disconnected through updateSeatState, so visibility
                    // and scrolling run as for any other state change; a uid that is both pending
                    // and seated is removed from the pending list and also marked.
                    updateSeatState(RtcAttachment.SeatState_Disconnected, uid);
                    return attachment;
                }
            }
        }
        
        // null means the uid was not seated, even if it was just removed from the pending list.
        return null;
    }
}

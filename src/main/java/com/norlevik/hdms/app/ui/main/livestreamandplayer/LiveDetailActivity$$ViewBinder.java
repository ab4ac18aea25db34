/*
 * Binds the live detail layout's views to the fields of LiveDetailActivity and wires their click
 * handlers, then releases the fields in unbind. bind looks up each required view by id in the
 * source and casts it to the field's type. It then puts debouncing listeners on seven views, and
 * each listener calls showOrHideDes, showShareView or shareReq on the activity. The text passed
 * with each lookup names the field or method that the view serves. ButterKnife uses that text in
 * the error it raises when the layout lacks a required view.
 */
package com.norlevik.hdms.app.ui.main.livestreamandplayer;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norlevik.hdms.app.R;

/**
 * Generic over T so the same binder serves LiveDetailActivity and any subclass of it; ButterKnife
 * calls bind from ButterKnife.bind(this) in the activity's onCreate.
 */
public class LiveDetailActivity$$ViewBinder<T extends LiveDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local reused for every lookup; each findRequiredView result is used immediately before
    // the next assignment replaces it.
    View view;
    view = finder.findRequiredView(source, R.id.live_detail_name_txt, "field 'liveDetailNameTxt'");
    target.liveDetailNameTxt = finder.castView(view, R.id.live_detail_name_txt, "field 'liveDetailNameTxt'");
    view = finder.findRequiredView(source, R.id.live_detail_star, "field 'liveDetailStar'");
    target.liveDetailStar = finder.castView(view, R.id.live_detail_star, "field 'liveDetailStar'");
    view = finder.findRequiredView(source, R.id.live_detail_score, "field 'liveDetailScore'");
    target.liveDetailScore = finder.castView(view, R.id.live_detail_score, "field 'liveDetailScore'");
    view = finder.findRequiredView(source, R.id.live_detail_learners, "field 'liveDetailLearners'");
    target.liveDetailLearners = finder.castView(view, R.id.live_detail_learners, "field 'liveDetailLearners'");
    view = finder.findRequiredView(source, R.id.live_detail_study, "field 'liveDetailStudy'");
    target.liveDetailStudy = finder.castView(view, R.id.live_detail_study, "field 'liveDetailStudy'");
    view = finder.findRequiredView(source, R.id.live_detail_eva, "field 'liveDetailEva'");
    target.liveDetailEva = finder.castView(view, R.id.live_detail_eva, "field 'liveDetailEva'");
    view = finder.findRequiredView(source, R.id.live_detail_relate, "field 'liveDetailRelate'");
    target.liveDetailRelate = finder.castView(view, R.id.live_detail_relate, "field 'liveDetailRelate'");
    view = finder.findRequiredView(source, R.id.live_detail_main_rg, "field 'mainRg'");
    target.mainRg = finder.castView(view, R.id.live_detail_main_rg, "field 'mainRg'");
    view = finder.findRequiredView(source, R.id.live_detail_show_or_hide_des, "field 'liveDetailShowOrHideDes'");
    target.liveDetailShowOrHideDes = finder.castView(view, R.id.live_detail_show_or_hide_des, "field 'liveDetailShowOrHideDes'");
    view = finder.findRequiredView(source, R.id.live_detail_des, "field 'liveDetailDes'");
    target.liveDetailDes = finder.castView(view, R.id.live_detail_des, "field 'liveDetailDes'");
    view = finder.findRequiredView(source, R.id.live_detail_cover_img_layout, "field 'liveDetailCoverImgLayout'");
    target.liveDetailCoverImgLayout = finder.castView(view, R.id.live_detail_cover_img_layout, "field 'liveDetailCoverImgLayout'");
    // The top line field is declared as a plain View, so the found view is assigned directly
    // without castView.
    view = finder.findRequiredView(source, R.id.live_detail_top_line, "field 'liveDetailTopLine'");
    target.liveDetailTopLine = view;
    view = finder.findRequiredView(source, R.id.live_detail_des_layout, "field 'liveDetailDesLayout'");
    target.liveDetailDesLayout = finder.castView(view, R.id.live_detail_des_layout, "field 'liveDetailDesLayout'");
    view = finder.findRequiredView(source, R.id.live_detail_bottom_layout_relative, "field 'liveDetailBottomLayoutRelative'");
    target.liveDetailBottomLayoutRelative = finder.castView(view, R.id.live_detail_bottom_layout_relative, "field 'liveDetailBottomLayoutRelative'");
    view = finder.findRequiredView(source, R.id.live_detail_bottom_layout, "field 'liveDetailBottomLayout'");
    target.liveDetailBottomLayout = finder.castView(view, R.id.live_detail_bottom_layout, "field 'liveDetailBottomLayout'");
    view = finder.findRequiredView(source, R.id.live_detail_bottom_time, "field 'liveDetailBottomTime'");
    target.liveDetailBottomTime = finder.castView(view, R.id.live_detail_bottom_time, "field 'liveDetailBottomTime'");
    view = finder.findRequiredView(source, R.id.live_detail_bottom_unenroll, "field 'liveDetailBottomUnenroll'");
    target.liveDetailBottomUnenroll = finder.castView(view, R.id.live_detail_bottom_unenroll, "field 'liveDetailBottomUnenroll'");
    view = finder.findRequiredView(source, R.id.live_detail_bottom_status, "field 'liveDetailBottomStatus'");
    target.liveDetailBottomStatus = finder.castView(view, R.id.live_detail_bottom_status, "field 'liveDetailBottomStatus'");
    view = finder.findRequiredView(source, R.id.live_detail_bottom_status_btn, "field 'liveDetailBottomStatusBtn'");
    target.liveDetailBottomStatusBtn = finder.castView(view, R.id.live_detail_bottom_status_btn, "field 'liveDetailBottomStatusBtn'");
    // The share overlay is both a field and a click target, so one lookup serves both, and its
    // description names the field and the method.
    view = finder.findRequiredView(source, R.id.live_detail_share_layout, "field 'liveDetailShareLayout' and method 'shareReq'");
    target.liveDetailShareLayout = finder.castView(view, R.id.live_detail_share_layout, "field 'liveDetailShareLayout'");
    // A tap on the dimmed overlay goes to shareReq, whose switch treats this id like the cancel
    // button and hides the overlay.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareReq(p0);
      }
    });
    // The cover image is looked up after the share listeners are attached; the order of lookups
    // does not matter because each one searches the same source.
    view = finder.findRequiredView(source, R.id.live_detail_cover_img, "field 'liveDetailCoverImg'");
    target.liveDetailCoverImg = finder.castView(view, R.id.live_detail_cover_img, "field 'liveDetailCoverImg'");
    // The info row is only a click target, so it gets a listener but no field on the activity.
    view = finder.findRequiredView(source, R.id.live_detail_info_layout, "method 'showOrHideDes'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showOrHideDes();
      }
    });
    // The bottom share button only opens the overlay; the actual share choice is made through the
    // views wired below.
    view = finder.findRequiredView(source, R.id.live_detail_bottom_share, "method 'showShareView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showShareView();
      }
    });
    // The WeChat friend, timeline, cancel and content views all call the same shareReq, which
    // tells them apart by view id.
    view = finder.findRequiredView(source, R.id.live_detail_share_wechat_tv, "method 'shareReq'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareReq(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.live_detail_share_friend_tv, "method 'shareReq'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareReq(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.live_detail_share_cancel_tv, "method 'shareReq'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareReq(p0);
      }
    });
    // Binding the content panel gives it its own listener, so taps inside the panel are consumed
    // there and do not close the overlay behind it.
    view = finder.findRequiredView(source, R.id.live_detail_share_content_layout, "method 'shareReq'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareReq(p0);
      }
    });
  }

  /**
   * Nulls every field that bind assigned so the views can be released with the activity; the click
   * listeners set in bind are left on the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.liveDetailNameTxt = null;
    target.liveDetailStar = null;
    target.liveDetailScore = null;
    target.liveDetailLearners = null;
    target.liveDetailStudy = null;
    target.liveDetailEva = null;
    target.liveDetailRelate = null;
    target.mainRg = null;
    target.liveDetailShowOrHideDes = null;
    target.liveDetailDes = null;
    target.liveDetailCoverImgLayout = null;
    target.liveDetailTopLine = null;
    target.liveDetailDesLayout = null;
    target.liveDetailBottomLayoutRelative = null;
    target.liveDetailBottomLayout = null;
    target.liveDetailBottomTime = null;
    target.liveDetailBottomUnenroll = null;
    target.liveDetailBottomStatus = null;
    target.liveDetailBottomStatusBtn = null;
    target.liveDetailShareLayout = null;
    target.liveDetailCoverImg = null;
  }
}

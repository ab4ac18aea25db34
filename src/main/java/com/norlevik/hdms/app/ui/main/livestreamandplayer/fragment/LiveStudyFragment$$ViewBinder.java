/*
 * ButterKnife binder for LiveStudyFragment. bind finds live_study_listview in the source view and
 * fails if it is absent; it then casts the view to NoScrollListView and stores it in
 * liveStudyListview. unbind clears that field, so the fragment holds no view after onDestroyView.
 */
package com.norlevik.hdms.app.ui.main.livestreamandplayer.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.ui.widget.NoScrollListView;

public class LiveStudyFragment$$ViewBinder<T extends com.norlevik.hdms.app.ui.main.livestreamandplayer.fragment.LiveStudyFragment> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.live_study_listview, "field 'liveStudyListview'");
    target.liveStudyListview = (NoScrollListView) finder.castView(view, R.id.live_study_listview, "field 'liveStudyListview'");
  }

  @Override public void unbind(T target) {
    target.liveStudyListview = null;
  }
}

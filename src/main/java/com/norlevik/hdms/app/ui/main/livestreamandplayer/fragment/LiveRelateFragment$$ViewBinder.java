/*
 * ButterKnife binder for LiveRelateFragment. bind finds live_relate_gridview in the source view
 * and fails if it is absent; it then casts the view to NoScrollGridView and stores it in
 * liveRelateGridview. unbind clears that field, so the fragment holds no view after onDestroyView.
 */
package com.norlevik.hdms.app.ui.main.livestreamandplayer.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.ui.widget.NoScrollGridView;

public class LiveRelateFragment$$ViewBinder<T extends com.norlevik.hdms.app.ui.main.livestreamandplayer.fragment.LiveRelateFragment> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.live_relate_gridview, "field 'liveRelateGridview'");
    target.liveRelateGridview = (NoScrollGridView) finder.castView(view, R.id.live_relate_gridview, "field 'liveRelateGridview'");
  }

  @Override public void unbind(T target) {
    target.liveRelateGridview = null;
  }
}

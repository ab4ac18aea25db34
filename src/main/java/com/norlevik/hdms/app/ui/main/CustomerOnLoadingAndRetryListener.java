/*
 * Loading-and-retry listener that writes a caller-supplied message into the empty view's text and
 * leaves the retry view without any event wired up.
 */
package com.norlevik.hdms.app.ui.main;

import android.view.View;
import android.widget.TextView;

import com.norlevik.hdms.app.R;
import com.zhy.base.loadandretry.OnLoadingAndRetryListener;

public class CustomerOnLoadingAndRetryListener extends OnLoadingAndRetryListener {

  private String emptyText;

  public CustomerOnLoadingAndRetryListener(String emptyText) {
    this.emptyText=emptyText;
  }
  @Override
  public void setRetryEvent(View retryView) {

  }

  @Override
  public void setEmptyEvent(View emptyView) {
    super.setEmptyEvent(emptyView);
    TextView tv=emptyView.findViewById(R.id.empty_text);
    // The empty layout may lack an empty_text view, and then the message is simply not shown.
    if(tv!=null){
      tv.setText(emptyText);
    }
  }

}

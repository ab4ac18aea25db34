/*
 * Holds an enable flag and notifies every registered observer with the new value on each set call,
 * even when the value is unchanged.
 */
package com.norlevik.hdms.app.ui.login.widget;

import java.util.Observable;

public class AuthCodeEditTextObserverImpl extends Observable {

  private boolean isEnable;

  public void setEnable(boolean isEnable) {
    this.isEnable=isEnable;
    setChanged();
    notifyObservers(isEnable);
  }

  public boolean isEnable() {
    return isEnable;
  }
}

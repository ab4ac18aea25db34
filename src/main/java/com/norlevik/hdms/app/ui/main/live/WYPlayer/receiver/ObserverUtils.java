/*
 * Static helpers that add observers to or remove them from a list owned by the caller, and deliver
 * one event to every observer in that list.
 */
package com.norlevik.hdms.app.ui.main.live.WYPlayer.receiver;

import java.util.ArrayList;
import java.util.List;

public class ObserverUtils {

    public static <T> void notifyObservers(List<Observer<T>> handleList, T event) {

        if (handleList != null && !handleList.isEmpty ()) {
            // Iterating a copy lets an observer register or unregister itself inside onEvent
            // without breaking the loop over the caller's list.
            List<Observer<T>> list = new ArrayList<> (handleList.size ());
            list.addAll (handleList);
            for (Observer<T> observer : list) {
                observer.onEvent (event);
            }

        }
    }

    /**
     * A null list or observer is ignored; registering the same observer twice makes it notified
     * twice.
     */
    public static <T> void registerObservers(List<Observer<T>> handleList, final Observer<T> observer, boolean regist) {
        if (handleList != null && observer != null) {
            if (regist) {
                handleList.add (observer);
            }
           else {
                handleList.remove (observer);
            }
        }
    }
}

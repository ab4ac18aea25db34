/*
 * Static helpers that keep a plain List of Observer callbacks and dispatch an event to every entry
 * in it.
 */
package com.norlevik.hdms.app.ui.main.livestreamandplayer.WYPlayer.receiver;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ObserverUtils {
    /**
     * 通知观察者
     */
    public static <T> void notifyObservers(List<Observer<T>> observers, T t) {
        if (observers != null && !observers.isEmpty()) {
            // The loop runs over a snapshot, so an observer that registers or unregisters during
            // onEvent cannot disturb it. Such a change takes effect on the next notify.
            List<Observer<T>> copyObservers = new ArrayList<>(observers.size());
            copyObservers.addAll(observers);
            Iterator<Observer<T>> iterator = copyObservers.iterator();
            while(iterator.hasNext()) {
                Observer<T> observer = iterator.next();
                observer.onEvent(t);
            }

        }
    }

    /**
     * register true adds the observer and false removes one matching entry. A null list or null
     * observer does nothing. Adding the same observer twice makes it receive each event twice.
     */
    public static <T> void registerObservers(List<Observer<T>> observers, Observer<T> observer, boolean register) {
        if (observers != null && observer != null) {
            if (register) {
                observers.add(observer);
            } else {
                observers.remove(observer);
            }

        }
    }
}

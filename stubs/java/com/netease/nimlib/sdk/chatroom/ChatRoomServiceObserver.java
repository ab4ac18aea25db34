/* Stand-in for the unserved NetEase NIM SDK: hands every message a chat room delivers to the
 * registered observers, on the main thread. */
package com.netease.nimlib.sdk.chatroom;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ChatRoomServiceObserver {
    private static final List<Observer<List<ChatRoomMessage>>> observers = new CopyOnWriteArrayList<>();

    /** Observers are matched by instance, so unregistering needs the instance that was registered. */
    public void observeReceiveMessage(Observer<List<ChatRoomMessage>> observer, boolean register) {
        if (!register) {
            observers.remove(observer);
        } else if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    static void deliver(final ChatRoomMessage message) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (Observer<List<ChatRoomMessage>> observer : observers) {
                    List<ChatRoomMessage> messages = new ArrayList<>();
                    messages.add(message);
                    observer.onEvent(messages);
                }
            }
        });
    }
}

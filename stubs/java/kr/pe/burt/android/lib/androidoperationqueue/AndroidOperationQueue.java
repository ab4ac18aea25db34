/*
 * Stand-in for the unserved AndroidOperationQueue library: runs the added operations one after
 * another, in order, on its own named background thread once start() has been called.
 */
package kr.pe.burt.android.lib.androidoperationqueue;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.ArrayList;
import java.util.List;

public class AndroidOperationQueue {
    private final HandlerThread mThread;
    private final List<Operation> mPending = new ArrayList<>();
    private Handler mHandler;

    public AndroidOperationQueue(String name) {
        mThread = new HandlerThread(name);
    }

    public synchronized void addOperation(Operation operation) {
        if (mHandler == null) {
            mPending.add(operation);
        } else {
            post(operation);
        }
    }

    public synchronized void start() {
        if (mHandler != null) {
            return;
        }
        mThread.start();
        mHandler = new Handler(mThread.getLooper());
        for (Operation operation : mPending) {
            post(operation);
        }
        mPending.clear();
    }

    private void post(final Operation operation) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                operation.run();
            }
        });
    }
}

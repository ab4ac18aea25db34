/* Stand-in for the unserved AndroidOperationQueue library: a piece of work the queue runs on its thread, and can be cancelled. */
package kr.pe.burt.android.lib.androidoperationqueue;

public interface Operation {
    void run();

    void cancel();
}

/*
 * Callback with two counts, which the report screen shows in its tab labels.
 */
package com.norlevik.hdms.app.ui.main.train;

public interface TrainAssignmentLinstener {
    void assignmentFeedBack(int passSize, int failSize);
}

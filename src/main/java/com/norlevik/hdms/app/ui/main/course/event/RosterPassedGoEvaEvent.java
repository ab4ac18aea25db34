package com.norlevik.hdms.app.ui.main.course.event;

/**
 * Roster passed, then go to eva
 */
public class RosterPassedGoEvaEvent {

    /**
     * Carries no data; only the event type tells receivers to open the evaluation.
     */
    public RosterPassedGoEvaEvent() {
    }
}

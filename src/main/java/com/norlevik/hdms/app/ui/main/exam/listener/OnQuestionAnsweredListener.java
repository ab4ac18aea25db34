/*
 * Callback with no arguments, for signaling that a question was answered.
 */
package com.norlevik.hdms.app.ui.main.exam.listener;

public interface OnQuestionAnsweredListener {

    public void onQuestionAnswered();

}

/*
 * Four fixed string values for forum thread filter parameters: to-answer, cared, all and elite.
 */
package com.norlevik.hdms.app.ui.main.discuss.constant;

public class DiscussConstant {

    public static final String Thread_Param_Toanswer = "toanswer";
    public static final String Thread_Param_Cared = "cared";
    public static final String Thread_Param_All = "all";
    public static final String Thread_Param_Elite = "elite";

}

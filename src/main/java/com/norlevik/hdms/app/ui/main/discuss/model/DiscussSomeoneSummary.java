/*
 * Holds one user's post counts: a total plus help, case-study, idea and share counts, as plain int
 * fields with getters and setters. Nothing here keeps all equal to the sum of the other four. Each
 * count is set on its own and reads 0 until set.
 */
package com.norlevik.hdms.app.ui.main.discuss.model;

public class DiscussSomeoneSummary {

    /**
     all;// 所有节点
     help;// 我要提问
     casestudy;// 案例分析
     idea;// 思维脑暴
     share;// 经验分享
     */
    private int all;
    private int help;
    private int casestudy;
    private int idea;
    private int share;

    public int getAll() {
        return all;
    }

    public void setAll(int all) {
        this.all = all;
    }

    public int getHelp() {
        return help;
    }

    public void setHelp(int help) {
        this.help = help;
    }

    public int getCasestudy() {
        return casestudy;
    }

    public void setCasestudy(int casestudy) {
        this.casestudy = casestudy;
    }

    public int getIdea() {
        return idea;
    }

    public void setIdea(int idea) {
        this.idea = idea;
    }

    public int getShare() {
        return share;
    }

    public void setShare(int share) {
        this.share = share;
    }
}

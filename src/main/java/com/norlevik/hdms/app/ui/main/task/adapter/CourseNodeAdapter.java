/*
 * Draws one course node row: its title, a requirement label and, for easy courses, a status icon
 * with connecting lines that form a vertical progress track. Ordinary nodes get a study-time
 * requirement, exam nodes get a score requirement, and showMaster set to false blanks the label in
 * both cases. The setters store flags that convert reads, so they should be called before rows are
 * bound; a change shows on the next bind. setClass_name decides isEasyCourse, which turns on both
 * the time label and the whole state column.
 */
package com.norlevik.hdms.app.ui.main.task.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.store.CourseNode;
import com.norlevik.hdms.app.ui.StateApplication;
import com.norlevik.hdms.app.util.Utils;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.util.List;
import java.util.Locale;

public class CourseNodeAdapter extends QuickAdapter<CourseNode> {

    private String class_name;//主类名



    /**
     * Defaults to false, so requirement labels stay blank until setShowMaster(true) is called.
     */
    private boolean showMaster;

    private boolean isEasyCourse = false;

    /**
     * Chooses which of the two study-time label prefixes easy courses use.
     */
    private boolean isEnoughLearningTimeInRoster = false;

    private boolean learnInOrder;


    public CourseNodeAdapter(Context context, int layoutResId, List<CourseNode> data) {
        super(context, layoutResId, data);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, CourseNode item) {
        helper.setText(R.id.course_menu_item_title, item.getTitle());
        // Made visible first so a row hidden on an earlier bind shows again; later branches may
        // hide it.
        helper.setVisible(R.id.course_menu_item_mastermin, true);
        // Nodes with course type 5, or type "exam" or "easy-exam" in any case, get the score
        // label; all other nodes get the study-time label.
        if (item.getCourseType() != 5 && !item.getType().equalsIgnoreCase("easy-exam") && !item.getType().equalsIgnoreCase("exam")) {
            if (isEasyCourse) {
                if (isEnoughLearningTimeInRoster) {
                    if (!showMaster) {
                        helper.setText(R.id.course_menu_item_mastermin, "");
                    } else {
                        // A requirement of 0 shows the no-requirement text. Any other value is
                        // passed through Utils.secondChangToDayHourMinuteSecond and shown after
                        // the prefix.
                        if (item.getMasterMins() == 0) {
                            helper.setText(R.id.course_menu_item_mastermin, "建议学时 无要求");
                        } else {
                            helper.setText(R.id.course_menu_item_mastermin, String.format(Locale.CHINA, "建议学时 %s", Utils.secondChangToDayHourMinuteSecond(item.getMasterMins())));
                        }
                    }

                } else {
                    if (!showMaster) {
                        helper.setText(R.id.course_menu_item_mastermin, "");
                    } else {
                        if (item.getMasterMins() == 0) {
                            helper.setText(R.id.course_menu_item_mastermin, "要求学时 无要求");
                        } else {
                            helper.setText(R.id.course_menu_item_mastermin, String.format(Locale.CHINA, "要求学时 %s", Utils.secondChangToDayHourMinuteSecond(item.getMasterMins())));
                        }
                    }
                }
            } else {
                // Courses that are not easy hide the time label entirely rather than blanking it.
                helper.setVisible(R.id.course_menu_item_mastermin, false);
            }
        } else {
            // When the mastery is not the literal meaning "pass not counted", an empty or null
            // score becomes "-1" and is shown as "-1 points". A null score compares as not
            // equal to that literal, so it takes this branch.
            if (!"不计是否通过".equalsIgnoreCase(item.getExam().getMastery())) {
                // getExam() is read here without a null check, so any node that reaches this
                // branch must carry an exam.
                String mastery = item.getExam().getMastery();
                if (mastery == null || mastery.length() <= 0) {
                    mastery = "-1";
                }
                // A mastery of "0" shows the no-requirement text. Any other value, say "60", is
                // shown followed by a points suffix.
                if (mastery.equalsIgnoreCase("0")) {
                    helper.setText(R.id.course_menu_item_mastermin, "要求分数 无要求");
                } else {
                    helper.setText(R.id.course_menu_item_mastermin, String.format(Locale.CHINA, "要求分数 %s分", mastery));
                }
            } else {
                // Reached only when mastery equals the literal ignoring case, so it is non-null
                // here. It is shown as is, without the points suffix.
                if (item.getExam().getMastery().equalsIgnoreCase("0")) {
                    helper.setText(R.id.course_menu_item_mastermin, "要求分数 无要求");
                } else {
                    helper.setText(R.id.course_menu_item_mastermin, String.format(Locale.CHINA, "要求分数 %s", item.getExam().getMastery()));
                }
            }

            // Applied after the score label is set, so a false showMaster blanks the label in
            // every exam case.
            if (!showMaster) {
                helper.setText(R.id.course_menu_item_mastermin, "");
            }
        }

        if (isEasyCourse) {
            helper.setVisible(R.id.course_menu_item_state_layout, true);

            ImageView stateImageView = helper.getView(R.id.course_menu_item_state_imageview);
            // Status values 0 to 3 pick the unbegun, in-progress, passed and undone icons. Any
            // other value leaves whatever image the recycled view already had.
            if (item.getStatus() == 0) {

                stateImageView.setImageDrawable(StateApplication.getContext().getResources().getDrawable(R.drawable.icon_v4_point_unbegin));
            } else if (item.getStatus() == 1) {

                stateImageView.setImageDrawable(StateApplication.getContext().getResources().getDrawable(R.drawable.icon_v4_point_ing));
            } else if (item.getStatus() == 2) {

                stateImageView.setImageDrawable(StateApplication.getContext().getResources().getDrawable(R.drawable.icon_v4_point_passed));
            } else if (item.getStatus() == 3) {

                stateImageView.setImageDrawable(StateApplication.getContext().getResources().getDrawable(R.drawable.icon_v4_point_undone));
            }
            // The top line is green when the previous node has status 2, and the under line is
            // green when this node does. So the segment joining two nodes turns green once the
            // upper node reaches status 2.
            if (item.getPreNodeStatus() == 2) {
                helper.setBackgroundColor(R.id.course_menu_item_top_line, StateApplication.getContext().getResources().getColor(R.color._41CC64));
            } else {
                helper.setBackgroundColor(R.id.course_menu_item_top_line, StateApplication.getContext().getResources().getColor(R.color._B8B8B8));
            }
            if (item.getStatus() == 2) {
                helper.setBackgroundColor(R.id.course_menu_item_under_line, StateApplication.getContext().getResources().getColor(R.color._41CC64));
            } else {
                helper.setBackgroundColor(R.id.course_menu_item_under_line, StateApplication.getContext().getResources().getColor(R.color._B8B8B8));
            }
            if (learnInOrder) {
                // With in-order learning the track is open at both ends: the first node hides its
                // top line, the last hides its under line, and a node that is both first and last
                // hides both. Without in-order learning no lines are shown.
                if (item.getIndex() == 0 && item.isLast()) {
                    helper.setVisible(R.id.course_menu_item_top_line, false);
                    helper.setVisible(R.id.course_menu_item_under_line, false);
                } else if (item.getIndex() == 0) {
                    helper.setVisible(R.id.course_menu_item_top_line, false);
                    helper.setVisible(R.id.course_menu_item_under_line, true);
                } else if (item.isLast()) {
                    helper.setVisible(R.id.course_menu_item_top_line, true);
                    helper.setVisible(R.id.course_menu_item_under_line, false);
                } else {
                    helper.setVisible(R.id.course_menu_item_top_line, true);
                    helper.setVisible(R.id.course_menu_item_under_line, true);
                }
            } else {
                helper.setVisible(R.id.course_menu_item_top_line, false);
                helper.setVisible(R.id.course_menu_item_under_line, false);
            }
        } else {
            helper.setVisible(R.id.course_menu_item_state_layout, false);
        }

    }

    public void setShowMaster(boolean showMaster) {
        this.showMaster = showMaster;
    }

    public void setClass_name(String class_name) {
        // A null name is ignored, so the previous class name and isEasyCourse value are kept.
        if (class_name == null)
            return;

        this.class_name = class_name;

        // Only "EasyCourse" or "EasyCourseBranch" count as easy courses, matched ignoring case, so
        // "easycourse" also matches.
        isEasyCourse = this.class_name.equalsIgnoreCase("EasyCourse") || this.class_name.equalsIgnoreCase("EasyCourseBranch");
    }

    public void setLearnInOrder(boolean learnInOrder) {
        this.learnInOrder = learnInOrder;
    }

    public void setEnoughLearningTimeInRoster(boolean enoughLearningTimeInRoster) {
        isEnoughLearningTimeInRoster = enoughLearningTimeInRoster;
    }
}

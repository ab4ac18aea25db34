/*
 * Describes one credit rule for a source type: the type and its name, points and teaching points
 * each with a separate label string, and a unit description. Getters return fields as they are, so
 * unset strings read as null and unset points as 0.
 */
package com.norlevik.hdms.app.model.credit;

public class CreditRuleItem {

    private String source_type;
    private String source_type_name;
    /**
     * The int points and points_label are set independently, and nothing here derives the label
     * from the number; the same holds for teaching_points and its label.
     */
    private int points;
    private String points_label;
    private int teaching_points;
    private String teaching_points_label;
    private String points_unit_desc;

    public String getPoints_unit_desc() {
        return points_unit_desc;
    }

    public void setPoints_unit_desc(String points_unit_desc) {
        this.points_unit_desc = points_unit_desc;
    }

    public String getSource_type_name() {
        return source_type_name;
    }

    public void setSource_type_name(String source_type_name) {
        this.source_type_name = source_type_name;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public String getSource_type() {
        return source_type;
    }

    public void setSource_type(String source_type) {
        this.source_type = source_type;
    }

    public int getTeaching_points() {
        return teaching_points;
    }

    public void setTeaching_points(int teaching_points) {
        this.teaching_points = teaching_points;
    }

    public String getPoints_label() {
        return points_label;
    }

    public void setPoints_label(String points_label) {
        this.points_label = points_label;
    }

    public String getTeaching_points_label() {
        return teaching_points_label;
    }

    public void setTeaching_points_label(String teaching_points_label) {
        this.teaching_points_label = teaching_points_label;
    }
}

package com.norlevik.hdms.app.ui.widget.TagFlowPopVindow;

import java.util.List;

/**
 * One filter group of FlowPopWindow: its title and its choices.
 */
public class FiltrateBean {

    private String typeName;
    private List<Children> children;

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public List<Children> getChildren() {
        return children;
    }

    public void setChildren(List<Children> children) {
        this.children = children;
    }

    /**
     * One choice: the text shown, an id the caller maps back to its data, an optional object of
     * the caller's, and whether it is selected.
     */
    public static class Children {
        private int id;
        private String value;
        private Object object;
        private boolean selected;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public Object getObject() {
            return object;
        }

        public void setObject(Object object) {
            this.object = object;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}

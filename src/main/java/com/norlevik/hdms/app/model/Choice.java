/*
 * Serializable option holding two labels, a des text, a rate string, two Float lists (rates and
 * rank) and a selected flag. Its compareTo orders choices by label, so sorting a list of them
 * arranges it by label.
 */
package com.norlevik.hdms.app.model;

import java.io.Serializable;
import java.util.List;

public class Choice implements Serializable, Comparable<Choice> {

    private String label;
    private String label2;
    private String des;
    private String rate;
    private List<Float> rates;
    private List<Float> rank;
    private boolean selected;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel2() {
        return label2;
    }

    public void setLabel2(String label2) {
        this.label2 = label2;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public List<Float> getRates() {
        return rates;
    }

    public void setRates(List<Float> rates) {
        this.rates = rates;
    }

    public List<Float> getRank() {
        return rank;
    }

    public void setRank(List<Float> rank) {
        this.rank = rank;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * By label; numeric labels compare as numbers so "10" follows "9".
     */
    @Override
    public int compareTo(Choice another) {
        // String.valueOf turns a null label into "null", which is not all digits, so it compares
        // as text instead of throwing.
        String l1 = String.valueOf(label);
        String l2 = String.valueOf(another.label);
        // Both labels must be digits only for the numeric path: "9" against "10" gives 9 < 10,
        // while "A" against "10" falls back to text order.
        if (l1.matches("\\d+") && l2.matches("\\d+")) {
            // Integer.valueOf throws NumberFormatException when a digit string exceeds int range,
            // e.g. "99999999999".
            return Integer.valueOf(l1).compareTo(Integer.valueOf(l2));
        }
        // Mixed or non-numeric labels use char-code order, so "A10" sorts before "A2".
        return l1.compareTo(l2);
    }
}

package com.norlevik.hdms.app.model;

public class Range {

    private int start;
    private int end;

    public Range(int start, int end) {
        this.start = start;
        this.end = end;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getEnd() {
        return end;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    /**
     * end - start: a match has end past start; new Range(0, 0) is "nothing found".
     */
    public int getLength() {
        return end - start;
    }

    /**
     * Both ends count: Range(3, 3) holds position 3.
     */
    public boolean isIn(int position) {
        return position >= start && position <= end;
    }
}

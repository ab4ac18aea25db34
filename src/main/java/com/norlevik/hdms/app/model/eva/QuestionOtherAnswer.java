/*
 * Holds one answer together with the name and photo strings shown beside it; all three are plain
 * strings, null until set, with no checks.
 */
package com.norlevik.hdms.app.model.eva;

import java.io.Serializable;

public class QuestionOtherAnswer implements Serializable {

    private String name;
    private String photo;
    private String answer;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}

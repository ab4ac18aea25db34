/*
 * Holds one question as a serializable data bean: its raw type keyword, descriptions, choices,
 * items, answers, scoring and display flags. Most getters pass stored values through, but several
 * derive their result on each read. The description getters strip HTML from the raw text, the
 * description array getters split that raw text into typed parts, and the image getters filter
 * those parts down to picture URLs. getType maps the stored type keyword to a numeric code and
 * getTypename maps it to a display label. Many null strings and lists are replaced by empty values
 * on read, without being stored.
 */
package com.norlevik.hdms.app.model;

import android.text.TextUtils;

import com.norlevik.hdms.app.model.eva.QuestionOtherAnswer;
import com.norlevik.hdms.app.util.StrUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Java serialization of a Question also writes every non-null field, so the objects held in its
 * lists must themselves be serializable or writing fails.
 */
public class Question implements Serializable {
    private long id;
    private String group_name;
    /**
     * Raw type keyword. getType and getTypename both call equalsIgnoreCase on it, so it must be
     * set before either is used.
     */
    private String type;
    /**
     * Display label. When it is empty, getTypename copies type_name into it and keeps that copy
     * for later calls.
     */
    private String typename;
    private String type_name;
    private String value;
    private List<Choice> choices;
    private String des;
    /**
     * desArr and des1Arr are overwritten with a fresh parse on every getDesArr or getDes1Arr call,
     * so a list stored through their setters lasts only until the next read.
     */
    private List<ThreadDetailReplyAndPost> desArr;
    private String des1;
    private List<ThreadDetailReplyAndPost> des1Arr;
    private List<String> desImageArr;
    private List<String> des1ImageArr;
    private List<QuestionItem> items;
    private boolean required;
    private boolean enableOther;
    private String eid;
    private String otherDes;
    private List<QuestionOtherAnswer> answer_detail;
    private List<QuestionSub> subs;
    private int minItems;
    private int maxItems;
    private int csize;
    private String correctAnswer;
    private String yourAnswer;
    private String correctAnswer1;
    private String yourAnswer1;
    private int index;
    private float score;
    private boolean hasSubmit;
    private int maxAnswerCount;
    private int minAnswerCount;
    private String answer;
    private int handwrite;
    private int mastery;
    private String kpointName;
    private boolean showKpoint;
    private boolean showGroup;
    // 评估试题的 答案及明细
    private List<QuestionOtherAnswer> otherAnswer_detail;
    private boolean sortQuestionByRecord;
    private boolean isGroupNameVisible;
    private boolean isEvaOrCycleEva;

    public int getHandwrite() {
        return handwrite;
    }

    public void setHandwrite(int handwrite) {
        this.handwrite = handwrite;
    }

    public int getMinItems() {
        return minItems;
    }

    public void setMinItems(int minItems) {
        this.minItems = minItems;
    }

    public int getMaxItems() {
        return maxItems;
    }

    public void setMaxItems(int maxItems) {
        this.maxItems = maxItems;
    }

    public int getMastery() {
        return mastery;
    }

    public void setMastery(int mastery) {
        this.mastery = mastery;
    }

    public boolean isShowKpoint() {
        return showKpoint;
    }

    public void setShowKpoint(boolean showKpoint) {
        this.showKpoint = showKpoint;
    }

    public String getKpointName() {
        // Null becomes an empty string, so the name can be shown or compared without a null check.
        return kpointName == null ? "" : kpointName;
    }

    public void setKpointName(String kpointName) {
        this.kpointName = kpointName;
    }

    public boolean isSortQuestionByRecord() {
        return sortQuestionByRecord;
    }

    public void setSortQuestionByRecord(boolean sortQuestionByRecord) {
        this.sortQuestionByRecord = sortQuestionByRecord;
    }

    public boolean isShowGroup() {
        return showGroup;
    }

    public void setShowGroup(boolean showGroup) {
        this.showGroup = showGroup;
    }

    public boolean isHasSubmit() {
        return hasSubmit;
    }

    public void setHasSubmit(boolean hasSubmit) {
        this.hasSubmit = hasSubmit;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public List<Choice> getChoices() {
        // Returns a new empty list when unset, without storing it, so elements added to that
        // returned list are lost. Call setChoices to keep them.
        if (choices==null) {
            return new ArrayList<>();
        }
        return choices;
    }

    public void setChoices(List<Choice> choices) {
        this.choices = choices;
    }

    public String getDes() {
        // Strips HTML tags from the raw text on each read. des itself keeps its tags because
        // getDesArr parses the unstripped form.
        return StrUtils.delHTMLTag(des);
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getDes1() {
        // Returns a cleaned copy only; the stored raw text stays as set, so getDes1Arr always
        // parses the original form.
        String cleaned = StrUtils.htmlsmtl(des1);
        cleaned = StrUtils.delHTMLTag2(cleaned);
        return cleaned;
    }

    public void setDes1(String des1) {
        this.des1 = des1;
    }

    public List<ThreadDetailReplyAndPost> getDes1Arr() {
        List<ThreadDetailReplyAndPost> contents;
        // A null or empty des1 yields an empty list without calling the splitter.
        if (des1 == null || StrUtils.isEmpty(des1)) {
            contents = new ArrayList<>();
        } else {
            // separateStrForMix splits the raw text into ordered parts and fills the fresh list
            // passed to it. Each part carries a type and a URL, which getDes1ImageArr reads.
            contents = StrUtils.separateStrForMix(des1, new ArrayList<ThreadDetailReplyAndPost>());
        }
        // Stores the new list in des1Arr as well as returning it, replacing whatever setDes1Arr
        // had set.
        return des1Arr = contents;
    }

    public void setDes1Arr(List<ThreadDetailReplyAndPost> des1Arr) {
        this.des1Arr = des1Arr;
    }

    public List<ThreadDetailReplyAndPost> getDesArr() {
        List<ThreadDetailReplyAndPost> contents;
        // Follows the same steps as getDes1Arr, but works on des and stores the result in desArr.
        if (des == null || StrUtils.isEmpty(des)) {
            contents = new ArrayList<>();
        } else {
            contents = StrUtils.separateStrForMix(des, new ArrayList<ThreadDetailReplyAndPost>());
        }
        return desArr = contents;
    }

    public void setDesArr(List<ThreadDetailReplyAndPost> desArr) {
        this.desArr = desArr;
    }

    public void setDes1ImageArr(List<String> des1ImageArr) {
        this.des1ImageArr = des1ImageArr;
    }

    public List<String> getDes1ImageArr() {
        // Reparses des1 through getDes1Arr on each call. It builds the result fresh rather than
        // returning the list given to setDes1ImageArr.
        List<String> arr1 = new ArrayList<>();
        for (ThreadDetailReplyAndPost obj:getDes1Arr()) {
            // Keeps, in order, the URL of every part whose type is pic in any letter case. Each
            // part must have a non-null type, since equalsIgnoreCase is called on it.
            if (obj.getType().equalsIgnoreCase("pic")) {
                arr1.add(obj.getUrl());
            }
        }
        return arr1;
    }

    public List<String> getDesImageArr() {
        // Same filter as getDes1ImageArr, applied to a fresh parse of des.
        List<String> arr1 = new ArrayList<>();
        for (ThreadDetailReplyAndPost obj:getDesArr()) {
            if (obj.getType().equalsIgnoreCase("pic")){
                arr1.add(obj.getUrl());
            }
        }
        return arr1;
    }

    public void setDesImageArr(List<String> desImageArr) {
        this.desImageArr = desImageArr;
    }

    public String getType() {
        // Maps the keyword to a numeric code, ignoring case: SINGLE_CHOICE and SINGLE_CHOICE_STD
        // give 1, MULTI_CHOICE gives 3, RE_ORDER gives 10, FIB gives 5 and SCORE gives 100. For
        // example multi_choice gives 3, while any other keyword, including one that is already
        // numeric, is returned as stored.
        if (type.equalsIgnoreCase("SINGLE_CHOICE")){
            return "1";
        } else if (type.equalsIgnoreCase("MULTI_CHOICE")) {
            return "3";
        } else if (type.equalsIgnoreCase("RE_ORDER")) {
            return "10";
        } else if (type.equalsIgnoreCase("FIB")) {
            return "5";
        } else if (type.equalsIgnoreCase("SCORE")) {
            return "100";
        } else if (type.equalsIgnoreCase("SINGLE_CHOICE_STD")) {
            return "1";
        }
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTypename() {
        // Falls back to type_name only when typename is empty, writing it into typename so later
        // calls skip this step. A typename that is already set is never replaced here.
        if (TextUtils.isEmpty(typename) && !TextUtils.isEmpty(type_name)) {
            typename = type_name;
        }
        // Only when both names are empty is a built-in Chinese label derived from type, with
        // SINGLE_CHOICE_STD sharing the single-choice label. Any other type falls through and
        // returns typename as it stands, which may be empty or null.
        if (TextUtils.isEmpty(typename)) {
            if (type.equalsIgnoreCase("SINGLE_CHOICE")){
                return "单选题";
            } else if (type.equalsIgnoreCase("MULTI_CHOICE")) {
                return "多选题";
            } else if (type.equalsIgnoreCase("RE_ORDER")) {
                return "排序题";
            } else if (type.equalsIgnoreCase("FIB")) {
                return "问答题";
            } else if (type.equalsIgnoreCase("SCORE")) {
                return "打分题";
            }else if (type.equalsIgnoreCase("SINGLE_CHOICE_STD")) {
                return "单选题";
            }
        }
        return typename;
    }

    public void setTypename(String typename) {
        this.typename = typename;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getEid() {
        return eid;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public List<QuestionItem> getItems() {
        // Same rule as getChoices: an unset list reads as a new, unstored empty list.
        if (items==null){
            return new ArrayList<>();
        }
        return items;
    }

    public void setItems(List<QuestionItem> items) {
        this.items = items;
    }

    public int getCsize() {
        return csize;
    }

    public void setCsize(int csize) {
        this.csize = csize;
    }

    public List<QuestionSub> getSubs() {
        // Unlike the other list getters, this returns null when no subs were set.
        return subs;
    }

    public void setSubs(List<QuestionSub> subs) {
        this.subs = subs;
    }

    public String getGroup_name() {
       // Tags are stripped from the returned copy on each read; the stored group_name keeps them.
       return StrUtils.delHTMLTag(group_name);
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public boolean isRequired() {
        return required;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    public String getCorrectAnswer() {
        // Null becomes an empty string so answers can be compared without a null check.
        // correctAnswer1 and yourAnswer1 get no such default.
        return correctAnswer == null ? "" : correctAnswer;
    }

    public void setCorrectAnswer(String correctAnswer) {
        this.correctAnswer = correctAnswer;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public String getYourAnswer() {
        return yourAnswer == null ? "" : yourAnswer;
    }

    public void setYourAnswer(String yourAnswer) {
        this.yourAnswer = yourAnswer;
    }

    public int getMaxAnswerCount() {
        return maxAnswerCount;
    }

    public void setMaxAnswerCount(int maxAnswerCount) {
        this.maxAnswerCount = maxAnswerCount;
    }

    public int getMinAnswerCount() {
        return minAnswerCount;
    }

    public void setMinAnswerCount(int minAnswerCount) {
        this.minAnswerCount = minAnswerCount;
    }

    public String getAnswer() {
        // TextUtils.isEmpty covers both null and the empty string, so this never returns null.
        return TextUtils.isEmpty(answer) ? "" : answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getOtherDes() {
        return otherDes;
    }

    public void setOtherDes(String otherDes) {
        this.otherDes = otherDes;
    }

    public boolean isEnableOther() {
        return enableOther;
    }

    public void setEnableOther(boolean enableOther) {
        this.enableOther = enableOther;
    }

    public List<QuestionOtherAnswer> getOtherAnswer_detail() {
        // A fresh empty list is returned when unset and is not stored, so edits to it are not
        // kept.
        return otherAnswer_detail == null ? new ArrayList<QuestionOtherAnswer>() : otherAnswer_detail;
    }

    public void setOtherAnswer_detail(List<QuestionOtherAnswer> otherAnswer_detail) {
        this.otherAnswer_detail = otherAnswer_detail;
    }

    public List<QuestionOtherAnswer> getAnswer_detail() {
        // Same rule as getOtherAnswer_detail: an unset list reads as a new, unstored empty list.
        return answer_detail==null?new ArrayList<QuestionOtherAnswer>():answer_detail;
    }

    public void setAnswer_detail(List<QuestionOtherAnswer> answer_detail) {
        this.answer_detail = answer_detail;
    }

    public String getCorrectAnswer1() {
        // Unlike getCorrectAnswer, this returns null when unset.
        return correctAnswer1;
    }

    public void setCorrectAnswer1(String correctAnswer1) {
        this.correctAnswer1 = correctAnswer1;
    }

    public String getYourAnswer1() {
        return yourAnswer1;
    }

    public void setYourAnswer1(String yourAnswer1) {
        this.yourAnswer1 = yourAnswer1;
    }

    public boolean isGroupNameVisible() {
        return isGroupNameVisible;
    }

    public void setGroupNameVisible(boolean groupNameVisible) {
        isGroupNameVisible = groupNameVisible;
    }

    public boolean isEvaOrCycleEva() {
        return isEvaOrCycleEva;
    }

    public void setEvaOrCycleEva(boolean evaOrCycleEva) {
        isEvaOrCycleEva = evaOrCycleEva;
    }
}

/*
 * Describes one section of a test template: id, positive and negative marks as strings, first and
 * last question numbers, subject, pattern and template ids, timestamps, names and a
 * required-question count. Gson maps the JSON keys onto the fields, and the class is Parcelable.
 * getRequiredQuestions returns the server value if there is one. Otherwise it computes the count
 * from the question number range.
 */
package com.lanneren.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class TestInfoSectionItem implements Parcelable {

    @SerializedName("id")
    private int id;
    /**
     * Filled from the JSON key "positive_marks", even though the field is named marks.
     */
    @SerializedName("positive_marks")
    private String marks;
    @SerializedName("negative_marks")
    private String negativeMarks;
    /**
     * Together with endQuestionNo this gives an inclusive range, as the +1 in getRequiredQuestions
     * shows.
     */
    @SerializedName("first_question_no")
    private int startQuestionNo;
    @SerializedName("last_question_no")
    private int endQuestionNo;
    @SerializedName("subject_id")
    private int subjectId;
    @SerializedName("new_template_info_id")
    private int newTemplateInfoId;
    @SerializedName("pattern_id")
    private int patternId;
    @SerializedName("created_at")
    private String createdAt;
    @SerializedName("updated_at")
    private String updatedAt;
    @SerializedName("pattern_name")
    private String patternName;
    @SerializedName("subjects_name")
    private String subjectName;
    /**
     * Stays null when the key is absent, which makes getRequiredQuestions use the computed
     * fallback.
     */
    @SerializedName("required_questions")
    private String requiredQuestions;

    /**
     * This and the other Integer getters autobox primitive ints, so they never return null.
     */
    public Integer getId() {
        return id;
    }

    public String getMarks() {
        return marks;
    }

    public String getNegativeMarks() {
        return negativeMarks;
    }

    public Integer getStartQuestionNo() {
        return startQuestionNo;
    }

    public Integer getEndQuestionNo() {
        return endQuestionNo;
    }

    public Integer getSubjectId() {
        return subjectId;
    }

    public Integer getNewTemplateInfoId() {
        return newTemplateInfoId;
    }

    public Integer getPatternId() {
        return patternId;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public String getPatternName() {
        return patternName;
    }

    public String getSubjectName() {
        return subjectName;
    }

    /**
     * Falls back to the size of the inclusive range. For example, first 11 and last 20 give 20 -
     * 11 + 1 = "10".
     */
    public String getRequiredQuestions() {
        if (requiredQuestions != null)
            return requiredQuestions;
        else
            return String.valueOf(getEndQuestionNo() - getStartQuestionNo() + 1);
    }

    public TestInfoSectionItem() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.marks);
        dest.writeString(this.negativeMarks);
        dest.writeInt(this.startQuestionNo);
        dest.writeInt(this.endQuestionNo);
        dest.writeInt(this.subjectId);
        dest.writeInt(this.newTemplateInfoId);
        dest.writeInt(this.patternId);
        dest.writeString(this.createdAt);
        dest.writeString(this.updatedAt);
        dest.writeString(this.patternName);
        dest.writeString(this.subjectName);
        dest.writeString(this.requiredQuestions);
    }

    /**
     * Reads every field in the exact order writeToParcel wrote them.
     */
    protected TestInfoSectionItem(Parcel in) {
        this.id = in.readInt();
        this.marks = in.readString();
        this.negativeMarks = in.readString();
        this.startQuestionNo = in.readInt();
        this.endQuestionNo = in.readInt();
        this.subjectId = in.readInt();
        this.newTemplateInfoId = in.readInt();
        this.patternId = in.readInt();
        this.createdAt = in.readString();
        this.updatedAt = in.readString();
        this.patternName = in.readString();
        this.subjectName = in.readString();
        this.requiredQuestions = in.readString();
    }

    /**
     * Android uses this to rebuild single items and arrays from a Parcel.
     */
    public static final Parcelable.Creator<TestInfoSectionItem> CREATOR =
            new Parcelable.Creator<TestInfoSectionItem>() {
                @Override
                public TestInfoSectionItem createFromParcel(Parcel source) {
                    return new TestInfoSectionItem(source);
                }

                @Override
                public TestInfoSectionItem[] newArray(int size) {
                    return new TestInfoSectionItem[size];
                }
            };
}

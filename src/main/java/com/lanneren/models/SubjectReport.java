/*
 * Gson maps one subject's result figures onto this class. Correct, incorrect, marks, negative
 * marks, rank and unattempted counts are all kept as strings. ResultInfo stores these objects as
 * the values of its subjects map. Implementing Serializable allows Java serialization of the
 * object, for example when passing it in an Intent or Bundle.
 */
package com.lanneren.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SubjectReport implements Serializable{
    @SerializedName("correct")
    private String mCorrect;
    @SerializedName("incorrect")
    private String mIncorrect;
    @SerializedName("marks")
    private String mMarks;
    @SerializedName("negative_marks")
    private String mNegativeMarks;
    @SerializedName("rank")
    private String mRank;
    @SerializedName("unattempts")
    private String mUnattempts;

    public String getCorrect() {
        return mCorrect;
    }

    public String getIncorrect() {
        return mIncorrect;
    }

    public String getMarks() {
        return mMarks;
    }

    public String getNegativeMarks() {
        return mNegativeMarks;
    }

    public String getRank() {
        return mRank;
    }

    public String getUnattempts() {
        return mUnattempts;
    }

    public void setCorrect(String correct) {
        mCorrect = correct;
    }

    public void setIncorrect(String incorrect) {
        mIncorrect = incorrect;
    }

    public void setMarks(String marks) {
        mMarks = marks;
    }

    public void setNegativeMarks(String negativeMarks) {
        mNegativeMarks = negativeMarks;
    }

    public void setRank(String rank) {
        mRank = rank;
    }

    public void setUnattempts(String unattempts) {
        mUnattempts = unattempts;
    }
}

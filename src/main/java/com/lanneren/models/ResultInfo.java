/*
 * Gson maps one user's overall test result onto this class: counts, marks, rank and per-subject
 * values, along with a map of SubjectReport objects keyed by string. Of the per-subject strings,
 * only the names are split by getSubNames; the ids, marks, negative marks, ranks and unattempted
 * counts are returned raw. The boxed Long fields stay null when their JSON key is missing, while
 * the primitives default to zero.
 */
package com.lanneren.models;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class ResultInfo {


    /**
     * Typed as Object, so Gson fills it with whatever JSON type arrives, for example a Double for
     * a number or a String for text.
     */
    @SerializedName("id")
    private Object mId;

    @SerializedName("correct")
    private int mCorrect;
    @SerializedName("sub_names")
    private String mSubNames;
    @SerializedName("global_user_id")
    private Long mGlobalUserId;
    @SerializedName("incorrect")
    private int mIncorrect;
    @SerializedName("negative_marks")
    private Long mNegativeMarks;
    @SerializedName("rank")
    private Long mRank;
    @SerializedName("sub_ids")
    private String mSubIds;
    @SerializedName("sub_marks")
    private String mSubMarks;
    @SerializedName("sub_negative_marks")
    private String mSubNegativeMarks;
    @SerializedName("sub_rank")
    private String mSubRank;
    @SerializedName("sub_unattempts")
    private String mSubUnattempts;
    /**
     * Kept as a float, while setTotalMarks takes a Long. The Long is unboxed and widened, so
     * passing null throws a NullPointerException.
     */
    @SerializedName("total_marks")
    private float mTotalMarks;
    @SerializedName("total_questions")
    private int mTotalQuestions;
    @SerializedName("unattempted")
    private int mUnattempted;
    /**
     * Each JSON object key becomes a map key whose value is read into a SubjectReport.
     */
    @SerializedName("subjects_info")
    private Map<String, SubjectReport> mSubjectsInfo;

    public Object getId() {
        return mId;
    }

    public int getCorrect() {
        return mCorrect;
    }

    /**
     * Splits on bare commas without trimming, so "A,B" gives ["A","B"] and "A, B" gives ["A","
     * B"]. Trailing empty parts are dropped, so "A,B," also gives two names. A null field throws a
     * NullPointerException.
     */
    public String[] getSubNames() {
        return mSubNames.split(",");
    }

    public Long getGlobalUserId() {
        return mGlobalUserId;
    }

    public int getIncorrect() {
        return mIncorrect;
    }

    public Long getNegativeMarks() {
        return mNegativeMarks;
    }

    public Long getRank() {
        return mRank;
    }

    public String getSubIds() {
        return mSubIds;
    }

    public String getSubMarks() {
        return mSubMarks;
    }

    public String getSubNegativeMarks() {
        return mSubNegativeMarks;
    }

    public String getSubRank() {
        return mSubRank;
    }

    public String getSubUnattempts() {
        return mSubUnattempts;
    }

    public float getTotalMarks() {
        return mTotalMarks;
    }

    public int getTotalQuestions() {
        return mTotalQuestions;
    }

    public int getUnattempted() {
        return mUnattempted;
    }

    public Map<String, SubjectReport> getmSubjectsInfo() {
        return mSubjectsInfo;
    }

    public void setId(Object id) {
        mId = id;
    }

    public void setCorrect(int correct) {
        mCorrect = correct;
    }

    public void setGlobalUserId(Long globalUserId) {
        mGlobalUserId = globalUserId;
    }

    public void setIncorrect(int incorrect) {
        mIncorrect = incorrect;
    }

    public void setNegativeMarks(Long negativeMarks) {
        mNegativeMarks = negativeMarks;
    }

    public void setRank(Long rank) {
        mRank = rank;
    }

    public void setSubIds(String subIds) {
        mSubIds = subIds;
    }

    public void setSubMarks(String subMarks) {
        mSubMarks = subMarks;
    }

    public void setSubNegativeMarks(String subNegativeMarks) {
        mSubNegativeMarks = subNegativeMarks;
    }

    public void setSubRank(String subRank) {
        mSubRank = subRank;
    }

    public void setSubUnattempts(String subUnattempts) {
        mSubUnattempts = subUnattempts;
    }

    public void setTotalMarks(Long totalMarks) {
        mTotalMarks = totalMarks;
    }

    public void setTotalQuestions(int totalQuestions) {
        mTotalQuestions = totalQuestions;
    }

    public void setUnattempted(int unattempted) {
        mUnattempted = unattempted;
    }

    public void setmSubjectsInfo(Map<String, SubjectReport> subjectReports) {
        mSubjectsInfo = subjectReports;
    }
}

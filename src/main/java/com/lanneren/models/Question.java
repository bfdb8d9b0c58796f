/*
 * Gson model of one test question together with its in-progress answer. A saved answer can arrive
 * as JSON text in answers, while local edits live in choiceSelected or matrixChoices. The getters
 * fall back to parsing answers when their list is empty; the save and remove methods copy the
 * parsed answer into the list and, when they change it, set answers to null so the list is read
 * from then on. The viewed and attempted checks are derived from these fields.
 */
package com.lanneren.models;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the questions data
 */
public class Question {

    @SerializedName("id")
    private int id;

    @SerializedName("question_content")
    private QuestionDetail questionDetails;

    /**
     * JSON text of a saved answer, parsed as a list of lists; the first inner list serves as the
     * single-choice selections and the whole list as the matrix rows.
     */
    @SerializedName("answer")
    private String answers;

    @SerializedName("key")
    private String key;

    @SerializedName("url")
    private String url;

    @SerializedName("solution")
    private String solution;

    @SerializedName("question_no")
    private int questionNo;

    @SerializedName("pattern_id")
    private int patternId;

    @SerializedName("created_at")
    private String createdAt;

    @SerializedName("updated_at")
    private String updatedAt;

    @SerializedName("time_taken")
    private int timeTaken;

    @SerializedName("new_test_info_id")
    private int newTestInfoId;

    @SerializedName("subject_name")
    private String subjectName;

    @SerializedName("section_id")
    private String sectionId;

    @SerializedName("global_subject_id")
    private long subjectId;

    @SerializedName("is_marked_for_review")
    private boolean isMarkedForReview;

    @SerializedName("is_attempted")
    private boolean isAttempted;

    @SerializedName("is_viewed")
    private boolean isViewed;

    /**
     * Starts at 0, so a question with no duration in the JSON reads 0.
     */
    @SerializedName("question_duration")
    private long questionDuration = 0L;

    /**
     * Initialised empty so the size and isEmpty checks below work when the key is absent from the
     * JSON.
     */
    @SerializedName("selected_choices")
    private List<String> choiceSelected = new ArrayList<>();

    @SerializedName("selected_matrix_choices")
    private List<List<String>> matrixChoices = new ArrayList<>();

    @SerializedName("answer_marked")
    private Answer answer;

    /**
     * Defaults to true when the JSON has no is_answerable key.
     */
    @SerializedName("is_answerable")
    private Boolean isAnswerable = true;

    @SerializedName("pattern_short_name")
    private String shortName;

    @SerializedName("pattern_name")
    private String name;

    public Answer getAnswer() {
        return answer;
    }

    /**
     * Get choice selected list, if empty get the answers
     *
     * @return answers
     */
    public List<String> getChoiceSelected() {
        // Example: answers = [["A","C"]] with nothing selected returns ["A","C"]; it is parsed
        // afresh on each call, so edits to the returned list are not kept.
        if (choiceSelected.isEmpty() && answers != null) {
            List<List<String>> answers = new Gson().fromJson(this.answers, ArrayList.class);
            return answers.get(0);
        }
        return choiceSelected;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public int getId() {
        return id;
    }

    public Boolean getIsAnswerable() {
        return isAnswerable;
    }

    /**
     * Get matrix choices if empty return answers
     *
     * @return matrix choices
     */
    public List<List<String>> getMatrixChoices() {
        // Returns every parsed row, e.g. [["1"],["2","3"]], whereas getChoiceSelected returns only
        // the first row.
        if (matrixChoices.isEmpty() && answers != null) {
            List<List<String>> answers = new Gson().fromJson(this.answers,
                    ArrayList.class);
            return answers;
        }
        return matrixChoices;
    }

    public int getNewTestInfoId() {
        return newTestInfoId;
    }

    public int getPatternId() {
        return patternId;
    }

    public String getPatternName() {
        // Returns the pattern_short_name value.
        return shortName;
    }

    public QuestionDetail getQuestionDetails() {
        return questionDetails;
    }

    public long getQuestionDuration() {
        return questionDuration;
    }

    public int getQuestionNo() {
        return questionNo;
    }

    public String getSectionId() {
        return sectionId;
    }

    public long getSubjectId() {
        return subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public boolean isAttempted() {
        // Counts as attempted while a saved answer string remains, even if both lists are empty.
        return choiceSelected.size() > 0 || matrixChoices.size() > 0 || answers != null;
    }

    public boolean isMarkedForReview() {
        return isMarkedForReview;
    }

    /**
     * Returns true only if the question has been viewed already
     */
    public boolean isViewed() {
        // Any recorded time_taken above 0 counts as viewed, even when is_viewed is false.
        return isViewed || timeTaken > 0;
    }

    /**
     * Remove choice if answers is not null
     *
     * @param choice: removes this particular choice
     */
    public void removeChoice(String choice) {
        // Load the saved answer's first row so that the removal acts on it.
        if (answers != null) {
            List<List<String>> tmpChoices = new Gson().fromJson(answers, List.class);
            choiceSelected = tmpChoices.get(0);

        }
        // answers is cleared only when a choice is removed; if the choice is absent,
        // choiceSelected keeps the parsed row and answers stays set.
        if (choiceSelected.contains(choice)) {
            choiceSelected.remove(choice);
            answers = null;
        }
    }

    /**
     * Remove the matrix choice *
     *
     * @param columnNumber: column to remove
     * @param rowNumber:    row selected
     */
    public void removeMatrixChoice(String columnNumber, int rowNumber) {
        if (this.answers != null) {
            List<List<String>> tmpChoices = new Gson().fromJson(this.answers, List.class);
            matrixChoices = tmpChoices;
        }
        if (matrixChoices.size() > rowNumber) {
            List<String> options = matrixChoices.get(rowNumber);
            // columnNumber is a String, so this removes that value, e.g. "2", not the element at
            // an index.
            options.remove(columnNumber);

            // Removing the row and reinserting it at rowNumber keeps the row order unchanged.
            matrixChoices.remove(rowNumber);
            matrixChoices.add(rowNumber, options);

            this.answers = null;
        }
    }

    /**
     * Save choice in the choice selected list
     */
    public void saveChoice(String choice) {
        // Empty or null choices change nothing, including answers.
        if (!TextUtils.isEmpty(choice)) {
            if (answers != null) {
                List<List<String>> tmpChoices = new Gson().fromJson(answers, List.class);
                choiceSelected = tmpChoices.get(0);

            }
            // There is no duplicate check, so saving the same choice twice stores it twice.
            choiceSelected.add(choice);
            answers = null;
        }
    }

    /**
     * Saves the position in the matrix choices array
     *
     * @param column: column number
     * @param row:    row number
     */
    public void saveMatrixChoice(int column, int row) {
        if (this.answers != null) {
            List<List<String>> tmpChoices = new Gson().fromJson(this.answers, List.class);
            matrixChoices = tmpChoices;
        }
        // Example: rows [["1"]], row 2, column 3. Row 2 is out of range, so a new list ["3"] is
        // built, one empty row pads the size to 2, and ["3"] goes in at index 2, giving
        // [["1"],[],["3"]].
        List<String> tmpChoices = new ArrayList<>();
        if (matrixChoices.size() > row) {
            tmpChoices = matrixChoices.get(row);
            // An existing row is taken out here and reinserted at the same index after the column
            // is appended.
            matrixChoices.remove(row);
        }
        tmpChoices.add(String.valueOf(column));
        // Rows not answered yet are filled with empty lists, so a later row can be answered first.
        while (matrixChoices.size() < row)
            matrixChoices.add(new ArrayList<>());
        matrixChoices.add(row, tmpChoices);
        answers = null;
    }


    /**
     * Is viewed maps to is_viewed key
     *
     * @param viewed
     */
    public void setViewed(boolean viewed) {
        isViewed = viewed;
    }


    public void setAttempted(boolean attempted) {
        isAttempted = attempted;
    }

    public void setIsAnswerable(Boolean answerable) {
        isAnswerable = answerable;
    }

    public void setMarkedForReview(boolean markedForReview) {
        isMarkedForReview = markedForReview;
    }

    public void setQuestionDuration(long questionDuration) {
        this.questionDuration = questionDuration;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

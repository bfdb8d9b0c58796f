/*
 * Gson-mapped record of one answered question. It holds the chosen values as nested string lists,
 * the question and subject ids and the time taken, all filled through setters and read back
 * through getters.
 */
package com.lanneren.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Answer {
    /**
     * Each inner list is one group of selected values, the same List<List<String>> shape Question
     * uses for its matrix choices.
     */
    @SerializedName("answer")
    private List<List<String>> answer;
    @SerializedName("question_id")
    private long questionId;
    @SerializedName("subject_id")
    private long subjectId;
    @SerializedName("time_taken")
    private long timeTaken;

    public Answer() {
    }

    public List<List<String>> getAnswer() {
        return answer;
    }

    public long getQuestionId() {
        return questionId;
    }

    public long getSubjectId() {
        return subjectId;
    }

    public long getTimeTaken() {
        return timeTaken;
    }

    public void setAnswer(List<List<String>> answer) {
        this.answer = answer;
    }

    public void setQuestionId(long questionId) {
        this.questionId = questionId;
    }

    public void setSubjectId(long subjectId) {
        this.subjectId = subjectId;
    }

    public void setTimeTaken(long timeTaken) {
        this.timeTaken = timeTaken;
    }
}

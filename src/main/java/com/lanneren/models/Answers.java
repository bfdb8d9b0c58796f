package com.lanneren.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Holds the answers of a scheduled test paper
 */
public class Answers {

    /**
     * Body listing the answers for one scheduled test paper.
     */
    @SerializedName("answers")
    private List<Answer> answers;
    @SerializedName("scheduled_test_paper_id")
    private long id;
    /**
     * This key is camelCase, unlike the snake_case keys next to it, and must match exactly for the
     * server to read it.
     */
    @SerializedName("isAutosave")
    private boolean isAutoSave;

    /**
     * Gets answers *
     *
     * @return Answers
     */
    public List<Answer> getAnswers() {
        return answers;
    }

    /**
     * Gets id *
     *
     * @return Id
     */
    public long getId() {
        return id;
    }

    /**
     * Sets answers
     * *
     *
     * @param answers: list of answers
     */
    public void setAnswers(List<Answer> answers) {
        this.answers = answers;
    }

    /**
     * Sets is auto save  *
     *
     * @param autoSave: is a boolean that represents if auto save is on or off
     */
    public void setAutoSave(boolean autoSave) {
        isAutoSave = autoSave;
    }

    /**
     * Sets id
     *
     * @param id: scheduled test paper id *
     */
    public void setId(long id) {
        this.id = id;
    }
}

/*
 * Serializable Gson model of per-question duration results grouped by string key, together with
 * the no_of_attempts count, which is exposed as attempts left.
 */
package com.lanneren.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class DurationAnalytics implements Serializable {

    @SerializedName("results")
    private Map<String, List<QuestionDuration>> results;

    @SerializedName("no_of_attempts")
    private int nAttemptsLeft;

    public Map<String, List<QuestionDuration>> getResults() {
        return results;
    }

    public int getnAttemptsLeft() {
        return nAttemptsLeft;
    }
}

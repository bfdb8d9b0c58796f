/*
 * Gson model of a question's content: its options, the question text and passage as nested string
 * lists, and two triple-nested lists, list1 and list2, all exposed through getters only.
 */
package com.lanneren.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class QuestionDetail {

    @SerializedName("options")
    private List<Option> options;
    @SerializedName("question")
    private List<List<String>> questions;
    @SerializedName("passage")
    private List<List<String>> passage;

    /**
     * One level of nesting deeper than question or passage.
     */
    @SerializedName("list1")
    private List<List<List<String>>> list1;

    @SerializedName("list2")
    private List<List<List<String>>> list2;

    public List<List<List<String>>> getList1() {
        return list1;
    }

    public List<List<List<String>>> getList2() {
        return list2;
    }

    public List<Option> getOptions() {
        return options;
    }

    public List<List<String>> getPassage() {
        return passage;
    }

    public List<List<String>> getQuestions() {
        return questions;
    }
}

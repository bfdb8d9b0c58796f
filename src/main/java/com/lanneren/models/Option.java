package com.lanneren.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * An option of a question, with its label and content
 */
public class Option {

    /**
     * Option text is a list of string fragments, and the label is held apart from it.
     */
    @SerializedName("content")
    private List<String> content;
    @SerializedName("label")
    private String label;

    public List<String> getContent() {
        return content;
    }

    public String getLabel() {
        return label;
    }
}

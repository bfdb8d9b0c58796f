/*
 * Gson maps a response onto this class, read into two lists of Subject under "chapters" and
 * "subjects". A list stays null when its key is absent.
 */
package com.lanneren.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SubjectList {
    @SerializedName("chapters")
    private List<Subject> chapters;
    @SerializedName("subjects")
    private List<Subject> subjects;

    public List<Subject> getChapters() {
        return chapters;
    }

    public List<Subject> getSubjects() {
        return subjects;
    }

}

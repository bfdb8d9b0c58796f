/*
 * Gson maps a single entry onto this class, and SubjectList uses it for both subjects and
 * chapters. Counts are kept as strings exactly as received. The constructor lets code build an
 * entry from just a name.
 */
package com.lanneren.models;

import com.google.gson.annotations.SerializedName;

public class Subject {
    @SerializedName("chapter_count")
    private String chapterCount;
    @SerializedName("id")
    private long id;
    /**
     * Has no SerializedName, so Gson matches the JSON key "name" through the field name.
     */
    private String name;
    @SerializedName("test_count")
    private String testCount;

    public String getChapterCount() {
        return chapterCount;
    }

    public long getId() {
        return id;
    }

    public Subject(String name) {
        this.name = name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getTestCount() {
        return testCount;
    }

}

/*
 * Serializable Gson model of a child, with an id, a name and branch, program and section names;
 * with no setters, its values are filled by Gson or Java deserialization.
 */
package com.lanneren.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Holds the various fields of child
 */
public class Child implements Serializable {

    @SerializedName("branch_name")
    private String branchName;
    /**
     * A primitive long, so a missing id reads as 0.
     */
    @SerializedName("id")
    private long id;
    @SerializedName("name")
    private String name;
    @SerializedName("program_name")
    private String programName;
    @SerializedName("section_name")
    private String sectionName;

    public String getBranchName() {
        return branchName;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getProgramName() {
        return programName;
    }

    public String getSectionName() {
        return sectionName;
    }
}

package com.lanneren.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Holds the id, name and number of tests of a test type.
 */
public class TestType implements Serializable {

    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    @SerializedName("test_count")
    private int testCount;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getTestCount() {
        return testCount;
    }
}

package com.lanneren.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson wrapper for the "test_papers" array of one scheduled test.
 */
public class ScheduledTest {

    @SerializedName("test_papers")
    private List<TestPaper> testPapers;

    public List<TestPaper> getTestPapers() {
        return testPapers;
    }
}

package com.lanneren.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

/**
 * Represents the overall dashboard data
 */
public class OverallDashboard {

    /**
     * Both maps stay null when their keys are missing from the JSON; callers should check before
     * iterating.
     */
    @SerializedName("average_results")
    private Map<String, AverageResult> mAverageResults;
    @SerializedName("test_wise_results")
    private Map<String, List<TestWiseResult>> mTestWiseResults;

    public OverallDashboard() {
    }

    /**
     * Gets average results
     *
     * @return average results by key
     */
    public Map<String, AverageResult> getmAverageResults() {
        return this.mAverageResults;
    }

    /**
     * Gets test wise results
     *
     * @return test wise results
     */
    public Map<String, List<TestWiseResult>> getmTestWiseResults() {
        return this.mTestWiseResults;
    }
}

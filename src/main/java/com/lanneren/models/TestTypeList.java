/*
 * Gson wrapper that exposes the list read from the "test_types" key.
 */
package com.lanneren.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TestTypeList {

    @SerializedName("test_types")
    private List<TestType> testTypes;

    public List<TestType> getTestTypes() {
        return testTypes;
    }
}

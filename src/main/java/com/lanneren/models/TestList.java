/*
 * Gson wrapper whose only field takes the list under the "tests" key.
 */
package com.lanneren.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TestList {

    @SerializedName("tests")
    private List<TestItem> testItems;

    public List<TestItem> getTestItems() {
        return testItems;
    }
}

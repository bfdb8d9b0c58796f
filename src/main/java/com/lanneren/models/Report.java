/*
 * Gson maps the top-level report response onto this class. It holds a message, the "total_results"
 * object read into ResultInfo and the "test_info" object read into TestInfo. Its accessors only
 * get and set these three values.
 */
package com.lanneren.models;

import com.google.gson.annotations.SerializedName;

public class Report {

    @SerializedName("message")
    private String mMessage;
    @SerializedName("total_results")
    private ResultInfo mResultInfo;
    @SerializedName("test_info")
    private TestInfo mTestInfo;

    public String getMessage() {
        return mMessage;
    }

    public ResultInfo getResultInfo() {
        return mResultInfo;
    }

    public TestInfo getTestInfo() {
        return mTestInfo;
    }

    public void setMessage(String message) {
        mMessage = message;
    }

    public void setResultInfo(ResultInfo resultInfo) {
        mResultInfo = resultInfo;
    }

    public void setTestInfo(TestInfo testinfo) {
        mTestInfo = testinfo;
    }
}

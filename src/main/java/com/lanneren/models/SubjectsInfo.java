/*
 * Wraps one SubjectReport read from the JSON key "SubjectReport". getMaths and setMaths read and
 * write that single field.
 */
package com.lanneren.models;

import com.google.gson.annotations.SerializedName;

public class SubjectsInfo {

    @SerializedName("SubjectReport")
    private SubjectReport mSubjectReport;

    public SubjectReport getMaths() {
        return mSubjectReport;
    }

    public void setMaths(SubjectReport subjectReport) {
        mSubjectReport = subjectReport;
    }
}

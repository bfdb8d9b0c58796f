/*
 * Gson model of a test's summary; the private setters leave values filled by deserialization and
 * read-only to other code.
 */
package com.lanneren.models

import com.google.gson.annotations.SerializedName

@Suppress("unused")
class TestInfoResponse {
    @SerializedName("is_test_live")
    var isTestLive: Boolean = false
        private set

    @SerializedName("test_type")
    var testType: String? = null
        private set

    @SerializedName("total_questions")
    var totalQuestions: String? = null
        private set

    @SerializedName("total_marks")
    var totalMarks: String? = null
        private set

    /**
     * Null when the JSON has no test_template_details; otherwise each key maps to its list of
     * items.
     */
    @SerializedName("test_template_details")
    var testInfoSections: Map<String, List<TestInfoSectionItem>>? = null
        private set
}

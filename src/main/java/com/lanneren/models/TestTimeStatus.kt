/*
 * Gson model of a test's live state and remaining seconds; missing keys stay null.
 */
package com.lanneren.models

import com.google.gson.annotations.SerializedName

data class TestTimeStatus(
    @SerializedName("seconds_to_end_now") val secondsToEndNow: Long? = null,
    @SerializedName("is_test_live") val isTestLive: Boolean? = null,
    @SerializedName("seconds_to_end") val secondsToEnd: Long? = null
)

/*
 * Gson model of a question section whose answered count can change after parsing.
 */
package com.lanneren.models

import com.google.gson.annotations.SerializedName

data class Section(
    @SerializedName("id")
    val id: String,
    @SerializedName("first_question_no")
    val first_question_no: String,
    @SerializedName("last_question_no")
    val last_question_no: String,
    @SerializedName("required_questions")
    val required_questions: Int,
    @SerializedName("total_questions")
    val total_questions: Int,
    @SerializedName("answered_questions")
    var answered_questions: Int
) {
    /**
     * A required count of 0 or less means no limit, so this is false; for example, required 3 and
     * answered 3 gives true.
     */
    fun getIsLimitReached() : Boolean{
        return required_questions > 0  && answered_questions >= required_questions
    }
}

/*
 * Gson model of a test's questions and sections; each list is null when its key is absent.
 */
package com.lanneren.models

import com.google.gson.annotations.SerializedName

data class Questions(
    @SerializedName("questions")
    val questions: List<Question>? = null,
    @SerializedName("sections")
    val sections: List<Section>? = null
) {
    /**
     * A later section with the same id replaces an earlier one; null sections gives an empty map.
     */
    fun getSectionsMap(): HashMap<String, Section> {
        val sectionMap = HashMap<String, Section>()
        sections?.forEach { section ->
            sectionMap[section.id] = section
        }
        return sectionMap
    }
}

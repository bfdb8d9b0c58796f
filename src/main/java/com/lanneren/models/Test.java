/*
 * Builds an in-memory test from a JSONObject read with org.json. It reads the test id, the enable
 * flag, the time left, the answer sheet id with its paused flag, and the sections. Every
 * TestSection is built with the same questionsList instance.
 */
package com.lanneren.models;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Test {
    public ArrayList<TestQuestion> questionsList;
    public String testId;
    public long timeLeft;
    public TestSection[] sections;
    public long answerSheetId;
    public boolean enableFalse;
    public String name;
    public boolean isPaused;

    public Test(JSONObject jsonObject) {
        // The input must contain a "test" object. optJSONObject returns null when it is missing,
        // which makes this call throw.
        testId = jsonObject.optJSONObject("test").optString("id");
        enableFalse = jsonObject.optBoolean("enable_false");

        // The answer sheet is optional; without it answerSheetId stays 0 and isPaused stays false.
        JSONObject answerSheet = jsonObject.optJSONObject("answer_sheet");
        if (answerSheet != null) {
            answerSheetId = answerSheet.optLong("id");
            isPaused = answerSheet.optBoolean("paused");
        }

        timeLeft = jsonObject.optLong("time_left");

        JSONArray sectionsJson = jsonObject.optJSONObject("test").optJSONArray("sections");
        // With no sections, or an empty array, both sections and questionsList stay null.
        if (sectionsJson != null && sectionsJson.length() > 0) {
            sections = new TestSection[sectionsJson.length()];
            // The section count only sets the initial capacity; the list itself starts empty.
            questionsList = new ArrayList<>(sectionsJson.length());
            for (int i = 0; i < sectionsJson.length(); i++) {
                // optJSONObject returns null for a non-object element, and that null is passed on
                // to TestSection as is.
                TestSection testSection = new TestSection(sectionsJson.optJSONObject(i), questionsList);
                sections[i] = testSection;
            }
        }
    }
}

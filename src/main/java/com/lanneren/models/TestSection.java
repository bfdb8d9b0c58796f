/*
 * Builds one test section from JSON. Each entry of its "questions" array is parsed, in array
 * order, into a TestQuestion that goes into both this section's list and the caller's shared main
 * list.
 */
package com.lanneren.models;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TestSection {

    public int id;
    public String name;
    public String description;
    public JSONArray questions_arr;
    private ArrayList<TestQuestion> questionsSectionList;

    public TestSection(JSONObject sectionJson, ArrayList<TestQuestion> mainQuestionList) {
        questions_arr = sectionJson.optJSONArray("questions");
        name = sectionJson.optString("name");

        // With no "questions" array or an empty one, the section list stays null, so
        // getQuestionsList returns null.
        if (questions_arr != null && questions_arr.length() > 0) {
            questionsSectionList = new ArrayList<>();
            for (int j = 0; j < questions_arr.length(); j++) {

                // A question whose parsing throws JSONException is left out of both lists, and
                // parsing goes on with the next.
                try {
                    TestQuestion t = new TestQuestion(questions_arr.optJSONObject(j));
                    mainQuestionList.add(t);
                    questionsSectionList.add(t);
                } catch (JSONException e) {
                    continue;
                }

            }
        }
    }

    public ArrayList<TestQuestion> getQuestionsList() {
        return this.questionsSectionList;
    }
}

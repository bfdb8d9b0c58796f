/*
 * Holds one question of a test attempt, built from a JSON object with a required "question" part
 * and an optional "attempt" part, and tracks the user's answer as it changes. The selected choice
 * ids live in two parallel forms, the choiceIds list and the choices JSON array. changeSelections
 * keeps the two in the same order, so an index in one matches the other. changeBlankString and
 * changeSelections also write the answer into the inner question JSON. getQuestionJson serializes
 * that JSON as Base64, and buildSubmitRequestParams derives the submit action from the review mark
 * and the current answer.
 */
package com.lanneren.models;

import android.text.Html;
import android.text.TextUtils;
import android.util.Base64;

import androidx.collection.ArrayMap;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TestQuestion {

    /**
     * Comes from the outer object's "id" and is sent as question_id. The inner question's own id
     * is kept separately in questionId, which the change methods match against.
     */
    public long id = 0;
    public int seqNo = 0;
    public long questionId = 0;
    public String questionStyle = "";
    public String question = "";
    public String assertion = "";
    public String reason = "";
    public String image = "";
    public String matrix_options = "";
    public String html_content;
    public int matrixL1Length = 0;
    public int matrixL2Length = 0;
    public String action = "";
    public String action_group = "";
    public boolean markedForReview = false;
    public boolean unattempted = true;
    public String blankAnswer = "";
    public ArrayList<Choice> choiceList = new ArrayList<>();

    public Date startedAt = null;
    public long timeTaken = 0;

    public boolean submitPending = false;
    public boolean submitInProgress = false;
    public int mainIndex = -1;
    public boolean areChoicesBlank;
    /**
     * Selected choice ids. This stays null until the JSON constructor runs, so the methods that
     * read it need an object built from JSON.
     */
    private ArrayList<Integer> choiceIds;
    /**
     * Same object as the inner "question" JSON, edited in place to carry the current selection.
     */
    private JSONObject questionJson;
    private JSONArray choices;
    private boolean questionVisited;

    /**
     * Encodes the string's bytes in the platform default charset as Base64 with NO_WRAP, so the
     * result has no line breaks.
     */
    public static String escapeCharacterInString(String jsonString) {
        return Base64.encodeToString(jsonString.getBytes(), Base64.NO_WRAP);
    }

    public TestQuestion() {
    }

    public List<Integer> buildChoiceList() {

        List<Integer> choices = new ArrayList<>(choiceIds.size());

        if (!choiceIds.isEmpty()) {
            for (Integer choiceId : choiceIds) {
                choices.add(choiceId);
            }
        }

        return choices;
    }

    /**
     * Puts the selected ids under the single key "choice" as a set, so duplicate ids collapse into
     * one entry.
     */
    public Map<String, Set> buildChoiceSetParams() {
        Map<String, Set> params = new ArrayMap<>(1);
        Set<Integer> choices = new HashSet<>(choiceIds.size());

        if (!choiceIds.isEmpty())
            for (Integer choiceId : choiceIds) {
                choices.add(choiceId);
            }

        params.put("choice", choices);
        return params;
    }

    /**
     * A blank question is judged by blankAnswer and any other style by choiceIds. Marked with an
     * answer gives "answer-review" and marked without one gives "answer-later". Unmarked with an
     * answer gives "answer", otherwise "skip". For example, markedForReview false with choiceIds
     * [12] gives "answer".
     */
    public Map<String, String> buildSubmitRequestParams(String testId, String answerSheetId) {
        Map<String, String> params = new ArrayMap<>(4);
        String action;

        if (markedForReview) {
            if (questionStyle.equals("blank")) {
                action = (!TextUtils.isEmpty(blankAnswer) ? "answer-review" : "answer-later");
            } else {
                action = (!choiceIds.isEmpty() ? "answer-review" : "answer-later");
            }
        } else {
            if (questionStyle.equals("blank")) {
                action = (TextUtils.isEmpty(blankAnswer) ? "skip" : "answer");
            } else {
                action = (choiceIds.isEmpty() ? "skip" : "answer");
            }
        }

        params.put("question_id", String.valueOf(id));
        params.put("time_taken", String.valueOf(timeTaken));
        params.put("action", action);
        params.put("test_type", "test series");
        params.put("test_id", testId);
        params.put("answer_sheet_id", answerSheetId);

        // Only blank questions send their typed answer here; selected choice ids are not part of
        // these params.
        if (questionStyle.equalsIgnoreCase("blank"))
            params.put("choice", String.valueOf(blankAnswer));

        return params;
    }

    public void changeBlankString(long qid, String answer) {

        // Ignored unless qid equals questionId, the inner question's id.
        if (qid == questionId) {

            blankAnswer = answer;

            try {
                questionJson.put("selected_choices", answer);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    public void changeOption(int choiceIndex) {
        Choice choice = this.choiceList.get(choiceIndex);
        choice.marked = !choice.marked;
        choiceList.set(choiceIndex, choice);
    }

    /**
     * Toggles the marked flag of every choice whose id is cid, then updates choiceIds. Checking a
     * "single correct" question replaces the whole selection with cid, and checking any other
     * style appends cid. Unchecking removes the matching entry.
     */
    public void changeSelections(long qid, int cid, boolean isChecked) {

        if (qid == questionId) {

            // Toggle the marked state of the matching choice
            for (int i = 0; i < choiceList.size(); i++) {
                if (cid == choiceList.get(i).id) {
                    changeOption(i);
                }
            }

            try {

                if (isChecked) {
                    if (questionStyle.equalsIgnoreCase("single correct")) {
                        // If it is a single correct question, 'this' choice becomes the only selected one
                        choiceIds.clear();
                        choiceIds.add(cid);

                    } else {
                        // Otherwise, add to the existing list
                        choiceIds.add(cid);
                    }

                } else {
                    // Remove from the selected choices list
                    for (int i = 0; i < choices.length(); i++) {

                        // If the choice is found in the "choices" array, remove the entry at that index from choiceIds
                        if (cid == choices.getInt(i)) {
                            // choices mirrors choiceIds in the same order, so the position of cid
                            // in choices is its index in choiceIds. remove(i) with an int removes
                            // by index, not by value: for choiceIds [4, 7], unchecking 7 finds it
                            // at position 1 and leaves [4].
                            if (choiceIds.size() > i) {
                                choiceIds.remove(i);
                            }
                        }
                    }
                }

                // Set the selected choices array to question json object property
                choices = new JSONArray(choiceIds);
                // choices was just rebuilt from choiceIds, which keeps the two in the same order
                // for the next uncheck; the question JSON then receives that new array.
                questionJson.put("selected_choices", choices);

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    public ArrayList<Integer> getChoiceIds() {
        return choiceIds;
    }

    /**
     * Writes the review mark and the current selection into the question JSON before encoding: the
     * choices array for most questions, or the answer string for blank ones. Each call therefore
     * also changes that shared object.
     */
    public String getQuestionJson() {
        try {
            questionJson.put("is_marked", isMarkedForReview());

            if (!questionStyle.equals("blank")) {
                questionJson.put("selected_choices", choices);
            } else {
                questionJson.put("selected_choices", blankAnswer);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }


        return TestQuestion.escapeCharacterInString(questionJson.toString());
    }

    public String getSnippetText() {
        String snippet;
        if (!isAssertionReasonQuestion()) {
            snippet = question;
        } else {
            snippet = "Assertion: " + assertion + "; Reason: " + reason;
        }

        return stripTags(snippet);

    }

    public boolean isAssertionReasonQuestion() {
        // Counts as assertion-reason only when both assertion and reason are non-empty.
        return !(TextUtils.isEmpty(assertion) || TextUtils.isEmpty(reason));
    }

    public boolean isAttempted() {
        return !unattempted;
    }

    public boolean isMarkedForReview() {
        return markedForReview;
    }

    public boolean isQuestionVisited() {
        return questionVisited;
    }

    /**
     * Skipped means the question was visited yet has no selected ids and no blank answer.
     */
    public boolean isSkipped() {
        return getChoiceIds().isEmpty() && TextUtils.isEmpty(blankAnswer) && isQuestionVisited();
    }

    /**
     * Rebuilds choiceIds from the marked flags in choiceList order, leaving the choices array and
     * question JSON as they were.
     */
    public void rebuildSelectedChoicesList() {
        choiceIds.clear();
        for (Choice choice : choiceList) {
            if (choice.marked) {
                choiceIds.add(choice.id);
            }
        }
    }

    public void setQuestionVisited(boolean questionVisited) {
        this.questionVisited = questionVisited;
    }

    public String stripTags(String htmlSnippet) {
        return Html.fromHtml(htmlSnippet).toString();
    }

    /**
     * The "question" object is required, since its fields are read without a null check. A missing
     * "choices" array on a choice-based question throws JSONException out of this constructor.
     */
    public TestQuestion(JSONObject mainQuestionObject) throws JSONException {
        this();

        JSONObject json = mainQuestionObject.optJSONObject("question");
        JSONObject attemptJSON = mainQuestionObject.optJSONObject("attempt");

        questionJson = json;

        id = mainQuestionObject.optLong("id", id);
        seqNo = mainQuestionObject.optInt("sequence_no", seqNo);

        questionId = json.optLong("id", questionId);
        questionStyle = json.optString("question_style", questionStyle);
        question = json.optString("question", question);
        assertion = json.optString("assertion", assertion);
        reason = json.optString("reason", reason);
        image = json.optString("image", image);
        html_content = json.optString("html_content");
        matrix_options = json.optString("matrix_options", matrix_options);
        matrixL1Length = json.optInt("mx_l1_length", matrixL1Length);
        matrixL2Length = json.optInt("mx_l2_length", matrixL2Length);
        choices = new JSONArray();
        choiceIds = new ArrayList<>();

        // Only an attempt whose action is "answer", ignoring case, clears unattempted; other
        // actions keep the default true.
        if (attemptJSON != null) {

            String anAction = attemptJSON.optString("action", action);
            if (anAction.equalsIgnoreCase("answer")) {
                unattempted = false;
            }

            action = anAction;
            action_group = attemptJSON.optString("action_group", action_group);
            markedForReview = attemptJSON.optBoolean("marked_for_review", markedForReview);

            if (questionStyle.equals("blank")) {
                blankAnswer = attemptJSON.optString("selected_choices");
            } else {
                JSONArray arrayJson = attemptJSON.optJSONArray("selected_choices");
                // choices takes the attempt's own array, which is null when the attempt has no
                // selected_choices array.
                choices = arrayJson;
                if (arrayJson != null) {
                    int length = arrayJson.length();
                    for (int i = 0; i < length; i++) {
                        choiceIds.add(arrayJson.getInt(i));
                    }
                }
            }
        } else {
            unattempted = true;   // If attempt is not present, question is unattempted.
        }


        // Matrix and blank questions build no Choice objects, so their choiceList stays empty.
        if (!questionStyle.equals("matrix") && !questionStyle.equals("blank")) {

            // Create and build choices

            JSONArray choicesJson = json.getJSONArray("choices");
            int cLength = choicesJson.length();
            Choice c;
            for (int i = 0; i < cLength; i++) {
                c = new Choice(choicesJson.getJSONObject(i));
                choiceList.add(c);
            }

        }

    }


}

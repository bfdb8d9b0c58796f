/*
 * Walks a participant through a paper: instructions, start, answering, moving between questions,
 * submitting, and the answer-key and error screens. Robolectric does not run the page's scripts,
 * so the tests play the page themselves. page invokes the bridge methods the page would call, and
 * shown decodes the question the activity last sent through displayQuestion. get reads the
 * server's JSON, reusing the token of the account setUp signs in. text and answerDialog also serve
 * ResultsTest.
 */
package com.lanneren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanneren.activities.DashboardActivity;
import com.lanneren.activities.MainActivity;
import com.lanneren.activities.TestInfoActivity;
import com.lanneren.models.TestInfoSectionItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class TakingTestTest {

    @Before
    public void setUp() throws Exception {
        Host.startServer();
        Host.signIn("asha", "asha123");
    }

    /**
     * The view under id must be a TextView, or the cast throws.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Opens the instructions of a paper as ScheduleTestFragment does. */
    private static TestInfoActivity instructions(long paperId) throws Exception {
        // Instruction lines are added only after the paper's info arrives, so waiting for the
        // first one means the screen is ready.
        TestInfoActivity info = Host.launch(TestInfoActivity.class,
                new Intent().putExtra("test_id", paperId).putExtra("name", "Mock"));
        LinearLayout lines = info.findViewById(R.id.instructions_layout);
        Host.waitUntil(() -> lines.getChildCount() > 0);
        return info;
    }

    /** Starts a paper from its instructions and returns the running test screen. */
    static MainActivity startPaper(long paperId) throws Exception {
        // The activity sends the first question once the page reports katex_done; the wait then
        // holds until shown can decode it.
        instructions(paperId).findViewById(R.id.starTestButton).performClick();
        MainActivity test = (MainActivity) Host.follow();
        page(test, "katex_done");
        Host.waitUntil(() -> shown(test) != null);
        return test;
    }

    /** Calls the page bridge the way the question page does. */
    static void page(MainActivity test, String name, Object... args) throws Exception {
        // Looks up the interface by the name it was registered under on the question WebView.
        Object bridge = shadowOf((WebView) test.findViewById(R.id.questionWebView)).getJavascriptInterface("jsObject");
        // Every declared method with that name is invoked, bypassing access checks. args must
        // match the parameter types exactly, as long question ids and int indexes, or invoke
        // throws.
        for (Method method : bridge.getClass().getDeclaredMethods())
            if (method.getName().equals(name)) {
                method.setAccessible(true);
                method.invoke(bridge, args);
            }
        // Bridge calls may post work to the main thread; idling runs it before the test reads the
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The question last handed to the page's displayQuestion, decoded. */
    static JsonObject shown(MainActivity test) {
        // A null URL is matched as the empty string, which fails. shown then returns null, which
        // the waits treat as no question yet.
        String url = shadowOf((WebView) test.findViewById(R.id.questionWebView)).getLastLoadedUrl();
        Matcher call = Pattern.compile("javascript:displayQuestion\\('(.*)'\\);").matcher(url == null ? "" : url);
        if (!call.matches())
            return null;
        Matcher escape = Pattern.compile("\\\\u([0-9a-f]{4})").matcher(call.group(1));
        StringBuffer arg = new StringBuffer();
        while (escape.find())
            escape.appendReplacement(arg, String.valueOf((char) Integer.parseInt(escape.group(1), 16)));
        escape.appendTail(arg);
        return JsonParser.parseString(new String(Base64.getDecoder().decode(arg.toString()), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    static JsonObject get(String path) throws Exception {
        // Reads JSON straight from the server at the base URL held in the lanneren.base_url system
        // property, acting as the first account through its token header.
        HttpURLConnection get = (HttpURLConnection) new URL(System.getProperty("lanneren.base_url") + path).openConnection();
        get.setRequestProperty("X-Global_User-Token", "tok-asha-7f3a");
        // try-with-resources closes the stream; an error reply throws from getInputStream.
        try (InputStream in = get.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    static int cardColor(View card) {
        // The card's background must be a GradientDrawable; its colour is the one the overview
        // sets for the question's state.
        return ((GradientDrawable) card.findViewById(R.id.root).getBackground()).getColor().getDefaultColor();
    }

    /**
     * Clicks a button of the most recent AlertDialog, then idles so whatever the click posted has
     * run.
     */
    static void answerDialog(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void instructionsShowSectionsAndStartTheTest() throws Exception {
        TestInfoActivity info = instructions(111);
        LinearLayout lines = info.findViewById(R.id.instructions_layout);
        // The first instruction line states the paper total of 28, the same total the all-correct
        // account reaches in ResultsTest.
        assertEquals("1.  This test carries a total of 28 marks.", ((TextView) lines.getChildAt(0)).getText().toString());
        assertEquals("ResumeTest", text(info.getWindow().getDecorView(), R.id.starTestButton));
        // Child 4 is the first section row, showing +4 and -1 marking.
        View firstSection = lines.getChildAt(4);
        assertEquals("Single Correct", text(firstSection, R.id.section_name));
        assertEquals("+4", text(firstSection, R.id.positive_marking));
        assertEquals("-1", text(firstSection, R.id.negative_marking));

        // Starting passes the paper id, the exam type, the remaining seconds (over 3500) and the
        // paper's four sections to MainActivity.
        Host.tap(info.findViewById(R.id.starTestButton));
        Intent start = Host.follow().getIntent();
        assertEquals(111, start.getLongExtra("test_id", 0));
        assertEquals("JEE Main", start.getStringExtra("test_type"));
        assertTrue(start.getLongExtra("secs", 0) > 3500);
        assertEquals(4, start.getParcelableArrayListExtra("sections").size());
    }

    @Test
    public void paperKeyIsCheckedAndInstructionsCanBeReadOnly() throws Exception {
        // Paper 112 needs a key: an empty key field brings the toast, and the correct key starts
        // the test.
        TestInfoActivity info = instructions(112);
        Host.tap(info.findViewById(R.id.starTestButton));
        Host.waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Please enter valid password.", ShadowToast.getTextOfLatestToast());
        ((android.widget.EditText) info.findViewById(R.id.test_key)).setText("paper2key");
        Host.tap(info.findViewById(R.id.starTestButton));
        assertEquals(112, Host.follow().getIntent().getLongExtra("test_id", 0));

        // With is_test set the instructions are read-only, with no start button and no key field.
        TestInfoActivity fromTest = Host.launch(TestInfoActivity.class,
                new Intent().putExtra("test_id", 111L).putExtra("is_test", true));
        assertEquals(View.GONE, fromTest.findViewById(R.id.starTestButton).getVisibility());
        assertEquals(View.GONE, fromTest.findViewById(R.id.test_key).getVisibility());
    }

    @Test
    public void takesATestAndSubmitsTheAnswers() throws Exception {
        // The timer reads 00:5x at the start. Idling three seconds on question 1 is what the later
        // time_taken of at least 3000 ms checks.
        MainActivity test = startPaper(111);
        assertEquals(1, shown(test).get("question_no").getAsInt());
        assertTrue(text(test.getWindow().getDecorView(), R.id.tv_test_time).startsWith("00:5"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        page(test, "onChoiceChange", 1101L, 1, true);

        // Previous on the first question and next on the last only toast. Question 2 is marked for
        // review but left unanswered, and question 4 is skipped.
        Host.tap(test.findViewById(R.id.previous_button));
        assertEquals("You are viewing the first question", ShadowToast.getTextOfLatestToast());
        Host.tap(test.findViewById(R.id.next_button));
        ((CheckBox) test.findViewById(R.id.markForReview)).setChecked(true);
        Host.tap(test.findViewById(R.id.next_button));
        page(test, "onChoiceChange", 1103L, 0, true);
        Host.tap(test.findViewById(R.id.next_button));
        Host.tap(test.findViewById(R.id.next_button));
        assertEquals(5, shown(test).get("question_no").getAsInt());
        page(test, "onInputChange", 1105L, "12", true);
        Host.tap(test.findViewById(R.id.next_button));
        // Each matrix call passes the question id, two indexes and a checked flag. The (0, 0) pick
        // is turned on and then off, leaving one choice in each of the three rows.
        page(test, "onMatrixChoiceChange", 1106L, 2, 1, true);
        page(test, "onMatrixChoiceChange", 1106L, 1, 0, true);
        page(test, "onMatrixChoiceChange", 1106L, 0, 0, true);
        page(test, "onMatrixChoiceChange", 1106L, 0, 0, false);
        page(test, "onMatrixChoiceChange", 1106L, 0, 2, true);
        Host.tap(test.findViewById(R.id.next_button));
        assertEquals("You are viewing the final question", ShadowToast.getTextOfLatestToast());
        // Back is blocked during a test and only shows a hint.
        test.onBackPressed();
        assertEquals("Please press quit button to exit.", ShadowToast.getTextOfLatestToast());

        // The overview has one row per section, four here. In the first section question 1 is
        // coloured attempted, and question 2 viewed-unattempted with its review marker.
        Host.tap(test.findViewById(R.id.view_all_questions));
        shadowOf(Looper.getMainLooper()).idle();
        View overview = test.findViewById(R.id.sections);
        assertEquals(4, ((LinearLayout) overview).getChildCount());
        View card2 = ((LinearLayout) ((LinearLayout) overview).getChildAt(0)).findViewById(R.id.question_no_flowLayout);
        assertEquals(View.VISIBLE, ((android.view.ViewGroup) card2).getChildAt(1).findViewById(R.id.reviewed).getVisibility());
        assertEquals(test.getColor(R.color.attempted), cardColor(((android.view.ViewGroup) card2).getChildAt(0)));
        assertEquals(test.getColor(R.color.viewed_un_attempted), cardColor(((android.view.ViewGroup) card2).getChildAt(1)));
        // Tapping a card jumps to that question, and its review flag goes with it to the page.
        Host.tap(((android.view.ViewGroup) card2).getChildAt(1));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, shown(test).get("question_no").getAsInt());
        assertTrue(shown(test).get("is_marked_for_review").getAsBoolean());

        // Confirming the submit dialog returns to the dashboard.
        Host.tap(test.findViewById(R.id.submit_button));
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals(DashboardActivity.class, Host.follow().getClass());

        // On the server the attempt scores as in ResultsTest: 14 marks, three correct, one
        // incorrect and two unattempted. The completed-attempt count rises to 1.
        JsonObject results = get("/api/student-test-report/?scheduled_test_paper_id=111").getAsJsonObject("total_results");
        assertEquals(14, results.get("total_marks").getAsInt());
        assertEquals(3, results.get("correct").getAsInt());
        assertEquals(1, results.get("incorrect").getAsInt());
        assertEquals(2, results.get("unattempted").getAsInt());
        JsonObject first = get("/api/duration-analysis/?test_paper_id=111").getAsJsonObject("results")
                .getAsJsonArray("Physics").get(0).getAsJsonObject();
        assertTrue(first.get("time_taken").getAsLong() >= 3000);
        assertEquals(1, get("/get-user-test-papers/?test_id=11").getAsJsonArray("test_papers").get(0)
                .getAsJsonObject().get("no_of_attempts_completed").getAsInt());
    }

    @Test
    public void failedSubmitShowsAnErrorAndKeepsTheTestOpen() throws Exception {
        MainActivity test = startPaper(111);
        // With the server down the submit fails. The wait skips past the Submitting Answers...
        // toast to reach the outcome, and the test stays open.
        Host.server.stop();
        Host.tap(test.findViewById(R.id.submit_button));
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        Host.waitUntil(() -> !"Submitting Answers...".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Something went wrong! Please try again!", ShadowToast.getTextOfLatestToast());
        assertFalse(test.isFinishing());
    }

    @Test
    public void stoppingSavesAndTheSectionLimitLocksQuestions() throws Exception {
        // The test screen is built through an ActivityController so the test can drive pause and
        // stop itself.
        instructions(131).findViewById(R.id.starTestButton).performClick();
        Intent[] start = new Intent[1];
        // A one-element array lets the lambda hand out the started Intent.
        Host.waitUntil(() -> (start[0] = Host.nextStarted()) != null);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, start[0]).setup();
        MainActivity test = controller.get();
        page(test, "katex_done");
        Host.waitUntil(() -> shown(test) != null);
        page(test, "onChoiceChange", 1301L, 1, true);
        Host.tap(test.findViewById(R.id.next_button));
        page(test, "onChoiceChange", 1302L, 0, true);
        Host.tap(test.findViewById(R.id.next_button));
        // After two answers the next question is locked, with is_answerable false. Clearing the
        // second answer unlocks it, so the limit counts answered questions.
        assertFalse(shown(test).get("is_answerable").getAsBoolean());
        Host.tap(test.findViewById(R.id.previous_button));
        page(test, "onChoiceChange", 1302L, 0, false);
        Host.tap(test.findViewById(R.id.next_button));
        assertTrue(shown(test).get("is_answerable").getAsBoolean());

        // Pausing and stopping saves the answers to the server, where the first question's answer
        // reads [["1"]].
        controller.pause().stop();
        Host.waitUntil(() -> false);
        JsonObject saved = get("/get-questions/?test_id=131").getAsJsonArray("questions").get(0).getAsJsonObject();
        assertEquals("[[\"1\"]]", saved.get("answer").getAsString());
    }

    @Test
    public void answerKeyShowsKeysAndClosesOnQuit() throws Exception {
        // One submitted answer to question 1, so the key screen has both the key and the given
        // answer to show.
        Host.submit("tok-asha-7f3a", 111, false, 1101L, Collections.singletonList(Collections.singletonList("1")));
        MainActivity key = Host.launch(MainActivity.class, new Intent().putExtra("test_id", 111L)
                .putExtra("name", "JEE Main Mock 1").putExtra("is_answers", true));
        page(key, "katex_done");
        Host.waitUntil(() -> shown(key) != null);
        assertEquals("[[\"1\"]]", shown(key).get("key").getAsString());
        assertEquals("[[\"1\"]]", shown(key).get("answer").getAsString());
        // Key mode swaps the test header for the key header, hides marking for review, shows the
        // passed name, and closes on quit.
        assertEquals(View.GONE, key.findViewById(R.id.header_include).getVisibility());
        assertEquals(View.VISIBLE, key.findViewById(R.id.test_key_header).getVisibility());
        assertEquals(View.GONE, key.findViewById(R.id.markForReview).getVisibility());
        assertEquals("JEE Main Mock 1", text(key.getWindow().getDecorView(), R.id.test_name_key));
        Host.tap(key.findViewById(R.id.quit_button_key));
        assertTrue(key.isFinishing());
    }

    @Test
    public void questionsThatDoNotMatchOrDoNotExistCloseTheTest() throws Exception {
        // A single section covering questions 1 to 5 is sent for paper 151 as type VPS. VPS shows
        // the reverse timer, and the paper disagrees with the section, so the test closes with the
        // mismatch toast.
        ArrayList<TestInfoSectionItem> sections = new ArrayList<>();
        sections.add(new Gson().fromJson("{\"first_question_no\":1,\"last_question_no\":5}", TestInfoSectionItem.class));
        MainActivity vps = Host.launch(MainActivity.class, new Intent().putExtra("test_id", 151L)
                .putExtra("test_type", "VPS").putParcelableArrayListExtra("sections", sections));
        assertEquals(View.VISIBLE, vps.findViewById(R.id.tv_test_time_reverse).getVisibility());
        assertEquals(View.GONE, vps.findViewById(R.id.tv_test_time).getVisibility());
        Host.waitUntil(vps::isFinishing);
        assertTrue(ShadowToast.showedToast("Test Data doesn't match sections template. Contact Test Administrator."));

        // Paper 999 has no questions, so the key screen closes with No questions found!.
        MainActivity missing = Host.launch(MainActivity.class, new Intent().putExtra("test_id", 999L).putExtra("is_answers", true));
        Host.waitUntil(missing::isFinishing);
        assertEquals("No questions found!", ShadowToast.getTextOfLatestToast());
    }
}

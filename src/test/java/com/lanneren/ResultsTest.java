/*
 * Exercises the result screens of a finished paper: the per-subject report, the overall analytics
 * dashboard and the time-per-question screen. Each is launched in Robolectric against the local
 * exam server that Host starts. Every expected mark, rank and average below follows from the two
 * submissions of paper 111 made in setUp. Screens load their data in the background, so each test
 * first waits on a visible sign, such as a hidden progress view or a set adapter. It then idles
 * the main looper before reading ViewPager pages, which exist only after layout.
 */
package com.lanneren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.github.mikephil.charting.charts.LineChart;
import com.lanneren.activities.DurationAnalyticsActivity;
import com.lanneren.activities.MainActivity;
import com.lanneren.activities.OverallDashboardActivtiy;
import com.lanneren.activities.TestInfoActivity;
import com.lanneren.activities.TestReportActivity;
import com.lanneren.session.SessionManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ResultsTest {

    /**
     * Wraps the given answers as one answer row, the shape Host.submit takes for a question with a
     * single row; rows("0", "2") gives one row holding two choices.
     */
    private static List<List<String>> rows(String... values) {
        return Collections.singletonList(Arrays.asList(values));
    }

    @Before
    public void setUp() throws Exception {
        // A new server per test keeps submissions from one test out of the next, which the restart
        // in the second test depends on.
        Host.startServer();
        // Asha: 4 - 2 + 4 + 8 = 14, with two unattempted; Bilal answers all six right: 28.
        Host.submit("tok-asha-7f3a", 111, false, 1101L, rows("1"), 1103L, rows("0"), 1105L, rows("12"),
                1106L, Arrays.asList(Arrays.asList("1"), Arrays.asList("2"), Arrays.asList("0")));
        // Because this account answers every question, its 28 ranks first and the first account's
        // 14 ranks second, which is the rank 2 the report tests expect.
        Host.submit("tok-bilal-91c2", 111, false, 1101L, rows("1"), 1102L, rows("2"), 1103L, rows("0", "2"),
                1104L, rows("2", "0"), 1105L, rows("12"), 1106L, Arrays.asList(Arrays.asList("1"), Arrays.asList("2"), Arrays.asList("0")));
    }

    /**
     * Delegates to TakingTestTest.text so both test classes read a view's text the same way.
     */
    private static String text(View root, int id) {
        return TakingTestTest.text(root, id);
    }

    /**
     * childId 0 asks for the signed-in user's own report, 2 for a child's. The helper returns only
     * once the progress view is GONE, which is when the figures have been filled in, so callers
     * can read them at once.
     */
    private static TestReportActivity report(long paperId, long childId) throws Exception {
        TestReportActivity report = Host.launch(TestReportActivity.class,
                new Intent().putExtra("test_id", paperId).putExtra("child_id", childId));
        Host.waitUntil(() -> report.findViewById(R.id.progress).getVisibility() == View.GONE);
        return report;
    }

    @Test
    public void reportShowsFiguresPerSubjectAndOpensTheKey() throws Exception {
        Host.signIn("asha", "asha123");
        TestReportActivity report = report(111, 0);
        View root = report.getWindow().getDecorView();
        // Marks come back as a decimal string. Of the four attempted questions one was wrong, and
        // wrongMarks 2 matches the -2 in the setUp sum; the two unanswered questions make
        // unattempted 2.
        assertEquals("14.0", text(root, R.id.marks));
        assertEquals("2", text(root, R.id.rank));
        assertEquals("2", text(root, R.id.unattempted));
        assertEquals("2", text(root, R.id.wrongMarks));
        assertEquals("1", text(root, R.id.incorrect_questions));
        assertEquals("4", text(root, R.id.attempted_questions));
        ViewPager subjects = report.findViewById(R.id.view_pager);
        // Three subject pages, with Chemistry second; idling lets the ViewPager create its pages
        // so getChildAt(1) finds it.
        assertEquals(3, subjects.getAdapter().getCount());
        assertEquals("Chemistry", subjects.getAdapter().getPageTitle(1));
        shadowOf(Looper.getMainLooper()).idle();
        View chemistry = subjects.getChildAt(1);
        // Chemistry holds the one wrong answer: a single attempted question worth -2, which still
        // ranks second.
        assertEquals("-2", text(chemistry, R.id.marks));
        assertEquals("2", text(chemistry, R.id.rank));
        assertEquals("1", text(chemistry, R.id.attempted_questions));

        // For the paper's owner the key button opens MainActivity in answer mode, with is_answers
        // true, and the report finishes itself.
        Host.tap(report.findViewById(R.id.view_key));
        Intent key = Host.nextStarted();
        assertEquals(MainActivity.class.getName(), key.getComponent().getClassName());
        assertTrue(key.getBooleanExtra("is_answers", false));
        assertTrue(report.isFinishing());
    }

    @Test
    public void unsubmittedPaperIsProcessingAndAChildsReportIsTheirs() throws Exception {
        Host.signIn("asha", "asha123");
        // The first account has not submitted paper 131, so the report shows the processing toast
        // and the zero-case view instead of figures.
        TestReportActivity pending = report(131, 0);
        Host.waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Test Results are processing.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, pending.findViewById(R.id.zerocase).getVisibility());

        // Restarting the server drops the setUp submissions. The second account's one right answer
        // then gives 4.0 and rank 1, with no other result to rank against.
        Host.startServer();
        Host.submit("tok-bilal-91c2", 111, false, 1101L, rows("1"));
        // A parent account asks for child 2's report, which shows the child's figures; the key
        // button is hidden there.
        Host.signIn("devi", "devi1234");
        TestReportActivity child = report(111, 2);
        assertEquals("4.0", text(child.getWindow().getDecorView(), R.id.marks));
        assertEquals("1", text(child.getWindow().getDecorView(), R.id.rank));
        assertEquals(View.GONE, child.findViewById(R.id.view_key).getVisibility());
    }

    @Test
    public void overallAnalyticsPerExamWithCharts() throws Exception {
        // A result on paper 131 as well gives the first account results in two exams, hence two
        // dashboard pages with JEE MAIN first.
        Host.submit("tok-asha-7f3a", 131, false, 1301L, rows("1"), 1302L, rows("0"));
        Host.signIn("asha", "asha123");
        OverallDashboardActivtiy analytics = Host.launch(OverallDashboardActivtiy.class, new Intent());
        ViewPager exams = analytics.findViewById(R.id.view_pager);
        Host.waitUntil(() -> exams.getAdapter() != null);
        assertEquals(2, exams.getAdapter().getCount());
        assertEquals("JEE MAIN", exams.getAdapter().getPageTitle(0));
        shadowOf(Looper.getMainLooper()).idle();
        View jee = exams.getChildAt(0);
        // With one JEE attempt the averages equal that attempt: 14 marks and rank 2. The rank
        // table has one row, there are three subject rows, and each chart's first point carries
        // the same figures.
        assertEquals("Average Marks : 14.0", text(jee, R.id.average_marks));
        assertEquals("Average Rank : 2.0", text(jee, R.id.average_rank));
        assertEquals(1, ((RecyclerView) jee.findViewById(R.id.tableRanks)).getAdapter().getItemCount());
        assertEquals(3, ((RecyclerView) jee.findViewById(R.id.subjects_marks)).getAdapter().getItemCount());
        LineChart marks = jee.findViewById(R.id.chartMarks);
        assertEquals(14f, marks.getData().getDataSetByIndex(0).getValues().get(0).getY(), 0);
        LineChart ranks = jee.findViewById(R.id.chartRank);
        assertEquals(2f, ranks.getData().getDataSetByIndex(0).getValues().get(0).getY(), 0);
    }

    @Test
    public void analyticsWithoutDataShowTheZeroCaseAndAChildsAreTheirs() throws Exception {
        // This account has no submitted papers, so the dashboard shows only the zero case.
        Host.signIn("chen", "chen1234");
        OverallDashboardActivtiy none = Host.launch(OverallDashboardActivtiy.class, new Intent());
        Host.waitUntil(() -> none.findViewById(R.id.zerocase).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, none.findViewById(R.id.zerocase).getVisibility());

        // The stored session is cleared so nothing of the previous user remains when the parent
        // signs in.
        SessionManager.getInstance(RuntimeEnvironment.getApplication()).clear();
        Host.signIn("devi", "devi1234");
        OverallDashboardActivtiy child = Host.launch(OverallDashboardActivtiy.class, new Intent().putExtra("child_id", 2L));
        ViewPager exams = child.findViewById(R.id.view_pager);
        Host.waitUntil(() -> exams.getAdapter() != null);
        shadowOf(Looper.getMainLooper()).idle();
        // Child 2 is the second account, whose single attempt scored 28.
        assertEquals("Average Marks : 28.0", text(exams.getChildAt(0), R.id.average_marks));
    }

    /**
     * Opens the time-per-question screen for paper 111 and idles until its subject pages exist, so
     * callers can read rows at once.
     */
    private static DurationAnalyticsActivity durations() throws Exception {
        DurationAnalyticsActivity durations = Host.launch(DurationAnalyticsActivity.class, new Intent().putExtra("test_id", 111L));
        ViewPager subjects = durations.findViewById(R.id.view_pager);
        Host.waitUntil(() -> subjects.getAdapter() != null);
        shadowOf(Looper.getMainLooper()).idle();
        return durations;
    }

    @Test
    public void timePerQuestionHidesTheKeyWhileAttemptsAreLeft() throws Exception {
        Host.signIn("asha", "asha123");
        // The first account still has attempts left, so the key column shows "-" instead of the
        // correct answer.
        DurationAnalyticsActivity open = durations();
        ViewPager subjects = open.findViewById(R.id.view_pager);
        assertEquals("Physics", subjects.getAdapter().getPageTitle(0));
        RecyclerView physics = Host.list(subjects.getChildAt(0), R.id.recyclerView);
        View first = physics.getChildAt(0);
        // Question 1 was answered 1 for 4 marks; question 2 was left unanswered, so its answer
        // reads "-".
        assertEquals("1", text(first, R.id.question_number));
        assertEquals("1", text(first, R.id.answer));
        assertEquals("-", text(first, R.id.key));
        assertEquals("4", text(first, R.id.marks));
        assertEquals("30s", text(first, R.id.duration));
        assertEquals("-", text(physics.getChildAt(1), R.id.answer));

        // While attempts are left, the key button asks first. Positive opens the instructions to
        // attempt the paper again. Negative sends the max-out request that ends the remaining
        // attempts, and the screen closes.
        Host.tap(open.findViewById(R.id.view_key));
        TakingTestTest.answerDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals(TestInfoActivity.class.getName(), Host.nextStarted().getComponent().getClassName());

        Host.tap(open.findViewById(R.id.view_key));
        TakingTestTest.answerDialog(DialogInterface.BUTTON_NEGATIVE);
        Host.waitUntil(open::isFinishing);
        assertTrue(open.isFinishing());

        // Reopened after the max-out, the key column shows the correct answer, and the button
        // opens MainActivity titled Key and Solutions directly, with no dialog.
        DurationAnalyticsActivity done = durations();
        RecyclerView physicsNow = Host.list(((ViewPager) done.findViewById(R.id.view_pager)).getChildAt(0), R.id.recyclerView);
        assertEquals("1", text(physicsNow.getChildAt(0), R.id.key));
        Host.tap(done.findViewById(R.id.view_key));
        Intent key = Host.nextStarted();
        assertEquals(MainActivity.class.getName(), key.getComponent().getClassName());
        assertEquals("Key and Solutions", key.getStringExtra("name"));
    }

    @Test
    public void failedMaxOutShowsItsMessage() throws Exception {
        Host.signIn("asha", "asha123");
        DurationAnalyticsActivity open = durations();
        // Stopping the server makes the max-out request fail, so the screen stays and shows the
        // generic error toast.
        Host.server.stop();
        Host.tap(open.findViewById(R.id.view_key));
        TakingTestTest.answerDialog(DialogInterface.BUTTON_NEGATIVE);
        Host.waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Something went wrong! Please try again!", ShadowToast.getTextOfLatestToast());
    }
}

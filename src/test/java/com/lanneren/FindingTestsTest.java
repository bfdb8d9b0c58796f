/*
 * Drives the app end to end under Robolectric: the home screen's test types and next test, the
 * live and attempted lists by type and by chapter, paper statuses with the reattempt prompt, a
 * failed paper load, local time formatting, the next-test countdown and an analytics user browsing
 * a child's attempts. Each test starts from setUp, which starts the Host server, and most then
 * sign in through Host before launching screens. Loads finish asynchronously, so checks on loaded
 * content come after Host.waitUntil, Host.list or waitForPapers. Started screens are read back as
 * intents from Host.nextStarted.
 */
package com.lanneren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.lanneren.activities.DashboardActivity;
import com.lanneren.activities.TestInfoActivity;
import com.lanneren.activities.TestListActivity;
import com.lanneren.activities.TestReportActivity;
import com.lanneren.adapters.TestAdapter;
import com.lanneren.fragments.TestListFragment;
import com.lanneren.models.TestItem;
import com.lanneren.models.TestPaper;
import com.lanneren.network.RetrofitClient;
import com.lanneren.presenter.TestListPresenter;
import com.lanneren.session.SessionManager;
import com.lanneren.views.TestListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class FindingTestsTest {

    @Before
    public void setUp() throws Exception {
        // Runs before each test method, so every scenario has the server started before it signs
        // in or launches anything.
        Host.startServer();
    }

    /**
     * Casts the view found under root to TextView, so id must name a TextView there; a missing id
     * gives a NullPointerException and another view type a ClassCastException.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void homeShowsTypesNextTestAndRecentTests() throws Exception {
        // The attempt is submitted before signing in, so the data the dashboard loads after
        // sign-in can already include it.
        Host.submit("tok-asha-7f3a", 131, false, 1301L, Collections.singletonList(Collections.singletonList("1")));
        Activity dashboard = Host.signIn("asha", "asha123");
        NavigationView drawer = dashboard.findViewById(R.id.nav_view);
        assertEquals("asha", text(drawer.getHeaderView(0), R.id.name));
        // The drawer menu must have no upgrade entry for this user.
        assertNull(drawer.getMenu().findItem(R.id.upgrade));

        RecyclerView types = Host.list(dashboard.getWindow().getDecorView(), R.id.test_types);
        assertEquals(5, types.getAdapter().getItemCount());
        assertEquals("JEE Main", text(types.getChildAt(0), R.id.first));
        // The third field of a type row shows its test count with a "Tests" suffix, "2 Tests" for
        // the first type.
        assertEquals("2 Tests", text(types.getChildAt(0), R.id.third));

        // The next-test card fills in after a load, so the test waits for it to become visible
        // before reading its name.
        Host.waitUntil(() -> dashboard.findViewById(R.id.test_action_card).getVisibility() == View.VISIBLE);
        assertEquals("JEE MAIN MOCK 1", text(dashboard.getWindow().getDecorView(), R.id.test_name));
        RecyclerView recent = Host.list(dashboard.getWindow().getDecorView(), R.id.recent_tests);
        assertEquals("NEET PRACTICE", text(recent.getChildAt(0), R.id.test_name));
        // The adapter is given one item parsed from JSON that has only a name, and the first row
        // is rebound to it; the assertion below shows that a missing duration renders as an empty
        // string.
        RecyclerView.Adapter rows = recent.getAdapter();
        ((TestAdapter) rows).setTests(Collections.singletonList(new Gson().fromJson("{\"name\":\"Open\"}", TestItem.class)));
        rows.bindViewHolder(recent.getChildViewHolder(recent.getChildAt(0)), 0);
        assertEquals("", text(recent.getChildAt(0), R.id.test_duration));

        dashboard.findViewById(R.id.test_action_card).performClick();
        // The card click must start TestListActivity with is_test set to true.
        Intent open = Host.nextStarted();
        assertEquals(TestListActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getBooleanExtra("is_test", false));

        types.getChildAt(1).performClick();
        // The second type row, index 1, carries test_type_id 2 in the intent it starts.
        assertEquals(2, Host.nextStarted().getIntExtra("test_type_id", 0));
    }

    @Test
    public void testListHasLiveAndAttemptedTabsAndOpensPapers() throws Exception {
        Host.signIn("asha", "asha123");
        // test_type_id is stored as an int, the same type the home test reads back with
        // getIntExtra.
        TestListActivity tests = Host.launch(TestListActivity.class, new Intent().putExtra("test_type_id", 1));
        ViewPager pager = tests.findViewById(R.id.view_pager);
        assertEquals("Live", pager.getAdapter().getPageTitle(0));
        assertEquals("Attempted", pager.getAdapter().getPageTitle(1));
        // Page 0 is the Live list, which holds two tests for this type.
        RecyclerView live = Host.list(pager.getChildAt(0), R.id.recyclerView);
        assertEquals(2, live.getAdapter().getItemCount());
        View attempted = pager.getChildAt(1);
        // The Attempted page loads separately and shows its zerocase view when empty; the test
        // waits for that instead of reading it at once.
        Host.waitUntil(() -> attempted.findViewById(R.id.zerocase).getVisibility() == View.VISIBLE);

        live.getChildAt(0).performClick();
        // Clicking a live test shows its papers inside the same activity, so the paper views are
        // looked up on tests rather than on a newly started screen.
        waitForPapers(tests);
        assertEquals("JEE Main Mock 1", text(tests.getWindow().getDecorView(), R.id.name));
        // The ic_lock view holds each paper's action label, here "Take Test" for the first paper.
        assertEquals("Take Test", text(tests.findViewById(R.id.paper_1), R.id.ic_lock));
        assertEquals("Paper - 2", text(tests.findViewById(R.id.paper_2), R.id.test_name));
        tests.findViewById(R.id.paper_1).performClick();
        Intent info = Host.nextStarted();
        assertEquals(TestInfoActivity.class.getName(), info.getComponent().getClassName());
        // Opening paper one starts TestInfoActivity with that paper's test_id, 111.
        assertEquals(111, info.getLongExtra("test_id", 0));
    }

    @Test
    public void chapterListAndRefreshShowNewAttempts() throws Exception {
        Host.signIn("bilal", "bilal123");
        // chapter_id is stored as a long, which only a long getter reads back; an int extra would
        // come back as the getter's default.
        TestListActivity tests = Host.launch(TestListActivity.class, new Intent().putExtra("chapter_id", 7L));
        ViewPager pager = tests.findViewById(R.id.view_pager);
        RecyclerView live = Host.list(pager.getChildAt(0), R.id.recyclerView);
        // In chapter mode the Live page holds exactly one test.
        assertEquals(1, live.getAdapter().getItemCount());
        assertEquals("KINEMATICS CHAPTER TEST", text(live.getChildAt(0), R.id.test_name));
        View attempted = pager.getChildAt(1);
        // Before the submission below, the chapter's Attempted page is empty.
        Host.waitUntil(() -> attempted.findViewById(R.id.zerocase).getVisibility() == View.VISIBLE);

        // Submits one answer for test 161, then refreshes only the Attempted page, found by its
        // is_past argument, without relaunching the activity.
        Host.submit("tok-bilal-91c2", 161, false, 1201L, Collections.singletonList(Collections.singletonList("2")));
        // The pull-to-refresh gesture calls the Attempted page's onRefresh.
        for (Fragment page : tests.getSupportFragmentManager().getFragments())
            if (page instanceof TestListFragment && page.getArguments().getBoolean("is_past"))
                ((TestListFragment) page).onRefresh();
        RecyclerView past = Host.list(attempted, R.id.recyclerView);
        // After the refresh the Attempted list holds one test.
        assertEquals(1, past.getAdapter().getItemCount());
    }

    /**
     * Launches the list screen with the given extras and returns only once the first paper shows
     * its status.
     */
    private static TestListActivity openTest(Intent extras) throws Exception {
        TestListActivity tests = Host.launch(TestListActivity.class, extras);
        waitForPapers(tests);
        return tests;
    }

    /**
     * Waits on the status text and not only the view, since paper_1 can exist while its label is
     * still empty.
     */
    private static void waitForPapers(TestListActivity tests) throws Exception {
        Host.waitUntil(() -> tests.findViewById(R.id.paper_1) != null
                && text(tests.findViewById(R.id.paper_1), R.id.ic_lock).length() > 0);
    }

    private static Intent testExtras(long id, boolean isPast) {
        // Builds a TestItem with only id and name, named "Test 11" for id 11; is_past picks the
        // past or live view of the same test, as the two opens below show.
        TestItem test = new Gson().fromJson("{\"id\":" + id + ",\"name\":\"Test " + id + "\"}", TestItem.class);
        return new Intent().putExtra("is_test", true).putExtra("test", test).putExtra("is_past", isPast);
    }

    @Test
    public void paperStatusesAndTheReattemptChoice() throws Exception {
        Host.signIn("asha", "asha123");
        // Signs in before submitting; the attempt is for id 111, which the past view below shows
        // as paper one.
        Host.submit("tok-asha-7f3a", 111, false, 1101L, Collections.singletonList(Collections.singletonList("1")));

        TestListActivity past = openTest(testExtras(11, true));
        // In the past view the submitted paper reads View Report, the second paper reads Missed,
        // and opening the first starts the report for 111.
        assertEquals("View Report", text(past.findViewById(R.id.paper_1), R.id.ic_lock));
        assertEquals("Missed", text(past.findViewById(R.id.paper_2), R.id.ic_lock));
        past.findViewById(R.id.paper_1).performClick();
        Intent report = Host.nextStarted();
        assertEquals(TestReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(111, report.getLongExtra("test_id", 0));

        TestListActivity live = openTest(testExtras(11, false));
        assertEquals("Take Test", text(live.findViewById(R.id.paper_1), R.id.ic_lock));
        live.findViewById(R.id.paper_1).performClick();
        // In the live view the same paper still reads Take Test, but clicking it asks whether to
        // reattempt instead of starting a screen at once.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Do you want to reattempt?", ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs work queued by the button click, so the started intent is
        // recorded before nextStarted reads it.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(TestInfoActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
        // Clicking again and choosing the negative button opens the report instead of the test.
        live.findViewById(R.id.paper_1).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(TestReportActivity.class.getName(), Host.nextStarted().getComponent().getClassName());

        TestListActivity upcoming = openTest(testExtras(12, false));
        upcoming.findViewById(R.id.paper_1).performClick();
        // Paper one of test 12 starts nothing when clicked, so nextStarted returns null.
        assertNull(Host.nextStarted());
    }

    @Test
    public void failedPaperLoadToastsAndGoesBack() throws Exception {
        Host.signIn("asha", "asha123");
        // Test 99's papers do not load; the screen shows an error toast and finishes itself, which
        // the test waits for.
        TestListActivity tests = Host.launch(TestListActivity.class, testExtras(99, false));
        Host.waitUntil(tests::isFinishing);
        assertEquals("Something went wrong! Please try again!", ShadowToast.getTextOfLatestToast());
        assertTrue(tests.isFinishing());
    }

    /** Runs the home screen's presenter for one test type and returns what it showed. */
    private static List<String> nextTestShown(String testTypeIds) throws Exception {
        // Collects every call the presenter makes on the view as the method name plus its first
        // argument, for example "showTimeLeft 2 days to go!".
        List<String> shown = new ArrayList<>();
        TestListView view = (TestListView) Proxy.newProxyInstance(TestListView.class.getClassLoader(),
                new Class<?>[]{TestListView.class}, (proxy, method, args) -> {
                    // isViewActive answers true so the presenter keeps reporting; any other call
                    // returns null, which would throw a NullPointerException for a method with a
                    // primitive return type.
                    if (method.getName().equals("isViewActive"))
                        return true;
                    shown.add(method.getName() + (args == null ? "" : " " + args[0]));
                    return null;
                });
        // The service is built from the application's SessionManager, so the helper runs with the
        // session the calling test set up by signing in.
        TestListPresenter presenter = new TestListPresenter(RetrofitClient.createService(APIService.class,
                RetrofitClient.getClient(SessionManager.getInstance(RuntimeEnvironment.getApplication()))));
        presenter.attachView(view);
        presenter.loadFutureTests(testTypeIds);
        // Returns once a countdown or the test detail has been shown; cancelCountdown is called
        // before returning so the countdown this helper started stops.
        Host.waitUntil(() -> shown.stream().anyMatch(s -> s.startsWith("showTimeLeft") || s.startsWith("showTestDetail")));
        presenter.cancelCountdown();
        return shown;
    }

    @Test
    public void serverTimesShowInTheDeviceZone() {
        TimeZone zone = TimeZone.getDefault();
        // The default time zone is JVM-wide, so it is restored in the finally block for the tests
        // that run afterwards.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        try {
            String start = "\"start_time\":\"2026-12-17T08:00:00.000Z\"";
            // Example: 08:00 UTC plus the zone's 5 h 30 m offset is 13:30, shown as "1:30 PM" on
            // the same day.
            assertEquals("17 Dec 1:30 PM", new Gson().fromJson("{" + start + "}", TestItem.class).getStartsOn());
            TestPaper paper = new Gson().fromJson("{" + start + ",\"duration\":\"1970-01-01T01:30:00.000Z\"}", TestPaper.class);
            assertEquals("17 Dec 1:30 PM", paper.getStartTime());
            // The duration is a time on the epoch day, so 01:30 becomes "1 h30 m", and the
            // expected value shows it is not shifted by the device zone.
            assertEquals("1 h30 m", paper.getDuration());
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void nextTestCountsDaysThenTheClock() throws Exception {
        Host.signIn("chen", "chen1234");
        // Type 5's next test is days away and is reported as a day count.
        assertTrue(nextTestShown("5").contains("showTimeLeft 2 days to go!"));
        List<String> soon = nextTestShown("4");
        // Type 4's test is shown as a clock; the pattern accepts 10:00:00 or any second of 09:59
        // because time passes before the first tick is recorded.
        assertTrue(soon.toString(), soon.stream().anyMatch(s -> s.matches("showTimeLeft (09:59:[0-9]{2}|10:00:00)")));
        // Type 2 produces the test detail instead of a countdown.
        assertTrue(nextTestShown("2").stream().anyMatch(s -> s.startsWith("showTestDetail")));
    }

    @Test
    public void analyticsUserSeesTheChildrensAttemptedTests() throws Exception {
        // The attempt is submitted under another user's token before the analytics user signs in.
        Host.submit("tok-bilal-91c2", 131, false, 1301L, Collections.singletonList(Collections.singletonList("1")));
        Activity dashboard = Host.signIn("devi", "devi1234");
        RecyclerView children = Host.list(dashboard.getWindow().getDecorView(), R.id.recyclerView);
        // The analytics dashboard lists two children; the second row is the one whose report is
        // opened below.
        assertEquals(2, children.getAdapter().getItemCount());
        assertEquals("Bilal Khan", text(children.getChildAt(1), R.id.user_name));
        children.getChildAt(1).performClick();

        // Opening a child changes the dashboard content, so the test waits until both the tabs and
        // the pager adapter exist.
        Host.waitUntil(() -> dashboard.findViewById(R.id.tabs) != null
                && ((ViewPager) dashboard.findViewById(R.id.view_pager)).getAdapter() != null);
        ViewPager pager = dashboard.findViewById(R.id.view_pager);
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals("NEET", pager.getAdapter().getPageTitle(1));
        pager.setCurrentItem(1);
        // After moving to the NEET page, idling the main looper lets that page load before its
        // list is read.
        shadowOf(Looper.getMainLooper()).idle();
        View neet = pager.getChildAt(1);
        RecyclerView attempted = Host.list(neet, R.id.recyclerView);
        assertEquals("NEET PRACTICE", text(attempted.getChildAt(0), R.id.test_name));
        attempted.getChildAt(0).performClick();
        Host.waitUntil(() -> dashboard.findViewById(R.id.paper_1) != null
                && text(dashboard.findViewById(R.id.paper_1), R.id.ic_lock).length() > 0);
        // The child's submitted paper reads View Report, and its report intent carries both
        // child_id and test_id.
        assertEquals("View Report", text(dashboard.findViewById(R.id.paper_1), R.id.ic_lock));
        dashboard.findViewById(R.id.paper_1).performClick();
        Intent report = Host.nextStarted();
        assertEquals(2, report.getLongExtra("child_id", 0));
        assertEquals(131, report.getLongExtra("test_id", 0));
    }
}

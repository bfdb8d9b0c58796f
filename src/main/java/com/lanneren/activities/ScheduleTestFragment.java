/*
 * Shows a scheduled test made of one or two papers for a child, and sends taps on each paper to
 * the test info screen, the report screen or a reattempt prompt. createPresenter reads the past
 * flag, child id and test item from the fragment arguments. onResume asks the presenter to load
 * the papers for that child each time the fragment comes back to the foreground. showScheduledTest
 * fills the header, sums the question and mark totals and tags each card with its paper id.
 * bindPaper adds the attempt count and a report flag as view tags, and onClick reads all three
 * tags to pick the next screen, passing on the test name kept by showScheduledTest.
 */
package com.lanneren.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanneren.APIService;
import com.lanneren.AppUtils;
import com.lanneren.DialogClickListener;
import com.lanneren.R;
import com.lanneren.base.mvp.ApiFragment;
import com.lanneren.network.RetrofitClient;
import com.lanneren.presenter.TestPapersPresenter;
import com.lanneren.session.SessionManager;
import com.lanneren.models.ScheduledTest;
import com.lanneren.models.TestItem;
import com.lanneren.models.TestPaper;
import com.lanneren.views.ScheduledTestView;

import java.util.List;

public class ScheduleTestFragment extends ApiFragment<TestPapersPresenter> implements com.lanneren.views.ScheduledTestView, View.OnClickListener {
    @BindView(R.id.name)
    TextView nameView;
    @BindView(R.id.description)
    TextView description;
    @BindView(R.id.date)
    TextView date;
    @BindView(R.id.n_questions)
    TextView nQuestions;
    @BindView(R.id.n_marks)
    TextView totalMarks;
    @BindView(R.id.progress)
    RelativeLayout progress;

    @BindView(R.id.paper_1)
    View paper1;

    @BindView(R.id.paper_2)
    View paper2;

    /**
     * Defaults to 0 when the arguments carry no child_id; it goes to the presenter and to every
     * report screen opened here.
     */
    private long childId;
    private boolean hasLoaded = false;
    /**
     * True for tests listed as past; it changes both the paper labels in bindPaper and the routing
     * in onClick.
     */
    private boolean isPast = false;

    /**
     * Read from the arguments under the key test_id even though it holds the whole item;
     * showScheduledTest shows nothing while it is null.
     */
    private TestItem testItem;

    @Override
    public void hideLoading() {
        progress.setVisibility(View.GONE);
    }

    /**
     * Set in showScheduledTest before bindPaper gives any card a click listener, so every tap has
     * a name to send.
     */
    private String testName;

    @Override
    public TestPapersPresenter createPresenter() {
        // getArguments() must not be null here: the fragment has to be created with a bundle
        // holding these keys.
        isPast = getArguments().getBoolean("is_past");
        childId = getArguments().getLong("child_id", 0);
        testItem = (TestItem) getArguments().getSerializable("test_id");
        APIService apiService =
                RetrofitClient.createService(APIService.class, RetrofitClient.getClient(SessionManager.getInstance(getContext())));
        return new TestPapersPresenter(apiService, testItem);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, not just the first, so the labels and attempt counts are
        // refreshed after returning from another screen.
        getPresenter().loadTestPapers(childId);
    }

    /**
     * Fills one paper card and stores the tags onClick needs: test_attempts holds the completed
     * attempt count, and test_type is true only when the card should open a report. Only live
     * papers get this fragment as click listener; others get a grey label. Labels: a paper that is
     * not attempted and not past shows Take Test; otherwise a missed paper shows Missed and any
     * other shows View Report. For example, an attempted past paper gets View Report with
     * test_type true.
     */
    public void bindPaper(View view, TestPaper testPaper) {
        TextView testName = view.findViewById(R.id.test_name);
        TextView testDuration = view.findViewById(R.id.test_duration);
        TextView testDate = view.findViewById(R.id.test_date);
        testName.setText("Paper - " + testPaper.getPaperNo());
        view.findViewById(R.id.test_info).setVisibility(View.GONE);
        testDuration.setText("Duration: " + testPaper.getDuration());
        testDate.setText(testPaper.getStartTime());
        final TextView lock = view.findViewById(R.id.ic_lock);
        // onClick unboxes this tag as an Integer.
        view.setTag(R.id.test_attempts, testPaper.getNoOfAttemptsCompleted());
        if (testPaper.isLive()) {
            view.setOnClickListener(this);
            lock.setTextColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
        } else {
            lock.setTextColor(ContextCompat.getColor(getContext(), R.color.grey_button));
        }
        if (!testPaper.isAttempted() && !isPast) {
            view.setTag(R.id.test_type, false);
            lock.setText("Take Test");
        } else {
            if (testPaper.isMissed()) {
                view.setTag(R.id.test_type, false);
                lock.setText("Missed");
            } else {
                view.setTag(R.id.test_type, true);
                lock.setText("View Report");
            }
        }
    }

    @Override
    public void showLoading() {
        progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void showError(String error) {
        Toast.makeText(getContext(), error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void goBack() {
        if (getActivity() != null)
            getActivity().onBackPressed();
    }

    /**
     * Handles the reattempt prompt for one test id: Yes opens test info again for that id with the
     * test name, and No opens its report through openReport.
     */
    private class ReattemptAction extends DialogClickListener {
        private long testId;
        private Intent intent;

        public ReattemptAction(String positiveBtnText, String negativeBtnText, long id) {
            super(positiveBtnText, negativeBtnText);
            this.testId = id;
        }

        @Override
        protected void onNegativeClick() {
            openReport(testId);
        }

        @Override
        protected void onPositiveClick() {
            intent = new Intent(getContext(), TestInfoActivity.class);
            intent.putExtra("test_id", testId);
            intent.putExtra("name", testName);
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        // The id tag comes from showScheduledTest; the attempts and type tags come from bindPaper.
        // No attempts on a current test opens test info. A past test with attempts, or any card
        // flagged for a report, opens the report with the child id. A current test with attempts
        // asks about a reattempt. Trace: isPast false, attempts 2, type false leads to the dialog.
        // A past test with 0 attempts and type false opens nothing.
        long id = (Long) v.getTag(R.id.test_id);
        int attempts = (Integer) v.getTag(R.id.test_attempts);
        boolean isJustTest = (boolean) v.getTag(R.id.test_type);
        Intent intent = null;
        if (attempts == 0 && !isPast) {
            intent = new Intent(getContext(), TestInfoActivity.class);
        } else {
            if ((isPast && attempts > 0) || isJustTest) {
                intent = new Intent(getContext(), TestReportActivity.class);
                intent.putExtra("child_id", childId);
            } else {
                if (attempts > 0) {
                    // Returns early because ReattemptAction starts the next screen itself.
                    AppUtils.showConfirmDialog(getContext(), "Do you want to reattempt?", new ReattemptAction("Yes", "No", id));
                    return;
                }
            }
        }
        if (intent != null) {
            // Both cards add the same test_id extra; a tapped view with any other id would get
            // none.
            switch (v.getId()) {
                case R.id.paper_1:
                    intent.putExtra("test_id", id);
                    break;
                case R.id.paper_2:
                    intent.putExtra("test_id", id);
                    break;
            }
            intent.putExtra("name", testName);
            startActivity(intent);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.a_schedule_test, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void showScheduledTest(ScheduledTest scheduledTest) {
        // With no test item, not even the totals are written.
        if (testItem == null)
            return;
        testName = testItem.getName();
        nameView.setText(testItem.getName());
        description.setText(testItem.getDescription());
        date.setText(testItem.getStartsOn());
        int noQuestions = 0;
        int noMarks = 0;
        List<TestPaper> testPapers = scheduledTest.getTestPapers();
        // With no papers both totals stay 0. The second card is shown only for exactly two papers;
        // with three or more, only the first is bound and the second is hidden. Example: papers of
        // 30 and 20 questions give Total Questions: 50.
        if (testPapers != null && scheduledTest.getTestPapers().size() > 0) {
            paper1.setTag(R.id.test_id, scheduledTest.getTestPapers().get(0).getId());
            noQuestions = scheduledTest.getTestPapers().get(0).getTotalQuestions();
            noMarks = scheduledTest.getTestPapers().get(0).getTotalMarks();
            bindPaper(paper1, scheduledTest.getTestPapers().get(0));
            if (scheduledTest.getTestPapers().size() == 2) {
                noQuestions += scheduledTest.getTestPapers().get(1).getTotalQuestions();
                noMarks += scheduledTest.getTestPapers().get(1).getTotalMarks();
                bindPaper(paper2, scheduledTest.getTestPapers().get(1));
                // The id tag is set after bindPaper here but before it for the first card; the
                // order is harmless because bindPaper never reads it.
                paper2.setTag(R.id.test_id, scheduledTest.getTestPapers().get(1).getId());
                paper2.setVisibility(View.VISIBLE);
            } else {
                paper2.setVisibility(View.GONE);
            }
        }
        nQuestions.setText("Total Questions: " + noQuestions);
        totalMarks.setText("Total Marks: " + noMarks);
    }

    /**
     * Used by the reattempt dialog's No button; it always sends both the test id and the child id.
     */
    public void openReport(long testId) {
        Intent reportIntent = new Intent(getContext(), TestReportActivity.class);
        reportIntent.putExtra("test_id", testId);
        reportIntent.putExtra("child_id", childId);
        startActivity(reportIntent);
    }
}

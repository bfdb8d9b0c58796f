/*
 * Shows a finished test's report: totals for the whole test, plus one pager tab per subject.
 * createPresenter reads the test and child ids from the intent and builds a ReportPresenter on an
 * API service tied to the session; onCreate then asks it to load the report. The presenter answers
 * through the ReportView callbacks here, which toggle the loader, show errors, show an empty-state
 * text or fill the views. The view-key button opens MainActivity in answers mode for the same
 * test.
 */
package com.lanneren.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanneren.APIService;
import com.lanneren.R;
import com.lanneren.base.mvp.KioskActivity;
import com.lanneren.session.SessionManager;
import com.lanneren.network.RetrofitClient;
import com.lanneren.models.Report;
import com.lanneren.models.SubjectReport;
import com.lanneren.presenter.ReportPresenter;
import com.lanneren.views.ReportView;
import com.google.android.material.tabs.TabLayout;

import java.util.Map;

public class TestReportActivity extends KioskActivity<ReportPresenter> implements ReportView {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.subject_tabs)
    TabLayout subjectTabs;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.n_questions)
    TextView questions;
    @BindView(R.id.n_marks)
    TextView marks;
    @BindView(R.id.date)
    TextView date;
    @BindView(R.id.test_durationr)
    TextView duration;
    @BindView(R.id.marks)
    TextView marksObtained;
    @BindView(R.id.rank)
    TextView rank;
    @BindView(R.id.unattempted)
    TextView unattempts;
    @BindView(R.id.wrongMarks)
    TextView negativeMarks;
    @BindView(R.id.view_key)
    TextView testSolutions;
    @BindView(R.id.progress)
    RelativeLayout progress;

    @BindView(R.id.zerocase)
    TextView error;

    @BindView(R.id.incorrect_questions)
    TextView incorrect;

    @BindView(R.id.attempted_questions)
    TextView attempted;

    /**
     * Set only in createPresenter; showKey sends it on, so it keeps the 0 default until
     * createPresenter has run.
     */
    private long testId;

    /**
     * Sent as the "name" extra by showKey; nothing here assigns it another value.
     */
    private String testName = "";
    private long childId;

    @Override
    public void showLoader() {
        progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideViewKey() {
        testSolutions.setVisibility(View.GONE);
    }

    @Override
    public ReportPresenter createPresenter() {
        // Both ids default to 0 when the intent lacks them.
        testId = getIntent().getLongExtra("test_id", 0);
        childId = getIntent().getLongExtra("child_id", 0);
        APIService apiService = RetrofitClient.createService(APIService.class, RetrofitClient.
                getClient(SessionManager.getInstance(getApplicationContext())));
        return new ReportPresenter(apiService, testId, childId);
    }

    @Override
    public void showError(String message) {
        // A null or empty message is ignored completely; in that case no toast is shown and the
        // view key stays visible.
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            hideViewKey();
        }
    }

    @Override
    public void showReport(Report report) {
        // Tab titles and their order come from getSubNames, and each page looks up its
        // SubjectReport in the map by that name.
        viewPager.setAdapter(new ReportPagerAdapter(getSupportFragmentManager(),
                report.getResultInfo().getSubNames(),
                report.getResultInfo().getmSubjectsInfo()));
        this.marksObtained.setText(String.valueOf(report.getResultInfo().getTotalMarks()));
        this.rank.setText(String.valueOf(report.getResultInfo().getRank()));
        this.unattempts.setText(String.valueOf(report.getResultInfo().getUnattempted()));
        this.negativeMarks.setText(String.valueOf(report.getResultInfo().getNegativeMarks()));
        this.incorrect.setText(String.valueOf(report.getResultInfo().getIncorrect()));
        // Attempted is derived as total questions minus unattempted, for example 50 minus 8 gives
        // 42. The subject pages count it differently, as correct plus incorrect.
        this.attempted.setText(String.valueOf(report.getResultInfo().getTotalQuestions() - report.getResultInfo().getUnattempted()));
    }

    @Override
    public void showNoReport() {
        error.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_report);

        ButterKnife.bind(this);

        // Tabs are linked now while the pager has no adapter. They fill in once showReport sets
        // one, because setupWithViewPager follows adapter changes.
        subjectTabs.setupWithViewPager(viewPager);

        setSupportActionBar(toolbar);
        toolbar.setTitle("Report");

        getPresenter().loadReport();
    }

    @OnClick(R.id.back)
    public void onback() {
        finish();
    }

    @OnClick(R.id.view_key)
    public void showKey() {
        Intent intent = new Intent(TestReportActivity.this, MainActivity.class);
        intent.putExtra("test_id", testId);
        intent.putExtra("name", testName);
        intent.putExtra("is_answers", true);
        startActivity(intent);
        // The report is closed after opening the answers, so back from there does not return here.
        finish();
    }

    @Override
    public void hideLoader() {
        progress.setVisibility(View.GONE);
    }

    /**
     * A new fragment is built in getItem each time the pager asks for a page.
     * FragmentStatePagerAdapter can destroy off-screen pages and rebuild them later from saved
     * state.
     */
    private class ReportPagerAdapter extends FragmentStatePagerAdapter {
        Map<String, SubjectReport> subjectReports;
        String[] subjectNames;

        public ReportPagerAdapter(FragmentManager fm, String[] subNames, Map<String, SubjectReport> subjectReports) {
            super(fm);
            this.subjectReports = subjectReports;
            this.subjectNames = subNames;
        }

        @Override
        public int getCount() {
            return subjectNames.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return subjectNames[position];
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = new FragmentSubjectReport();
            Bundle bundle = new Bundle();
            // A name with no map entry puts null here, and the page then keeps the layout's
            // default texts.
            bundle.putSerializable("subject_report", subjectReports.get(subjectNames[position]));
            fragment.setArguments(bundle);
            return fragment;
        }
    }

    /**
     * Public and static so the fragment manager can recreate it without an activity instance; its
     * data arrives only through arguments.
     */
    public static class FragmentSubjectReport extends Fragment {

        @BindView(R.id.marks)
        TextView marksObtained;
        @BindView(R.id.rank)
        TextView rank;
        @BindView(R.id.unattempted)
        TextView unattempts;
        @BindView(R.id.wrongMarks)
        TextView negativeMarks;

        @BindView(R.id.incorrect_questions)
        TextView incorrect;

        @BindView(R.id.attempted_questions)
        TextView attempted;

        private SubjectReport subjectReport;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.report_details, container, false);
            ButterKnife.bind(this, view);
            // Arguments are always set by ReportPagerAdapter.getItem before the fragment is
            // attached.
            subjectReport = (SubjectReport) getArguments().getSerializable("subject_report");
            if (subjectReport != null) {
                this.marksObtained.setText(String.valueOf(subjectReport.getMarks()));
                this.rank.setText(String.valueOf(subjectReport.getRank()));
                this.unattempts.setText(String.valueOf(subjectReport.getUnattempts()));
                this.negativeMarks.setText(String.valueOf(subjectReport.getNegativeMarks()));
                // getIncorrect is shown as it is, a String, while the attempted count below parses
                // it as a number.
                this.incorrect.setText(subjectReport.getIncorrect());
                // Both counts are parsed as ints, for example "12" and "3" show 15. A non-numeric
                // or null value throws from onCreateView.
                this.attempted.setText(String.valueOf(Integer.parseInt(subjectReport.getCorrect()) + Integer.parseInt(subjectReport.getIncorrect())));
            }
            return view;
        }

    }

}

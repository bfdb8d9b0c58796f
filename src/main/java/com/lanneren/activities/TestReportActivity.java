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
import androidx.fragment.app.o;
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

    @BindView
    Toolbar toolbar;
    @BindView
    ViewPager viewPager;
    @BindView
    TabLayout subjectTabs;
    @BindView
    TextView name;
    @BindView
    TextView questions;
    @BindView
    TextView marks;
    @BindView
    TextView date;
    @BindView
    TextView duration;
    @BindView
    TextView marksObtained;
    @BindView
    TextView rank;
    @BindView
    TextView unattempts;
    @BindView
    TextView attempts;
    @BindView
    TextView testSolutions;
    @BindView
    RelativeLayout progress;

    @BindView
    TextView error;

    @BindView
    TextView incorrect;

    @BindView
    TextView attempted;

    private long testId;

    private String testName = "";
    private long childId;

    @Override
    public void showLoader() {
        progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoader() {
        testSolutions.setVisibility(View.GONE);
    }

    @Override
    public ReportPresenter createPresenter() {
        testId = getIntent().getLongExtra("test_id", 0);
        childId = getIntent().getLongExtra("child_id", 0);
        APIService apiService = RetrofitClient.create2(APIService.class, RetrofitClient.
                getClient(SessionManager.getInstance(getApplicationContext())));
        return new ReportPresenter(apiService, testId, childId);
    }

    @Override
    public void showError(String message) {
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            hideLoader();
        }
    }

    @Override
    public void showReport(Report report) {
        viewPager.setAdapter(new ReportPagerAdapter(getSupportFragmentManager(),
                report.getResultInfo().getSubNames(),
                report.getResultInfo().getmSubjectsInfo()));
        this.marksObtained.setText(String.valueOf(report.getResultInfo().getTotalMarks()));
        this.rank.setText(String.valueOf(report.getResultInfo().getRank()));
        this.unattempts.setText(String.valueOf(report.getResultInfo().getUnattempted()));
        this.attempts.setText(String.valueOf(report.getResultInfo().getNegativeMarks()));
        this.incorrect.setText(String.valueOf(report.getResultInfo().getIncorrect()));
        this.attempted.setText(String.valueOf(report.getResultInfo().getTotalQuestions() - report.getResultInfo().getUnattempted()));
    }

    @Override
    public void onClose() {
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

        subjectTabs.setupWithViewPager(viewPager);

        setSupportActionBar(toolbar);
        toolbar.setTitle("Report");

        getPresenter().loadReport();
    }

    @OnClick
    public void onback() {
        finish();
    }

    @OnClick
    public void showKey() {
        Intent intent = new Intent(TestReportActivity.this, MainActivity.class);
        intent.putExtra("test_id", testId);
        intent.putExtra("name", testName);
        intent.putExtra("is_answers", true);
        startActivity(intent);
        finish();
    }

    @Override
    public void showNoReport() {
        progress.setVisibility(View.GONE);
    }

    private class ReportPagerAdapter extends o {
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
            bundle.putSerializable("subject_report", subjectReports.get(subjectNames[position]));
            fragment.t2(bundle);
            return fragment;
        }
    }

    public static class FragmentSubjectReport extends Fragment {

        @BindView
        TextView marksObtained;
        @BindView
        TextView rank;
        @BindView
        TextView unattempts;
        @BindView
        TextView attempts;

        @BindView
        TextView incorrect;

        @BindView
        TextView attempted;

        private SubjectReport subjectReport;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.report_details, container, false);
            ButterKnife.bind(this, view);
            subjectReport = (SubjectReport) w0().getSerializable("subject_report");
            if (subjectReport != null) {
                this.marksObtained.setText(String.valueOf(subjectReport.getMarks()));
                this.rank.setText(String.valueOf(subjectReport.getRank()));
                this.unattempts.setText(String.valueOf(subjectReport.getUnattempts()));
                this.attempts.setText(String.valueOf(subjectReport.getNegativeMarks()));
                this.incorrect.setText(subjectReport.getIncorrect());
                this.attempted.setText(String.valueOf(Integer.parseInt(subjectReport.getCorrect()) + Integer.parseInt(subjectReport.getIncorrect())));
            }
            return view;
        }

    }

}

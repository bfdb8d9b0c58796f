/*
 * Shows per-subject question timings for one test in tabs. The presenter is built with the
 * "test_id" extra, 0 when absent, and onCreate asks it to load. Results come back through
 * showQuestionDurations as a map of durations. The view-key button calls launchTest, and the
 * presenter's replies arrive through showAnswerKey or askReattempt. In the reattempt dialog, Yes
 * opens TestInfoActivity and No hands the test id to updateMaxAttempts. onMaxAttemptsSet then
 * finishes the screen.
 */
package com.lanneren.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanneren.APIService;
import com.lanneren.AppUtils;
import com.lanneren.DialogClickListener;
import com.lanneren.R;
import com.lanneren.adapters.SubjectDurationPagerAdapter;
import com.lanneren.base.mvp.BaseActivity;
import com.lanneren.models.QuestionDuration;
import com.lanneren.network.RetrofitClient;
import com.lanneren.presenter.TestDurationPresenter;
import com.lanneren.session.SessionManager;
import com.lanneren.views.QuestionDurationView;
import com.google.android.material.tabs.TabLayout;

import java.util.List;
import java.util.Map;

import retrofit2.Retrofit;

public class DurationAnalyticsActivity extends BaseActivity<TestDurationPresenter> implements QuestionDurationView {
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.tabs)
    TabLayout tabLayout;

    @Override
    public TestDurationPresenter createPresenter() {
        Retrofit retrofit = RetrofitClient.getClient(SessionManager.getInstance(this));
        APIService service = RetrofitClient.createService(APIService.class, retrofit);
        return new TestDurationPresenter(service, getIntent().getLongExtra("test_id", 0));
    }

    @Override
    public void showError(String error) {
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showAnswerKey(long testId) {
        // Opens MainActivity in answer mode: is_answers is true and "name" holds a fixed title.
        Intent intent = new Intent(DurationAnalyticsActivity.this, MainActivity.class);
        intent.putExtra("test_id", testId);
        intent.putExtra("is_answers", true);
        intent.putExtra("name","Key and Solutions");
        startActivity(intent);
    }

    @Override
    public void askReattempt(long testId) {
        // Because a listener is given, showConfirmDialog makes the dialog non-cancelable, so the
        // user has to pick Yes or No.
        AppUtils.showConfirmDialog(this, "Do you want to reattempt?", new ReattemptChoice("Yes", "No", testId));
    }

    @OnClick(R.id.back)
    public void onBack() {
        finish();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_subject_analytics);
        ButterKnife.bind(this);
        getPresenter().loadDurationAnalytics();
    }


    @Override
    public void showQuestionDurations(Map<String, List<QuestionDuration>> elapsedInfo,
                                      long testId, int attemptsLeft) {
        // Each call builds a new adapter with the map, test id and attempts left.
        // setupWithViewPager then rebuilds the tabs from that adapter's pages.
        SubjectDurationPagerAdapter mDetailsPagerAdapter = new SubjectDurationPagerAdapter(getSupportFragmentManager(), elapsedInfo, testId, attemptsLeft);
        mViewPager.setAdapter(mDetailsPagerAdapter);
        tabLayout.setupWithViewPager(mViewPager);
    }

    @OnClick(R.id.view_key)
    public void showKey() {
        getPresenter().launchTest();
    }

    @Override
    public void onMaxAttemptsSet(long testId) {
        finish();
    }

    /**
     * Carries the test id from askReattempt into the dialog's button handlers.
     */
    private class ReattemptChoice extends DialogClickListener {

        /**
         * Built only when Yes is pressed.
         */
        private Intent intent;
        private long testId;

        /**
         * The two texts become the button labels, since showConfirmDialog adds a button only for
         * non-null text.
         */
        public ReattemptChoice(String positive, String negative, long testID) {
            super(positive, negative);
            this.testId = testID;
        }

        @Override
        protected void onNegativeClick() {
            // Choosing No does not close the dialog's screen. The screen closes only when the
            // presenter calls onMaxAttemptsSet.
            getPresenter().updateMaxAttempts(testId);
        }

        @Override
        protected void onPositiveClick() {
            // Built only when Yes is pressed; the test id carried from askReattempt goes under
            // "test_id".
            intent = new Intent(DurationAnalyticsActivity.this, TestInfoActivity.class);
            intent.putExtra("test_id", testId);
            intent.putExtra("name", "");
            startActivity(intent);
        }
    }
}

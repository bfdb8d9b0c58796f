/*
 * Home screen fragment that shows test types, recent tests, a summary card for the next test with
 * a time progress bar, and an upgrade card. onViewCreated asks the TestListPresenter to load test
 * types. showTestTypes then joins the ids of every type not named vps. Depending on the session's
 * debug mode and availability, it shows the upgrade card or loads future tests, and then it loads
 * past tests. Taps on types and past tests go back to the presenter through onTestTypeSelected and
 * onPositionChanged. onDestroy cancels the presenter's countdown.
 */
package com.lanneren.fragments;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanneren.R;
import com.lanneren.activities.TestListActivity;
import com.lanneren.activities.UpgradeWebViewActivity;
import com.lanneren.adapters.TestAdapter;
import com.lanneren.adapters.TestTypeAdapter;
import com.lanneren.base.ViewWeightAnimationWrapper;
import com.lanneren.base.mvp.ApiFragment;
import com.lanneren.models.TestItem;
import com.lanneren.models.TestType;
import com.lanneren.presenter.TestListPresenter;
import com.lanneren.views.PageSelectionView;
import com.lanneren.views.TestListView;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends ApiFragment<TestListPresenter> implements TestListView,
        PageSelectionView, View.OnClickListener {

    @BindView(R.id.recent_tests)
    RecyclerView recyclerView;

    @BindView(R.id.duration_layout)
    RelativeLayout durationLayout;

    @BindView(R.id.border)
    View border;

    @BindView(R.id.test_name)
    TextView testName;

    @BindView(R.id.test_info)
    TextView testInfo;

    @BindView(R.id.test_duration)
    TextView duration;

    @BindView(R.id.test_date)
    TextView date;

    @BindView(R.id.progress_fill)
    View progressFill;

    @BindView(R.id.tv_test_time)
    TextView timeleft;

    @BindView(R.id.recent_tests_card)
    LinearLayout recentTests;

    @BindView(R.id.test_types)
    RecyclerView testTypeList;

    @BindView(R.id.test_action_card)
    View testItemCard;

    @BindView(R.id.upgrade_card)
    View upgradeCard;

    private TestAdapter testAdapter;
    private TestTypeAdapter testTypeAdapter;

    private ObjectAnimator progressAnimator;
    /**
     * Stays -1 until the first percent above 2 is animated. After that, each percent sets the
     * weight directly without animation.
     */
    private int animationStarted = -1;

    private int pageSize = 5;
    private int columns = 3;

    /**
     * Field initialisers run in declaration order, so progressBase is (3 - 1) * (5 * 2) = 20 and
     * progressMax is 20 + 40 = 60, both fixed at construction.
     */
    private int progressBase = (columns - 1) * (pageSize * 2);
    private int progressOffset = 40;

    private int progressMax = progressBase + progressOffset;

    private float scaleFactor = 1.05f;


    /**
     * Appends the subscribe path to the session's base URL and passes the result as the url extra.
     */
    private void openUpgradePage(View v) {
        Intent intent = new Intent(getContext(), UpgradeWebViewActivity.class);
        intent.putExtra("url", session.getBaseUrl() + "/home/plans/subscribe");
        startActivity(intent);
    }

    /**
     * Forwards the tapped index to the presenter and always reports true.
     */
    private boolean onTestTypeSelected(int testTypeIndex) {
        getPresenter().onTestTypeClicked(testTypeIndex);
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * The test's own id goes in the test_type_id extra, together with the parcelled test, is_test
     * set to true and the caller's past flag.
     */
    @Override
    public void openTest(TestItem test, boolean isPast) {
        Intent testIntent = new Intent(getActivity(), TestListActivity.class);
        testIntent.putExtra("test_type_id", test.getId());
        testIntent.putExtra("is_test", true);
        testIntent.putExtra("test", test);
        testIntent.putExtra("is_past", isPast);
        startActivity(testIntent);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public TestListPresenter createPresenter() {
        // apiService is set in ApiFragment.onAttach, which runs before onCreate calls
        // createPresenter, so it is non-null here.
        return new TestListPresenter(apiService);
    }

    @Override
    public void hideTestList() {
        recentTests.setVisibility(View.GONE);
    }

    @Override
    public void showTestList(List<TestItem> testItemList) {
        // The card is made visible again here because hideTestList removes it entirely.
        recentTests.setVisibility(View.VISIBLE);
        testAdapter.setTests(testItemList);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // super attaches this view to the presenter first, so the test types that come back can
        // reach showTestTypes.
        getPresenter().loadTestTypes();
    }

    /**
     * Posted to the view, so the wrapper and animator are built on a later pass of the UI thread.
     * The weight animates from 0 to percent over the platform's medium animation time.
     */
    public void startProgressAnimation(int percent) {

        progressFill.post(new Runnable() {
            @Override
            public void run() {
                // The wrapper throws unless progressFill's layout params are
                // LinearLayout.LayoutParams.
                ViewWeightAnimationWrapper animationWrapper =
                        new ViewWeightAnimationWrapper(progressFill);
                // On each frame the animator calls the wrapper's setWeight, so a percent of 35
                // moves the bar's weight from 0 to 35.
                progressAnimator = ObjectAnimator.ofFloat(animationWrapper,
                        "weight", 0, percent * 1.0f);
                progressAnimator.setDuration(getResources()
                        .getInteger(android.R.integer.config_mediumAnimTime));
                progressAnimator.start();
            }
        });
    }

    @Override
    public void showTestDetail(final TestItem item) {
        // Hides the duration row and border, turns the action text to the accent colour and makes
        // the card open the test. Unlike openTest, no is_past extra is added.
        border.setVisibility(View.GONE);
        durationLayout.setVisibility(View.GONE);
        ((TextView) testItemCard.findViewById(R.id.test_action))
                .setTextColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
        testItemCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent testIntent = new Intent(getActivity(), TestListActivity.class);
                testIntent.putExtra("test_type_id", item.getId());
                testIntent.putExtra("is_test", true);
                testIntent.putExtra("test", item);
                startActivity(testIntent);
            }
        });
    }


    @Override
    public void showTestTypes(List<TestType> testTypes) {
        // A null or empty list returns early, so the adapter keeps its previous types and nothing
        // is loaded.
        if (testTypes == null || testTypes.size() == 0) {
            return;
        }
        // The cast requires the presenter to pass an ArrayList; any other List type throws
        // ClassCastException.
        testTypeAdapter.setTestTypes((ArrayList<TestType>) testTypes);
        String testTypeIds = "";
        int i = 0;
        for (TestType testType : testTypes) {
            // Types named vps, in any letter case, are left out. For example, ids 3, 5 and 7 with
            // 5 named VPS give "3,7": a comma follows each kept id unless it is the last item in
            // the list.
            if (!testType.getName().toLowerCase().equalsIgnoreCase("vps")) {
                testTypeIds += testType.getId();
                if (i != testTypes.size() - 1) {
                    testTypeIds += ",";
                }
            }
            i++;
        }
        // A skipped last type leaves a trailing comma, which is dropped.
        if (testTypeIds.endsWith(","))
            testTypeIds = testTypeIds.substring(0, testTypeIds.length() - 1);
        // If every type is vps the string is empty, and neither upgrade handling nor loading
        // happens.
        if (!TextUtils.isEmpty(testTypeIds)) {
            // In debug mode, future tests are not loaded. Instead, an unavailable session shows
            // the upgrade card and an available one hides it.
            if(session.isDebugMode()) {
                if(!session.isAvailable()) {
                    upgradeCard.setVisibility(View.VISIBLE);
                    upgradeCard.setOnClickListener(v-> openUpgradePage(v));
                } else {
                    upgradeCard.setVisibility(View.GONE);
                }
            } else {
                getPresenter().loadFutureTests(testTypeIds);
            }
            // Past tests load in both modes.
            getPresenter().loadPastTests(testTypeIds);
        }
    }

    @Override
    public void showTimeProgress(float percent) {
        // A percent up to 2 gets a fixed weight of 2. Each branch replaces the bar's params with a
        // width of 0 and the given weight.
        if (percent <= 2) {
            progressFill.setLayoutParams(new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.MATCH_PARENT, 2.0f));
        } else if (animationStarted < 0) {
            // Only the first percent above 2 is animated. For 35 followed by 40, the bar animates
            // from 0 to 35 once, and then its weight is set to 40 directly.
            animationStarted = 1;
            // The cast truncates, so 35.9 animates to 35.
            startProgressAnimation((int) percent);
        } else {
            progressFill.setLayoutParams(new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.MATCH_PARENT, percent * 1.0f));
        }
    }

    @Override
    public void showEmpty() {
        // Hides the test card; showTestSummary makes it visible again.
        testItemCard.setVisibility(View.GONE);
    }

    @Override
    public void showTimeLeft(String timeLeft) {
        timeleft.setText(timeLeft);
    }

    @Override
    public void openTestType(int testTypeId) {
        // Only the type id is passed, so the activity gets no is_test flag or test.
        Intent testIntent = new Intent(getActivity(), TestListActivity.class);
        testIntent.putExtra("test_type_id", testTypeId);
        startActivity(testIntent);
    }

    /**
     * Greys the action text while the test is not open. showTestDetail turns it back to the accent
     * colour.
     */
    @Override
    public void showTestNotOpen() {
        ((TextView) testItemCard.findViewById(R.id.test_action))
                .setTextColor(ContextCompat.getColor(getContext(), R.color.grey_button));
    }


    @Override
    public void onPositionChanged(int index) {
        // The index of the chosen past test goes straight to the presenter.
        getPresenter().onPastTestClicked(index);
    }

    @Override
    public void showTestSummary(TestItem test) {
        testItemCard.setVisibility(View.VISIBLE);
        durationLayout.setVisibility(View.VISIBLE);
        border.setVisibility(View.VISIBLE);
        testName.setText(test.getName().toUpperCase());
        // The info line is the test type name followed by " | Scheduled".
        testInfo.setText(test.getTestTypeName() + " | Scheduled");
        // End time is written only when present. Otherwise the duration text is cleared.
        if (!TextUtils.isEmpty(test.getEndsOn())) {
            duration.setText("End Time: " + test.getEndsOn());
        } else {
            duration.setText("");
        }
        date.setText("Start Time: " + test.getStartsOn());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_home, container, false);
        ButterKnife.bind(this, rootView);
        // The test card stays hidden until showTestSummary shows it.
        testItemCard.setVisibility(View.GONE);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        // The session's debug flag and this fragment, as the last argument, are handed to the
        // adapter.
        testAdapter = new TestAdapter(getContext(), session.isDebugMode(), false, true, false, this);
        recyclerView.setAdapter(testAdapter);

        // Assigning inside the call makes the field and the list's adapter the same instance; taps
        // go to onTestTypeSelected.
        testTypeList.setAdapter(testTypeAdapter = new TestTypeAdapter(position -> this.onTestTypeSelected(position)));
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Cancelled before the superclass teardown so the countdown does not keep running after
        // the fragment is destroyed.
        getPresenter().cancelCountdown();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {

    }

}

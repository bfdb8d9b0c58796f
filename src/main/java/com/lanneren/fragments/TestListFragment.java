/*
 * Shows the tests returned by TestItemsPresenter in a swipe-to-refresh list. createPresenter reads
 * the child, chapter, test type and past flag from the arguments. The list reloads on every
 * onResume and on each pull to refresh, and the presenter drives the view through showLoading,
 * hideLoading, showTestItems and showEmptyList. A tapped row goes to the presenter through
 * onPositionChanged, and showTestItemDetail either offers an upgrade for a locked test in debug
 * mode or passes the test to the host activity.
 */
package com.lanneren.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanneren.AppUtils;
import com.lanneren.DialogClickListener;
import com.lanneren.R;
import com.lanneren.activities.DashboardActivity;
import com.lanneren.activities.TestListActivity;
import com.lanneren.activities.UpgradeWebViewActivity;
import com.lanneren.adapters.TestAdapter;
import com.lanneren.base.mvp.ApiFragment;
import com.lanneren.models.TestItem;
import com.lanneren.presenter.TestItemsPresenter;
import com.lanneren.views.PageSelectionView;
import com.lanneren.views.TestItemsView;
import com.lanneren.views.TestStartView;

import java.util.List;

public class TestListFragment extends ApiFragment<TestItemsPresenter> implements TestItemsView, PageSelectionView, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.zerocase)
    TextView zeroCaseText;

    @BindView(R.id.progress)
    ProgressBar progressBar;

    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * isPast and childId are assigned only in createPresenter.
     */
    private boolean isPast;
    private long childId;
    /**
     * Never assigned here, so the adapter receives false.
     */
    private boolean hasAccess;

    private TestAdapter adapter;

    public TestListFragment() {
        // Required empty public constructor
    }

    public static TestListFragment newInstance() {
        return new TestListFragment();
    }

    @Override
    public TestItemsPresenter createPresenter() {
        Bundle arguments = getArguments();
        // Missing ids default to 0, and a missing is_past defaults to false.
        childId = arguments.getLong("child_id", 0L);
        long chapterId = arguments.getLong("chapter_id", 0L);
        int testTypeId = arguments.getInt("test_type_id", 0);
        isPast = arguments.getBoolean("is_past");
        return new TestItemsPresenter(apiService, childId, chapterId, testTypeId, isPast);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each resume, so returning from another screen fetches the list again.
        getPresenter().loadTests();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Confirm-dialog handler: the positive button opens the subscribe page under the session's
     * base URL in UpgradeWebViewActivity, and cancel does nothing.
     */
    private class UpgradeAction extends DialogClickListener {

        public UpgradeAction(String positiveText, String negativeText) {
            super(positiveText, negativeText);
        }

        @Override
        protected void onPositiveClick() {
            Intent intent = new Intent(getContext(), UpgradeWebViewActivity.class);
            intent.putExtra("url", session.getBaseUrl() + "/home/plans/subscribe");
            startActivity(intent);
        }

        @Override
        protected void onNegativeClick() {

        }
    }

    @Override
    public void showTestItems(List<TestItem> tests) {
        // The empty-state text is hidden whenever a list arrives, even if an earlier showEmptyList
        // call had shown it.
        zeroCaseText.setVisibility(View.GONE);
        adapter.setTests(tests);
    }

    @Override
    public void showTestItemDetail(TestItem test) {
        // The lock check runs only in debug mode; outside it, locked tests are opened like any
        // other test.
        if (session.isDebugMode()) {
            if (test.isLocked()) {
                AppUtils.showConfirmDialog(getContext(), "Upgrade to access this test!", new UpgradeAction("Upgrade", "Cancel"));
                return;
            }
        }
        // Any other host activity gets no call, so the tap has no effect there.
        if (getActivity() instanceof TestListActivity) {
            ((TestListActivity) getActivity()).showScheduleTest(test, isPast, childId);
        } else if (getActivity() instanceof DashboardActivity) {
            ((TestStartView) getActivity()).showScheduleTest(test, isPast, childId);
        }

    }

    @Override
    public void hideLoading() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEmptyList() {
        zeroCaseText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPositionChanged(int position) {
        // Hands the tapped row position to the presenter, which maps it to a test.
        getPresenter().openTest(position);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_test_list, container, false);

        ButterKnife.bind(this, view);

        boolean isDebugMode = session.isDebugMode();

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter receives this fragment as its PageSelectionView argument.
        adapter = new TestAdapter(getContext(), isDebugMode, hasAccess, false, isPast, this);
        recyclerView.setAdapter(adapter);

        swipeRefreshLayout.setOnRefreshListener(this);
        
        return view;
    }

    @Override
    public void onRefresh() {
        getPresenter().loadTests();
        // Clears the swipe spinner straight after the load starts, not when it finishes.
        swipeRefreshLayout.setRefreshing(false);
    }
}

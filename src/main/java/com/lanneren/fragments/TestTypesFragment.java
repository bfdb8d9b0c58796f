/*
 * Shows one pager tab per test type. onCreateView binds the views, keeps the child id from the
 * arguments and asks TestListPresenter for the types. showTestTypes then builds a
 * TestTypePagerAdapter over them for that child and links the tab strip to the pager. Every other
 * TestListView callback is empty, so those presenter events change nothing on this screen.
 */
package com.lanneren.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanneren.R;
import com.lanneren.adapters.TestTypePagerAdapter;
import com.lanneren.base.mvp.ApiFragment;
import com.lanneren.models.TestItem;
import com.lanneren.models.TestType;
import com.lanneren.presenter.TestListPresenter;
import com.lanneren.views.TestListView;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

public class TestTypesFragment extends ApiFragment<TestListPresenter> implements TestListView {

    @BindView(R.id.tabs)
    TabLayout tabLayout;

    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    private TestTypePagerAdapter adapter;

    /**
     * Read in onCreateView and passed to the adapter in showTestTypes.
     */
    private long childId;

    public TestTypesFragment() {
        // Required empty public constructor
    }


    @Override
    public TestListPresenter createPresenter() {
        return new TestListPresenter(apiService);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_tests, container, false);

        ButterKnife.bind(this, view);

        // getLong without a default returns 0 when child_id is absent. The value is stored before
        // loadTestTypes starts, so showTestTypes already has it.
        childId = getArguments().getLong("child_id");
        getPresenter().loadTestTypes();

        return view;
    }

    @Override
    public void showTestTypes(List<TestType> testTypes) {
        // Each call replaces the adapter, and it uses the activity's fragment manager rather than
        // this fragment's child manager.
        adapter = new TestTypePagerAdapter(getActivity().getSupportFragmentManager());
        adapter.setTestTypes(testTypes, childId);
        mViewPager.setAdapter(adapter);
        // The tabs take their count and titles from the pager adapter, so this call must follow
        // setAdapter.
        tabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    public void showTimeLeft(String timeLeft) {

    }

    @Override
    public void showTestNotOpen() {

    }

    @Override
    public void hideTestList() {

    }

    @Override
    public void openTestType(int testTypeId) {

    }

    @Override
    public void showEmpty() {

    }

    @Override
    public void openTest(TestItem item, boolean isPast) {

    }

    @Override
    public void showTestList(List<TestItem> tests) {

    }

    @Override
    public void showTestDetail(TestItem test) {

    }

    @Override
    public void showTimeProgress(float percent) {

    }

    @Override
    public void showTestSummary(TestItem test) {

    }
}

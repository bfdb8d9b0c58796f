/*
 * Shows a tabbed pager of tests for one chapter and test type, with no presenter. onCreateView
 * reads chapter_id and test_type_id, defaulting each to 0, passes them to a TestPagerAdapter on
 * the activity's fragment manager, and makes the tab strip follow the pager's pages.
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
import com.lanneren.adapters.TestPagerAdapter;
import com.lanneren.base.mvp.ApiFragment;
import com.google.android.material.tabs.TabLayout;

public class TestsFragment extends ApiFragment {
    @BindView(R.id.tabs)
    TabLayout tabLayout;

    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    private TestPagerAdapter adapter;

    public TestsFragment() {
        // Required empty public constructor
    }

    @Override
    public Object createPresenter() {
        // With the raw ApiFragment type the presenter type is Object, and no presenter is created.
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_tests, container, false);

        ButterKnife.bind(this, view);

        long chapterId = getArguments().getLong("chapter_id", 0L);
        int testTypeId = getArguments().getInt("test_type_id", 0);

        adapter = new TestPagerAdapter(getActivity().getSupportFragmentManager(), chapterId, testTypeId);
        mViewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(mViewPager);

        return view;
    }
}

/*
 * Builds one ExamOverallDashboard page per key of the dashboard's average-results map, titled with
 * that key in upper case. The keys are copied into a list once in the constructor, so later
 * changes to the map add no pages. Each page gets that key's averages and a copy of its test-wise
 * results as fragment arguments.
 */
package com.lanneren.adapters;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.lanneren.fragments.ExamOverallDashboard;
import com.lanneren.models.OverallDashboard;
import com.lanneren.models.TestWiseResult;

import java.util.ArrayList;
import java.util.List;

public class OverallDashboardPagerAdapter extends FragmentPagerAdapter {

	private List<String> titles;
	private OverallDashboard dashboard;

	public OverallDashboardPagerAdapter(FragmentManager fm, OverallDashboard dashboard) {
		super(fm);
		this.dashboard = dashboard;
		titles = new ArrayList<>(dashboard.getmAverageResults().keySet());
	}

	@Override
	public int getCount() {
		return titles.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles.get(position).toUpperCase();
	}

	@Override
	public Fragment getItem(int position) {
		Fragment fragment = new ExamOverallDashboard();
		Bundle bundle = new Bundle();
		ArrayList<TestWiseResult> wiseResults = new ArrayList<>();
		// Every title must also be a key of the test-wise map; a missing entry makes addAll throw
		// NullPointerException.
		wiseResults.addAll(dashboard.getmTestWiseResults().get(titles.get(position)));
		bundle.putParcelable("averages", dashboard.getmAverageResults().get(titles.get(position)));
		bundle.putParcelableArrayList("test_wise", wiseResults);
		fragment.setArguments(bundle);
		return fragment;
	}
}

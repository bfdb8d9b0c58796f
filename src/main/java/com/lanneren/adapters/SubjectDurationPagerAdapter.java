/*
 * Makes one QuestionsDurationAnalyticsFragment page per subject key of the given map, titled with
 * that key. The keys are copied into a list once in the constructor, which fixes the page order
 * and count. Each page receives a copy of that subject's question durations under "subject_key",
 * plus the test id and attempts count that all pages share.
 */
package com.lanneren.adapters;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.lanneren.fragments.QuestionsDurationAnalyticsFragment;
import com.lanneren.models.QuestionDuration;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SubjectDurationPagerAdapter extends FragmentPagerAdapter {

	private int attempts;
	private long testId;
	private List<String> subjectKeys;
	private Map<String, List<QuestionDuration>> subjectMap;

	public SubjectDurationPagerAdapter(FragmentManager fm, Map<String, List<QuestionDuration>> results, long testId, int attempts) {
		super(fm);
		this.testId = testId;
		this.attempts = attempts;
		this.subjectMap = results;
		this.subjectKeys = new ArrayList<>(subjectMap.keySet());
	}

	@Override
	public int getCount() {
		return subjectKeys.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return subjectKeys.get(position);
	}

	@Override
	public Fragment getItem(int position) {
		Fragment fragment = new QuestionsDurationAnalyticsFragment();
		Bundle bundle = new Bundle();
		ArrayList<QuestionDuration> durations = new ArrayList<>();
		// The list is copied into an ArrayList because putParcelableArrayList takes that type. A
		// key with no list would make addAll throw NullPointerException.
		durations.addAll(subjectMap.get(subjectKeys.get(position)));
		bundle.putParcelableArrayList("subject_key", durations);
		bundle.putLong("id", testId);
		bundle.putInt("attempts", attempts);
		fragment.setArguments(bundle);
		return fragment;
	}
}

/*
 * Provides two TestListFragment pages, "Live" and "Attempted", for one chapter and test type.
 * Every page gets the same chapter id, test type id and is_vps flag. Only is_past differs: false
 * at position 0 and true at position 1.
 */
package com.lanneren.adapters;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.lanneren.fragments.TestListFragment;

public class TestPagerAdapter extends FragmentPagerAdapter {

	private long chapterId;
	private int testTypeId;
	private boolean isVps;

	public TestPagerAdapter(FragmentManager fm, long chapterId, int testTypeId) {
		super(fm);
		this.chapterId = chapterId;
		this.testTypeId = testTypeId;
	}

	@Override
	public Fragment getItem(int position) {
		Fragment fragment = TestListFragment.newInstance();
		Bundle args = new Bundle();
		args.putBoolean("is_vps", isVps);
		args.putInt("test_type_id", testTypeId);
		args.putLong("chapter_id", chapterId);
		args.putBoolean("is_past", position == 1);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public int getCount() {
		return 2;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		switch (position) {
			case 0:
				return "Live";
			case 1:
				return "Attempted";
			default:
				// getCount returns 2, so this branch runs only when a caller asks for a position
				// outside those pages.
				return null;
		}
	}
}

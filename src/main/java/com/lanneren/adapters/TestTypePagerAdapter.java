/*
 * Supplies one TestListFragment page per TestType for a view pager, titled with the type's name in
 * upper case. setTestTypes replaces the list and the child id together and then calls
 * notifyDataSetChanged, so getCount and getItem read the new list from then on. Each page built by
 * getItem gets the type's id, a past flag of true and that child id in its arguments bundle. The
 * list is kept by reference, not copied.
 */
package com.lanneren.adapters;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.lanneren.fragments.TestListFragment;
import com.lanneren.models.TestType;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter that returns a test list fragment for each test type.
 */
public class TestTypePagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Starts empty, so getCount returns 0 until setTestTypes is called.
     */
    private List<TestType> testTypes = new ArrayList<>();
    private long childId;

    public TestTypePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return testTypes.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return testTypes.get(position).getName().toUpperCase();
    }


    @Override
    public Fragment getItem(int position) {
        Fragment fragment = TestListFragment.newInstance();
        Bundle bundle = new Bundle();
        bundle.putInt("test_type_id", testTypes.get(position).getId());
        bundle.putBoolean("is_past", true);
        bundle.putLong("child_id",this.childId);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setTestTypes(List<TestType> testTypes, long childId) {
        this.testTypes = testTypes;
        this.childId = childId;
        notifyDataSetChanged();
    }
}

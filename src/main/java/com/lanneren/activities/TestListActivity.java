/*
 * Shows either a list of tests or a single test's scheduling screen in the container of one
 * layout, choosing between them from intent extras in onCreate. Both screens are fragments added
 * on the back stack, so onBackPressed pops back to the list or finishes when only the first screen
 * remains. showScheduleTest hides the list fragment rather than removing it, and popping restores
 * it. A scroll listener on the app bar fades the header icon, and no presenter is used.
 */
package com.lanneren.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanneren.R;
import com.lanneren.base.mvp.KioskActivity;
import com.lanneren.fragments.TestsFragment;
import com.lanneren.models.TestItem;
import com.google.android.material.appbar.AppBarLayout;

public class TestListActivity extends KioskActivity {


    @BindView(R.id.appbar)
    AppBarLayout appBarLayout;
    @BindView(R.id.icon)
    ImageView icon;
    private FragmentManager fragmentManager;
    private TestsFragment testsFragment;
    /**
     * Created on first use and kept for later calls; each call replaces its arguments with the
     * chosen test.
     */
    private ScheduleTestFragment scheduleFragment;

    public void showScheduleTest(TestItem testItem, boolean isPast, long childId) {
        if (scheduleFragment == null)
            scheduleFragment = new ScheduleTestFragment();

        Bundle bundle = new Bundle();
        // The key "test_id" carries the whole TestItem object, not a numeric id.
        bundle.putSerializable("test_id", testItem);
        bundle.putSerializable("is_past", isPast);
        bundle.putSerializable("child_id", childId);

        scheduleFragment.setArguments(bundle);

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        // Hiding keeps the list fragment and its state alive, and popping the back stack reverses
        // both the hide and the add in one step. When the screen was opened directly in schedule
        // mode there is no list fragment, so nothing is hidden.
        if (testsFragment != null)
            fragmentTransaction.hide(testsFragment);

        fragmentTransaction.add(R.id.container, scheduleFragment).addToBackStack(null).commit();
    }

    @Override
    public void onBackPressed() {
        // Every fragment here is added with addToBackStack, so the first screen already counts as
        // one entry, and popping it would leave an empty container. For example, list then
        // schedule gives 2 entries and back returns to the list; the list alone gives 1 and the
        // activity finishes.
        if (fragmentManager != null && fragmentManager.getBackStackEntryCount() > 1)
            fragmentManager.popBackStack();
        else
            finish();
    }

    @Override
    public Object createPresenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_list2);

        ButterKnife.bind(this);

        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle("Test Details");
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toolbar arrow goes through onBackPressed, so it follows the same
                // pop-or-finish rule as the system back key.
                onBackPressed();
            }
        });

        // Fade the header icon out as the app bar collapses
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // per is the collapsed fraction, from 0 when expanded to 1 when fully collapsed.
                // With a scroll range of 300 and an offset of -100, per is 0.333 and alpha is 0.5;
                // the icon is fully transparent from two thirds collapsed.
                float per = (float) Math.abs(verticalOffset) / appBarLayout.getTotalScrollRange();
                icon.setAlpha(1 - per * 1.5f);
            }
        });

        // Must be set before either branch below, because showScheduleTest and the list branch
        // both begin transactions on it.
        fragmentManager = getSupportFragmentManager();

        // When is_test is true, the schedule screen is the first and only back-stack entry, so
        // back finishes the activity instead of showing a list.
        if (getIntent().getBooleanExtra("is_test", false)) {
            showScheduleTest((TestItem) getIntent().getSerializableExtra("test"),
                    getIntent().getBooleanExtra("is_past", false),
                    getIntent().getLongExtra("child_id", 0));
        } else {
            if (testsFragment == null)
                testsFragment = new TestsFragment();

            Bundle testBundle = new Bundle();
            // Missing extras default to 0 for both the test type and the chapter.
            testBundle.putInt("test_type_id", getIntent().getIntExtra("test_type_id", 0));
            testBundle.putLong("chapter_id", getIntent().getLongExtra("chapter_id", 0));

            testsFragment.setArguments(testBundle);
            fragmentManager.beginTransaction()
                    .add(R.id.container, testsFragment).addToBackStack(null).commit();
        }
    }
}

/*
 * Main screen behind a navigation drawer. onCreate wires the drawer, the header name and the
 * fading icon, then fills the container with UsersFragment when the launching intent has a "role"
 * extra, or with HomeFragment otherwise. showChildTestTypes adds a TestTypesFragment over the
 * hidden users list, and showScheduleTest adds a ScheduleTestFragment over the hidden test types.
 * Each is put on the back stack, so onBackPressed steps back one layer at a time. The drawer's
 * logout item clears the session and returns to SplashActivity.
 */
package com.lanneren.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanneren.R;
import com.lanneren.base.mvp.KioskActivity;
import com.lanneren.fragments.HomeFragment;
import com.lanneren.fragments.TestTypesFragment;
import com.lanneren.fragments.UsersFragment;
import com.lanneren.models.TestItem;
import com.lanneren.presenter.TestStartPresenter;
import com.lanneren.session.SessionManager;
import com.lanneren.views.TestStartView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;

public class DashboardActivity extends KioskActivity<TestStartPresenter> implements TestStartView, NavigationView.OnNavigationItemSelectedListener {

    private UsersFragment usersFragment;

    private HomeFragment homeFragment;
    private TestTypesFragment testTypesFragment;
    private ScheduleTestFragment scheduleTestFragment;
    private FragmentManager fragmentManager;
    private long childId;
    @BindView(R.id.appbar)
    AppBarLayout appBarLayout;

    @BindView(R.id.icon)
    ImageView icon;

    @BindView(R.id.toolbar)
    Toolbar toolbar;


    @Override
    public TestStartPresenter createPresenter() {
        return new TestStartPresenter();
    }

    /**
     * One HomeFragment instance is reused across calls. It replaces whatever the container holds
     * and is not added to the back stack.
     */
    public void showHome() {
        if (null == homeFragment) {
            homeFragment = new HomeFragment();
        }
        fragmentManager.beginTransaction()
                .replace(R.id.container, homeFragment)
                .commit();
    }

    @Override
    public void showScheduleTest(TestItem testItem, boolean isPast, long childId) {
        // One ScheduleTestFragment instance is kept, and each call gives it a fresh argument
        // bundle.
        if (null == scheduleTestFragment) {
            scheduleTestFragment = new ScheduleTestFragment();
        }
        Bundle bundle = new Bundle();
        // The test item goes under the key "test_id". isPast and childId are boxed and stored as
        // Serializable values, not as boolean and long entries.
        bundle.putSerializable("test_id", testItem);
        bundle.putSerializable("is_past", isPast);
        bundle.putSerializable("child_id", childId);
        scheduleTestFragment.setArguments(bundle);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // testTypesFragment is set only by showChildTestTypes, so it may still be null here.
        if (testTypesFragment != null)
            transaction.hide(testTypesFragment);
        transaction.add(R.id.container, scheduleTestFragment)
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void onBackPressed() {
        // Fragment layers added with addToBackStack are popped first. The activity handles back
        // only when the stack is empty.
        if (fragmentManager != null && fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ButterKnife.bind(this);

        // This local shadows the bound toolbar field, but both are looked up by R.id.toolbar in
        // the same layout.
        Toolbar toolbar = findViewById(R.id.toolbar);
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout layout, int verticalOffset) {
                // expandedPercentage is really the collapsed fraction: 0 when fully expanded and 1
                // when fully collapsed. The icon fades 1.5 times as fast, so an offset of -40 in a
                // 120 range gives 1/3 and alpha 0.5. Alpha reaches 0 at two thirds of the range.
                float expandedPercentage = (float) Math.abs(verticalOffset) / layout.getTotalScrollRange();
                icon.setAlpha(1 - expandedPercentage * 1.5f);
            }
        });

        View headerView = navigationView.getHeaderView(0);
        TextView nameTextView = headerView.findViewById(R.id.name);
        SessionManager sessionManager = SessionManager.getInstance(this);
        Menu menu = navigationView.getMenu();
        // The upgrade item is taken out of the menu here, so the drawer does not offer it.
        menu.removeItem(R.id.upgrade);
        nameTextView.setText(sessionManager.getUsername());
        // Must be set before showHome or the users branch runs, since both commit through
        // fragmentManager.
        fragmentManager = getSupportFragmentManager();
        // Only the presence of the "role" extra is checked, not its value. LoginActivity adds it
        // when a role name contains "analytics".
        if (getIntent().getSerializableExtra("role") != null) {
            usersFragment = new UsersFragment();
            fragmentManager.beginTransaction()
                    .replace(R.id.container, usersFragment)
                    .commit();
        } else {
            showHome();
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        // Handle navigation view item clicks here.
        int id = menuItem.getItemId();

        // The session is cleared before SplashActivity starts, and this activity finishes, so back
        // does not return here. The code then still falls through to close the drawer.
        if (id == R.id.logout) {
            SessionManager.getInstance(this).clear();
            startActivity(new Intent(this, SplashActivity.class));
            finish();
        }
        if (id == R.id.upgrade) {
            Intent intent = new Intent(this, UpgradeWebViewActivity.class);
            intent.putExtra("url", SessionManager.getInstance(this).getBaseUrl() + "/home/plans/subscribe");
            startActivity(intent);
        }
        // The drawer closes for every item, and returning true marks the item as handled.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void showChildTestTypes(long childId) {
        // Stores childId and opens a fresh TestTypesFragment with it as "child_id".
        // showScheduleTest later uses this fragment.
        this.childId = childId;
        testTypesFragment = new TestTypesFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("child_id", childId);
        testTypesFragment.setArguments(bundle);
        // The users list is hidden instead of replaced, so popping this entry shows it again with
        // its state kept.
        fragmentManager.beginTransaction()
                .add(R.id.container, testTypesFragment)
                .hide(usersFragment)
                .addToBackStack(null).commit();
    }
}

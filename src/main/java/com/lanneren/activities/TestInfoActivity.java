/*
 * Shows a test's instructions and section marking scheme, takes the test key and launches the test
 * screen. onCreate sets up the toolbar and collapsing header, reads test_id and name from the
 * launch intent, and asks the presenter to load the test info. The presenter's results arrive
 * through showSections, setTestName, setTestLive and showMessage. The start button sends the typed
 * key to validatePassword. startTest, the view callback for starting, opens MainActivity with the
 * id, display name, allowed seconds, the type recorded by showSections and the presenter's section
 * list.
 */
package com.lanneren.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanneren.APIService;
import com.lanneren.R;
import com.lanneren.base.mvp.KioskActivity;
import com.lanneren.network.RetrofitClient;
import com.lanneren.presenter.TestInfoPresenter;
import com.lanneren.session.SessionManager;
import com.lanneren.views.TestInfoView;
import com.lanneren.models.TestInfoSectionItem;
import com.google.android.material.appbar.AppBarLayout;

import java.util.List;
import java.util.Map;

public class TestInfoActivity extends KioskActivity<TestInfoPresenter>
        implements TestInfoView {

    /**
     * Does nothing until the presenter holds sections. finish removes this screen, so going back
     * from the test does not return here.
     */
    @Override
    public void startTest(long seconds) {
        if (getPresenter().getAllSections() == null) {
            return;
        }
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("test_id", testId);
        intent.putExtra("name", testDisplayName);
        intent.putExtra("secs", seconds);
        // Still null unless showSections has already run.
        intent.putExtra("test_type", testType);
        intent.putParcelableArrayListExtra("sections", getPresenter().getAllSections());
        startActivity(intent);
        finish();
    }

    @BindView(R.id.instructions_layout)
    LinearLayout instructionsLayout;

    @BindView(R.id.test_name)
    TextView testName;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.appbar)
    AppBarLayout appBarLayout;

    @BindView(R.id.icon)
    ImageView icon;

    @BindView(R.id.test_key)
    EditText key;

    /**
     * Read from the test_id extra, with 1 as default when the extra is missing.
     */
    private long testId;

    private String testType;

    @Override
    public TestInfoPresenter createPresenter() {
        APIService apiService = RetrofitClient.createService(APIService.class, RetrofitClient.getClient(SessionManager.getInstance(getApplicationContext())));
        return new TestInfoPresenter(apiService);
    }

    private String testDisplayName;

    /**
     * Ignores empty or null names, so the layout's text and the previous display name stay. The
     * kept name is what startTest forwards.
     */
    public void setTestName(String name) {
        if (!TextUtils.isEmpty(name)) {
            testName.setText(name);
            testDisplayName = name;
        }
    }

    @Override
    public void showMessage(String message) {
        Toast.makeText(TestInfoActivity.this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setTestLive(boolean live) {
        // Only changes the label when live; false leaves the current text.
        if (live)
            ((TextView) findViewById(R.id.starTestButton)).setText("ResumeTest");
    }

    /**
     * Finishes without calling the superclass method; the toolbar arrow ends up here too.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_info);
        ButterKnife.bind(this);
        toolbar.setTitle("Test Details");
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TestInfoActivity.this.onBackPressed();
            }
        });

        // The header fade below is separate from this id.
        testId = getIntent().getLongExtra("test_id", 1);
        // Fade the header icon and title out as the app bar collapses
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // Collapse ratio from 0 when expanded to 1 when fully collapsed; offsets are
                // negative, hence abs. With the 1.5 factor the icon and title reach alpha 0 at two
                // thirds collapse, e.g. a value of 0.4 gives alpha 0.4.
                float value = (float) Math.abs(i) / appBarLayout.getTotalScrollRange();
                icon.setAlpha(1 - value * 1.5f);
                testName.setAlpha(1 - value * 1.5f);
            }
        });
        // The is_test extra hides the key field and start button, so the screen can only show the
        // details.
        if (getIntent().getBooleanExtra("is_test", false)) {
            findViewById(R.id.test_key).setVisibility(View.GONE);
            findViewById(R.id.starTestButton).setVisibility(View.GONE);
        }
        if (getIntent().hasExtra("name")) {
            setTestName(getIntent().getStringExtra("name"));
        }
        getPresenter().loadTestInfo(getIntent().getLongExtra("test_id", testId));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Later getIntent calls see the new extras, but onCreate does not run again, so the loaded
        // data is not refreshed.
        setIntent(intent);
    }

    @OnClick(R.id.starTestButton)
    public void onStartTest() {
        // Sends the raw typed text, even when it is empty.
        getPresenter().validatePassword(key.getText().toString());
    }

    @Override
    public void showSections(List<String> instructions,
                             List<String> sectionTitles,
                             Map<String, List<TestInfoSectionItem>> sections,
                             String type) {
        // Clearing first makes each call rebuild the whole list. Order: every instruction line,
        // then a header row that reuses the section layout with column titles, then each map
        // entry's group title followed by one row per section. Group order follows the map's
        // iteration order. Rows read +marks, -negative marks and start - end (required), e.g. 1 -
        // 25 (20).
        instructionsLayout.removeAllViews();
        this.testType = type;
        View summaryView = LayoutInflater.from(this).inflate(R.layout.item_test_section, null);
        ((TextView) summaryView.findViewById(R.id.section_name)).setText("Section");
        ((TextView) summaryView.findViewById(R.id.positive_marking)).setText("Marking");
        ((TextView) summaryView.findViewById(R.id.negative_marking)).setText("Negative");
        ((TextView) summaryView.findViewById(R.id.start_end_questions)).setText("Questions (Answerable)");
        for (String instruction : instructions) {
            View instructionView = LayoutInflater.from(this).inflate(R.layout.item_text_instruction, null);
            ((TextView) instructionView).setText(instruction);
            instructionsLayout.addView(instructionView);
        }
        instructionsLayout.addView(summaryView);
        for (Map.Entry<String, List<TestInfoSectionItem>> entry : sections.entrySet()) {
            View groupView = LayoutInflater.from(this).inflate(R.layout.item_text_view, null);
            ((TextView) groupView).setText(entry.getKey());
            instructionsLayout.addView(groupView);
            for (int i = 0; i < entry.getValue().size(); i++) {
                View sectionView = getLayoutInflater().inflate(R.layout.item_test_section, null);
                TestInfoSectionItem section = entry.getValue().get(i);
                // A null section ends the whole method, so later rows and groups are not added.
                if (section == null)
                    return;
                ((TextView) sectionView.findViewById(R.id.section_name)).setText(section.getPatternName());
                ((TextView) sectionView.findViewById(R.id.positive_marking)).setText("+" + section.getMarks());
                ((TextView) sectionView.findViewById(R.id.negative_marking)).setText("-" + section.getNegativeMarks());
                ((TextView) sectionView.findViewById(R.id.start_end_questions)).setText(section.getStartQuestionNo()
                                + " - " + section.getEndQuestionNo()
                                + " (" + section.getRequiredQuestions() + ")"
                );
                instructionsLayout.addView(sectionView);
            }
        }
    }
}

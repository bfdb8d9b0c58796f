/*
 * Runs a timed test screen in which the presenter holds the questions and answers, while this
 * activity renders each question into a WebView page and relays the page's choice events back to
 * the presenter. onCreate loads a local HTML page and registers a script bridge. It then either
 * loads the answer key or checks the test's time status, depending on the launch extras. Questions
 * wait in displayQuestion until the page calls katex_done through the bridge, and a handler loop
 * ticks the presenter once a second while the screen is in the foreground. The screen is left
 * through the quit and submit dialogs; onStop asks the presenter to submit, and onTestSubmitted
 * returns to DashboardActivity.
 */
package com.lanneren.activities;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.ArrayMap;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.Chronometer;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.lanneren.APIService;
import com.lanneren.AppUtils;
import com.lanneren.CustomWebView;
import com.lanneren.DialogClickListener;
import com.lanneren.R;
import com.lanneren.base.ViewWeightAnimationWrapper;
import com.lanneren.base.mvp.KioskActivity;
import com.lanneren.fragments.QuestionsListFragment;
import com.lanneren.network.RetrofitClient;
import com.lanneren.presenter.TestPresenter;
import com.lanneren.session.SessionManager;
import com.lanneren.models.TestInfoSectionItem;
import com.lanneren.views.TestPaperView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.Map;

public class MainActivity extends KioskActivity<TestPresenter> implements TestPaperView, CompoundButton.OnCheckedChangeListener {


    @BindView(R.id.tv_test_time)
    TextView timer;
    @BindView(R.id.questionWebView)
    CustomWebView webView;
    @BindView(R.id.test_name_key)
    TextView testNameKey;
    @BindView(R.id.test_name)
    TextView testName;
    @BindView(R.id.test_type)
    TextView testType;
    @BindView(R.id.markForReview)
    CheckBox reviewCheck;
    @BindView(R.id.progress)
    RelativeLayout progressBar;
    @BindView(R.id.progress_fill)
    View progress;
    @BindView(R.id.tv_test_time_reverse)
    Chronometer reverseTimer;
    @BindView(R.id.scrollView)
    ScrollView scrollView;


    /**
     * Written by the script bridge and read on the UI thread by displayQuestion; volatile makes
     * the bridge's write visible across those threads.
     */
    private volatile boolean katexLoaded;

    /**
     * Test id from the "test_id" extra, 0 when missing; reused for presenter loads and for the
     * info screen.
     */
    private long testId;

    /**
     * Runs the one-second tick loop on the thread that created the activity.
     */
    private Handler handler = new Handler();

    /**
     * The current tick runnable, or null when no loop is scheduled; stopTimer relies on this to
     * cancel it.
     */
    private Runnable timerTask;

    private ObjectAnimator progressAnimator;
    /**
     * Starts true so the first onResume does not refresh the duration; onPause and onDestroy clear
     * it, and the next onResume then calls refreshDuration.
     */
    private boolean resumed = true;

    /**
     * Section list from the launch extras, or taken from the presenter later in viewQuestions;
     * null until one of them supplies it.
     */
    private ArrayList<TestInfoSectionItem> sections;

    @BindView(R.id.next_button)
    AppCompatImageView nextButton;

    @BindView(R.id.previous_button)
    AppCompatImageView previousButton;

    /**
     * The "test_type" extra; "VPS" in any letter case selects the Chronometer instead of the text
     * timer.
     */
    private String testTypeValue;
    /**
     * Stays below zero until the first progress update above 2; setTimeProgress then sets it to 1.
     */
    private int animationStep = -1;

    /**
     * Cancels pending ticks and clears the reference, so calling it twice, or with no loop
     * running, does nothing.
     */
    private void stopTimer() {
        if (timerTask != null) {
            handler.removeCallbacks(timerTask);
            timerTask = null;
        }
    }

    /**
     * Each tick passes the same seconds value to tickDuration and reposts itself one second later;
     * the first tick runs at once on the calling thread rather than after a delay.
     */
    private void startTimer(long seconds) {
        // Drops any earlier chain first, so repeated setQuestionDuration calls never leave two runnables
        // ticking at once.
        stopTimer();
        timerTask = new Runnable() {
            @Override
            public void run() {
                getPresenter().tickDuration(seconds);
                handler.postDelayed(this, 1000);
            }
        };
        timerTask.run();
    }

    @Override
    public void enablePreviousButton() {
        previousButton.setEnabled(true);
    }

    @Override
    public void setQuestionDuration(long seconds) {
        startTimer(seconds);
    }

    @Override
    public void setMarkedForReview(boolean marked) {
        reviewCheck.setChecked(marked);
    }


    @Override
    public void setQuestionNo(int id) {
        // Closes the questions list fragment first, if it is on the back stack, so the chosen
        // question shows in the main view.
        getSupportFragmentManager().popBackStack();
        getPresenter().showQuestion(id);
    }

    @Override
    public void displayQuestion(String encodedQuestion) {
        // Until the bridge reports katex_done, the same question is retried every second through
        // the progress view's queue instead of being dropped.
        if (!katexLoaded) {
            progressBar.postDelayed(new Runnable() {
                @Override
                public void run() {
                    displayQuestion(encodedQuestion);
                }
            }, 1000);
            return;
        }
        scrollView.scrollTo(0, 0);
        // The escaping keeps the payload inside the single-quoted script literal, so quotes or
        // backslashes in the data cannot end the string early.
        webView.loadUrl(String.format("javascript:displayQuestion('%s');", toJsStringContent(encodedQuestion)));
        hideLoading();
    }

    private static String toJsStringContent(String value) {
        if (value == null)
            return "";
        StringBuilder sb = new StringBuilder(value.length() * 2);
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || c == ' ') {
                sb.append(c);
            } else {
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }

    @Override
    public void showError(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public TestPresenter createPresenter() {
        // The "secs" extra, 0 if absent, becomes the presenter's time value; the API client is
        // built from the same session that supplies the base URL.
        SessionManager session = SessionManager.getInstance(getApplicationContext());
        APIService api = RetrofitClient.createService(APIService.class, RetrofitClient.getClient(session));
        long time = getIntent().getLongExtra("secs", 0);
        return new TestPresenter(api, time, session.getBaseUrl());
    }

    @Override
    public void setTimeProgress(float percent) {
        // A percent of 2 or less always shows a fixed weight of 2. The first percent above 2
        // animates from 0. animationStep is never reset here, so later values jump straight to
        // their weight.
        if (percent <= 2) {
            // Width 0 makes the weight alone size the fill inside its LinearLayout.
            progress.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 2));
        } else if (animationStep < 0) {
            animationStep = 1;
            animateProgress((int) percent);
        } else {
            // The weight equals the percent, so a percent of 40 gives weight 40.
            progress.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f * percent));
        }
    }

    public void animateProgress(final int percent) {
        // Posted so the animator is built on the UI thread in a later pass of the view's message
        // queue.
        progress.post(new Runnable() {
            @Override
            public void run() {
                ViewWeightAnimationWrapper wrapper = new ViewWeightAnimationWrapper(progress);
                // Animates the layout weight from 0 to percent over the platform's medium animation
                // time. With percent 5 the weight runs 0 to 5.
                progressAnimator = ObjectAnimator.ofFloat(wrapper,
                        "weight", 0, percent * 1f);
                progressAnimator.setDuration(getResources().getInteger(android.R.integer.config_mediumAnimTime));
                progressAnimator.start();
            }
        });
    }

    @Override
    public void hideLoading() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Normal dispatch handles the event first and its result is returned unchanged; the extra
        // steps below never consume the key.
        boolean result = super.dispatchKeyEvent(event);
        if ((event.getAction() == KeyEvent.ACTION_UP) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            // hide visible keyboard
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (getCurrentFocus() != null && imm != null)
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        // Runs for every key event, both down and up, not only for Enter.
        onViewReady();
        return result;
    }

    @Override
    public void showTimeLeft(String time) {
        timer.setText(time);
    }

    @Override
    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void disablePreviousButton() {
        previousButton.setEnabled(false);
    }

    @Override
    public void onCountDownStarted() {
        // Only the VPS layout shows the Chronometer, so other test types leave it stopped.
        if ("VPS".equalsIgnoreCase(testTypeValue))
            reverseTimer.start();
    }

    @Override
    public void onFinish() {
        Toast.makeText(MainActivity.this, "No questions found!", Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void onTestSubmitted() {
        if ("VPS".equalsIgnoreCase(testTypeValue))
            reverseTimer.stop();
        // CLEAR_TOP removes activities above an existing DashboardActivity in the task, and finish
        // also closes this screen.
        Intent intentHome = new Intent(MainActivity.this, DashboardActivity.class);
        intentHome.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intentHome);
        finish();
    }

    @OnClick(R.id.next_button)
    public void nextQuestion() {
        getPresenter().nextQuestion();
    }

    /**
     * Exposed to the page as "jsObject"; page script calls these methods off the UI thread, and
     * they forward answer changes to the presenter.
     */
    private class JavascriptBridge {

        @JavascriptInterface
        public void katex_done() {
            // Lets displayQuestion stop retrying and push questions into the page.
            katexLoaded = true;
        }

        @JavascriptInterface
        public void onChoiceChange(long questionId, int index, boolean selected) {
            getPresenter().selectChoice(questionId, index, selected);
        }

        @JavascriptInterface
        public void onInputChange(long questionId, String answer, boolean selected) {
            // Also calls onViewReady on each text answer change, as the key, back and resume
            // handlers do.
            onViewReady();
            getPresenter().selectTextChoice(questionId, answer, selected);
        }

        @JavascriptInterface
        public void onMatrixChoiceChange(long questionId, int y, int x, boolean selected) {
            getPresenter().selectMatrixChoice(questionId, y, x, selected);
        }
    }

    @Override
    public void onBackPressed() {
        onViewReady();
        // Back only closes an open questions list; with an empty back stack it shows a hint and
        // stays, so the test is left through quit or submit.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            Toast.makeText(this, "Please press quit button to exit.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        getPresenter().markForReview(isChecked);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before the content view so screenshots and non-secure displays never show a frame of
        // the test.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_test_tool_question);
        ButterKnife.bind(this);
        // These headers go with the page request below and carry the session token and user name.
        Map<String, String> extraDataMap = new ArrayMap<>();
        extraDataMap.put("X-Global_User-Token", SessionManager.getInstance(this).getAccessToken());
        extraDataMap.put("X-Global_User-UserName", SessionManager.getInstance(this).getUsername());

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(true);
        webView.setLongClickable(false);
        webView.setHapticFeedbackEnabled(false);
        // Remote inspection of the page is enabled only in debuggable builds.
        WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        webView.loadUrl("file:///android_asset/test_series.html", extraDataMap);
        webView.addJavascriptInterface(new JavascriptBridge(), "jsObject");
        testId = getIntent().getLongExtra("test_id", 0);
        testTypeValue = getIntent().getStringExtra("test_type");
        // VPS tests show the Chronometer, which is started by onCountDownStarted; other tests show
        // the text timer fed by showTimeLeft.
        if ("VPS".equalsIgnoreCase(testTypeValue)) {
            timer.setVisibility(View.GONE);
            reverseTimer.setVisibility(View.VISIBLE);
        } else {
            timer.setVisibility(View.VISIBLE);
            reverseTimer.setVisibility(View.GONE);
        }
        testName.setText(getIntent().getStringExtra("name"));
        // Answer-key mode hides the review box and normal header and turns on key mode before
        // loading, so the load runs in that mode; the time status check is skipped.
        if (getIntent().getBooleanExtra("is_answers", false)) {
            testNameKey.setText(getIntent().getStringExtra("name"));
            reviewCheck.setVisibility(View.GONE);
            findViewById(R.id.header_include).setVisibility(View.GONE);
            findViewById(R.id.test_key_header).setVisibility(View.VISIBLE);
            getPresenter().setAnswerKey(true);
            getPresenter().loadQuestions(testId, true);
        } else {
            getPresenter().checkTestTimeStatus(testId);
        }

        // When sections come with the intent, the last section's end question number gives the
        // expected question count; otherwise the presenter fetches the test info.
        sections = getIntent().getParcelableArrayListExtra("sections");
        if (sections != null) {
            getPresenter().setExpectedQuestionCount(sections.get(sections.size() - 1).getEndQuestionNo());
        } else {
            getPresenter().loadTestInfo(testId);
        }

        // Attached last, so later setChecked calls from setMarkedForReview also reach
        // markForReview whenever they change the state.
        reviewCheck.setOnCheckedChangeListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the tick loop before the handler reference is cleared, so no tick is left queued.
        stopTimer();
        if ("VPS".equalsIgnoreCase(testTypeValue))
            reverseTimer.stop();
        resumed = false;
        handler = null;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Only the superclass runs, so getIntent keeps the first intent and a new one changes
        // nothing here.
        super.onNewIntent(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The home button is consumed with a hint instead of navigating up.
        if (id == android.R.id.home) {
            Toast.makeText(MainActivity.this, "Please Submit or Quit the Test to exit.", Toast.LENGTH_SHORT).show();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ticks stop while paused; because resumed is now false, onResume asks the presenter to
        // refresh the duration.
        stopTimer();
        resumed = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        onViewReady();
        if (!resumed)
            getPresenter().refreshDuration();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Every stop, including a move to the background, asks the presenter to submit with true,
        // unlike the false passed by the dialogs.
        getPresenter().submitAnswers(true);
    }

    @OnClick(R.id.previous_button)
    public void previousQuestion() {
        getPresenter().previousQuestion();
    }

    @Optional
    @OnClick(R.id.close)
    public void quit() {
        AppUtils.showConfirmDialog(this, "Are you sure you want to finish the test?", new DialogClickListener("Yes", "No") {
            @Override
            protected void onPositiveClick() {
                // With no questions loaded there is nothing to submit, so a non-fatal report with
                // the user name is logged instead.
                if (getPresenter().getQuestionInfoList().size() == 0) {
                    FirebaseCrashlytics.getInstance().recordException(new Throwable("Submit error: " + SessionManager.getInstance(MainActivity.this).getUsername()));
                    Toast.makeText(MainActivity.this, "Submitting Error...", Toast.LENGTH_SHORT).show();
                } else {
                    getPresenter().submitAnswers(false);
                    Toast.makeText(MainActivity.this, "Submitting Test...", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            protected void onNegativeClick() {
                onViewReady();
            }
        });
    }

    @OnClick(R.id.quit_button_key)
    public void quitKey() {
        // Finishes without a dialog; onStop still runs afterward and calls submitAnswers(true).
        finish();
    }

    @OnClick(R.id.info_button)
    public void showInfoButton() {
        Intent intent = new Intent(MainActivity.this, TestInfoActivity.class);
        intent.putExtra("test_id", testId);
        intent.putExtra("is_test", true);
        startActivity(intent);
    }

    @OnClick(R.id.submit_button)
    public void submitButton() {
        AppUtils.showConfirmDialog(this, "Are you sure you want to submit the test?", new DialogClickListener("Yes", "No") {
            @Override
            protected void onPositiveClick() {
                getPresenter().submitAnswers(false);
                Toast.makeText(MainActivity.this, "Submitting Answers...", Toast.LENGTH_SHORT).show();
            }

            @Override
            protected void onNegativeClick() {
                onViewReady();
            }
        });
    }

    @OnClick(R.id.view_all_questions)
    public void viewQuestions() {
        // Prefers sections from the intent, then the presenter's; with neither there is no list to
        // show.
        if (sections == null)
            sections = getPresenter().getSectionInfoItems();
        if (sections == null)
            return;
        Fragment fragment = new QuestionsListFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isAnswerKey", getPresenter().isAnswerKey());
        bundle.putParcelableArrayList("sections", sections);
        // An empty question list is reported, and no fragment is opened.
        if (getPresenter().getQuestionInfoList().size() == 0) {
            FirebaseCrashlytics.getInstance().recordException(new Throwable(SessionManager.getInstance(this).getUsername()));
        } else {
            bundle.putParcelableArrayList("questions", getPresenter().getQuestionInfoList());
            fragment.setArguments(bundle);
            // Added to the back stack so that onBackPressed and setQuestionNo can close it with
            // popBackStack.
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment, "questions_list").addToBackStack(null).commit();
        }
    }
}

/*
 * Wires MainActivity's view fields and click handlers to a layout view tree, and undoes that
 * wiring in unbind. The constructor looks up each view by id, casts it to the field's type and
 * stores it on the target. Required lookups throw when a view is missing, while the close view is
 * looked up plainly and skipped if absent. Click targets are kept in fields so unbind can remove
 * their listeners. unbind works once: it nulls the target's fields and the listeners, and a second
 * call throws IllegalStateException.
 */
package com.lanneren.activities;

import android.view.View;
import android.widget.CheckBox;
import android.widget.Chronometer;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanneren.CustomWebView;
import com.lanneren.R;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    /**
     * Views holding click listeners, kept so unbind can detach them; closeButtonView stays null
     * when the layout has no close view.
     */
    private View previousButtonView;
    private View nextButtonView;
    private View submitButtonView;
    private View viewQuestionsButtonView;
    private View infoButtonView;
    private View closeButtonView;
    private View quitKeyButtonView;

    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        target.timer = Utils.findRequiredViewAsType(source, R.id.tv_test_time, "field 'timer'", TextView.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.questionWebView, "field 'webView'", CustomWebView.class);
        target.testNameKey = Utils.findRequiredViewAsType(source, R.id.test_name_key, "field 'testNameKey'", TextView.class);
        target.testName = Utils.findRequiredViewAsType(source, R.id.test_name, "field 'testName'", TextView.class);
        target.testType = Utils.findRequiredViewAsType(source, R.id.test_type, "field 'testType'", TextView.class);
        // Looked up as a plain View first, so the same instance can be cast for the field and also
        // receive the click listener.
        View previousButtonView = Utils.findRequiredView(source, R.id.previous_button, "field 'previousButton' and method 'previousQuestion'");
        target.previousButton = Utils.castView(previousButtonView, R.id.previous_button, "field 'previousButton'", AppCompatImageView.class);
        this.previousButtonView = previousButtonView;
        // The debouncing listener ignores further clicks until a posted re-enable runs on the main
        // thread, so a fast double tap calls previousQuestion once.
        previousButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.previousQuestion();
            }
        });
        View nextButtonView = Utils.findRequiredView(source, R.id.next_button, "field 'nextButton' and method 'nextQuestion'");
        target.nextButton = Utils.castView(nextButtonView, R.id.next_button, "field 'nextButton'", AppCompatImageView.class);
        this.nextButtonView = nextButtonView;
        nextButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.nextQuestion();
            }
        });
        target.reviewCheck = Utils.findRequiredViewAsType(source, R.id.markForReview, "field 'reviewCheck'", CheckBox.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", RelativeLayout.class);
        // Bound as a plain View, since the field has no narrower type.
        target.progress = Utils.findRequiredView(source, R.id.progress_fill, "field 'progress'");
        target.reverseTimer = Utils.findRequiredViewAsType(source, R.id.tv_test_time_reverse, "field 'reverseTimer'", Chronometer.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
        // This button has no field; only its click is wired, to submitButton.
        View submitButtonView = Utils.findRequiredView(source, R.id.submit_button, "method 'submitButton'");
        this.submitButtonView = submitButtonView;
        submitButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.submitButton();
            }
        });
        View viewQuestionsButtonView = Utils.findRequiredView(source, R.id.view_all_questions, "method 'viewQuestions'");
        this.viewQuestionsButtonView = viewQuestionsButtonView;
        viewQuestionsButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewQuestions();
            }
        });
        View infoButtonView = Utils.findRequiredView(source, R.id.info_button, "method 'showInfoButton'");
        this.infoButtonView = infoButtonView;
        infoButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showInfoButton();
            }
        });
        // Uses findViewById instead of a required lookup, matching the @Optional quit handler, so
        // a layout without the close view still binds.
        View closeButtonView = source.findViewById(R.id.close);
        if (closeButtonView != null) {
            this.closeButtonView = closeButtonView;
            closeButtonView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.quit();
                }
            });
        }
        View quitKeyButtonView = Utils.findRequiredView(source, R.id.quit_button_key, "method 'quitKey'");
        this.quitKeyButtonView = quitKeyButtonView;
        quitKeyButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.quitKey();
            }
        });
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        // Guards against a second unbind after the target has been released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.timer = null;
        target.webView = null;
        target.testNameKey = null;
        target.testName = null;
        target.testType = null;
        target.previousButton = null;
        target.nextButton = null;
        target.reviewCheck = null;
        target.progressBar = null;
        target.progress = null;
        target.reverseTimer = null;
        target.scrollView = null;

        // Listeners are cleared so the views no longer call into the released activity.
        previousButtonView.setOnClickListener(null);
        previousButtonView = null;
        nextButtonView.setOnClickListener(null);
        nextButtonView = null;
        submitButtonView.setOnClickListener(null);
        submitButtonView = null;
        viewQuestionsButtonView.setOnClickListener(null);
        viewQuestionsButtonView = null;
        infoButtonView.setOnClickListener(null);
        infoButtonView = null;
        // Set only when the layout had a close view.
        if (closeButtonView != null) {
            closeButtonView.setOnClickListener(null);
            closeButtonView = null;
        }
        quitKeyButtonView.setOnClickListener(null);
        quitKeyButtonView = null;
    }
}

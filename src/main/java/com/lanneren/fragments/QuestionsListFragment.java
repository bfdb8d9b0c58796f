/*
 * Builds a navigator of question-number cards grouped by test section. onCreateView reads the
 * sections, questions and answer-key flag from the arguments, then addSectionViews inflates one
 * block per section and one card per question number in it. Each card marks the current question
 * with a bordered background and, outside answer-key mode, colours and flags it by its attempted,
 * viewed and marked state. Tapping a card sends its number to the host through
 * TestPaperView.setQuestionNo, and the toolbar arrow goes back.
 */
package com.lanneren.fragments;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanneren.FlowLayout;
import com.lanneren.R;
import com.lanneren.base.mvp.ApiFragment;
import com.lanneren.models.QuestionInfo;
import com.lanneren.models.TestInfoSectionItem;
import com.lanneren.presenter.BasicPresenter;
import com.lanneren.views.TestPaperView;

import java.util.ArrayList;

public class QuestionsListFragment extends ApiFragment<BasicPresenter> {

    @BindView(R.id.scrollView)
    ScrollView scrollView;

    @BindView(R.id.sections)
    LinearLayout sectionsLayout;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    private ArrayList<TestInfoSectionItem> sections;

    private ArrayList<QuestionInfo> questions;

    /**
     * Set in onAttach only when the host context implements TestPaperView; otherwise it stays
     * null.
     */
    private TestPaperView listener;

    /**
     * When true, cards keep only the current-question highlight and skip the state colours and the
     * review marker.
     */
    private boolean answerKey;

    public QuestionsListFragment() {
        // Required empty public constructor
    }

    @Override
    public BasicPresenter createPresenter() {
        return new BasicPresenter();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof TestPaperView ) {
            this.listener = (TestPaperView) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.a_test_question_list, container, false);

        ButterKnife.bind(this, view);

        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });

        // All three values are read from getArguments() before addSectionViews runs, because that
        // method reads them.
        sections = getArguments().getParcelableArrayList("sections");
        questions = getArguments().getParcelableArrayList("questions");
        answerKey = getArguments().getBoolean("isAnswerKey", false);
        addSectionViews();
        return view;
    }

    private void addSectionViews() {
        final LayoutInflater inflater = LayoutInflater.from(getContext());
        // Sections are added in list order, each as one child of sectionsLayout.
        for (int i = 0; i < sections.size(); i++) {
            View view = inflater.inflate(R.layout.sections_questions, sectionsLayout, false);
            FlowLayout flowLayout = view.findViewById(R.id.question_no_flowLayout);
            TextView sectionName = view.findViewById(R.id.tv_section_name);
            sectionName.setText(sections.get(i).getPatternName() + " - " + sections.get(i).getSubjectName());

            int start = sections.get(i).getStartQuestionNo();
            int end = sections.get(i).getEndQuestionNo();
            // The range is inclusive: a section with start 11 and end 20 gives ten cards labelled
            // 11 to 20.
            for (int k = start; k <= end; k++) {
                View v = inflater.inflate(R.layout.p_question_no_card, flowLayout, false);
                // Copied into a final local so that each click listener keeps its own number
                // rather than the loop variable.
                final int questionNo = k;
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.setQuestionNo(questionNo);
                    }
                });
                // Question numbers are 1-based and shared across sections. Card 11 reads
                // questions.get(10), so questions must hold at least as many entries as the
                // highest end number.
                if (questions != null && questions.size() > 0) {
                    // A card counts as current when its number matches the currentQuestionIndex
                    // stored in its own question.
                    if (questionNo == questions.get(questionNo - 1).getCurrentQuestionIndex()) {
                        // mutate() gives this card its own drawable state, so the setColor calls
                        // below change only this card.
                        v.findViewById(R.id.root).setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_rounded_rectangle_white__bordered_bg).mutate());
                    } else {
                        v.findViewById(R.id.root).setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_rounded_rectangle_while_bg).mutate());
                    }

                    if (!answerKey) {
                        // Attempted takes priority over viewed. An unviewed question keeps the
                        // plain background and gets a white colour band, while a viewed but
                        // unattempted one gets the viewed_un_attempted fill. The getBackground
                        // cast requires both background drawables to be GradientDrawables.
                        if (questions.get(questionNo - 1).isAttempted()) {
                            ((GradientDrawable) v.findViewById(R.id.root).getBackground()).setColor(getResources().getColor(R.color.attempted));
                        } else if (!questions.get(questionNo - 1).isViewed()) {
                            v.findViewById(R.id.colorBand).setBackgroundColor(getResources().getColor(R.color.white));
                        } else {
                            ((GradientDrawable) v.findViewById(R.id.root).getBackground()).setColor(getResources().getColor(R.color.viewed_un_attempted));
                        }
                        // The review marker is set to shown or hidden explicitly on every card.
                        if (questions.get(questionNo - 1).isMarked()) {
                            v.findViewById(R.id.reviewed).setVisibility(View.VISIBLE);
                        } else {
                            v.findViewById(R.id.reviewed).setVisibility(View.GONE);
                        }
                    }
                }
                ((TextView) v.findViewById(R.id.q_no)).setText(String.valueOf(k));
                flowLayout.addView(v);
            }
            sectionsLayout.addView(view);
        }
    }
}

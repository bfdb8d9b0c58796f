/*
 * Shows a vertical list of per-question durations built only from the fragment arguments.
 * onCreateView binds the RecyclerView, hands a new adapter the parcelable list stored under
 * "subject_key" together with the "attempts" count, and attaches a linear layout manager. No data
 * is fetched here.
 */
package com.lanneren.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanneren.R;
import com.lanneren.adapters.QuestionwiseDurationAdapter;
import com.lanneren.base.mvp.ApiFragment;
import com.lanneren.presenter.BasicPresenter;

/**
 * Lists per-question durations from the data in getArguments(). The presenter is created but never called
 * here.
 */
public class QuestionsDurationAnalyticsFragment extends ApiFragment<BasicPresenter> {

    /**
     * Filled by ButterKnife.bind in onCreateView; it stays null until then.
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    public QuestionsDurationAnalyticsFragment() {
        // Required empty public constructor
    }

    @Override
    public BasicPresenter createPresenter() {
        return new BasicPresenter();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_questions_list, container, false);

        // Must run before recyclerView is used below, since this is what assigns that field.
        ButterKnife.bind(this, view);

        QuestionwiseDurationAdapter adapter = new QuestionwiseDurationAdapter();
        // getArguments() must be non-null here; a missing "attempts" key yields 0.
        adapter.setData(getArguments().getParcelableArrayList("subject_key"), getArguments().getInt("attempts", 0));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        return view;
    }

}

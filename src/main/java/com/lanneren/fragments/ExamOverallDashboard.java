/*
 * Shows a student's overall exam results: line charts for marks and ranks, two subject lists, a
 * per-test table and average texts. createPresenter builds a ResultsPresenter from the parcelled
 * test-wise results and averages in the fragment arguments, so those arguments must be set before
 * the fragment is created. onCreateView binds the views, attaches the adapters and styles both
 * charts. onViewCreated then asks the presenter to show results, and the ResultsView methods below
 * feed the adapters, charts and text views.
 */
package com.lanneren.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanneren.R;
import com.lanneren.adapters.SubjectResultsAdapter;
import com.lanneren.adapters.TableRankMarksAdapter;
import com.lanneren.base.mvp.ApiFragment;
import com.lanneren.models.AverageResult;
import com.lanneren.models.SubjectWiseAvgs;
import com.lanneren.models.TestWiseResult;
import com.lanneren.presenter.ResultsPresenter;
import com.lanneren.views.ResultsView;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.ArrayList;
import java.util.List;

public class ExamOverallDashboard extends ApiFragment<ResultsPresenter> implements ResultsView {

    @BindView(R.id.chartMarks)
    LineChart mChart;
    @BindView(R.id.chartRank)
    LineChart mChartRanks;
    @BindView(R.id.subjects_ranks)
    RecyclerView subjectRanks;
    @BindView(R.id.subjects_marks)
    RecyclerView subjectMarks;
    @BindView(R.id.average_marks)
    TextView avgMarks;
    @BindView(R.id.average_rank)
    TextView avgRank;

    @BindView(R.id.tableRanks)
    RecyclerView ranksTable;
    private TableRankMarksAdapter ranksTableAdapter;
    private SubjectResultsAdapter subjectRanksAdapter;

    private SubjectResultsAdapter subjectMarksAdapter;

    /**
     * Gives both charts the same look: white background, and no description, legend, grid
     * background, X axis or right axis. The left axis is black, sits outside the chart and has
     * about six labels, since the label count is not forced. It is called once per chart from
     * onCreateView, before any data arrives.
     */
    private void styleChart(LineChart chart) {
        chart.setBackgroundColor(getResources().getColor(R.color.white));
        chart.getDescription().setEnabled(false);
        chart.setPinchZoom(false);
        chart.setDrawGridBackground(false);
        chart.setMaxHighlightDistance(300);

        chart.getXAxis().setEnabled(false);
        YAxis yAxis = chart.getAxisLeft();
        yAxis.setLabelCount(6, false);
        yAxis.setTextColor(Color.BLACK);
        yAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        yAxis.setDrawGridLines(false);
        yAxis.setAxisLineColor(Color.BLACK);


        chart.getAxisRight().setEnabled(false);

        chart.getLegend().setEnabled(false);
    }

    /**
     * Maps each value to an entry whose x is its list index, so [12, 8, 15] becomes points (0,12),
     * (1,8) and (2,15). If the chart already holds a data set, only its values are replaced and
     * the chart is notified, which keeps the existing styling and skips the animation. Otherwise a
     * filled cubic line is built, styled and animated over two seconds on each axis.
     */
    private void setChartData(ArrayList<Integer> rankData, LineChart chart) {
        ArrayList<Entry> values = new ArrayList<>();
        for (int i = 0; i < rankData.size(); i++) {
            values.add(new Entry(i, rankData.get(i)));
        }

        if (chart.getData() != null &&
                ((LineData) chart.getData()).getDataSetCount() > 0) {
            LineDataSet set1 = (LineDataSet) ((LineData) chart.getData()).getDataSetByIndex(0);
            set1.setValues(values);
            ((LineData) chart.getData()).notifyDataChanged();
            chart.notifyDataSetChanged();
        } else {
            // create a dataset and give it a type
            LineDataSet set1 = new LineDataSet(values, "DataSet 1");

            set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            set1.setCubicIntensity(0.2f);
            set1.setDrawFilled(true);
            set1.setDrawCircles(false);
            set1.setLineWidth(1.8f);
            set1.setCircleRadius(4.f);
            set1.setCircleColor(Color.GREEN);
            set1.setHighLightColor(Color.RED);
            set1.setColor(getResources().getColor(R.color.colorAccent));
            set1.setFillColor(getResources().getColor(R.color.colorAccent));
            set1.setFillAlpha(100);
            set1.setDrawHorizontalHighlightIndicator(false);

            // create a data object with the data sets
            LineData data = new LineData(set1);
            data.setValueTextSize(9f);
            data.setDrawValues(true);
            // set data
            chart.setData(data);
            chart.animateXY(2000, 2000);
            chart.invalidate();
        }
    }

    @Override
    public ResultsPresenter createPresenter() {
        // Both keys must be present in the arguments; this runs from MvpFragment.onCreate, before
        // any view exists.
        ArrayList<TestWiseResult> results = getArguments().getParcelableArrayList("test_wise");
        AverageResult averages = getArguments().getParcelable("averages");
        return new ResultsPresenter(averages, results);
    }

    @Override
    public void showRankChart(ArrayList<Integer> ranks) {
        setChartData(ranks, mChartRanks);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // super.onViewCreated attaches this view to the presenter first, so the callbacks can
        // reach the views bound in onCreateView.
        getPresenter().showTestResults();
        getPresenter().showAverages();
    }

    @Override
    public void showSubjectAverages(List<SubjectWiseAvgs> subjectWiseAvgs) {
        // The same averages feed both lists; the flag is false for the marks list and true for the
        // ranks list.
        subjectMarksAdapter.setData(subjectWiseAvgs, false);
        subjectRanksAdapter.setData(subjectWiseAvgs, true);
    }

    @Override
    public void showMarksChart(ArrayList<Integer> marks) {
        setChartData(marks, mChart);
    }

    @Override
    public void showAverageScore(String rank, float marksScored) {
        // The float is appended with Java's default formatting, so 72.5f shows as Average Marks :
        // 72.5.
        avgMarks.setText("Average Marks : " + marksScored);
        avgRank.setText("Average Rank : " + rank);
    }

    @Override
    public void showTestResults(ArrayList<TestWiseResult> testResults) {
        ranksTableAdapter.setResults(testResults);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.overall_dashboard, container, false);
        ButterKnife.bind(this, rootView);

        subjectMarks.setLayoutManager(new LinearLayoutManager(getContext()));
        subjectRanks.setLayoutManager(new LinearLayoutManager(getContext()));
        ranksTable.setLayoutManager(new LinearLayoutManager(getContext()));

        subjectMarksAdapter = new SubjectResultsAdapter();
        subjectMarks.setAdapter(subjectMarksAdapter);

        ranksTableAdapter = new TableRankMarksAdapter();
        ranksTable.setAdapter(ranksTableAdapter);

        subjectRanksAdapter = new SubjectResultsAdapter();
        subjectRanks.setAdapter(subjectRanksAdapter);

        styleChart(mChart);
        styleChart(mChartRanks);

        return rootView;
    }
}

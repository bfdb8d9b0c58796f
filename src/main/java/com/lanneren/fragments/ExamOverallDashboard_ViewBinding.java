/*
 * ButterKnife binding for ExamOverallDashboard. The constructor finds each annotated view in the
 * inflated root by id and assigns it to the fragment's field. unbind sets those fields back to
 * null.
 */
package com.lanneren.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanneren.R;
import com.github.mikephil.charting.charts.LineChart;

public class ExamOverallDashboard_ViewBinding implements Unbinder {
  private ExamOverallDashboard target;

  public ExamOverallDashboard_ViewBinding(ExamOverallDashboard target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type, and
    // names the field in the message.
    target.mChart = Utils.findRequiredViewAsType(source, R.id.chartMarks, "field 'mChart'", LineChart.class);
    target.mChartRanks = Utils.findRequiredViewAsType(source, R.id.chartRank, "field 'mChartRanks'", LineChart.class);
    target.subjectRanks = Utils.findRequiredViewAsType(source, R.id.subjects_ranks, "field 'subjectRanks'", RecyclerView.class);
    target.subjectMarks = Utils.findRequiredViewAsType(source, R.id.subjects_marks, "field 'subjectMarks'", RecyclerView.class);
    target.avgMarks = Utils.findRequiredViewAsType(source, R.id.average_marks, "field 'avgMarks'", TextView.class);
    target.avgRank = Utils.findRequiredViewAsType(source, R.id.average_rank, "field 'avgRank'", TextView.class);
    target.ranksTable = Utils.findRequiredViewAsType(source, R.id.tableRanks, "field 'ranksTable'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ExamOverallDashboard target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mChart = null;
    target.mChartRanks = null;
    target.subjectRanks = null;
    target.subjectMarks = null;
    target.avgMarks = null;
    target.avgRank = null;
    target.ranksTable = null;
  }
}

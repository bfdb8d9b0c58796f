/*
 * Shows attachments as rows, each with the attachment's name and a fixed "View" label, and reports
 * taps on a row to a PageSelectionView. setAttachments swaps the list and redraws every row. Until
 * it is called the list is null and the adapter reports zero rows. Each holder keeps the listener
 * handed down by the adapter and forwards the tapped row's adapter position.
 */
package com.lanneren.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanneren.R;
import com.lanneren.views.PageSelectionView;
import com.lanneren.models.Attachment;

import java.util.List;

public class AttachmentsAdapter extends RecyclerView.Adapter<AttachmentsAdapter.AttachmentsHolder> {

    private List<Attachment> attachments;
    private PageSelectionView listener;

    public AttachmentsAdapter(PageSelectionView listener) {
        this.listener = listener;
    }

    @Override
    public AttachmentsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_test_list, parent, false);
        return new AttachmentsHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(AttachmentsHolder holder, int position) {
        Attachment attachment = attachments.get(position);
        holder.name.setText(attachment.getName());
        holder.action.setText("View");
    }

    @Override
    public int getItemCount() {
        // The null check lets the RecyclerView attach before setAttachments runs. With zero items
        // onBindViewHolder is not reached, so the null list is never read there.
        return attachments != null ? attachments.size() : 0;
    }

    public void setAttachments(List<Attachment> attachments) {
        this.attachments = attachments;
        notifyDataSetChanged();
    }

    public class AttachmentsHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.test_name)
        TextView name;

        @BindView(R.id.test_action)
        TextView action;
        private PageSelectionView listener;

        public AttachmentsHolder(View itemView, PageSelectionView listener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) if the row is tapped while
            // a data change is pending, and that value is passed on unchanged.
            listener.onPositionChanged(getAdapterPosition());
        }
    }
}

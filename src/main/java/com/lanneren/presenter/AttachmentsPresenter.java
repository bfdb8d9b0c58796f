/*
 * Fetches the attachment list through the API service and hands it to the attached view, keeping
 * the list so a later tap by position can open that attachment's path. loadAttachments must
 * complete before openAttachment has anything to open; until then the list is empty and taps do
 * nothing.
 */
package com.lanneren.presenter;

import com.lanneren.APIService;
import com.lanneren.base.mvp.Presenter;
import com.lanneren.models.Attachment;
import com.lanneren.models.Atttachments;
import com.lanneren.views.AttachmentsView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AttachmentsPresenter extends Presenter<AttachmentsView> {

	private APIService apiService;

	private List<Attachment> attachments;

	public AttachmentsPresenter(APIService apiService) {
		this.apiService = apiService;
		attachments = new ArrayList<>();
	}

	public void loadAttachments() {
		apiService.getAttachments().enqueue(new Callback<Atttachments>() {
			@Override
			public void onResponse(Call<Atttachments> call, Response<Atttachments> response) {
				// The callback can arrive after the view has detached; it then returns without
				// touching the view.
				if (!isViewAttached()) {
					return;
				}

				// An unsuccessful status or a missing body shows nothing at all.
				if (response.isSuccessful() && response.body() != null) {
					// Replaces the stored list, possibly with null, which openAttachment checks
					// for.
					attachments = response.body().getAttachments();
					if (attachments == null || attachments.size() <= 0) {
						getView().showMessage("No notes found.");
					} else {
						getView().showAttachments(attachments);
					}
				}
			}

			@Override
			public void onFailure(Call<Atttachments> call, Throwable t) {
				if (!isViewAttached()) {
					return;
				}

				getView().showMessage("Something went wrong! No notes found.");
			}
		});
	}

	public void openAttachment(int position) {
		if (attachments != null && attachments.size() > 0) {
			// Position indexes the list as last loaded and shown.
			getView().openAttachment(attachments.get(position).getPath());
		}
	}
}

/*
 * MVP view contract driven by AttachmentsPresenter, for listing attachments, showing a message and
 * opening one attachment given as a string.
 */
package com.lanneren.views;

import com.lanneren.base.mvp.MvpView;
import com.lanneren.models.Attachment;
import com.lanneren.presenter.AttachmentsPresenter;

import java.util.List;

public interface AttachmentsView extends MvpView<AttachmentsPresenter> {
    void showAttachments(List<Attachment> attachments);

    void showMessage(String errorMessage);

    void openAttachment(String attachment);
}

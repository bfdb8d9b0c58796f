package com.lanneren.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Holds the model for attachments
 */


public class Atttachments {

    /**
     * Response wrapper holding the attachment list and a status code.
     */
    @SerializedName("attachments")
    private List<Attachment> mAttachments;
    /**
     * Boxed Long, so it is null when the status key is missing.
     */
    @SerializedName("status")
    private Long mStatus;

    /**
     * @return The attachments
     */
    public List<Attachment> getAttachments() {
        return mAttachments;
    }

    /**
     * @return The status
     */
    public Long getStatus() {
        return mStatus;
    }

    /**
     * @param attachments The attachments
     */
    public void setAttachments(List<Attachment> attachments) {
        this.mAttachments = attachments;
    }

    /**
     * @param status The status
     */
    public void setStatus(Long status) {
        this.mStatus = status;
    }

}

package com.lanneren.models;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one attachment entry.
 */
public class Attachment {

    /**
     * Timestamps are kept as the raw strings from the JSON and are not parsed here.
     */
    @SerializedName("created_at")
    private String mCreatedAt;
    /**
     * Ids are boxed Long, so they are null when the key is absent, and unboxing them then throws
     * NullPointerException.
     */
    @SerializedName("global_user_groups_info_id")
    private Long mGlobalUserGroupsInfoId;
    @SerializedName("id")
    private Long mId;
    @SerializedName("name")
    private String mName;
    /**
     * Path and name are stored as received; nothing here checks or resolves them.
     */
    @SerializedName("path")
    private String mPath;
    @SerializedName("short_name")
    private String mShortName;
    @SerializedName("updated_at")
    private String mUpdatedAt;

    /**
     * @return The createdAt
     */
    public String getCreatedAt() {
        return mCreatedAt;
    }

    /**
     * @return The globalUserGroupsInfoId
     */
    public Long getGlobalUserGroupsInfoId() {
        return mGlobalUserGroupsInfoId;
    }

    /**
     * @return The id
     */
    public Long getId() {
        return mId;
    }

    /**
     * @return The name
     */
    public String getName() {
        return mName;
    }

    /**
     * @return The path
     */
    public String getPath() {
        return mPath;
    }

    /**
     * @return The shortName
     */
    public String getShortName() {
        return mShortName;
    }

    /**
     * @return The updatedAt
     */
    public String getUpdatedAt() {
        return mUpdatedAt;
    }

    /**
     * @param createdAt The created_at
     */
    public void setCreatedAt(String createdAt) {
        this.mCreatedAt = createdAt;
    }

    /**
     * @param globalUserGroupsInfoId The global_user_groups_info_id
     */
    public void setGlobalUserGroupsInfoId(Long globalUserGroupsInfoId) {
        this.mGlobalUserGroupsInfoId = globalUserGroupsInfoId;
    }

    /**
     * @param id The id
     */
    public void setId(Long id) {
        this.mId = id;
    }

    /**
     * @param name The name
     */
    public void setName(String name) {
        this.mName = name;
    }

    /**
     * @param path The path
     */
    public void setPath(String path) {
        this.mPath = path;
    }

    /**
     * @param shortName The short_name
     */
    public void setShortName(String shortName) {
        this.mShortName = shortName;
    }

    /**
     * @param updatedAt The updated_at
     */
    public void setUpdatedAt(String updatedAt) {
        this.mUpdatedAt = updatedAt;
    }

}

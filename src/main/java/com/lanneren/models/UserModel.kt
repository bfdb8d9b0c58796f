/*
 * Holds one user's account record, with each Kotlin property bound to a snake_case JSON key
 * through Gson's SerializedName. Timestamps such as createdAt and paidPlanExpiresAt stay as raw
 * strings, and no parsing happens here.
 */
package com.lanneren.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every property is a val, so a changed record needs copy(). The generated equals and hashCode
 * compare all 19 properties. isPaidPlanActive is the only non-nullable property, and paidPlanCode
 * defaults to an empty string rather than null. deletedAt is typed Any?, so its runtime type
 * depends on the JSON value. Serializable allows Java serialization of the whole record.
 */
data class UserModel(
    @SerializedName("global_program_id")
    val globalProgramId: Int? = null,
    @SerializedName("paid_plan_expires_at")
    val paidPlanExpiresAt: String? = null,
    @SerializedName("is_email_active")
    val isEmailActive: Boolean? = null,
    @SerializedName("created_at")
    val createdAt: String? = null,
    @SerializedName("otp_pin_sent_at")
    val otpPinSentAt: String? = null,
    @SerializedName("deleted_at")
    val deletedAt: Any? = null,
    @SerializedName("is_paid_plan_active")
    val isPaidPlanActive: Boolean = false,
    @SerializedName("is_sms_active")
    val isSmsActive: Boolean? = null,
    @SerializedName("global_branch_id")
    val globalBranchId: Int? = null,
    @SerializedName("global_section_id")
    val globalSectionId: Int? = null,
    @SerializedName("otp_verified")
    val otpVerified: Boolean? = null,
    @SerializedName("updated_at")
    val updatedAt: String? = null,
    @SerializedName("phone")
    val phone: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("paid_plan_code")
    val paidPlanCode: String? = "",
    @SerializedName("otp_pin")
    val otpPin: Int? = null,
    @SerializedName("email")
    val email: String? = null,
    @SerializedName("username")
    val username: String? = null
) : Serializable

/*
 * Gson model of a reply with appId, appKey, domain and status, each nullable for absent JSON keys.
 */
package com.service.feedbacksdk.logic.model

import com.google.gson.annotations.SerializedName

data class KeyResponse(
    @SerializedName("appId")
    val appId: String?,
    @SerializedName("appKey")
    val appKey: String?,
    @SerializedName("domain")
    val domain: String?,
    @SerializedName("status")
    var status: Int?
)

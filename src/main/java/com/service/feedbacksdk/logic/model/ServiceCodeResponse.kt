/*
 * Gson envelope pairing a status and msg with a nested DataBean under the data key.
 */
package com.service.feedbacksdk.logic.model

import com.google.gson.annotations.SerializedName

data class ServiceCodeResponse(
    @SerializedName("status")
    var status: Int?,
    @SerializedName("data")
    var data: DataBean?,
    @SerializedName("msg")
    var msg: String?
)

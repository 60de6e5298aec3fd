/*
 * Gson model holding the service_code string and staff_service integer read from JSON.
 */
package com.service.feedbacksdk.logic.model

import com.google.gson.annotations.SerializedName

data class DataBean(
    @SerializedName("service_code")
    var serviceCode: String?,
    @SerializedName("staff_service")
    var staffService: Int?
)

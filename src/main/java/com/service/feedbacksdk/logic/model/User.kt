/*
 * Holds user and order details as fifteen strings. The nested Builder takes mid, uid, nickName and
 * language up front and gathers the other eleven through chainable setters that default to empty
 * strings. Its build passes the builder to a private constructor that copies every field.
 */
package com.service.feedbacksdk.logic.model

import androidx.annotation.Keep

@Keep
data class User(
    val mid: String,
    val uid: String,
    val nickName: String,
    val language: String,
    val module: String,
    val state: String,
    val channelId: String,
    val versionCode: String,
    val realName: String,
    val isPanCard: String,
    val email: String,
    val isVip: String,
    val productOrderId: String,
    val paymentOrderId: String,
    val amount: String
) {
    @Keep
    class Builder(
        val mid: String,
        val uid: String,
        val nickName: String,
        val language: String
    ) {
        /**
         * Private setters mean these fields change only through the chainable methods below, and
         * any left unset stay empty strings.
         */
        var module: String = ""
            private set
        var state: String = ""
            private set
        var channelId: String = ""
            private set
        var versionCode: String = ""
            private set
        var realName: String = ""
            private set
        var isPanCard: String = ""
            private set
        var email: String = ""
            private set
        var isVip: String = ""
            private set
        var productOrderId: String = ""
            private set
        var paymentOrderId: String = ""
            private set
        var amount: String = ""
            private set

        /**
         * Each method stores its value and returns the same builder through apply, so calls chain.
         */
        fun module(module: String) = apply { this.module = module }
        fun state(state: String) = apply { this.state = state }
        fun channelId(channelId: String) = apply { this.channelId = channelId }
        fun versionCode(versionCode: String) = apply { this.versionCode = versionCode }
        fun realName(realName: String) = apply { this.realName = realName }
        fun isPanCard(isPanCard: String) = apply { this.isPanCard = isPanCard }
        fun email(email: String) = apply { this.email = email }
        fun isVip(isVip: String) = apply { this.isVip = isVip }
        fun productOrderId(productOrderId: String) = apply { this.productOrderId = productOrderId }
        fun paymentOrderId(paymentOrderId: String) = apply { this.paymentOrderId = paymentOrderId }
        fun amount(amount: String) = apply { this.amount = amount }

        /**
         * Creates a new User from the current values, so later setter calls leave Users already
         * built unchanged.
         */
        fun build() = User(this)
    }

    /**
     * Passes builder fields by position, and all fifteen are String, so the order must match the
     * primary constructor exactly or values land in the wrong field with no compile error.
     */
    @Keep
    private constructor(builder: Builder) : this(
        builder.mid,
        builder.uid,
        builder.nickName,
        builder.language,
        builder.module,
        builder.state,
        builder.channelId,
        builder.versionCode,
        builder.realName,
        builder.isPanCard,
        builder.email,
        builder.isVip,
        builder.productOrderId,
        builder.paymentOrderId,
        builder.amount
    )
}

package me.bakumon.moneykeeper.api.wallet.model

import androidx.annotation.Keep

/**
 * 返回结果
 */
@Keep
data class Response<T>(
    val code: Int,
    val msg: String?,
    val payload: T?,
    val success: Boolean,
    val timestamp: Int
)

package me.bakumon.moneykeeper.api.wallet.model

import androidx.annotation.Keep
import java.io.Serializable

/**
 * 定价信息
 */
@Keep
data class Price(
    val discountPrice: Int,
    val price: Int,
    val buyUrl: String?,
    val wechat: String?,
    val store: String?
) : Serializable {
}

/*
 * Carries an update-version payload: version name, numeric code, update kind and release notes in
 * three content fields, all serializable.
 */
package me.bakumon.moneykeeper.api.wallet.model

import androidx.annotation.Keep
import java.io.Serializable

/**
 * 更新版本 Payload
 */
@Keep
data class Version(
    val updateType: Int = UPDATE_TYPE_NORMAL,
    val version: String,
    val code: Int,
    val content: String?,
    val contentTW: String?,
    val contentEN: String?
) : Serializable {
    /**
     * Values stored in updateType; an omitted updateType defaults to 0.
     */
    companion object {
        const val UPDATE_TYPE_NORMAL = 0
        const val UPDATE_TYPE_IMPORTANT = 1
    }
}

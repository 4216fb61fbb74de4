/*
 * Holds mutable theme data: two colour ints plus icon and image strings.
 */
package me.bakumon.moneykeeper.theme

import androidx.annotation.Keep

@Keep
data class ThemeExtra(
    var color: Int,
    var colorLeft: Int,
    var icon: String,
    var image: String
)

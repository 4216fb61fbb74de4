/*
 * Sets up an EditText for entering amounts. One regex is built per bind, and an input filter
 * checks it against the text each edit would produce. A text watcher clears the TextInputLayout's
 * error on every change. Each call adds another watcher, so bind a field once.
 */
package me.bakumon.moneykeeper

import android.app.Activity
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout

/**
 * Binds an amount field: it takes only an amount (digits, one decimal point, at most two decimals,
 * and a leading minus only when [enableNegative]) and clears the error of its layout as soon as the
 * text changes.
 */
object MoneyInputBinder {

    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun bind(activity: Activity, editText: EditText, layout: TextInputLayout, enableNegative: Boolean) {
        // \d* lets the text be empty or start with a point, so "", ".5" and "12." pass, while
        // "12.345" is refused, and so is "-1" without enableNegative.
        val amount = Regex(if (enableNegative) "-?\\d*(\\.\\d{0,2})?" else "\\d*(\\.\\d{0,2})?")
        editText.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL or
                (if (enableNegative) InputType.TYPE_NUMBER_FLAG_SIGNED else 0)
        // An edit that would leave something other than an amount is refused.
        editText.filters = arrayOf(InputFilter { source, start, end, dest, dstart, dend ->
            val result = StringBuilder(dest).replace(dstart, dend, source.subSequence(start, end).toString())
            // Returning null accepts the edit; returning the replaced part of dest puts back what
            // was there, which undoes the edit.
            if (amount.matches(result)) null else dest.subSequence(dstart, dend)
        })
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                layout.error = null
                layout.isErrorEnabled = false
            }
        })
    }
}

/*
 * Collects one debt record against a debt asset passed in by start() and saves it. start() puts
 * the asset and a record type code into the intent, and onCreate reads them back and closes the
 * screen if either is missing. The type code (1 to 4) picks the title, hints and labels at setup,
 * and later the success message. The chosen account, the borrow date and the save guard are fields
 * shared by the touch handlers, the date picker callback and attemptSave(). attemptSave() builds a
 * DebtRecord from that state and watches the ViewModel's result to finish the screen or allow a
 * retry.
 */
package me.bakumon.moneykeeper.ui.debt.debtrecord

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputLayout
import java.util.Calendar
import java.util.Date
import me.bakumon.moneykeeper.DatePickerDialog
import me.bakumon.moneykeeper.DebtAsset
import me.bakumon.moneykeeper.DebtRecord
import me.bakumon.moneykeeper.DebtRepository
import me.bakumon.moneykeeper.DimenUtils
import me.bakumon.moneykeeper.InputHelper
import me.bakumon.moneykeeper.MoneyFormat
import me.bakumon.moneykeeper.MoneyInputBinder
import me.bakumon.moneykeeper.R
import me.bakumon.moneykeeper.BaseActivity
import me.bakumon.moneykeeper.BadgeViewModelFactory
import me.bakumon.moneykeeper.DateUtils
import me.bakumon.moneykeeper.ShapeBuilder
import me.bakumon.moneykeeper.database.AppDatabase
import me.bakumon.moneykeeper.theme.ThemeColors
import me.bakumon.moneykeeper.view.TitleBar

class AddDebtRecordActivity : BaseActivity() {

    /**
     * 原始的债务账户（传入的值）
     */
    private var mDebtAsset: DebtAsset? = null
    /**
     * 选择的账户
     */
    private var mChosenAsset: DebtAsset? = null
    /**
     * Type code read from the intent; 0 means the extra was absent, and onCreate then finishes.
     * Only 1, 2, 3 and 4 get labels and a success message; any other nonzero code gets empty
     * labels.
     */
    private var mDebtRecordType: Int = 0

    /**
     * Starts at the current moment and is the single source for the date field text, the picker's
     * initial date and the record's borrowTime. Picking a date changes only year, month and day
     * and keeps the time of day.
     */
    private val mCurrentBorrowCalendar = Calendar.getInstance()

    /**
     * Guards against repeat saves. attemptSave() clears it before calling the ViewModel, and only
     * a SAVE_FAILED result sets it back, so taps while a save is pending are ignored.
     */
    private var mValidationEnabled = true

    /** 是否正在显示日期选择框，防重入变量 */
    private var mDatePickerShowing = false

    /** 选择账户的弹窗 */
    private val mInputHelper = InputHelper.create()

    // ViewModel
    private val mViewModel: AddDebtRecordViewModel by lazy {
        // The !! throws if AppDatabase.getInstance() returns null. Because of the lazy delegate,
        // this first runs on the first save, not at startup.
        val factory = AppDatabase.getInstance()!!.let {
            BadgeViewModelFactory(DebtRepository(it))
        }
        ViewModelProvider(this, factory).get(AddDebtRecordViewModel::class.java)
    }

    override fun onThemeChanged() {
        applyTheme()
        findViewById<TitleBar>(R.id.tk).applyTheme()
        (supportFragmentManager.findFragmentByTag("DatePickerDialog") as? DialogFragment)?.dismiss()
    }

    override fun getRootView(): View = findViewById<LinearLayout>(R.id.p6)

    private fun applyTheme() {
        findViewById<LinearLayout>(R.id.p6).background = ShapeBuilder()
            .rectangle()
            .linearGradient()
            .setAngle(90)
            .setStartColor(ThemeColors.getColor("colorWindowBackground"))
            .setEndColor(ThemeColors.getColor("colorWindowBackground0"))
            .setCornerRadius(0)
            .build()

        val primaryTextColor = ThemeColors.getColor("colorTextOnBackground")
        val secondaryTextColor = ThemeColors.getColor("colorTextSecondaryOnBackground")

        // Each TextInputLayout gets themed colours, and the field inside it gets a text colour.
        // Only the field at R.id.ft uses the secondary colour; the others use the primary one.
        DimenUtils.applyTextInputColors(findViewById<TextInputLayout>(R.id.si))
        findViewById<AppCompatEditText>(R.id.ft).setTextColor(secondaryTextColor)
        DimenUtils.applyTextInputColors(findViewById<TextInputLayout>(R.id.sk))
        findViewById<AppCompatEditText>(R.id.fm).setTextColor(primaryTextColor)
        DimenUtils.applyTextInputColors(findViewById<TextInputLayout>(R.id.sj))
        findViewById<AppCompatEditText>(R.id.fq).setTextColor(primaryTextColor)
        val remarkEdit = findViewById<AppCompatEditText>(R.id.fq)
        MoneyFormat.setCursorColor(remarkEdit, ThemeColors.getPrimaryColor())
        findViewById<View>(R.id.f2).setBackgroundColor(ThemeColors.getColor("colorDividerOnBackground"))
        DimenUtils.applyTextInputColors(findViewById<TextInputLayout>(R.id.sn))
        findViewById<AppCompatEditText>(R.id.fh).setTextColor(primaryTextColor)
        DimenUtils.applyTextInputColors(findViewById<TextInputLayout>(R.id.so))
        findViewById<AppCompatEditText>(R.id.fl).setTextColor(primaryTextColor)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.a7)
        findViewById<NestedScrollView>(R.id.pp).let { DimenUtils.setScrollEffect(it) }
        findViewById<TitleBar>(R.id.tk).navIcon.setOnClickListener { finish() }
        findViewById<TitleBar>(R.id.tk).actionText.visibility = View.VISIBLE
        findViewById<TitleBar>(R.id.tk).actionText.text = getString(R.string.ne)
        findViewById<TitleBar>(R.id.tk).actionText.setOnClickListener { attemptSave() }
        // The safe cast yields null when the extra is missing, which sends onCreate into the
        // finish() branch below.
        mDebtAsset = intent.getSerializableExtra(KEY_DEBT_ASSETS) as DebtAsset?
        mDebtRecordType = intent.getIntExtra(KEY_ADD_DEBT_RECORD_TYPE, 0)
        if (mDebtAsset == null || mDebtRecordType == 0) {
            finish()
        } else {
            val title: String
            val loanNameHint: String
            val moneyHint: String
            val loanTimeText: String
            val loanTimeLabel: String
            // Types 3 and 2 share the same helper text for the date field, and so do types 1 and
            // 4; the other four strings differ for each type.
            when (mDebtRecordType) {
                1 -> {
                    title = getString(R.string.ky)
                    loanNameHint = getString(R.string.kz)
                    moneyHint = getString(R.string.l0)
                    loanTimeText = getString(R.string.l1)
                    loanTimeLabel = getString(R.string.ik)
                }
                3 -> {
                    title = getString(R.string.na)
                    loanNameHint = getString(R.string.n3)
                    moneyHint = getString(R.string.n4)
                    loanTimeText = getString(R.string.id)
                    loanTimeLabel = getString(R.string.n5)
                }
                2 -> {
                    title = getString(R.string.ib)
                    loanNameHint = getString(R.string.ic)
                    moneyHint = getString(R.string.ig)
                    loanTimeText = getString(R.string.id)
                    loanTimeLabel = getString(R.string.ih)
                }
                4 -> {
                    title = getString(R.string.mx)
                    loanNameHint = getString(R.string.mz)
                    moneyHint = getString(R.string.n0)
                    loanTimeText = getString(R.string.l1)
                    loanTimeLabel = getString(R.string.n2)
                }
                else -> {
                    title = ""
                    loanNameHint = ""
                    moneyHint = ""
                    loanTimeText = ""
                    loanTimeLabel = ""
                }
            }
            findViewById<TitleBar>(R.id.tk).titleText.text = title
            findViewById<AppCompatEditText>(R.id.ft).let {
                it.setText(mDebtAsset?.name)
                // Returning true consumes every touch, so the asset name shown here cannot be
                // focused or edited.
                it.setOnTouchListener { _, _ -> true }
            }
            findViewById<TextInputLayout>(R.id.sk).hint = loanNameHint
            findViewById<TextInputLayout>(R.id.sk).helperText = getString(R.string.bj)
            findViewById<AppCompatEditText>(R.id.fm).let {
                // Negative amounts are turned off here, so the amount is expected to be zero or
                // more; attemptSave() then rejects blank and "0".
                MoneyInputBinder.bind(this, it, findViewById(R.id.sk), enableNegative = false)
            }
            findViewById<TextInputLayout>(R.id.sn).helperText = loanTimeText
            findViewById<TextInputLayout>(R.id.sn).hint = moneyHint
            findViewById<AppCompatEditText>(R.id.fh).let {
                // Consumes the touch and opens the account picker in place of the keyboard, so
                // this field only changes through initHelper()'s callback.
                it.setOnTouchListener { _, _ ->
                    // 选择账户
                    initHelper()
                    true
                }
            }
            findViewById<TextInputLayout>(R.id.so).hint = loanTimeLabel
            findViewById<AppCompatEditText>(R.id.fl).let {
                // Shows the default date, today, until the user picks another one.
                it.setText(DateUtils.formatDate(mCurrentBorrowCalendar.time))
                it.setOnTouchListener { _, _ ->
                    // 日历选择
                    showDatePicker()
                    true
                }
            }
        }
        applyTheme()
    }

    private fun initHelper() {
        // The listeners are set again each time the picker opens. The picked account is stored and
        // its name shown; the ?. means a null pick clears the text and leaves mChosenAsset null.
        mInputHelper.setOnAccountPicked {
            mChosenAsset = it
            findViewById<AppCompatEditText>(R.id.fh).setText(it?.name)
        }
        mInputHelper.setOnCancelled {}
        // isShowing stops a second tap from opening a second picker.
        if (!mInputHelper.isShowing) mInputHelper.open(supportFragmentManager)
    }

    private fun attemptSave() {
        if (!mValidationEnabled) return
        // The check matches only blank text or the exact string "0". For example, "0.00" passes
        // this check and goes on to MoneyFormat.parse.
        if (findViewById<AppCompatEditText>(R.id.fm).text.isNullOrBlank()
            || TextUtils.equals(
                findViewById<AppCompatEditText>(R.id.fm).text,
                "0"
            )
        ) {
            findViewById<TextInputLayout>(R.id.sk).isErrorEnabled = true
            findViewById<TextInputLayout>(R.id.sk).error = getString(R.string.bl)
        } else {
            // Cleared before any async work, so a second tap on the action text returns early at
            // the guard above.
            mValidationEnabled = false
            val view = findViewById<AppCompatEditText>(R.id.ft)
            val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // Hides the keyboard using the window token of the name field; any view in the window
            // would give the same token.
            imm.hideSoftInputFromWindow(view.windowToken, 0)
            val debtRecord = DebtRecord().apply {
                type = mDebtRecordType
                // mChosenAsset is null if no account was picked, so assetId can be null and the
                // null asset is passed on to save().
                assetId = mChosenAsset?.id
                debtAssetId = mDebtAsset?.id
                borrowTime = mCurrentBorrowCalendar.time
                money = MoneyFormat.parse(findViewById<AppCompatEditText>(R.id.fm).text.toString())
                createTime = Date()
                remark = findViewById<AppCompatEditText>(R.id.fq).text.toString().trim()
            }
            // Each successful validation calls save() and observes the LiveData it returns; the
            // guard keeps this to one pending observation at a time.
            mViewModel.save(mChosenAsset, mDebtAsset, debtRecord).observe(this, Observer {
                when (it) {
                    SAVE_SUCCEED -> {
                        // For a type code outside 1 to 4, the labelled return exits the observer,
                        // so no message is shown and the screen stays open.
                        val msgText = when (mDebtRecordType) {
                            1 -> getString(R.string.l2)
                            3 -> getString(R.string.n6)
                            2 -> getString(R.string.ii)
                            4 -> getString(R.string.n1)
                            else -> return@Observer
                        }
                        showSnackMsg(msgText, Snackbar.LENGTH_LONG)
                        finish()
                    }
                    SAVE_FAILED -> {
                        // Re-enables saving so the user can retry with the same inputs.
                        mValidationEnabled = true
                        showSnackMsg(getString(R.string.kd), Snackbar.LENGTH_LONG)
                    }
                }
            })
        }
    }

    /**
     * mDatePickerShowing prevents two pickers from stacking when touch events arrive quickly; it
     * is cleared only by the dismiss listener.
     */
    internal fun showDatePicker() {
        // 记录是否正在显示，防重入
        if (!mDatePickerShowing) {
            mDatePickerShowing = true
            // The callback writes the picked day into mCurrentBorrowCalendar. monthOfYear is
            // passed straight to Calendar.set, which uses zero-based months, and the date field
            // text is refreshed from that calendar.
            val dpd = DatePickerDialog.newInstance(
                { _, year, monthOfYear, dayOfMonth ->
                    mCurrentBorrowCalendar.set(year, monthOfYear, dayOfMonth)
                    findViewById<AppCompatEditText>(R.id.fl).setText(
                        DateUtils.formatDate(mCurrentBorrowCalendar.time)
                    )
                },
                mCurrentBorrowCalendar
            )
            // Uses a fresh Calendar of now, so dates after today cannot be picked.
            dpd.maxDate = Calendar.getInstance()
            dpd.accentColor = ThemeColors.getAccentColor()
            dpd.headerColor = ThemeColors.getPrimaryColor()
            dpd.show(supportFragmentManager, "DatePickerDialog")
            // Set after show(); the flag resets when the picker closes either way, including when
            // onThemeChanged dismisses it.
            dpd.setOnDismissListener { mDatePickerShowing = false }
        }
    }

    companion object {
        private const val KEY_ADD_DEBT_RECORD_TYPE = "KEY_ADD_DEBT_RECORD_TYPE"
        private const val KEY_DEBT_ASSETS = "KEY_DEBT_ASSETS"

        @JvmStatic
        fun start(context: Activity, debtAsset: DebtAsset, debtRecordType: Int) {
            val intent = Intent(context, AddDebtRecordActivity::class.java)
            intent.putExtra(KEY_ADD_DEBT_RECORD_TYPE, debtRecordType)
            intent.putExtra(KEY_DEBT_ASSETS, debtAsset)
            context.startActivity(intent)
        }
    }
}

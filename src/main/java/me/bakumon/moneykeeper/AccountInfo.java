/*
 * Reads and writes the user's settings in one private SharedPreferences file, "account_info". Each
 * getter names its key and the default it returns while nothing is stored. The private helpers
 * string, bool and the three put overloads fetch the file again through prefs() on every call, so
 * a value set anywhere is seen by the next getter anywhere in the app. prefs() depends on
 * App.getInstance(), so no accessor may run before the application's onCreate has stored the
 * instance.
 */
package me.bakumon.moneykeeper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user's persisted settings, kept in SharedPreferences. Every accessor is static; INSTANCE and
 * instance are the same singleton for callers that go through an object.
 */
public final class AccountInfo {
    public static final AccountInfo INSTANCE = new AccountInfo();
    public static final AccountInfo instance = INSTANCE;

    private AccountInfo() {
    }

    /**
     * Opened on every call and not cached in a field. It works only after App.onCreate has set the
     * instance; before that, getInstance returns null.
     */
    public static SharedPreferences prefs() {
        return App.getInstance().getSharedPreferences("account_info", Context.MODE_PRIVATE);
    }

    private static String string(String key, String def) {
        return prefs().getString(key, def);
    }

    /**
     * apply() updates the in-memory copy at once and writes the file in the background. A getter
     * called right after sees the new value, but a crash just after the call may lose it.
     */
    private static void put(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    private static boolean bool(String key, boolean def) {
        return prefs().getBoolean(key, def);
    }

    private static void put(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    /**
     * Int keys are read back only with getInt. Storing one of them as a string would make that
     * getInt throw ClassCastException.
     */
    private static void put(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    // Account: nothing in the app signs in, so these stay empty unless stored.
    public static String getUserId() {
        return string("user_id", "");
    }

    public static String getToken() {
        return string("token", "");
    }

    /** VIP status as last confirmed by a purchase or the wallet server; false until then. */
    public static boolean isVip() {
        return bool("vip", false);
    }

    public static void setVip(boolean vip) {
        put("vip", vip);
    }

    public static String getVipCode() {
        return string("vip_code", "");
    }

    /** Base URL of the wallet server (V-code price, VIP status); this machine unless set. */
    public static String getWalletBaseUrl() {
        return string("wallet_base_url", "http://127.0.0.1:8080/");
    }

    public static void setWalletBaseUrl(String url) {
        put("wallet_base_url", url);
    }

    // Theme: "day", "dynamic_day", "warm", "shoal", "dark", "dynamic_dark" or "black".
    public static String getCurrentTheme() {
        return string("current_theme", "day");
    }

    public static void setCurrentTheme(String theme) {
        put("current_theme", theme);
    }

    /** Icon style shown by the icon-set preview before it is applied. */
    public static String getImageStyle() {
        // Shares the "preview_icon" key with setPreviewIcon, so this returns whatever that setter
        // last stored, and "default" until then.
        return string("preview_icon", "default");
    }

    public static void setPreviewIcon(String style) {
        put("preview_icon", style);
    }

    // Display and security
    public static String getLanguage() {
        // Kept as a string code rather than an int; it is "0" until a choice is saved.
        return string("language", "0");
    }

    public static void setLanguage(String language) {
        put("language", language);
    }

    public static String getLockScreen() {
        // Also a string code, "0" until setLockScreen stores another.
        return string("lock_screen", "0");
    }

    public static void setLockScreen(String lockScreen) {
        put("lock_screen", lockScreen);
    }

    public static boolean isFullScreen() {
        return bool("full_screen", false);
    }

    public static void setFullScreen(boolean fullScreen) {
        put("full_screen", fullScreen);
    }

    public static boolean isAmountHidden() {
        return bool("amount_hidden", false);
    }

    public static void setAmountHidden(boolean hidden) {
        put("amount_hidden", hidden);
    }

    public static String getCurrencySymbol() {
        return string("currency_symbol", "¥");
    }

    public static boolean isShowRecordTime() {
        return bool("show_record_time", false);
    }

    public static boolean isMonthImageEnabled() {
        return bool("month_image", true);
    }

    // Badges and cloud backup
    public static boolean isFireworksBadgeEnabled() {
        return bool("fireworks_badge", false);
    }

    public static String getCloudBackupUrl() {
        return string("cloud_backup_url", "");
    }

    public static String getCloudBackupAccount() {
        return string("cloud_backup_account", "");
    }

    public static String getCloudBackupPassword() {
        return string("cloud_backup_password", "");
    }

    // Month summary widget
    public static int getOutlayAccountId() {
        // Returns -1 until setOutlayAccountId stores an account id for the widget.
        return prefs().getInt("widget_outlay_account_id", -1);
    }

    public static void setOutlayAccountId(int id) {
        put("widget_outlay_account_id", id);
    }

    public static boolean isAllowChangeOutlayAccount() {
        return bool("widget_allow_change_outlay_account", true);
    }

    public static void setAllowChangeOutlayAccount(boolean allow) {
        put("widget_allow_change_outlay_account", allow);
    }

    public static int getDetailCount() {
        // Returns 3 until setDetailCount stores another count.
        return prefs().getInt("widget_detail_count", 3);
    }

    public static void setDetailCount(int count) {
        put("widget_detail_count", count);
    }

    public static int getWidgetThemeType() {
        return prefs().getInt("widget_theme_type", 0);
    }

    public static void setWidgetThemeType(int type) {
        put("widget_theme_type", type);
    }
}

/*
 * An immutable value for one row of the badge list. BadgeView matches rows by id and hides the
 * note line when the note is null.
 */
package me.bakumon.moneykeeper.ui.settings.badge;

/** A badge: its title, what it is for, an optional note under that, and its picture. */
public final class BadgeItem {
    /**
     * The key that BadgeView.updateItem matches on; an item with the same id replaces the older
     * one.
     */
    private final int id;
    private final String title;
    private final String content;
    private final String note;
    /**
     * A drawable resource id, passed to ImageView.setImageResource.
     */
    private final int icon;

    public BadgeItem(int id, String title, String content, String note, int icon) {
        this.id = id;
        this.title = title;
        this.content = content;
        this.note = note;
        this.icon = icon;
    }

    /**
     * The Kotlin default-argument form the callers use: bit 8 of defaults leaves the note at its
     * default, null.
     */
    public BadgeItem(int id, String title, String content, String note, int icon, int defaults) {
        // E.g. defaults 8 or 9 gives a null note whatever note is passed, while 0 or 1 keeps it.
        this(id, title, content, (defaults & 8) != 0 ? null : note, icon);
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getNote() {
        return note;
    }

    public int getIcon() {
        return icon;
    }
}

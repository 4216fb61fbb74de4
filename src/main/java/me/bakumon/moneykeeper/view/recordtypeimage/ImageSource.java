/*
 * Lets callers get a drawable id without knowing which icon style is active.
 */
package me.bakumon.moneykeeper.view.recordtypeimage;

/**
 * One icon style: the drawable of a record type by the type's icon name.
 */
public interface ImageSource {
    int getResId(String type);
}

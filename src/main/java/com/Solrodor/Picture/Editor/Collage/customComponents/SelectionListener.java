package com.Solrodor.Picture.Editor.Collage.customComponents;

/**
 * Told when the selected sticker of a {@link PhotoSortrView} changes.
 */
public interface SelectionListener {

    /** index is the selected sticker's index, or -1 when none is selected. */
    void onSelectionChanged(int index);
}

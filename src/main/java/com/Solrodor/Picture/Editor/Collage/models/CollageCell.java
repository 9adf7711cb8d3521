/*
 * A plain holder for a template cell's view id, flip mode and RelativeLayout placement. It is set
 * and read through getters and setters with no checks.
 */
package com.Solrodor.Picture.Editor.Collage.models;

import android.widget.RelativeLayout;

/**
 * One cell of a collage template: the id of its view, how its picture is flipped and where it
 * sits in the collage.
 */
public class CollageCell {
    private int id;
    /**
     * Starts at 0, which CollageCellView draws unflipped.
     */
    private int flipMode;
    /**
     * Null until setLayoutParams is called.
     */
    private RelativeLayout.LayoutParams layoutParams;

    /** Returns the id the cell's view takes. */
    public int getId() {
        return id;
    }

    /** Sets the id the cell's view takes. */
    public void setId(int id) {
        this.id = id;
    }

    /** Returns the flip mode handed to the cell's view. */
    public int getFlipMode() {
        return flipMode;
    }

    /** Sets the flip mode handed to the cell's view. */
    public void setFlipMode(int flipMode) {
        this.flipMode = flipMode;
    }

    /** Returns the cell's size and place in the collage. */
    public RelativeLayout.LayoutParams getLayoutParams() {
        return layoutParams;
    }

    /** Sets the cell's size and place in the collage. */
    public void setLayoutParams(RelativeLayout.LayoutParams layoutParams) {
        this.layoutParams = layoutParams;
    }
}

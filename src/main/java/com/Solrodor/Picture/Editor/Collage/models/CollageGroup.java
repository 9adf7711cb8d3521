/*
 * Holds a template's id and the list of its cells, which addCell appends to.
 */
package com.Solrodor.Picture.Editor.Collage.models;

import java.util.ArrayList;

/**
 * One collage template: its cells in the order they were added.
 */
public class CollageGroup {
    private int id;
    private final ArrayList<CollageCell> cells = new ArrayList<CollageCell>();

    /** Sets the template's id. */
    public void setId(int id) {
        this.id = id;
    }

    /** Adds a cell after those already added. */
    public void addCell(CollageCell cell) {
        cells.add(cell);
    }

    /** Returns the cells in the order they were added. */
    public ArrayList<CollageCell> getCells() {
        // Returns the list itself, not a copy, so changes the caller makes to it change the group.
        return cells;
    }
}

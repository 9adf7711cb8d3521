package com.Solrodor.Picture.Editor.Collage.customComponents;

/**
 * Receives the touches of a {@link CollageCellView}. Ids are the cells' view ids.
 */
public interface TouchListener {

    /** A tap without a move. */
    void onCellClicked(int id);

    /** A finger went down in the cell at (x, y). */
    void onCellDragged(int id, float x, float y);

    /** The finger moved to (x, y); the cell has already panned its own picture. */
    void onCellMoved(int id, float x, float y);
}

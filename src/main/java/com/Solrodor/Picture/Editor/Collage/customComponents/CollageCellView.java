/*
 * Draws one collage cell's picture through a matrix as a centre crop and pans it by finger.
 * setBitmap fixes the scale and the pan limits. Every pan then goes through panBy, which clamps
 * the offset and rebuilds the matrix that onDraw draws with. Each touch is mirrored into the
 * source orientation by flipX and flipY, pans this cell, and is passed to the TouchListener, which
 * can replay it on other cells through applyDrag and applyMove. setBitmap must run before the view
 * is drawn or touched, because onDraw uses bitmap without a check.
 */
package com.Solrodor.Picture.Editor.Collage.customComponents;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * One cell of a collage template. It shows the picture scaled to cover the cell (centre crop),
 * oriented by flipMode: 0 as it is, 1 mirrored left to right, 2 mirrored top to bottom, 3 and 4
 * mirrored both ways.
 * <p>
 * Pan rule: the pan offset is kept in the orientation of the source picture (the window's top
 * left corner in the scaled, unflipped picture), so cells whose offsets are equal show mirror
 * images of each other. A finger in this cell moves the picture as displayed in this cell. The
 * points this cell reports to its listener, and the points applyDrag and applyMove take, are in
 * the source orientation: the finger's point mirrored across the cell by this cell's flipMode
 * (for flipMode 0 they are the raw touch points). A receiving cell pans the source window by the
 * same move, so its displayed picture moves mirrored by its own flipMode, and the collage stays a
 * mirror image whichever cell the finger is in. For cells with flipMode 0 and 1, dragging right in
 * cell 0 moves cell 1's picture left, and dragging right in cell 1 moves cell 0's picture left.
 */
public class CollageCellView extends View {

    private final TouchListener listener;
    private final boolean flipX;
    private final boolean flipY;
    private final Matrix matrix = new Matrix();
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    private Bitmap bitmap;
    private int cellWidth, cellHeight;
    private float scale;
    /** Pan offset in the scaled source picture, and its largest values. */
    private float offsetX, offsetY, maxX, maxY;
    /** Last point of the drag, in the source orientation. */
    private float lastX, lastY;
    private boolean moved;

    public CollageCellView(Context context, TouchListener listener, int flipMode) {
        super(context);
        this.listener = listener;
        // flipMode 3 and above set both flips, so 4 draws like 3. A value of 0, or any value that
        // is neither 1, 2 nor 3 and up, sets neither flip.
        this.flipX = flipMode == 1 || flipMode >= 3;
        this.flipY = flipMode == 2 || flipMode >= 3;
    }

    /**
     * Shows bitmap scaled to cover width x height. reset centres it; otherwise the current pan is
     * kept, as far as the new picture allows.
     */
    public void setBitmap(Bitmap bitmap, int width, int height, boolean reset) {
        this.bitmap = bitmap;
        cellWidth = width;
        cellHeight = height;
        // The larger ratio makes both sides cover the cell. For a 400x200 picture in a 100x100
        // cell the ratios are 0.25 and 0.5, so the scale is 0.5 and the picture is drawn at
        // 200x100.
        scale = Math.max(width / (float) bitmap.getWidth(), height / (float) bitmap.getHeight());
        // maxX and maxY are how far the window can slide. In the 400x200 example maxX is 100 and
        // maxY is 0, because the height fits exactly.
        maxX = Math.max(0, bitmap.getWidth() * scale - width);
        maxY = Math.max(0, bitmap.getHeight() * scale - height);
        if (reset) {
            offsetX = maxX / 2;
            offsetY = maxY / 2;
        }
        // panBy(0, 0) clamps an offset kept from an earlier picture to the new limits and rebuilds
        // the matrix with the new scale. Without it the old matrix would stay in use and could
        // leave part of the cell uncovered.
        panBy(0, 0);
    }

    /** Starts a drag at (x, y), a point in the source orientation. */
    public void applyDrag(float x, float y) {
        lastX = x;
        lastY = y;
    }

    /** Pans as if the drag moved to (x, y), a point in the source orientation. */
    public void applyMove(float x, float y) {
        // The step from the last point, in the source orientation. A cell replaying another cell's
        // drag gets the same delta.
        panBy(x - lastX, y - lastY);
        lastX = x;
        lastY = y;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Mirrors the touch point across the cell. In a cell 100 wide with flipX set, a touch at x
        // 30 becomes 70.
        float x = flipX ? cellWidth - event.getX() : event.getX();
        float y = flipY ? cellHeight - event.getY() : event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                moved = false;
                applyDrag(x, y);
                listener.onCellDragged(getId(), x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                // A move event that repeats the last point does not count as a move, so it neither
                // pans nor stops a later tap from counting as a click.
                if (x != lastX || y != lastY) {
                    moved = true;
                    applyMove(x, y);
                    listener.onCellMoved(getId(), x, y);
                }
                break;
            case MotionEvent.ACTION_UP:
                // A click is reported only when no move changed the point since the finger went
                // down.
                if (!moved) {
                    listener.onCellClicked(getId());
                }
                break;
        }
        // Always consuming the event keeps the MOVE and UP events of the gesture coming to this
        // cell.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(bitmap, matrix, paint);
    }

    /** The matrix onDraw draws the picture with, from picture pixels to cell pixels. */
    Matrix getDrawMatrix() {
        // Hands out a copy, so a caller cannot change the matrix that onDraw uses.
        return new Matrix(matrix);
    }

    /** Moves the picture by (dx, dy) in the source orientation, keeping the cell covered. */
    private void panBy(float dx, float dy) {
        // Subtracting dx moves the window against the finger, so the picture follows it. With
        // offsetX 50, a drag of +10 gives 40, and the result is clamped to 0..maxX.
        offsetX = Math.min(maxX, Math.max(0, offsetX - dx));
        offsetY = Math.min(maxY, Math.max(0, offsetY - dy));
        // The order of steps matters. First the picture is scaled, then shifted so the offset
        // lands at the cell's origin, then mirrored about the cell's centre. With flipX in a cell
        // 100 wide, a point at cell x 0 ends at x 100.
        matrix.setScale(scale, scale);
        matrix.postTranslate(-offsetX, -offsetY);
        matrix.postScale(flipX ? -1 : 1, flipY ? -1 : 1, cellWidth / 2f, cellHeight / 2f);
        // Asks for a redraw with the new matrix.
        invalidate();
    }
}

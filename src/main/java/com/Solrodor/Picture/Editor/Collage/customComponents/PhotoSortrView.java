/*
 * Keeps a list of Drawables as stickers, each placed by its bounds, and draws them in list order
 * so later ones lie on top. Stickers are added through loadImages or addImage and removed through
 * closeOverlay or unloadImages. Every selection change goes through select, which redraws and
 * notifies the SelectionListener. A touch down hit-tests from the topmost sticker down, and later
 * moves shift the selected sticker's bounds by whole pixels.
 */
package com.Solrodor.Picture.Editor.Collage.customComponents;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * The sticker layer over the collage. A touch on a sticker selects the topmost one under the
 * finger and a drag moves it; a touch on empty space selects none and is not consumed, so the
 * views below still get it. The selected sticker is drawn with a frame. Stickers keep the order
 * they were added in, and that order gives the index passed to the SelectionListener.
 */
public class PhotoSortrView extends View {

    private final ArrayList<Drawable> stickers = new ArrayList<Drawable>();
    private final Paint framePaint = new Paint();
    /**
     * Empty until setImageList is called, so loadImages adds nothing before then.
     */
    private ArrayList<Integer> imageList = new ArrayList<Integer>();
    private SelectionListener listener;
    /**
     * An index into stickers, or -1 when nothing is selected.
     */
    private int selected = -1;
    private float lastX, lastY;

    public PhotoSortrView(Context context) {
        this(context, null);
    }

    public PhotoSortrView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setStyle(Paint.Style.STROKE);
        // The frame is 3 density-independent pixels wide on any screen.
        framePaint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
        framePaint.setColor(0xFFFFFFFF);
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    /** Sets the drawable ids that loadImages shows. */
    public void setImageList(ArrayList<Integer> imageList) {
        // Keeps the caller's list itself, so changes the caller makes later show on the next
        // loadImages.
        this.imageList = imageList;
    }

    /** Adds a sticker for each id of the image list. */
    public void loadImages() {
        for (int resId : imageList) {
            // Stickers are added unselected and nothing is cleared first, so a second call adds
            // the same stickers again.
            addImage(resId, false);
        }
    }

    /** Drops all stickers. */
    public void unloadImages() {
        stickers.clear();
        // If a sticker was selected, the listener is told -1.
        select(-1);
        invalidate();
    }

    /** Adds the drawable resId as a new sticker in the middle of the view, selected if select. */
    public void addImage(int resId, boolean select) {
        Drawable drawable = getResources().getDrawable(resId);
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        // Centres the sticker using the view's current size. Before layout the size is 0, so a
        // sticker 100 wide gets left -50 and sits centred on the top left corner.
        int left = (getWidth() - w) / 2;
        int top = (getHeight() - h) / 2;
        drawable.setBounds(left, top, left + w, top + h);
        stickers.add(drawable);
        if (select) {
            // The new sticker is last, so it is topmost and its index is size - 1.
            select(stickers.size() - 1);
        }
        invalidate();
    }

    /** Removes the selected sticker, if any. */
    public void closeOverlay() {
        if (selected != -1) {
            // remove(int) removes by position. The stickers after it shift down one index, and the
            // selection is dropped so no index points at the wrong sticker.
            stickers.remove(selected);
            select(-1);
            invalidate();
        }
    }

    /** Drops the selection, so that a saved or shared picture has no frame. */
    public void prepareForSave() {
        // Besides removing the frame, this notifies the listener when a sticker was selected.
        select(-1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                int hit = -1;
                // Runs from the last sticker, the topmost drawn, and stops at the first hit, so
                // overlapping stickers pick the one on top.
                for (int i = stickers.size() - 1; i >= 0 && hit == -1; i--) {
                    // The point is truncated to whole pixels. Rect.contains includes the left and
                    // top edges and excludes the right and bottom edges.
                    if (stickers.get(i).getBounds().contains((int) x, (int) y)) {
                        hit = i;
                    }
                }
                select(hit);
                lastX = x;
                lastY = y;
                // Returning false for a miss leaves the gesture to the views below. This view then
                // gets no more events of that gesture.
                return hit != -1;
            case MotionEvent.ACTION_MOVE:
                if (selected != -1) {
                    Rect bounds = stickers.get(selected).copyBounds();
                    // The sticker moves by whole pixels. lastX and lastY advance by the same
                    // rounded amount, so fractions carry over. From lastX 10, x 10.4 moves 0 and
                    // keeps 10; a next x of 10.8 then moves 1 and gives 11.
                    bounds.offset(Math.round(x - lastX), Math.round(y - lastY));
                    stickers.get(selected).setBounds(bounds);
                    lastX += Math.round(x - lastX);
                    lastY += Math.round(y - lastY);
                    invalidate();
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Drawable sticker : stickers) {
            sticker.draw(canvas);
        }
        if (selected != -1) {
            // The frame is drawn after all stickers, so it stays visible over stickers that
            // overlap the selected one.
            canvas.drawRect(stickers.get(selected).getBounds(), framePaint);
        }
    }

    /** Number of stickers shown. */
    int getStickerCount() {
        return stickers.size();
    }

    /** Selects the sticker at index (-1 for none) and tells the listener when that changes. */
    private void select(int index) {
        // Selecting the current index again neither redraws nor notifies.
        if (index != selected) {
            selected = index;
            invalidate();
            if (listener != null) {
                listener.onSelectionChanged(index);
            }
        }
    }
}

/*
 * Lays out every adapter row in a single line, left to right, and scrolls with scrollTo instead of
 * recycling views. A data change, or a call to setAdapter, sets dataChanged, and the next onLayout
 * rebuilds all child views from the adapter. Every layout then measures and places the children
 * and recomputes maxScroll, the furthest scroll position. onInterceptTouchEvent takes every touch,
 * and onTouchEvent tells a drag past the touch slop from a tap. A tap becomes performItemClick on
 * the row under the finger.
 */
package com.Solrodor.Picture.Editor.Collage.customComponents;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * A strip showing all rows of its adapter side by side at the strip's height. A row without a
 * width of its own is a square. A finger drag scrolls the strip sideways; a tap on a row calls the
 * OnItemClickListener with that row's position.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    /**
     * The distance in pixels the finger must travel from where it went down before a move counts
     * as a drag.
     */
    private final int touchSlop;
    private ListAdapter adapter;
    /**
     * Set by the observer and by setAdapter, and cleared when onLayout rebuilds the children.
     */
    private boolean dataChanged;
    private int maxScroll;
    private float downX, lastX;
    private boolean dragging;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            // requestLayout leads to onLayout, which rebuilds the rows while dataChanged is set.
            dataChanged = true;
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            // An invalidation is handled like a change: the rows are rebuilt from the adapter.
            onChanged();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    /** Shows the rows of adapter from the start of the strip. */
    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        // adapter must not be null, since its observer is registered without a check.
        adapter.registerDataSetObserver(observer);
        dataChanged = true;
        // A new adapter always starts at the first row.
        scrollTo(0, 0);
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        // The strip tracks no selected row, so there is no selected view.
        return null;
    }

    @Override
    public void setSelection(int position) {
        selectItem(position);
    }

    /** Scrolls so that the row at position comes first, as far as the strip's end allows. */
    public void selectItem(int position) {
        // A position past the laid-out children scrolls to the end. Before the first layout there
        // are no children and maxScroll is 0, so the strip stays at 0. Example: five rows 100 wide
        // in a strip 250 wide give maxScroll 250, and selectItem(4) takes left 400, capped to 250.
        int x = position < getChildCount() ? getChildAt(position).getLeft() : maxScroll;
        scrollTo(Math.min(maxScroll, x), 0);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        int height = b - t;
        if (dataChanged && adapter != null) {
            dataChanged = false;
            // The InLayout variants add and remove children without requesting another layout
            // while this layout is running.
            removeAllViewsInLayout();
            for (int i = 0; i < adapter.getCount(); i++) {
                // No recycled view is passed, so the adapter builds every row afresh on each
                // rebuild.
                View child = adapter.getView(i, null, this);
                ViewGroup.LayoutParams params = child.getLayoutParams();
                if (params == null) {
                    // Rows without params get a WRAP_CONTENT width. It is negative, so the loop
                    // below sizes these rows as squares.
                    params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                }
                addViewInLayout(child, -1, params, true);
            }
        }
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Only a fixed width of 0 or more is used. WRAP_CONTENT and MATCH_PARENT are negative
            // and fall back to the strip's height. With a height of 80, a row of width 120 stays
            // 120 and an unset row becomes 80.
            int width = child.getLayoutParams().width >= 0 ? child.getLayoutParams().width : height;
            child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            child.layout(left, 0, left + width, height);
            left += width;
        }
        // The content width minus the strip's width. Five rows 80 wide in a strip 300 wide give
        // 100, and the value is 0 when the rows fit.
        maxScroll = Math.max(0, left - (r - l));
        // Pulls the scroll back into range when the content has become narrower.
        scrollTo(Math.min(maxScroll, getScrollX()), 0);
    }

    /** All touches go to the strip itself, so rows need no listeners of their own. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                lastX = x;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // The drag starts once the finger is more than the slop from where it went down.
                // From then on every move scrolls, even if the finger comes back within the slop.
                if (Math.abs(x - downX) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    // The scroll runs against the finger: a move 20 pixels left raises scrollX by
                    // 20. Rounding is needed because scrollTo takes whole pixels.
                    int scroll = Math.round(getScrollX() + lastX - x);
                    scrollTo(Math.max(0, Math.min(maxScroll, scroll)), 0);
                    lastX = x;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    // Converts the touch from view to content coordinates. A tap at 50 with
                    // scrollX 100 hits content x 150, which is the second of several rows 80 wide
                    // (80 to 160).
                    clickAt(x + getScrollX());
                }
                break;
        }
        return true;
    }

    /** Clicks the row that covers content position x, if any. */
    private void clickAt(float x) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The left edge is inclusive and the right edge exclusive, so a pixel on a shared edge
            // belongs to one row only.
            if (x >= child.getLeft() && x < child.getRight()) {
                performItemClick(child, i, adapter.getItemId(i));
                return;
            }
        }
    }
}

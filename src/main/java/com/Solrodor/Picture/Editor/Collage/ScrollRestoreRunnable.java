package com.Solrodor.Picture.Editor.Collage;

class ScrollRestoreRunnable implements Runnable {
    final ScrollResetClickListener parent;

    ScrollRestoreRunnable(ScrollResetClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        // selectedIndex holds the pixel scroll offset saved by the tab listeners, not a list
        // position.
        parent.activity.horizontalScroll.scrollTo(parent.activity.selectedIndex, 0);
    }
}

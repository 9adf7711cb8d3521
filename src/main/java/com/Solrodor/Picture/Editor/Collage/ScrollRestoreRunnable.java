package com.Solrodor.Picture.Editor.Collage;

class ScrollRestoreRunnable implements Runnable {
    final ScrollResetClickListener parent;

    ScrollRestoreRunnable(ScrollResetClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        // savedScrollX holds the pixel scroll offset saved by the tab listeners.
        parent.activity.horizontalScroll.scrollTo(parent.activity.savedScrollX, 0);
    }
}

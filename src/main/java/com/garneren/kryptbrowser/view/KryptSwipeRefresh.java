package com.garneren.kryptbrowser.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class KryptSwipeRefresh extends SwipeRefreshLayout {

    // Set by the embedded content when it can still scroll up, which blocks the refresh gesture
    private boolean innerCanScrollUp = false;

    public KryptSwipeRefresh(Context context) { super(context); }

    public KryptSwipeRefresh(Context context, AttributeSet attrs) { super(context, attrs); }

    /**
     * True keeps refresh blocked until it is cleared here or by resetInner.
     */
    public void setInnerScrollState(boolean scrolledDown) {
        innerCanScrollUp = scrolledDown;
    }

    public void resetInner() {
        innerCanScrollUp = false;
    }

    @Override
    public boolean canChildScrollUp() {
        // Refresh starts only when this returns false, so either the flag or the default child
        // check can block it.
        return innerCanScrollUp || super.canChildScrollUp();
    }
}

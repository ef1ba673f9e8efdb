/*
 * Extends the app bar behavior so that a fling reaching either end of the bar's range is halted.
 * Both nested-scroll callbacks first let the base behavior move the bar. Each then hands its
 * vertical delta to stopNestedScrollAtEdge, which reads the resulting offset. When the bar has
 * nothing left to move, it stops the target's non-touch scroll.
 */
package com.zenrotia.bussimulator.indonesia.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.NestedScrollingChild2;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;

public class AppBarLayoutBehavior extends AppBarLayout.Behavior {

    public AppBarLayoutBehavior() {
    }

    /**
     * CoordinatorLayout needs this Context and AttributeSet constructor when the behavior is named
     * in a layout.
     */
    public AppBarLayoutBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull AppBarLayout abl, @NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        super.onNestedPreScroll(coordinatorLayout, abl, target, dx, dy, consumed, type);
        // Runs after super, so the offset read inside already includes the movement from this
        // step.
        stopNestedScrollAtEdge(dy, abl, target, type);
    }

    // Stops a non-touch (fling) nested scroll once the app bar is fully expanded or collapsed
    public final void stopNestedScrollAtEdge(int dy, @NonNull AppBarLayout abl, View target, int type) {
        if (type == ViewCompat.TYPE_NON_TOUCH) {
            int offset = getTopAndBottomOffset();
            // Offset 0 means fully expanded and -range means fully collapsed; for example, with
            // range 200, offset -200 and dy 15, the fling stops because the bar cannot collapse
            // any further.
            if (((dy < 0 && offset == 0) || (dy > 0 && offset == -abl.getTotalScrollRange()))) {
                if (target instanceof NestedScrollingChild2) {
                    ((NestedScrollingChild2) target).stopNestedScroll(ViewCompat.TYPE_NON_TOUCH);
                }
            }
        }
    }

    @Override
    public void onNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull AppBarLayout abl,
        @NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed,
        int type, @NonNull int[] consumed) {
        super.onNestedScroll(coordinatorLayout, abl, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, consumed);
        // Only the unconsumed part is checked here, because that is the movement the target could
        // not scroll itself and so pushes against the bar.
        stopNestedScrollAtEdge(dyUnconsumed, abl, target, type);
    }
}

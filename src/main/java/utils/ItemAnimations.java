/*
 * A stateless entry animation for list rows.
 */
package utils;

import android.view.View;

public class ItemAnimations {

    public static final long DURATION = 300;

    /**
     * Fades a list row in. The delay grows with position, so rows appear one after another; -1
     * starts at once. Every style fades the same way.
     */
    public static void animate(View view, int position, int style) {
        view.setAlpha(0f);
        // Position 6 waits 6 * 300 / 3 = 600 ms. The arithmetic is done in long, because DURATION
        // is a long.
        view.animate().alpha(1f).setDuration(DURATION).setStartDelay(position < 0 ? 0 : position * DURATION / 3).start();
    }
}

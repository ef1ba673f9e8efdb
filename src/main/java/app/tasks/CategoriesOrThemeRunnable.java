/*
 * One Runnable class serves two tasks, chosen by the constructor that built it. target holds the
 * object, and run casts it back to its type.
 */
package app.tasks;

import com.zenrotia.bussimulator.indonesia.activities.ActivitySettings;

import app.api.ApiServiceFactory;
import app.browse.CategoryCallback;
import app.browse.CategoryFragment;

/**
 * kind 0 requests the categories for CategoryFragment; kind 1 applies the stored theme to
 * ActivitySettings, which reads it again as it is recreated.
 */
public final class CategoriesOrThemeRunnable implements Runnable {
    /**
     * 0 for a CategoryFragment target, 1 for an ActivitySettings one. run treats every value other
     * than 0 as 1.
     */
    public final int kind;
    public final Object target;

    public CategoriesOrThemeRunnable(CategoryFragment categoryFragment) {
        this.kind = 0;
        this.target = categoryFragment;
    }

    public CategoriesOrThemeRunnable(ActivitySettings activitySettings) {
        this.kind = 1;
        this.target = activitySettings;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                CategoryFragment categoryFragment = (CategoryFragment) this.target;
                // The call is stored on the fragment before it is enqueued, so the fragment holds
                // the request that is in flight.
                categoryFragment.call = ApiServiceFactory.create().getCategories();
                categoryFragment.call.enqueue(new CategoryCallback(categoryFragment));
                return;
            default:
                ((ActivitySettings) this.target).recreate();
        }
    }
}

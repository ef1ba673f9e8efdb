/*
 * Both hooks do nothing here, so a subclass overrides only the events it needs.
 */
package app.ads;

/**
 * What a full-screen ad reports to the app: that it is shown, then that it is dismissed.
 */
public abstract class FullScreenAdCallback {

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdShowedFullScreenContent() {
    }
}

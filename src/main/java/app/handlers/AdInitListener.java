/*
 * Provides a shared instance whose onInitializationComplete callback ignores its status argument
 * and does nothing.
 */
package app.handlers;

public final class AdInitListener implements m4.c_2 {
   public static final AdInitListener INSTANCE = new AdInitListener();

   @Override
   public final void onInitializationComplete(m4.b_2 status) {
   }
}

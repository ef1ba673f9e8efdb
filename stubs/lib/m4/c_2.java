// Stand-in (stubs/): Google Mobile Ads' OnInitializationCompleteListener, an ad service that no
// registry serves here; the ads SDK stand-in calls it once it is initialised.
package m4;

public interface c_2 {
    void onInitializationComplete(b_2 status);
}

// Stand-in (stubs/): Google Mobile Ads' InitializationStatus, an ad service that no registry serves
// here. It carries nothing.
package m4;

public class b_2 {
}

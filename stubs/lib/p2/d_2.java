// Stand-in (stubs/): the listener of the small HTTP request library that Mimikri uses (no
// registry serves it). It receives the page as a string, or the failure, on the main thread.
package p2;

public interface d_2 {
    void onResponse(String response);

    void onError(Exception error);
}

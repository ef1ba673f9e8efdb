/*
 * The count is a single int, so at most Integer.MAX_VALUE remaining bytes can be reported.
 */
package streams;

/**
 * Knows how many bytes it can still give.
 */
public interface Countable {
    int available();
}

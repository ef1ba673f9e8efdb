package codec;

/**
 * Names the type of value that a stream's bytes encode.
 */
public interface StreamSpec<T> {
}

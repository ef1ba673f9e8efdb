/*
 * IOExceptions from the stream reach the caller, and the int result caps the reported count at
 * Integer.MAX_VALUE.
 */
package streams;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes what is left of it to a stream and returns the number of bytes written.
 */
public interface StreamWriter {
    int writeTo(OutputStream outputStream) throws IOException;
}

/*
 * toByteArray sizes an array with size() and lets writeToSink fill it through an ArraySink. If
 * size disagrees with what is written, the call fails: too many bytes throw an
 * UncheckedIOException, too few an IllegalStateException.
 */
package codec;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;

/**
 * Bytes encoded on demand: an implementer gives its size and writes exactly that many bytes to a
 * sink.
 */
public interface ByteSource {

    int size();

    void writeToSink(ByteSink sink) throws IOException;

    default byte[] toByteArray() {
        byte[] bytes = new byte[size()];
        ByteSink sink = new ByteSink.ArraySink(bytes, 0, bytes.length);
        try {
            writeToSink(sink);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        sink.checkNoSpaceLeft();
        return bytes;
    }

    default void writeTo(OutputStream outputStream) throws IOException {
        outputStream.write(toByteArray());
    }
}

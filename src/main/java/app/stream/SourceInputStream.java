package app.stream;

import checks.NullChecks;

import codec.ByteSink;
import codec.ByteSource;
import codec.StreamSpec;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import streams.Countable;
import streams.StreamWriter;

/**
 * Wraps a ByteSource that is converted lazily. Only the constructor sets source. The source is
 * only cleared when buffer takes its place or the stream ends, so the two are never set together.
 * Once both are null, reads return -1.
 */
public final class SourceInputStream extends InputStream implements Countable, StreamWriter {
    public ByteArrayInputStream buffer;
    public ByteSource source;
    public final StreamSpec<?> sourceType;

    @Override
    public final int available() {
        ByteSource byteSource = this.source;
        if (byteSource != null) {
            return byteSource.size();
        }
        ByteArrayInputStream byteArrayInputStream = this.buffer;
        return byteArrayInputStream != null ? byteArrayInputStream.available() : 0;
    }

    @Override
    public final int writeTo(final OutputStream outputStream) throws IOException {
        int written;
        final ByteSource source = this.source;
        if (source != null) {
            written = source.size();
            this.source.writeTo(outputStream);
            this.source = null;
        } else {
            final InputStream buffer = this.buffer;
            if (buffer == null) {
                return 0;
            }
            NullChecks.checkNotNull(buffer, "inputStream cannot be null!");
            NullChecks.checkNotNull(outputStream, "outputStream cannot be null!");
            // Copy the remaining buffered bytes in chunks
            final byte[] chunk = new byte[8192];
            long total = 0L;
            int count;
            while ((count = buffer.read(chunk)) != -1) {
                outputStream.write(chunk, 0, count);
                total += count;
            }
            written = (int) total;
            this.buffer = null;
        }
        return written;
    }

    @Override
    public final int read() {
        final ByteSource source = this.source;
        if (source != null) {
            this.buffer = new ByteArrayInputStream(source.toByteArray());
            this.source = null;
        }
        final ByteArrayInputStream buffer = this.buffer;
        if (buffer != null) {
            return buffer.read();
        }
        return -1;
    }

    @Override
    public final int read(final byte[] array, int offset, final int length) throws IOException {
        final ByteSource source = this.source;
        if (source != null) {
            final int size = source.size();
            // An empty source ends the stream at once and leaves the caller's array untouched.
            if (size == 0) {
                this.source = null;
                this.buffer = null;
                return -1;
            }
            // If the whole source fits, it is encoded straight into array at offset, with no
            // intermediate copy. For example, size 100 with length 4096 returns 100 and the stream is
            // at its end. The sink is limited to exactly size bytes.
            if (length >= size) {
                // Enough room: encode the source straight into the caller's array
                final ByteSink sink = new ByteSink.ArraySink(array, offset, size);
                this.source.writeToSink(sink);
                sink.checkNoSpaceLeft();
                this.source = null;
                this.buffer = null;
                return size;
            }
            // If the space is too small, the whole source is copied and served in parts. For
            // example, size 10000 with length 8192 returns 8192 now and 1808 on the next call.
            this.buffer = new ByteArrayInputStream(this.source.toByteArray());
            this.source = null;
        }
        final ByteArrayInputStream buffer = this.buffer;
        if (buffer != null) {
            return buffer.read(array, offset, length);
        }
        return -1;
    }

    public SourceInputStream(final ByteSource source, final StreamSpec<?> sourceType) {
        this.source = source;
        this.sourceType = sourceType;
    }
}

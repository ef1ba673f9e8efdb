/*
 * A sink takes bytes in order through write. A caller that knows the exact size calls
 * checkNoSpaceLeft afterwards to confirm that size was filled. ArraySink writes into a window of
 * an array the caller supplies.
 */
package codec;

import java.io.IOException;

/**
 * Where a ByteSource writes its bytes.
 */
public abstract class ByteSink {

    public abstract void write(byte[] bytes, int offset, int length) throws IOException;

    /**
     * Throws unless every byte of room has been written.
     */
    public abstract void checkNoSpaceLeft();

    /**
     * Writes into array from offset, at most length bytes.
     */
    public static final class ArraySink extends ByteSink {
        public final byte[] array;
        public final int limit;
        public int position;

        public ArraySink(byte[] array, int offset, int length) {
            // Example: an array of 10 accepts offset 4 with length 6, but not length 7.
            if (offset < 0 || length < 0 || offset + length > array.length) {
                throw new IndexOutOfBoundsException("offset " + offset + ", length " + length + ", array " + array.length);
            }
            this.array = array;
            this.position = offset;
            this.limit = offset + length;
        }

        @Override
        public void write(byte[] bytes, int offset, int length) throws IOException {
            // Written as limit - position so the sum cannot overflow. Writing 5 bytes with 3 left
            // throws and writes nothing.
            if (length > limit - position) {
                throw new IOException("Out of space: " + length + " bytes, " + (limit - position) + " left");
            }
            System.arraycopy(bytes, offset, array, position, length);
            position += length;
        }

        @Override
        public void checkNoSpaceLeft() {
            if (position != limit) {
                throw new IllegalStateException((limit - position) + " bytes of space left");
            }
        }
    }
}

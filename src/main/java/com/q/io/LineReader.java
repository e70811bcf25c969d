package com.q.io;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

/**
 * Reads text lines from a byte stream through its own buffer. Every read and close locks on the
 * stream, so one instance can be shared across threads.
 */
class LineReader implements Closeable {
    /**
     * The {@code '\n'} (line feed) character.
     */
    private static final byte LF = '\n';

    /**
     * The {@code '\r'} (carriage return) character.
     */
    private static final byte CR = '\r';

    private final InputStream stream;

    private final Charset charset;

    /*
       Buffered data is stored in {@code buf}. As long as no exception occurs, 0 <= pos <= end
       and the data in the range [pos,end) is buffered for reading. At end of input, if another
       {@code read} method is called, an {@code IOException} occurs.
     */
    private byte[] buf;

    private int pos;

    private int end;

    /**
     * Constructs a new {@code LineReader} with the default 8 KiB buffer capacity.
     *
     * @param stream
     *            a {@link InputStream} from which lines will be read
     * @throws NullPointerException
     *             if {@code stream == null} or {@code charset == null}.
     */
    public LineReader(InputStream stream, Charset charset) {
        // The default capacity is 8192 bytes.
        this(stream, 8192, charset);
    }

    /**
     * Closes this reader. This implementation closes the buffered source reader
     * and sets the buffer reference to {@code null}.
     */
    @Override public void close() throws IOException {
        // A null buf marks the reader as closed, so a second close() does nothing and does not
        // close the stream again.
        synchronized (stream) {
            if (buf != null) {
                buf = null;
                stream.close();
            }
        }
    }

    /**
     * Reads the next line of text. This is a line sequence whose content
     * is represented by the {@code String} object that is returned, not
     * including the line terminator sequence.
     *
     * <p> A carriage return directly before the line feed is dropped. When
     * the stream ends and there are no more lines, {@link EOFException} is
     * thrown. In particular, an empty line is represented by (a reference to)
     * an empty string.
     */
    public String readLine() throws IOException {
        synchronized (stream) {
            if (buf == null) {
                throw new IOException("LineReader is closed");
            }
            // Read more data if buffer is empty
            if (pos >= end) {
                // fill() overwrites the buffer from index 0, so it may run only once every
                // buffered byte is consumed.
                fill();
            }
            // Try to find LF in the buffered data and return the line if successful
            for (int i = pos; i != end; ++i) {
                if (buf[i] == LF) {
                    // A CR is stripped only when it sits inside this chunk. For "ab\r\n" with
                    // pos=0, LF is at i=3, lineEnd=2 and the line is "ab". A CR that ended an
                    // earlier chunk is removed in toString below.
                    int lineEnd = (i != pos && buf[i - 1] == CR) ? i - 1 : i;
                    // The charset name is used with String(byte[],int,int,String), which declares
                    // UnsupportedEncodingException. The constructor accepts only US-ASCII,
                    // so the name always resolves.
                    String line = new String(buf, pos, lineEnd - pos, charset.name());
                    pos = i + 1;
                    return line;
                }
            }
            // Let's anticipate up to 80 characters on top of those already read
            ByteArrayOutputStream out = new ByteArrayOutputStream(end - pos + 80) {
                @Override public String toString() {
                    // This drops a trailing CR whose LF arrived in the next fill. For example,
                    // "ab\r" at the end of one read and "\n" at the start of the next still gives
                    // "ab".
                    int length = (count > 0 && buf[count - 1] == CR) ? count - 1 : count;
                    try {
                        return new String(buf, 0, length, charset.name());
                    } catch (UnsupportedEncodingException e) {
                        throw new AssertionError(e); // Since we control the charset this will never happen.
                    }
                }
            };
            while (true) {
                // Keep the unterminated tail before fill() replaces the buffer contents.
                out.write(buf, pos, end - pos);
                // Mark unterminated line in case fill throws EOFException or IOException
                end = -1;
                // If the stream ends here, EOFException propagates and the bytes already collected
                // in out are not returned.
                fill();
                // Try to find LF in the buffered data and return the line if successful
                for (int i = pos; i != end; ++i) {
                    if (buf[i] == LF) {
                        // When LF is the first byte of the new fill there is nothing to append.
                        // Any CR before it is already in out and is removed by toString.
                        if (i != pos) {
                            out.write(buf, pos, i - pos);
                        }
                        pos = i + 1;
                        return out.toString();
                    }
                }
            }
        }
    }

    /**
     * Constructs a new {@code LineReader} with the specified capacity.
     *
     * @param stream
     *            a {@link InputStream} from which lines will be read
     * @throws NullPointerException
     *             if {@code stream == null} or {@code charset == null}.
     * @throws IllegalArgumentException
     *             if {@code capacity < 0} or the charset is not supported.
     */
    public LineReader(InputStream stream, int capacity, Charset charset) {
        // Arguments are validated before any field is assigned.
        if (stream == null || charset == null) {
            throw new NullPointerException();
        }
        if (capacity < 0) {
            throw new IllegalArgumentException("capacity <= 0");
        }
        // Only US-ASCII is accepted. The AssertionError branch in readLine relies on this.
        if (!charset.equals(java.nio.charset.StandardCharsets.US_ASCII)) {
            throw new IllegalArgumentException("Unsupported encoding");
        }
        this.stream = stream;
        this.charset = charset;
        this.buf = new byte[capacity];
    }

    /**
     * Fills the buffer with more data. Assumes that the buffer is empty.
     */
    private void fill() throws IOException {
        int byteCount = stream.read(buf, 0, buf.length);
        // End of input is reported as EOFException rather than null, so callers must catch it to
        // detect the last line.
        if (byteCount == -1) {
            throw new EOFException();
        }
        pos = 0;
        end = byteCount;
    }
}

package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CodingErrorAction;

/**
 * A Reader of UTF-8 bytes. It holds the buffers and the decoder, and its BufferedInputAdapter
 * reads through them with the static accessors: a byte buffer refilled from the stream when fewer
 * bytes than the longest UTF-8 sequence are left, decoded in batches into the reader's array, and
 * a buffer of 100 chars for single reads and skips.
 */
public class DecodingReader extends Reader {
    private final InputStream in;
    private final BufferedInputAdapter adapter;
    private final char[] charBuffer = new char[100];
    private int charCount;
    private int charPos;
    /**
     * byteLimit marks the end of the filled bytes and bytePos the next undecoded one; bytePos
     * never passes byteLimit.
     */
    private final byte[] byteBuffer = new byte[4096];
    private int byteLimit;
    private int bytePos;
    private boolean endOfStream;
    private final Utf8Decoder decoder = new Utf8Decoder();
    /**
     * Reused for every batch, so decoding allocates no result arrays.
     */
    private final int[] decodeResult = new int[2];

    public DecodingReader(InputStream in) {
        this.in = in;
        adapter = new BufferedInputAdapter(this);
    }

    public int read() throws IOException {
        return adapter.read();
    }

    public int read(char[] cbuf, int off, int len) throws IOException {
        return adapter.read(cbuf, off, len);
    }

    public boolean ready() throws IOException {
        return adapter.ready();
    }

    public long skip(long count) throws IOException {
        return adapter.skip(count);
    }

    /**
     * Closes only the stream; the buffers and decoder state stay as they are.
     */
    public void close() throws IOException {
        in.close();
    }

    /**
     * Decodes UTF-8; result[0] gets the bytes used, result[1] the chars made. An incomplete
     * sequence at the end is left for the next batch; malformed bytes become U+FFFD.
     */
    static class Utf8Decoder {
        /**
         * One decoder per reader keeps partial state between batches. A CharsetDecoder must not be
         * shared across threads.
         */
        private final CharsetDecoder decoder = Charset.forName("UTF-8").newDecoder()
                .onMalformedInput(CodingErrorAction.REPLACE).onUnmappableCharacter(CodingErrorAction.REPLACE);

        void decode(byte[] bytes, int off, int len, char[] chars, int charOff, int charLen, int[] result) {
            ByteBuffer from = ByteBuffer.wrap(bytes, off, len);
            CharBuffer to = CharBuffer.wrap(chars, charOff, charLen);
            // endOfInput is false, so a sequence cut at the batch end stays in the byte buffer
            // instead of being replaced.
            decoder.decode(from, to, false);
            // Counts are relative to the offsets; e.g. off 10 and a position of 14 means 4 bytes
            // were used.
            result[0] = from.position() - off;
            result[1] = to.position() - charOff;
        }
    }

    /**
     * Moves the undecoded bytes to the front and reads more behind them.
     */
    static void fillBytes(DecodingReader r) throws IOException {
        // For example, limit 4096 and pos 4094: 2 bytes move to index 0, the limit becomes 2, and
        // up to 4094 more are read.
        System.arraycopy(r.byteBuffer, r.bytePos, r.byteBuffer, 0, r.byteLimit - r.bytePos);
        r.byteLimit -= r.bytePos;
        r.bytePos = 0;
        int n = r.in.read(r.byteBuffer, r.byteLimit, r.byteBuffer.length - r.byteLimit);
        // Only -1 marks the end; a read of 0 bytes leaves the limit unchanged.
        if (n < 0)
            r.endOfStream = true;
        else
            r.byteLimit += n;
    }

    static int getCharCount(DecodingReader r) {
        return r.charCount;
    }

    static void setCharCount(DecodingReader r, int count) {
        r.charCount = count;
    }

    static int getCharPos(DecodingReader r) {
        return r.charPos;
    }

    static void setCharPos(DecodingReader r, int pos) {
        r.charPos = pos;
    }

    static char[] getCharBuffer(DecodingReader r) {
        return r.charBuffer;
    }

    static byte[] getByteBuffer(DecodingReader r) {
        return r.byteBuffer;
    }

    static int getByteLimit(DecodingReader r) {
        return r.byteLimit;
    }

    static int getBytePos(DecodingReader r) {
        return r.bytePos;
    }

    static void setBytePos(DecodingReader r, int pos) {
        r.bytePos = pos;
    }

    /** Below this many undecoded bytes the buffer is refilled: the longest UTF-8 sequence. */
    static int getRefillThreshold(DecodingReader r) {
        // Four bytes always hold one whole UTF-8 sequence, so at least one char can be decoded
        // after a refill.
        return 4;
    }

    static int getMinBytes(DecodingReader r) {
        return 1;
    }

    static Utf8Decoder getDecoder(DecodingReader r) {
        return r.decoder;
    }

    static int[] getDecodeResult(DecodingReader r) {
        return r.decodeResult;
    }

    static boolean isEndOfStream(DecodingReader r) {
        return r.endOfStream;
    }

    static InputStream getInputStream(DecodingReader r) {
        return r.in;
    }
}

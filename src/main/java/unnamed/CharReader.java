package unnamed;

import java.io.IOException;

/**
 * Reads characters, one at a time or into an array.
 */
interface CharReader {
    /**
     * Unlike the reads, reset throws no checked exception.
     */
    void reset();

    int read() throws IOException;

    int read(char[] cbuf, int off, int len) throws IOException;

    boolean ready() throws IOException;

    long skip(long count) throws IOException;
}

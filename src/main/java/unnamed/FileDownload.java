package unnamed;

/**
 * What a download wrote: its byte count and the content type the server gave.
 */
public class FileDownload {
    /**
     * length counts the bytes written to the stream; contentType is null when the server named
     * none.
     */
    public final long length;
    public final String contentType;

    public FileDownload(long length, String contentType) {
        this.length = length;
        this.contentType = contentType;
    }
}

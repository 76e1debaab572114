package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

/**
 * HTTP for BD-Live: a form POST of the parameters, or a GET when there are none. The JVM's proxy
 * settings apply. An HTTP error status throws IOException.
 */
public class HttpClient {
    /**
     * The body of the answer, as UTF-8 text.
     */
    public static String request(String url, Map params) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // No alreadyEncoded flag, so values are URL-encoded; null params make a GET.
        download(url, params, body, null);
        // Decodes the whole body as UTF-8 whatever charset the server names.
        return new String(body.toByteArray(), "UTF-8");
    }

    /**
     * Writes the body of the answer to out. With alreadyEncoded "true" the parameter values are
     * sent as they are, else URL-encoded.
     */
    public static FileDownload download(String url, Map params, OutputStream out, String alreadyEncoded) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // An empty map still counts as parameters: it sends a POST with an empty body.
        if (params != null) {
            StringBuffer form = new StringBuffer();
            for (Iterator it = params.entrySet().iterator(); it.hasNext();) {
                Map.Entry entry = (Map.Entry) it.next();
                // String.valueOf turns a null value into the text "null".
                String value = String.valueOf(entry.getValue());
                // Keys are always encoded; only values can skip encoding.
                form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(String.valueOf(entry.getKey()), "UTF-8"))
                        .append('=').append("true".equals(alreadyEncoded) ? value : URLEncoder.encode(value, "UTF-8"));
            }
            // doOutput must be set before getOutputStream, or the connection takes no body.
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream request = connection.getOutputStream();
            request.write(form.toString().getBytes("UTF-8"));
            request.close();
        }
        // Asking for the status sends the request; 4xx and 5xx throw here, before any body is
        // read.
        int status = connection.getResponseCode();
        if (status >= 400)
            throw new IOException("HTTP " + status + " from " + url);
        InputStream in = connection.getInputStream();
        long length = 0;
        byte[] buffer = new byte[8192];
        // read gives -1 at the end of the stream; length sums only the bytes written to out.
        for (int n; (n = in.read(buffer)) > 0; length += n)
            out.write(buffer, 0, n);
        // Only the input is closed; out stays open for the caller.
        in.close();
        return new FileDownload(length, connection.getContentType());
    }
}

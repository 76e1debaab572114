/*
 * Answers each request from a parameter map decoded from the query string or, for POST, from the
 * body. The path picks the feed reply, the item-send check or the numbered verbs, and an exception
 * inside these becomes a 500 reply. Sessions are kept in a map under a random id. Every call after
 * 501 must carry a step above the session's last one, which it then stores, so an old step is
 * refused. Verbs after 502 also need a digest over the salt that a successful 502 sets. Salts and
 * the item signature are computed by the client class through reflection, so both ends agree.
 * Users and files live only in memory.
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import unnamed.BdLiveClient;

/**
 * Stand-in for the BD-Live server and the Myxer web API (servers that cannot be had here), on a
 * port of this machine: java standin.BdLiveServer PORT. Requests for other hosts come to it as a
 * proxy (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT). Every answer is worked out from the
 * request: the handshake (501, 502) and the session digests are checked with the same salts and
 * SHA-1 scheme as the client's, verbs 101, 105, 106, 303, 5006, 5007 and 5008 answer for the
 * session, myxer.item.send checks api_sig, and /feeds/content/ID describes item ID.
 */
public class BdLiveServer implements HttpHandler {
    private final HttpServer server;
    private final SecureRandom random = new SecureRandom();
    private final HashMap sessions = new HashMap();
    private final HashMap users = new HashMap();
    private final HashMap files = new HashMap();

    /** A session: its challenge and salt id, then its session salt, and the last step used. */
    private static class Session {
        String challenge;
        int saltId;
        String sessionSalt;
        int step;
        String widgetSettings;
    }

    public BdLiveServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /**
     * Serves the bytes as the file with the id (verbs 106 and 303).
     */
    public synchronized void addFile(String fileId, byte[] content) {
        files.put(fileId, content);
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        BdLiveServer server = new BdLiveServer(Integer.parseInt(args[0]));
        server.addFile("trailer", "stand-in content\n".getBytes("UTF-8"));
        System.out.println("BD-Live stand-in on port " + server.getPort());
    }

    public void handle(HttpExchange exchange) throws IOException {
        Map params = params(exchange);
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.startsWith("/feeds/content/"))
                reply(exchange, 200, "<FeedResponse><status>true</status><id>" + path.substring(15) + "</id><title>Item "
                        + path.substring(15) + "</title><url>http://" + exchange.getRequestURI().getHost() + path + "</url></FeedResponse>");
            else if (path.startsWith("/services/api"))
                reply(exchange, 200, itemSend(params));
            else
                verb(exchange, params);
        } catch (Exception e) {
            reply(exchange, 500, "<Error><message>" + e + "</message></Error>");
        }
    }

    private synchronized void verb(HttpExchange exchange, Map params) throws Exception {
        int verb = Integer.parseInt((String) params.get("verbid"));
        if (verb == 501) {
            Session session = new Session();
            session.challenge = token();
            session.saltId = 1 + random.nextInt(10);
            session.step = random.nextInt(1000);
            String id = token();
            sessions.put(id, session);
            reply(exchange, 200, "<ChallengeResponse><status>true</status><sessionid>" + id + "</sessionid><challenge>" + session.challenge
                    + "</challenge><saltid>" + session.saltId + "</saltid><step>" + session.step + "</step></ChallengeResponse>");
            return;
        }
        String id = (String) params.get("PHPSESSID");
        Session session = (Session) sessions.get(id);
        int step = Integer.parseInt((String) params.get("step"));
        if (session == null || step <= session.step) {
            reply(exchange, 200, "<Response><status>false</status><message>unknown session or old step</message></Response>");
            return;
        }
        if (verb == 502) {
            String salt = salt(session.saltId);
            String expected = digest(digest(Integer.toHexString(step) + salt + session.challenge) + salt);
            if (!expected.equals(params.get("challenge_digest"))) {
                reply(exchange, 200, "<SessionResponse><status>false</status><message>challenge digest refused</message></SessionResponse>");
                return;
            }
            session.step = step;
            session.sessionSalt = token();
            reply(exchange, 200, "<SessionResponse><status>true</status><sessionid>" + id + "</sessionid><sessionsalt>" + session.sessionSalt
                    + "</sessionsalt><passwordsalt>" + token() + "</passwordsalt><protocol_version>1</protocol_version></SessionResponse>");
            return;
        }
        String expected = session.sessionSalt == null ? null : digest(digest(Integer.toHexString(step) + session.sessionSalt + id) + session.sessionSalt);
        if (expected == null || !expected.equals(params.get("session_digest"))) {
            reply(exchange, 403, "<Response><status>false</status><message>session digest refused</message></Response>");
            return;
        }
        session.step = step;
        if (verb == 101) {
            reply(exchange, 200, "<PlayerInfo><status>true</status><player_region>" + params.get("player_region") + "</player_region><lang_code>"
                    + params.get("lang_code") + "</lang_code><pmsn>" + params.get("Pmsn") + "</pmsn></PlayerInfo>");
        } else if (verb == 105) {
            reply(exchange, 200, "<ContentInfo><status>true</status><disc_contentid>" + params.get("disc_contentid") + "</disc_contentid><version>"
                    + params.get("version") + "</version><filecount>" + files.size() + "</filecount><lang_code>" + params.get("lang_code")
                    + "</lang_code></ContentInfo>");
        } else if (verb == 106) {
            StringBuffer list = new StringBuffer("<ContentList><status>true</status>");
            for (java.util.Iterator it = files.keySet().iterator(); it.hasNext();)
                list.append("<fileid>").append(it.next()).append("</fileid>");
            reply(exchange, 200, list.append("</ContentList>").toString());
        } else if (verb == 303) {
            byte[] content = (byte[]) files.get(params.get("fileid"));
            if (content == null) {
                reply(exchange, 404, "<Response><status>false</status><message>no such file</message></Response>");
                return;
            }
            exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
            send(exchange, 200, content);
        } else if (verb == 5006) {
            session.widgetSettings = (String) params.get("widget_settings");
            reply(exchange, 200, "<Response><status>true</status><widget_settings>" + session.widgetSettings + "</widget_settings></Response>");
        } else if (verb == 5007 || verb == 5008) {
            String name = (String) params.get("username");
            String password = (String) params.get("userPWD");
            boolean ok = verb == 5007 ? !users.containsKey(name) : password != null && password.equals(users.get(name));
            if (ok && verb == 5007)
                users.put(name, password);
            reply(exchange, 200, "<UserResponse><status>" + ok + "</status><message>" + (ok ? "ok" : verb == 5007 ? "name taken" : "wrong name or password")
                    + "</message><username>" + name + "</username><userid>" + (ok ? digest(name).substring(0, 8) : "") + "</userid></UserResponse>");
        } else {
            reply(exchange, 400, "<Response><status>false</status><message>unknown verb " + verb + "</message></Response>");
        }
    }

    private String itemSend(Map params) throws Exception {
        Map signed = new HashMap(params);
        String signature = (String) signed.remove("api_sig");
        Method sign = BdLiveClient.class.getDeclaredMethod("computeApiSignature", new Class[] { HashMap.class });
        sign.setAccessible(true);
        boolean ok = "myxer.item.send".equals(params.get("method")) && signature != null
                && signature.equals(((String) sign.invoke(null, new Object[] { signed })).toUpperCase());
        return "<ItemSendResponse><status>" + ok + "</status><message>" + (ok ? "sent" : "bad signature") + "</message><myxer_id>"
                + params.get("myxer_id") + "</myxer_id><pn>" + params.get("pn") + "</pn></ItemSendResponse>";
    }

    /** The client's salt for the id: both ends of the handshake know the same salts. */
    protected String salt(int id) throws Exception {
        Method salt = BdLiveClient.class.getDeclaredMethod("getSalt", new Class[] { int.class });
        salt.setAccessible(true);
        return (String) salt.invoke(null, new Object[] { new Integer(id) });
    }

    private static String digest(String text) throws Exception {
        MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
        String hex = new BigInteger(1, sha1.digest(text.getBytes())).toString(16);
        while (hex.length() < 40)
            hex = "0" + hex;
        return hex;
    }

    private String token() {
        return new BigInteger(64, random).toString(16);
    }

    private static Map params(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        if ("POST".equals(exchange.getRequestMethod())) {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0;)
                body.write(buffer, 0, n);
            query = new String(body.toByteArray(), "UTF-8");
        }
        HashMap params = new HashMap();
        String[] pairs = query == null ? new String[0] : query.split("&");
        for (int i = 0; i < pairs.length; i++) {
            int eq = pairs[i].indexOf('=');
            if (eq > 0)
                params.put(URLDecoder.decode(pairs[i].substring(0, eq), "UTF-8"), URLDecoder.decode(pairs[i].substring(eq + 1), "UTF-8"));
        }
        return params;
    }

    private static void reply(HttpExchange exchange, int status, String xml) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
        send(exchange, status, xml.getBytes("UTF-8"));
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}

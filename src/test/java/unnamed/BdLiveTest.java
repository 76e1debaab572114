package unnamed;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.BdLiveServer;

/**
 * Every call of BdLiveClient against the stand-in server; the Myxer calls reach it as the
 * JVM's HTTP proxy.
 */
public class BdLiveTest {
    static BdLiveServer server;
    static String host;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the system pick a free port; getPort gives the one bound, used both as host
        // and as proxy.
        server = new BdLiveServer(0);
        server.addFile("trailer", "trailer bytes".getBytes("UTF-8"));
        host = "127.0.0.1:" + server.getPort();
        // Set before any test runs, so sendMyxerItem and fetchContentFeed, which take no host,
        // still reach this server.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
    }

    @AfterClass
    public static void stopServer() {
        // Cleared so test classes run later in the same JVM do not route HTTP through a stopped
        // server.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop();
    }

    private static BdLiveClient connect() throws Exception {
        return BdLiveClient.connect(host, 3, "DISC-1", "VOL-1", "ORG-1", "DISCID-1", new String[] { "x" });
    }

    @Test
    public void sessionCallsAfterTheHandshake() throws Exception {
        BdLiveClient client = connect();
        PlayerInfo player = client.fetchPlayerInfo(2, "PMSN-9", "eng", null);
        assertTrue(player.status);
        assertEquals(2, player.player_region);
        assertEquals("PMSN-9", player.pmsn);
        ContentInfo info = client.fetchContentInfo(2, null, "eng", new String[] { "a" });
        assertEquals("DISC-1", info.disc_contentid);
        assertEquals(3, info.version);
        // One file, "trailer", was added in startServer.
        assertEquals(1, info.filecount);
        ContentList list = client.fetchContentList(2, null, null, null);
        assertArrayEquals(new String[] { "trailer" }, list.fileid);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        FileDownload download = client.downloadFile("trailer", out, "false");
        assertEquals("trailer bytes", out.toString("UTF-8"));
        // "trailer bytes" is 13 bytes in UTF-8.
        assertEquals(13, download.length);
        assertTrue(client.saveWidgetSettings("volume=3").indexOf("<widget_settings>volume=3</widget_settings>") > 0);
        UserResponse user = client.registerUser("ann", "secret", "ann@example.org");
        assertTrue(user.status);
        assertTrue(client.loginUser("ann", "secret").status);
        // This session state is static on BdLiveClient, so it is cleared to keep it out of other
        // tests.
        BdLiveClient.clearSessionState();
    }

    @Test
    public void wrongDigestsAreRefused() throws Exception {
        // A server with another salt makes the digests differ, so the handshake must fail with
        // this message.
        BdLiveServer other = new BdLiveServer(0) {
            protected String salt(int id) {
                return "not the client's salt";
            }
        };
        try {
            BdLiveClient.connect("127.0.0.1:" + other.getPort(), 3, "DISC-1", null, "ORG-1", "DISCID-1", null);
            fail();
        } catch (BdLiveException e) {
            assertEquals("challenge digest refused", e.getMessage());
        } finally {
            other.stop();
        }
        try {
            // An unknown file id surfaces as an IOException.
            connect().downloadFile("missing", new ByteArrayOutputStream(), null);
            fail();
        } catch (IOException expected) {
        }
    }

    @Test
    public void myxerCallsAreSignedAndAnswered() throws Exception {
        ItemSendResponse sent = BdLiveClient.sendMyxerItem("5551234", "777");
        assertTrue(sent.status);
        assertEquals("c-777", sent.myxer_id);
        FeedResponse feed = BdLiveClient.fetchContentFeed("777");
        assertTrue(feed.status);
        assertEquals("c-777", feed.id);
    }
}

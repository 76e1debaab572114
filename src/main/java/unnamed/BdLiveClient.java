/*
 * Runs a two-round handshake with a content server and then sends requests over the session it
 * gets back. connect sends verb 501 with the disc identifiers, hashes the returned challenge with
 * the salt matching the server's salt id, sends that digest as verb 502 and builds a client from
 * the session id and salt in the reply. Each instance request calls addSessionParams, which
 * advances the step counter and derives a fresh session digest, before adding its own verb and
 * fields and sending through HttpClient; most replies are parsed from XML into a result object by
 * XmlUtil. The handshake replies and challenge digest live in static fields shared by all
 * instances until clearSessionState logs and drops them.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeMap;

public final class BdLiveClient
{
    /**
     * Used both for the session handshake digests and for the request signature in
     * computeApiSignature.
     */
    public static final String SHA1_ALGORITHM = "SHA-1";
    /**
     * Sent as protocol_version on every session request; the version the server reports is kept
     * separately in protocolVersion_.
     */
    public static final int PROTOCOL_VERSION = 1;
    public static final String BASE_URL = "http://";
    private String host_;
    /**
     * Sent as PHPSESSID and hashed into every session digest; taken from the verb 502 reply.
     */
    private String sessionId_;
    /**
     * Counter advanced once per request by addSessionParams; its hex form is the first part of
     * each digest input.
     */
    private int step;
    /**
     * Session salt from the verb 502 reply, mixed into both rounds of every session digest.
     */
    private String sessionSalt_;
    private int protocolVersion_;
    /**
     * One digest instance per client, reset before each round in addSessionParams so earlier input
     * never leaks into a new digest.
     */
    private MessageDigest md_;
    private int version;
    private String discContentId_;
    private String volumeId_;
    private String orgId_;
    private String discId_;
    /**
     * Last session digest sent, kept only so logState can print it.
     */
    private String sessionDigest_;
    /**
     * Static handshake state written by connect and read by clearSessionState; it holds whatever
     * the most recent connect call produced, whichever instance is in use.
     */
    private static String challengeDigest;
    private static ChallengeResponse challengeResponse;
    private static SessionResponse sessionResponse;

    public void logState()
    {
        // Prints the state that each request changes, so successive calls show the step and digest
        // advancing.
        Log.debug("step: " + step);
        Log.debug("sessionID: " + sessionId_);
        Log.debug("sessionSalt: " + sessionSalt_);
        Log.debug("sessionDigest: " + sessionDigest_);
    }

    /**
     * Asks for verb 105 with the disc identifiers given at connect time; the step advances before
     * anything is sent, even if the request then fails.
     */
    public ContentInfo fetchContentInfo(int playerRegion, String pmsn, String languageCode, String ext[])
        throws ProtocolException, IOException
    {
        HashMap params = new HashMap();
        // Session fields go in first so the verb and disc fields are added to the same map.
        addSessionParams(params);
        params.put("verbid", String.valueOf(105));
        params.put("version", String.valueOf(version));
        params.put("disc_contentid", discContentId_);
        // Optional fields are left out entirely when null rather than sent empty.
        if(pmsn != null)
            params.put("Pmsn", pmsn);
        if(volumeId_ != null)
            params.put("volumeid", volumeId_);
        params.put("bdj_orgid", orgId_);
        params.put("bdj_discid", discId_);
        params.put("player_region", String.valueOf(playerRegion));
        if(languageCode != null)
            params.put("lang_code", languageCode);
        // Extra values become numbered fields, e.g. ext {"a", "b"} adds field0=a and field1=b; a
        // null array adds nothing.
        if(ext != null)
        {
            for(int i = 0; i < ext.length; i++)
                params.put("field" + i, ext[i]);

        }
        // The result object is filled in place by XmlUtil.parse from the reply text.
        ContentInfo contentinfo = new ContentInfo();
        String response = HttpClient.request(BASE_URL + host_, params);
        XmlParser xmlparser = new XmlParser(new StringReader(response));
        XmlUtil.parse(xmlparser, contentinfo);
        return contentinfo;
    }

    /**
     * Same parameters as fetchContentInfo except verb 106, with the reply parsed into a
     * ContentList.
     */
    public ContentList fetchContentList(int playerRegion, String pmsn, String languageCode, String ext[])
        throws ProtocolException, IOException
    {
        HashMap params = new HashMap();
        addSessionParams(params);
        params.put("verbid", String.valueOf(106));
        params.put("version", String.valueOf(version));
        params.put("disc_contentid", discContentId_);
        if(pmsn != null)
            params.put("Pmsn", pmsn);
        if(volumeId_ != null)
            params.put("volumeid", volumeId_);
        params.put("bdj_orgid", orgId_);
        params.put("bdj_discid", discId_);
        params.put("player_region", String.valueOf(playerRegion));
        if(languageCode != null)
            params.put("lang_code", languageCode);
        if(ext != null)
        {
            for(int j = 0; j < ext.length; j++)
                params.put("field" + j, ext[j]);

        }
        ContentList contentlist = new ContentList();
        String response = HttpClient.request(BASE_URL + host_, params);
        XmlParser xmlparser = new XmlParser(new StringReader(response));
        XmlUtil.parse(xmlparser, contentlist);
        return contentlist;
    }

    /**
     * Logs every field of the stored handshake replies and challenge digest, then sets all three
     * to null; it leaves existing clients untouched, since they keep their own copies of the
     * session id, salt and step.
     */
    public static void clearSessionState()
    {
        // Each block is skipped when connect has not run or its response was never created.
        if(challengeResponse != null)
        {
            Log.debug("challenge: " + challengeResponse.challenge);
            Log.debug("saltid: " + challengeResponse.saltid);
            Log.debug("P1sessionid: " + challengeResponse.sessionid);
            Log.debug("step: " + challengeResponse.step);
        }
        if(sessionResponse != null)
        {
            Log.debug("passsalt: " + sessionResponse.passwordsalt);
            Log.debug("sessionsalt: " + sessionResponse.sessionsalt);
            Log.debug("P2sessionid: " + sessionResponse.sessionid);
        }
        if(challengeDigest != null)
            Log.debug("challengeDigest: " + challengeDigest);
        challengeResponse = null;
        sessionResponse = null;
        challengeDigest = null;
    }

    /**
     * Private so that a client exists only after both handshake rounds in connect succeed.
     */
    private BdLiveClient(String host, int protocolVersion, String sessionID, int step, String sessionSalt, int version, String discContentID, String volumeID, String orgID, String discID)
        throws NoSuchAlgorithmException
    {
        host_ = host;
        sessionId_ = sessionID;
        this.step = step;
        sessionSalt_ = sessionSalt;
        protocolVersion_ = protocolVersion;
        this.version = version;
        discContentId_ = discContentID;
        volumeId_ = volumeID;
        orgId_ = orgID;
        discId_ = discID;
        // getInstance throws NoSuchAlgorithmException if the runtime lacks SHA-1, which is why
        // connect declares it.
        md_ = MessageDigest.getInstance(SHA1_ALGORITHM);
    }

    /**
     * Maps the salt id from the challenge reply to the salt used in computeChallengeDigest; ids
     * outside 1 to 10 log a warning and return an empty string.
     */
    private static String getSalt(int id)
    {
        switch (id)
        {
        case 1:
            return "SALT_PLACEHOLDER_1";

        case 2:
            return "SALT_PLACEHOLDER_2";

        case 3:
            return "SALT_PLACEHOLDER_3";

        case 4:
            return "SALT_PLACEHOLDER_4";

        case 5:
            return "SALT_PLACEHOLDER_5";

        case 6:
            return "SALT_PLACEHOLDER_6";

        case 7:
            return "SALT_PLACEHOLDER_7";

        case 8:
            return "SALT_PLACEHOLDER_8";

        case 9:
            return "SALT_PLACEHOLDER_9";

        case 10:
            return "SALT_PLACEHOLDER_10";

        default:
            Log.warn("BDLive: unkown saltID sent by server");
            return "";
        }
    }

    /**
     * Performs the handshake and returns a ready client; a status of false in either reply throws
     * BdLiveException with the server's message, and network or parse errors propagate.
     */
    public static BdLiveClient connect(String host, int version, String discContentID, String volumeID, String orgID, String discID, String[] ext)
        throws BdLiveException, IOException, ProtocolException, NoSuchAlgorithmException
    {
        HashMap params = new HashMap();
        // The first round carries the disc identifiers but no session fields, since no session
        // exists yet.
        params.put("protocol_version", String.valueOf(PROTOCOL_VERSION));
        params.put("verbid", String.valueOf(501));
        params.put("version", String.valueOf(version));
        params.put("disc_contentid", discContentID);
        if(volumeID != null)
            params.put("volumeid", volumeID);
        params.put("bdj_orgid", orgID);
        params.put("bdj_discid", discID);
        if(ext != null)
        {
            for(int j = 0; j < ext.length; j++)
                params.put("field" + j, ext[j]);
        }
        // Stored in the static field before the request, so clearSessionState can still log it
        // after a failed handshake.
        challengeResponse = new ChallengeResponse();
        String challengeXml = HttpClient.request(BASE_URL + host, params);
        XmlParser xmlparser = new XmlParser(new StringReader(challengeXml));
        XmlUtil.parse(xmlparser, challengeResponse);
        if(challengeResponse.status)
        {
            // The step is advanced before hashing and then kept in the client, e.g. a server step
            // of 5 is hashed and sent as 6, stored as 6, and the first later request sends 7.
            challengeResponse.step = nextStep(challengeResponse.step);
            HashMap sessionParams = new HashMap();
            sessionParams.put("protocol_version", String.valueOf(PROTOCOL_VERSION));
            sessionParams.put("verbid", String.valueOf(502));
            // The second round proves knowledge of the salt by sending only the digest, with the
            // session id from the first reply as PHPSESSID.
            challengeDigest = computeChallengeDigest(challengeResponse.challenge, challengeResponse.saltid, challengeResponse.step);
            sessionParams.put("challenge_digest", challengeDigest);
            sessionParams.put("PHPSESSID", challengeResponse.sessionid);
            sessionParams.put("step", String.valueOf(challengeResponse.step));
            sessionResponse = new SessionResponse();
            String sessionXml = HttpClient.request(BASE_URL + host, sessionParams);
            XmlParser sessionParser = new XmlParser(new StringReader(sessionXml));
            XmlUtil.parse(sessionParser, sessionResponse);
            if(sessionResponse.status)
            {
                // The client takes the session id, salt and protocol version from the second reply
                // but the step from the first, which only this class advanced.
                return new BdLiveClient(host, sessionResponse.protocol_version, sessionResponse.sessionid, challengeResponse.step, sessionResponse.sessionsalt, version, discContentID, volumeID, orgID, discID);
            } else
            {
                throw new BdLiveException(sessionResponse.message);
            }
        } else
        {
            throw new BdLiveException(challengeResponse.message);
        }
    }

    // SHA-1(SHA-1(hex(step) + salt + challenge) + salt), hex digests left-padded to 40 chars
    private static String computeChallengeDigest(String challenge, int saltID, int step)
        throws NoSuchAlgorithmException
    {
        // A fresh digest per call, separate from any client's md_, because this runs before a
        // client exists.
        MessageDigest messagedigest = MessageDigest.getInstance(SHA1_ALGORITHM);
        String salt = getSalt(saltID);
        messagedigest.reset();
        messagedigest.update((Integer.toHexString(step) + salt + challenge).getBytes());
        // BigInteger with signum 1 reads the 20 digest bytes as a positive number, but
        // toString(16) drops leading zeros, so a digest starting with byte 0x0a yields 39
        // characters and the loop pads it back to 40.
        String innerDigest = new BigInteger(1, messagedigest.digest()).toString(16);
        while(innerDigest.length() < 40)
            innerDigest = "0" + innerDigest;
        // Reset before the second round so only the padded inner hex and the salt are hashed.
        messagedigest.reset();
        messagedigest.update((innerDigest + salt).getBytes());
        String digest = new BigInteger(1, messagedigest.digest()).toString(16);
        while(digest.length() < 40)
            digest = "0" + digest;
        return digest;
    }

    // Advances the step and adds the session id, step and session digest to the request parameters
    private void addSessionParams(HashMap params)
    {
        md_.reset();
        // Incremented before hashing, so the step sent always matches the step hashed;
        // Integer.toHexString turns step 26 into "1a" for the digest input.
        step = nextStep(step);
        md_.update((Integer.toHexString(step) + sessionSalt_ + sessionId_).getBytes());
        // Padded to 40 hex digits so the outer hash always sees a fixed-length string.
        String innerDigest = new BigInteger(1, md_.digest()).toString(16);
        while(innerDigest.length() < 40)
            innerDigest = "0" + innerDigest;
        md_.reset();
        md_.update((innerDigest + sessionSalt_).getBytes());
        // Written between the two hash rounds; the order has no effect on the digest because these
        // puts do not touch md_.
        params.put("protocol_version", String.valueOf(PROTOCOL_VERSION));
        params.put("PHPSESSID", sessionId_);
        params.put("step", String.valueOf(step));
        sessionDigest_ = new BigInteger(1, md_.digest()).toString(16);
        while(sessionDigest_.length() < 40)
            sessionDigest_ = "0" + sessionDigest_;
        params.put("session_digest", sessionDigest_);
    }

    /**
     * Returns the version the server reported in the verb 502 reply, not PROTOCOL_VERSION.
     */
    public int getProtocolVersion()
    {
        return protocolVersion_;
    }

    /**
     * Returns the value one higher than step; connect and addSessionParams both advance through
     * it.
     */
    private static int nextStep(int step)
    {
        step++;
        if(step > Integer.MAX_VALUE)
            step = 0;
        return step;
    }

    /**
     * Same parameters as fetchContentInfo except verb 101, with the reply parsed into a
     * PlayerInfo.
     */
    public PlayerInfo fetchPlayerInfo(int playerRegion, String pmsn, String languageCode, String ext[])
            throws ProtocolException, IOException
    {
        HashMap params = new HashMap();
        addSessionParams(params);
        params.put("verbid", String.valueOf(101));
        params.put("version", String.valueOf(version));
        params.put("disc_contentid", discContentId_);
        if(pmsn != null)
            params.put("Pmsn", pmsn);
        if(volumeId_ != null)
            params.put("volumeid", volumeId_);
        params.put("bdj_orgid", orgId_);
        params.put("bdj_discid", discId_);
        params.put("player_region", String.valueOf(playerRegion));
        if(languageCode != null)
            params.put("lang_code", languageCode);
        if(ext != null)
        {
            for(int i = 0; i < ext.length; i++)
                params.put("field" + i, ext[i]);

        }
        PlayerInfo playerinfo = new PlayerInfo();
        String response = HttpClient.request(BASE_URL + host_, params);
        XmlParser xmlparser = new XmlParser(new StringReader(response));
        XmlUtil.parse(xmlparser, playerinfo);
        return playerinfo;
    }

    /**
     * Sends verb 303 for one file id; HttpClient.download receives the output stream and the
     * bdjalreadyencoded value as given, and no XML is parsed here.
     */
    public FileDownload downloadFile(String fileid, OutputStream outputstream, String bdjalreadyencoded)
            throws IOException, NoSuchAlgorithmException
    {
        HashMap params = new HashMap();
        addSessionParams(params);
        params.put("verbid", String.valueOf(303));
        params.put("fileid", fileid);
        return HttpClient.download(BASE_URL + host_, params, outputstream, bdjalreadyencoded);
    }

    /**
     * Sends the widgetId argument as widget_settings with verb 5006 and returns the raw reply text
     * unparsed.
     */
    public String saveWidgetSettings(String widgetId)
        throws IOException, NoSuchAlgorithmException
    {
        HashMap params = new HashMap();
        addSessionParams(params);
        params.put("widget_settings", widgetId);
        params.put("verbid", String.valueOf(5006));
        return HttpClient.request(BASE_URL + host_, params);
    }

    /**
     * Verb 5007 with the user fields added to the session fields; the parsed UserResponse is
     * returned whatever status it carries.
     */
    public UserResponse registerUser(String username, String password, String email)
        throws IOException, NoSuchAlgorithmException, ProtocolException
    {
        HashMap params = new HashMap();
        addSessionParams(params);
        params.put("verbid", String.valueOf(5007));
        params.put("username", username);
        params.put("userPWD", password);
        params.put("userMAIL", email);
        UserResponse userresponse = new UserResponse();
        String response = HttpClient.request(BASE_URL + host_, params);
        XmlParser xmlparser = new XmlParser(new StringReader(response));
        XmlUtil.parse(xmlparser, userresponse);
        return userresponse;
    }

    /**
     * Verb 5008; like registerUser it returns the parsed reply without checking its status.
     */
    public UserResponse loginUser(String username, String password)
        throws IOException, NoSuchAlgorithmException, ProtocolException
    {
        HashMap params = new HashMap();
        addSessionParams(params);
        params.put("verbid", String.valueOf(5008));
        params.put("username", username);
        params.put("userPWD", password);
        UserResponse userresponse = new UserResponse();
        String response = HttpClient.request(BASE_URL + host_, params);
        XmlParser xmlparser = new XmlParser(new StringReader(response));
        XmlUtil.parse(xmlparser, userresponse);
        return userresponse;
    }

    /**
     * Static and independent of any session: it signs the parameters with computeApiSignature and
     * sends them to a separate item API.
     */
    public static ItemSendResponse sendMyxerItem(String guid, String ringtoneId)
        throws IOException, ProtocolException
    {
        HashMap params = new HashMap();
        params.put("api_key", "API_KEY_PLACEHOLDER");
        params.put("method", "myxer.item.send");
        params.put("pn", guid);
        params.put("myxer_id", "c-" + ringtoneId);
        // The signature covers only the four fields put so far; api_sig is added afterwards and so
        // is never part of its own input.
        String signature = computeApiSignature(params);
        // toHex produces lowercase digits, so this converts them to uppercase before sending.
        signature = signature.toUpperCase();
        params.put("api_sig", signature);
        ItemSendResponse itemsendresponse = new ItemSendResponse();
        String resp = HttpClient.request("http://www.myxer.com/services/api/", params);
        XmlParser xmlparser = new XmlParser(new StringReader(resp));
        XmlUtil.parse(xmlparser, itemsendresponse);
        return itemsendresponse;
    }

    public static FeedResponse fetchContentFeed(String pn)
        throws ProtocolException, IOException
    {
        FeedResponse feedresponse = new FeedResponse();
        // The pn argument is joined directly into the path after "c-", and XML output is asked for
        // in the query string.
        String url = "http://api.myxer.com/feeds/content/c-" + pn + "?format=XML";
        String response = HttpClient.request(url, null);
        XmlParser xmlparser = new XmlParser(new StringReader(response));
        XmlUtil.parse(xmlparser, feedresponse);
        return feedresponse;
    }

    /**
     * Lowercase digit table indexed by a 4-bit value.
     */
    private static final char HEX_DIGITS[] = "0123456789abcdef".toCharArray();

    /**
     * Writes each byte as two lowercase hex digits, high nibble first, so the output is always
     * twice the array length, e.g. byte -89 (0xa7) gives "a7".
     */
    public static String toHex(byte[] b)
    {
        char alphabet[] = new char[2 * b.length];
        for (int i = 0; i < b.length; i++)
        {
            // Masking with 0xf0 before the unsigned shift stops sign extension, so negative bytes
            // still index 0 to 15.
            alphabet[2 * i] = HEX_DIGITS[(b[i] & 0xf0) >>> 4];
            alphabet[2 * i + 1] = HEX_DIGITS[b[i] & 0xf];
        }
        return new String(alphabet);
    }

    // SHA-1 over the secret followed by all key/value pairs sorted by key
    protected static String computeApiSignature(HashMap params)
    {
        // TreeMap orders the keys by natural string order, e.g. api_key, method, myxer_id, pn, so
        // the signature does not depend on HashMap iteration order.
        TreeMap treemap = new TreeMap(params);
        String sig = "API_SECRET_PLACEHOLDER";
        for (Iterator iterator = treemap.keySet().iterator(); iterator.hasNext(); )
        {
            String key = iterator.next().toString();
            // Each pair is appended as key then value with no separator after the secret prefix.
            sig = sig + key + treemap.get(key).toString();
        }

        try
        {
            // UTF-8 is fixed here so the bytes do not depend on the platform default charset,
            // unlike the getBytes calls used for the session digests.
            byte[] data = sig.getBytes("UTF-8");
            MessageDigest md = MessageDigest.getInstance(SHA1_ALGORITHM);
            md.update(data);
            return toHex(md.digest());
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }
        catch (NoSuchAlgorithmException e)
        {
            e.printStackTrace();
        }
        // Reached only when UTF-8 or SHA-1 is unavailable; the exception is printed and null is
        // returned to the caller.
        return null;
    }
}

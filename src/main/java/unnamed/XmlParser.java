/*
 * Turns a character stream into a flat series of events: next() reads until it has one, START with
 * getName(), END, TEXT with getText() or END_DOCUMENT. The open list is a stack of element names
 * that each end tag must match and that must be empty when input ends, while rootSeen refuses a
 * second root. A single pushed-back character lets readName, readText and lookingAt stop at the
 * first character they don't own and leave it for the next read(). The static parse() hands a
 * parser over a file to XmlUtil to fill an object.
 */
package unnamed;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.util.ArrayList;

/**
 * A pull parser of XML: next() gives the start and end of each element and the text between.
 * The prolog, comments and doctype are passed over, attributes read and dropped, entities and
 * CDATA sections turned into text. Malformed XML throws ProtocolException.
 */
public class XmlParser {
    public static final int START = 1;
    public static final int END = 2;
    public static final int TEXT = 3;
    public static final int END_DOCUMENT = 4;

    private final Reader reader;
    private final ArrayList open = new ArrayList();
    /**
     * -2 marks nothing pushed back; -1 can't serve because it is the reader's end-of-input value,
     * which readName or readText may push back at the end.
     */
    private int pushedBack = -2;
    /**
     * Set by readAttributes() for a tag ending in '/>' so the next call yields the END such an
     * element never writes.
     */
    private boolean emptyElement;
    private boolean rootSeen;
    private String name;
    private String text;

    public XmlParser(InputStream in) {
        this(new DecodingReader(in));
    }

    public XmlParser(Reader reader) {
        this.reader = reader;
    }

    /**
     * Fills the target from the XML file at the path and returns it.
     */
    public static Object parse(Object target, String path) throws FileNotFoundException, ProtocolException, IOException {
        // The stream is closed in finally whether filling succeeds or throws; the same target
        // object is returned.
        InputStream in = new FileInputStream(path);
        try {
            XmlUtil.parse(new XmlParser(in), target);
        } finally {
            in.close();
        }
        return target;
    }

    public String getName() {
        return name;
    }

    public String getText() {
        return text;
    }

    public int next() throws IOException, ProtocolException {
        // For <a/> the caller sees START then END, and the name leaves the stack here just as a
        // written </a> would remove it.
        if (emptyElement) {
            emptyElement = false;
            open.remove(open.size() - 1);
            return END;
        }
        while (true) {
            int c = read();
            // End of input is an error while any element is still open; otherwise it ends the
            // document.
            if (c < 0) {
                if (!open.isEmpty())
                    throw new ProtocolException("document ends inside <" + open.get(open.size() - 1) + ">");
                return END_DOCUMENT;
            }
            if (c != '<') {
                // Text runs up to the next '<', so text broken by a comment or CDATA comes back as
                // several TEXT events; outside the root, whitespace is skipped and anything else
                // fails.
                text = readText(c);
                if (!open.isEmpty())
                    return TEXT;
                if (text.trim().length() > 0)
                    throw new ProtocolException("text outside the root element");
                continue;
            }
            c = read();
            // Processing instructions, the XML declaration among them, are skipped whole.
            if (c == '?') {
                readUntil("?>");
            } else if (c == '!') {
                // lookingAt() consumes what it matches and pushes back only the first mismatch, so
                // for '<![CDATA[' the test for '--' reads '[' and leaves it for the CDATA test.
                if (lookingAt("--")) {
                    readUntil("-->");
                } else if (lookingAt("[CDATA[")) {
                    // CDATA content is returned as is, without entity decoding, as its own TEXT
                    // event.
                    text = readUntil("]]>");
                    return TEXT;
                } else {
                    // Any other '<!' construct, such as a doctype, is skipped up to the first '>'.
                    readUntil(">");
                }
            } else if (c == '/') {
                name = readName(read());
                c = skipSpace(read());
                // The closing name must equal the innermost open one, so <a><b></a> fails on </a>;
                // spaces may come before the '>'.
                if (c != '>' || open.isEmpty() || !open.get(open.size() - 1).equals(name))
                    throw new ProtocolException("</" + name + "> closes nothing open");
                open.remove(open.size() - 1);
                return END;
            } else {
                // A start tag after the root has closed is refused; the name is read only for the
                // message.
                if (open.isEmpty() && rootSeen)
                    throw new ProtocolException("a second root element <" + readName(c) + ">");
                name = readName(c);
                rootSeen = true;
                open.add(name);
                readAttributes();
                return START;
            }
        }
    }

    private void readAttributes() throws IOException, ProtocolException {
        while (true) {
            int c = skipSpace(read());
            if (c == '>')
                return;
            if (c == '/') {
                if (read() != '>')
                    throw new ProtocolException("'/' in <" + name + ">");
                emptyElement = true;
                return;
            }
            readName(c);
            // An attribute needs '=' and a single or double quote, spaces allowed around '='; its
            // value is read to the matching quote and dropped.
            int quote = skipSpace(read()) == '=' ? skipSpace(read()) : -1;
            if (quote != '"' && quote != '\'')
                throw new ProtocolException("attribute without a quoted value in <" + name + ">");
            for (c = read(); c != quote; c = read())
                if (c < 0)
                    throw new ProtocolException("document ends in an attribute");
        }
    }

    private String readName(int c) throws IOException, ProtocolException {
        StringBuffer b = new StringBuffer();
        // Names run over letters, digits, '_', '-', '.' and ':'; the first other character, -1 at
        // the end included, is pushed back for the caller.
        while (c >= 0 && (Character.isLetterOrDigit((char) c) || c == '_' || c == '-' || c == '.' || c == ':')) {
            b.append((char) c);
            c = read();
        }
        pushedBack = c;
        // An empty name or one starting with a digit, '-', '.' or ':' is refused, as in '<1a>'.
        if (b.length() == 0 || !(Character.isLetter(b.charAt(0)) || b.charAt(0) == '_'))
            throw new ProtocolException("bad name '" + b + "'");
        return b.toString();
    }

    private String readText(int c) throws IOException, ProtocolException {
        StringBuffer b = new StringBuffer();
        while (c >= 0 && c != '<') {
            // An entity's characters are gathered up to ';' and replaced through entity(); end of
            // input or a long run without ';' fails rather than swallowing the rest.
            if (c == '&') {
                StringBuffer entity = new StringBuffer();
                for (c = read(); c != ';'; c = read()) {
                    if (c < 0 || entity.length() > 10)
                        throw new ProtocolException("unfinished entity &" + entity);
                    entity.append((char) c);
                }
                b.append(entity(entity.toString()));
            } else {
                b.append((char) c);
            }
            c = read();
        }
        pushedBack = c;
        return b.toString();
    }

    /**
     * Knows the five named XML entities and numeric ones: '#60' and '#x3C' both give '<'. A bad
     * number or code point raises IllegalArgumentException, NumberFormatException included, and
     * reaches the same error as an unknown name.
     */
    private static String entity(String e) throws ProtocolException {
        if (e.equals("lt"))
            return "<";
        if (e.equals("gt"))
            return ">";
        if (e.equals("amp"))
            return "&";
        if (e.equals("quot"))
            return "\"";
        if (e.equals("apos"))
            return "'";
        try {
            if (e.startsWith("#x"))
                return new String(Character.toChars(Integer.parseInt(e.substring(2), 16)));
            if (e.startsWith("#"))
                return new String(Character.toChars(Integer.parseInt(e.substring(1))));
        } catch (IllegalArgumentException bad) {
            // reported below
        }
        throw new ProtocolException("unknown entity &" + e + ";");
    }

    private boolean lookingAt(String s) throws IOException {
        for (int i = 0; i < s.length(); i++) {
            int c = read();
            if (c != s.charAt(i)) {
                pushedBack = c;
                return false;
            }
        }
        return true;
    }

    private String readUntil(String end) throws IOException, ProtocolException {
        StringBuffer b = new StringBuffer();
        // Checks the buffer's tail after each character and returns what came before the
        // terminator: for 'abc]]>' it returns 'abc'.
        while (b.length() < end.length() || !b.substring(b.length() - end.length()).equals(end)) {
            int c = read();
            if (c < 0)
                throw new ProtocolException("document ends before " + end);
            b.append((char) c);
        }
        return b.substring(0, b.length() - end.length());
    }

    private int skipSpace(int c) throws IOException {
        while (c == ' ' || c == '\t' || c == '\r' || c == '\n')
            c = read();
        return c;
    }

    private int read() throws IOException {
        // A pushed-back character is handed out once and cleared, so only one can wait at a time.
        if (pushedBack != -2) {
            int c = pushedBack;
            pushedBack = -2;
            return c;
        }
        return reader.read();
    }
}

/*
 * Tests PlayerSettingRegisters loading from the shipped file or a cached copy, its write masks and
 * register range, the program's PsrAdapter path, and XML read into fields by XmlUtil. The cache
 * directory comes from the unnamed.cache system property. Some tests set it, and the @After method
 * clears it so it cannot reach later tests. Each file a test needs is written to a fresh temp
 * directory by the file helper.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.StringReader;

import org.junit.After;
import org.junit.Test;

/**
 * The player setting registers, and XML read into objects.
 */
public class XmlAndRegistersTest {
    @After
    public void noCache() {
        System.clearProperty("unnamed.cache");
    }

    /**
     * The nanoTime suffix gives every call its own directory, so two files of the same name in one
     * test do not overwrite each other.
     */
    private static File file(String name, String text) throws Exception {
        File dir = new File(System.getProperty("java.io.tmpdir"), "unnamed-test-" + System.nanoTime());
        dir.mkdirs();
        File file = new File(dir, name);
        FileOutputStream out = new FileOutputStream(file);
        out.write(text.getBytes("UTF-8"));
        out.close();
        return file;
    }

    @Test
    public void registersLoadFromTheShippedFileAndKeepTheirMasks() {
        PlayerSettingRegisters registers = new PlayerSettingRegisters();
        registers.Initialize();
        assertEquals(0x656E67, registers.getPSR(16));
        assertEquals(1, registers.getPSR(2));
        assertEquals(PsrDefaults.get(4), registers.getPSR(4));
        // Writing 0x1FF reads back as 0xFF, so register 1 keeps only its low eight bits whatever
        // is written.
        registers.setPSR(1, 0x1FF);
        assertEquals(0xFF, registers.getPSR(1));
        registers.setPSR(1, 1, 0x30);
        assertEquals(0xEF, registers.getPSR(1));
        // The masked form changes only some bits. Register 2 held 1, and setting bit 31 leaves
        // that low bit in place, giving 0x80000001.
        registers.setPSR(2, 0x80000000, 0x80000000);
        assertEquals(0x80000001, registers.getPSR(2));
        registers.setPSR(2, 0x70, 0x7);
        assertEquals(0x80000007, registers.getPSR(2));
        registers.setGPR(100, 42);
        // A general register set on one instance reads back from a new one, so that storage is
        // shared between instances; a register never set reads 0.
        assertEquals(42, new PlayerSettingRegisters().getGPR(100));
        assertEquals(0, registers.getGPR(101));
        // Register number 32 is refused.
        try {
            registers.getPSR(32);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    /**
     * PsrAdapter writes reach ScreenBase.psrHandler of the started program; 0x1234 written to
     * register 3 reads back as its low byte, 0x34.
     */
    @Test
    public void programWritesRegistersThroughThePsrAdapter() {
        TestApp.start();
        new PsrAdapter().setPSR(3, 0x1234);
        assertEquals(0x34, ScreenBase.psrHandler.getPSR(3));
        SubtitleState.setEnabled(false);
        new PsrAdapter().setPSR(2, 5, 0xFFF);
        SubtitleState.setEnabled(true);
        assertEquals(0x80000005, ScreenBase.psrHandler.getPSR(2));
    }

    @Test
    public void cachedRegistersFileComesFirstAndABadOneFallsBack() throws Exception {
        // A register file in the directory named by unnamed.cache is used before the shipped one.
        // Its value for register 16 wins, its entry for register 99 does not stop loading, and
        // register 1, which it does not name, reads 1.
        File cached = file("PlayerSettingRegisters.xml", "<r><PSR><Number>16</Number><Value>0x667261</Value></PSR><PSR><Number>99</Number><Value>1</Value></PSR></r>");
        System.setProperty("unnamed.cache", cached.getParent() + "/");
        PlayerSettingRegisters registers = new PlayerSettingRegisters();
        registers.Initialize();
        assertEquals(0x667261, registers.getPSR(16));
        assertEquals(1, registers.getPSR(1));

        // A PSR entry with no Value and no closing tags fails to load, so register 16 falls back
        // to the shipped value. A missing file gives false.
        File broken = file("PlayerSettingRegisters.xml", "<r><PSR><Number>16</Number></r>");
        System.setProperty("unnamed.cache", broken.getParent() + "/");
        registers = new PlayerSettingRegisters();
        registers.Initialize();
        assertEquals(0x656E67, registers.getPSR(16));
        assertFalse(registers.LoadValuesFromFile(new File(broken.getParent(), "missing.xml").getPath()));
    }

    @Test
    public void xmlFillsFieldsArraysAndUtf8Text() throws Exception {
        StringBuffer longName = new StringBuffer();
        for (int i = 0; i < 1500; i++)
            longName.append("\u00e9\u20ac");
        // The input mixes a declaration, a comment, an attribute, entity and character references,
        // an unknown element, CDATA, and a 3000-character name of multibyte UTF-8 characters.
        // Repeated elements fill arrays, an empty Chapter still counts, and number text becomes
        // float or int fields.
        String xml = "<?xml version=\"1.0\"?>\n<!-- a disc -->\n<Disc kind=\"test\">"
                + "<DefaultFeaturePL>Caf\u00e9 &amp; \u201cfilm\u201d &#x263A;</DefaultFeaturePL><Unknown><Deep>x</Deep></Unknown>"
                + "<StreamInfo><ID>A</ID><Content>DIALOGUE</Content><Attributes><Attribute><Name>channels</Name><Value>6</Value></Attribute>"
                + "<Attribute><Name>coding</Name><Value><![CDATA[<DTS>]]></Value></Attribute></Attributes></StreamInfo>"
                + "<Playlist><Name>" + longName + "</Name><Duration>12.5</Duration><Chapter><Name>1 First</Name><Time>0.5</Time><number>1</number></Chapter>"
                + "<Chapter/></Playlist>"
                + "<Title><Number>3</Number><PLs>P1</PLs><PLs>P2</PLs></Title></Disc>";
        Disc disc = new Disc();
        XmlUtil.parse(new XmlParser(new ByteArrayInputStream(xml.getBytes("UTF-8"))), disc);
        assertEquals("Caf\u00e9 & \u201cfilm\u201d \u263A", disc.DefaultFeaturePL);
        assertEquals("6", disc.StreamInfo[0].Attributes.Attribute[0].Value);
        assertEquals("<DTS>", disc.StreamInfo[0].Attributes.Attribute[1].Value);
        assertEquals(longName.toString(), disc.Playlist[0].Name);
        assertEquals(12.5f, disc.Playlist[0].Duration, 0);
        assertEquals(2, disc.Playlist[0].Chapter.length);
        assertEquals(0.5f, disc.Playlist[0].Chapter[0].Time, 0);
        assertEquals(3, disc.Title[0].Number);
        assertArrayEquals(new String[] { "P1", "P2" }, disc.Title[0].PLs);
    }

    @Test
    public void decodingReaderReadsSkipsAndEnds() throws Exception {
        StringBuffer text = new StringBuffer();
        for (int i = 0; i < 300; i++)
            text.append(i % 2 == 0 ? 'a' : '\u00f8');
        DecodingReader reader = new DecodingReader(new ByteArrayInputStream(text.toString().getBytes("UTF-8")));
        // The 300 characters alternate 'a' and a two-byte character. One read takes index 0, skip
        // covers 1 to 250, and the next read gets index 251. That leaves 252 to 299, 48
        // characters, for the array read, after which both forms return -1.
        assertEquals('a', reader.read());
        assertEquals(250, reader.skip(250));
        assertEquals(text.charAt(251), reader.read());
        char[] rest = new char[100];
        assertEquals(48, reader.read(rest, 0, 100));
        assertEquals(-1, reader.read());
        assertEquals(-1, reader.read(rest, 0, 100));
    }

    @Test
    public void malformedXmlIsRefused() throws Exception {
        // Each input must raise ProtocolException: a mismatched end tag, unclosed elements, a
        // second root, text before the root, an unknown entity, an unquoted attribute, empty
        // input, and an element inside a text field.
        String[] bad = { "<a><b></a>", "<a><b>", "<a></a><b/>", "text<a/>", "<a>&nope;</a>", "<a x=1/>", "", "<a><Name>1<i/></Name></a>" };
        for (int i = 0; i < bad.length; i++) {
            try {
                XmlUtil.parse(new XmlParser(new StringReader(bad[i])), new TimedEntry());
                fail(bad[i]);
            } catch (ProtocolException expected) {
            }
        }
        try {
            // Non-numeric text in the number element is refused the same way.
            XmlUtil.parse(new XmlParser(new StringReader("<a><number>many</number></a>")), new TimedEntry());
            fail();
        } catch (ProtocolException expected) {
        }
    }

    @Test
    public void tagTypesAreLoadedIntoTheRegistry() throws Exception {
        File types = file("types.xml", "<TagTypes><types><tagName>title</tagName><fullyQualifiedName>unnamed.TitleEntry</fullyQualifiedName></types>"
                + "<types><tagName>mark</tagName><fullyQualifiedName>unnamed.TimedEntry</fullyQualifiedName></types></TagTypes>");
        TagTypeRegistry registry = new TagTypeRegistry();
        // loadTagTypes returns the registry it is given, filled with each tagName mapped to its
        // class name as a string.
        assertSame(registry, TagTypeLoader.getInstance().loadTagTypes(types.getPath(), registry));
        assertEquals("unnamed.TitleEntry", registry.lookup("title"));
        assertEquals("unnamed.TimedEntry", registry.lookup("mark"));
    }
}

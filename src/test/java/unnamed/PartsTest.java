/*
 * Tests the image cache, a rectangle spatial index, text drawn into a cached image, label
 * formatting, a sorted int-to-string map, a time value, and calls run under another class loader.
 * The cache size is kept in static CacheSettings fields. The @Before method therefore shrinks it
 * to 100 by 80 so placements are predictable, and the @After method puts the saved size back for
 * later tests.
 */
package unnamed;

import static org.junit.Assert.*;

import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Collection;

import org.dvb.ui.DVBTextLayoutManager;
import org.havi.ui.HVisible;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The image cache, the spatial index, text rendering, the small helpers and calls
 * in another context, as their callers use them.
 */
public class PartsTest {
    private int width;
    private int height;

    /**
     * Each chained assignment sets both the cache size and the largest image the cache accepts,
     * after the old size has been saved for restoreCache.
     */
    @Before
    public void smallCache() {
        width = CacheSettings.cacheWidth;
        height = CacheSettings.cachHeight;
        CacheSettings.cacheWidth = CacheSettings.maxCachedImageWidth = 100;
        CacheSettings.cachHeight = CacheSettings.maxCachedImageHeight = 80;
    }

    @After
    public void restoreCache() {
        CacheSettings.cacheWidth = CacheSettings.maxCachedImageWidth = width;
        CacheSettings.cachHeight = CacheSettings.maxCachedImageHeight = height;
    }

    private static CachedImageRegion region(int w, int h) {
        return region(0, 0, w, h);
    }

    private static CachedImageRegion region(int x, int y, int w, int h) {
        CachedImageRegion region = new CachedImageRegion();
        region.x = x;
        region.y = y;
        region.width = w;
        region.height = h;
        return region;
    }

    /**
     * Pairs the spot the cache chose with the region's own size, so a single Rectangle assertion
     * checks position and size together.
     */
    private static Rectangle place(OverlayHandler cache, CachedImageRegion region) {
        CachedImage image = cache.findRegion(region);
        return new Rectangle(image.x, image.y, region.getWidth(), region.getHeight());
    }

    @Test
    public void cachePlacesRegionsApartAndReusesFreedSpace() {
        OverlayHandler cache = new ImageCache();
        cache.pause();
        CachedImageRegion a = region(40, 30);
        CachedImageRegion b = region(60, 30);
        CachedImageRegion c = region(100, 50);
        // These three fill the 100 by 80 area exactly: a and b share the first row (40 + 60 = 100
        // wide, 30 high), and c takes the 50 rows below.
        assertNotNull(cache.allocateRegion(a));
        assertNotNull(cache.allocateRegion(b));
        assertNotNull(cache.allocateRegion(c));
        assertEquals(new Rectangle(0, 0, 40, 30), place(cache, a));
        assertEquals(new Rectangle(40, 0, 60, 30), place(cache, b));
        assertEquals(new Rectangle(0, 30, 100, 50), place(cache, c));
        // A region wider than the cache gets null, and so does a region of zero width.
        assertNull(cache.allocateRegion(region(101, 10)));
        assertNull(cache.allocateRegion(region(0, 10)));

        ((ImageCache) cache).removeRegion(a);
        assertNull(cache.findRegion(a));
        ((ImageCache) cache).removeRegion(b);
        ((ImageCache) cache).removeRegion(c);
        // With all three regions removed, a region the size of the whole cache fits at the origin
        // again, so freed space is reused.
        CachedImageRegion whole = region(100, 80);
        cache.allocateRegion(whole);
        assertTrue(cache.containsRegion(whole));
        assertEquals(new Rectangle(0, 0, 100, 80), place(cache, whole));
    }

    @Test
    public void cacheEvictsTheOldestWhenFull() {
        ImageCache cache = new ImageCache();
        CachedImageRegion first = region(100, 40);
        CachedImageRegion second = region(100, 40);
        cache.allocateRegion(first);
        cache.allocateRegion(second);
        // first and second already fill the 80-high cache, so this region needs room freed. The
        // asserts show that the oldest one, first, is dropped and its row is reused from x 0.
        CachedImageRegion third = region(50, 40);
        cache.allocateRegion(third);
        assertFalse(cache.containsRegion(first));
        assertTrue(cache.containsRegion(second));
        assertEquals(new Rectangle(0, 0, 50, 40), place(cache, third));
        CachedImageRegion fourth = region(50, 40);
        cache.allocateRegion(fourth);
        assertEquals(new Rectangle(50, 0, 50, 40), place(cache, fourth));
        // Allocating third again after narrowing it to 30 gives it a 30-wide slot back at the
        // origin.
        third.width = 30;
        cache.allocateRegion(third);
        assertEquals(new Rectangle(0, 0, 30, 40), place(cache, third));
    }

    @Test
    public void spatialIndexReportsEachOverlapOnce() {
        RectangleSpatialIndex index = new RectangleSpatialIndex(4, 3);
        Rectangle wide = new Rectangle(100, 100, 1500, 600);
        Rectangle small = new Rectangle(1700, 900, 50, 50);
        index.insert(wide);
        index.insert(small);
        CachedImageRegion probe = region(0, 0, 1920, 1080);
        Collection found = index.findIntersections(probe);
        assertEquals(2, found.size());
        assertTrue(found.contains(wide));
        // Results are the overlaps clipped to the probe, not the stored rectangles. wide (x 100 to
        // 1600, y 100 to 700) meets this probe (x 1500 to 1800, y 600 to 1000) in Rectangle(1500,
        // 600, 100, 100), while small lies wholly inside and comes back whole.
        CachedImageRegion part = region(1500, 600, 300, 400);
        found = index.findIntersections(part);
        assertTrue(found.contains(new Rectangle(1500, 600, 100, 100)));
        assertTrue(found.contains(new Rectangle(1700, 900, 50, 50)));
        index.remove(wide);
        assertEquals(1, index.findIntersections(probe).size());
        assertFalse(index.intersects(region(0, 0, 50, 50)));
        index.clear();
        assertFalse(index.intersects(probe));

        // The band to the right of a region runs to x 1920. Here x 100 plus width 300 gives x 400
        // and width 1920 - 400 = 1520, with y and height kept; the no-argument form gives null.
        Rectangle right = new RightEdgeBounds(region(100, 20, 300, 40)).getRightBounds();
        assertEquals(new Rectangle(400, 20, 1520, 40), right);
        assertNull(new RightEdgeBounds().getRightBounds());
    }

    @Test
    public void textIsDrawnIntoACachedImage() {
        BufferedImage picture = new BufferedImage(200, 60, BufferedImage.TYPE_INT_ARGB);
        CachedImage image = new CachedImage();
        image.setImage(picture);
        image.setGraphics(picture.getGraphics());
        // The text should start at the image's x offset plus the left inset (100 + 5 = 105) and
        // below the top inset of 5, and the count must pass 100 to show something was drawn.
        image.setX(100);
        HVisible visible = new HVisible();
        visible.setSize(100, 60);
        visible.setFont(new java.awt.Font("SansSerif", java.awt.Font.BOLD, 30));
        visible.setForeground(java.awt.Color.white);
        new TextComponent(new DVBTextLayoutManager(), "WWW", visible, new Insets(5, 5, 5, 5)).render(image);
        int inside = 0;
        for (int x = 0; x < 200; x++)
            for (int y = 0; y < 60; y++)
                if (picture.getRGB(x, y) != 0) {
                    assertTrue(x >= 105 && y >= 5);
                    inside++;
                }
        assertTrue(inside > 100);
    }

    @Test
    public void helpersFormatLabelsMapChaptersAndKeepNanoseconds() {
        assertEquals(OrdinalLabelFormatter.ordinalSuffixes[1] + "\u0126Opening", OrdinalLabelFormatter.formatLabel(5, 0, "1 Opening"));
        String twelfth = OrdinalLabelFormatter.formatLabel(16, 11, "\u201cQuoted\u201d");
        assertTrue(twelfth.endsWith("1" + OrdinalLabelFormatter.ordinalSuffixes[2] + "\u201cQuoted\u201d"));
        assertTrue(OrdinalLabelFormatter.formatLabel(30, 22, "x y").endsWith("2" + OrdinalLabelFormatter.ordinalSuffixes[3] + "\u0126y"));

        SortedIntStringMap map = new SortedIntStringMap(2);
        int[] keys = { 9, 3, 12, 1, 7 };
        for (int i = 0; i < keys.length; i++)
            map.insertEntry("chapter " + keys[i], keys[i]);
        // A repeated key leaves the first value and the size unchanged. Keys stay in ascending
        // order, with 1 first and 12 last.
        map.insertEntry("again", 3);
        assertEquals("chapter 3", map.lookupValue(3));
        assertEquals("chapter 12", map.lookupValue(12));
        assertNull(map.lookupValue(4));
        assertEquals(5, map.size);
        assertEquals(1, map.keys[0]);
        assertEquals(12, map.keys[4]);

        NanosecondTime time = new NanosecondTime(1.5);
        assertEquals(1500000000L, time.getNanoseconds());
        assertEquals(1.5, time.getSeconds(), 0);
    }

    @Test
    public void callsRunInTheirContext() throws Exception {
        PropertyEvent event = PropertyEvent.getInstance();
        // PropertyEvent is one shared instance, so the invoker found here is put back in finally
        // whatever the test does.
        ContextInvoker installed = event.getContextInvoker();
        try {
            event.setContextInvoker(null);
            // With no invoker installed, the call still returns, carrying the default class loader
            // and a null value.
            LookupResult direct = ContextInvoker.invokeInContext(null, "arg");
            assertSame(event.getDefaultClassLoader(), direct.getClassLoader());
            assertNull(direct.getValue());

            XletContextInvoker invoker = new XletContextInvoker();
            event.setContextInvoker(invoker);
            ClassLoader loader = new ClassLoader() {
            };
            // With XletContextInvoker installed, the result carries the given loader, and its
            // value is an array whose first element is the passed argument.
            LookupResult wrapped = ContextInvoker.invokeInContext(loader, "arg");
            assertSame(loader, wrapped.getClassLoader());
            assertEquals("arg", ((Object[]) wrapped.getValue())[0]);

            final ArrayList seen = new ArrayList();
            Object target = new Object() {
                public String join(String a, Integer b) {
                    seen.add(Thread.currentThread().getContextClassLoader());
                    return a + b;
                }
            };
            SecurityDomain domain = new SecurityDomain("other xlet", loader);
            // The method is found by name on the target and run with the domain's loader as the
            // thread's context class loader, which join records in seen.
            Object result = invoker.callWithArgs(null, event, new RemoteObjectRef(target, "join"), domain, domain, new Object[] { "x", new Integer(4) });
            assertEquals("x4", result);
            assertSame(loader, seen.get(0));
            try {
                invoker.callWithArgs(null, event, new RemoteObjectRef(target, "missing"), domain, domain, new Object[0]);
                fail();
            } catch (InvocationException expected) {
            }
        } finally {
            event.setContextInvoker(installed);
        }
    }
}

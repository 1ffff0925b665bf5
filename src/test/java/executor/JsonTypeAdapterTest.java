/*
 * Tests JsonTypeAdapter, whose constructor int selects its behaviour. Variants 0, 1, 3 and 4 read
 * thread, binary image, frame and build-id mapping JSON, and encode writes a whole Report. create
 * builds executors and SDK components from a ComponentContainer, and configure is checked for null
 * handling. Robolectric supplies the main Looper that the variant 3 executor posts to.
 */
package executor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.JsonReader;

import app.executor.JsonTypeAdapter;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.Qualified;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;
import com.google.firebase.installations.FirebaseInstallations;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import model.Report;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import platform.UserAgentSource;
import platform.VersionEntry;
import reportjson.ReportJson;

@RunWith(RobolectricTestRunner.class)
public class JsonTypeAdapterTest {
    private static JsonReader json(String s) {
        // Lets the test JSON be written with single quotes inside Java strings. Every ' becomes ",
        // so no value here may contain an apostrophe.
        return new JsonReader(new StringReader(s.replace('\'', '"')));
    }

    private static Object read(int variant, String s) throws Exception {
        return new JsonTypeAdapter(variant).read(json(s));
    }

    private static String missing(int variant, String s) {
        // Returns only the exception message, so each test can check which property names were
        // reported.
        return assertThrows(IllegalStateException.class, () -> read(variant, s)).getMessage();
    }

    @Test
    public void readsThreadImageFrameAndMapping() throws Exception {
        // Unknown keys 'x' and 'y' are skipped at both levels, and frames keep only pc and symbol.
        // The integer pc comes back as a Long, which is why the expected map uses 16L.
        assertEquals(new Report.ThreadInfo("main", 4, List.of(Map.of("pc", 16L, "symbol", "f"))),
                read(0, "{'name':'main','importance':4,'frames':[{'pc':16,'symbol':'f','x':[1]}],'y':true}"));
        // The uuid text in the JSON is read back in decoded form, and the encode test checks that
        // the same text is written out again.
        assertEquals(new Report.BinaryImage(4096, 8192, "libapp.so", "abc123"),
                read(1, "{'baseAddress':4096,'size':8192,'name':'libapp.so','uuid':'YWJjMTIz'}"));
        // Variant 3 yields a plain map in which a fractional offset stays a Double and a boolean
        // stays a Boolean.
        assertEquals(Map.of("offset", 1.5, "inlined", false), read(3, "{'offset':1.5,'inlined':false}"));
        assertEquals(new Report.BuildIdMapping("arm64-v8a", "libapp.so", "0a1b2c"),
                read(4, "{'arch':'arm64-v8a','libraryName':'libapp.so','buildId':'0a1b2c'}"));
    }

    @Test
    public void refusesMissingRequiredFields() throws Exception {
        // The message lists each missing required property, separated by single spaces, as the
        // empty-object case for variant 4 shows.
        assertEquals("Missing required properties: importance", missing(0, "{'name':'main','frames':[]}"));
        assertEquals("Missing required properties: size", missing(1, "{'baseAddress':1,'name':'n'}"));
        assertEquals("Missing required properties: arch libraryName buildId", missing(4, "{}"));
        // uuid is optional: leaving it out reads as null instead of raising an error.
        assertNull(((Report.BinaryImage) read(1, "{'baseAddress':1,'size':2,'name':'n'}")).uuid());
    }

    @Test
    public void encodesReportThatReadsBack() throws Exception {
        List threads = List.of(new Report.ThreadInfo("main", 4, List.of(Map.of("pc", 16L))));
        List images = List.of(new Report.BinaryImage(4096, 8192, "libapp.so", "abc123"));
        List mappings = List.of(new Report.BuildIdMapping("x86", "libapp.so", "0a"));
        String s = new String((byte[]) new JsonTypeAdapter(0).encode(new Report(threads, images, mappings)),
                StandardCharsets.UTF_8);
        assertTrue(s, s.contains("\"uuid\":\"YWJjMTIz\""));
        JsonReader r = json(s);
        // The encoded object holds the thread, image and mapping arrays in that order. Each
        // nextName skips one key, and parseArray reads the array with the matching variant.
        r.beginObject();
        r.nextName();
        assertEquals(threads, ReportJson.parseArray(r, new JsonTypeAdapter(0)));
        r.nextName();
        assertEquals(images, ReportJson.parseArray(r, new JsonTypeAdapter(1)));
        r.nextName();
        assertEquals(mappings, ReportJson.parseArray(r, new JsonTypeAdapter(4)));
    }

    @Test
    public void createsExecutorsInstallationsAndUserAgent() throws Exception {
        VersionEntry entry = new VersionEntry();
        // A container stub in which only setOfProvider works: it returns a set holding entry for
        // VersionEntry and an empty set for any other type. The other two lookups throw.
        ComponentContainer c = new ComponentContainer() {
            public <T> Provider<T> getProvider(Qualified<T> t) {
                throw new UnsupportedOperationException();
            }

            public <T> Deferred<T> getDeferred(Qualified<T> t) {
                throw new UnsupportedOperationException();
            }

            public <T> Provider<Set<T>> setOfProvider(Qualified<T> t) {
                return () -> (Set<T>) (t.equals(Qualified.unqualified(VersionEntry.class)) ? Set.of(entry) : Set.of());
            }
        };
        Object[] pools = new Object[3];
        // Variants 0 to 2 each give a ScheduledExecutorService that create caches, so a second
        // create returns the same instance. get waits for a task scheduled on it to finish, and
        // the set size of 3 shows that each variant has its own pool.
        for (int v = 0; v < 3; v++) {
            pools[v] = new JsonTypeAdapter(v).create(c);
            assertSame(pools[v], new JsonTypeAdapter(v).create(c));
            assertEquals(v, ((ScheduledExecutorService) pools[v]).schedule(() -> 0, 1, TimeUnit.MILLISECONDS).get(), v);
        }
        assertEquals(3, Set.of(pools).size());
        boolean[] ran = {false};
        ((Executor) new JsonTypeAdapter(3).create(c)).execute(() -> ran[0] = true);
        assertFalse(ran[0]);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ran[0]);
        assertTrue(new JsonTypeAdapter(4).create(c) instanceof FirebaseInstallations);
        UserAgentSource agent = (UserAgentSource) new JsonTypeAdapter(5).create(c);
        // The user agent source takes its versions from setOfProvider and shares one registry
        // across separate creates.
        assertEquals(Set.of(entry), agent.versions);
        assertNotNull(agent.registry);
        assertSame(agent.registry, ((UserAgentSource) new JsonTypeAdapter(5).create(c)).registry);
    }

    @Test
    public void subscribeListenerRefusesNullResponse() {
        // Variant 8 throws NullPointerException on a null first argument, while variants 7 and 9
        // return normally with it.
        assertThrows(NullPointerException.class, () -> new JsonTypeAdapter(8).configure(null, List.of()));
        new JsonTypeAdapter(7).configure(null, List.of());
        new JsonTypeAdapter(9).configure(null, List.of());
    }
}

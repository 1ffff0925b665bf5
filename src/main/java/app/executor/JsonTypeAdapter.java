/*
 * Bundles several small callbacks behind one class whose variant number picks the behavior. The
 * behaviors are encoding a Report to UTF-8 JSON bytes, reading thread, binary-image, frame and
 * build-mapping objects from a JsonReader, and supplying Firebase components such as executors,
 * installations and a user-agent source. Every interface method switches on variant, so an
 * instance behaves correctly only for the variant its caller expects. To parse frames, read's
 * variant 0 builds nested variant-2 instances.
 */
package app.executor;

import android.util.Base64;
import android.util.JsonReader;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;
import encoding.ValueEncoder;

import model.Report;

import com.google.firebase.components.Qualified;

import java.io.IOException;
import java.io.StringWriter;
import java.nio.charset.Charset;
import java.util.List;
import java.util.Set;

public final class JsonTypeAdapter implements ComponentFactory, reportjson.ValueParser, resources.Releasable, ValueEncoder, billing.BillingListener {
    // Selects which of the bundled implementations each method runs.
    public final int variant;

    public JsonTypeAdapter(int variant) {
        this.variant = variant;
    }

    @Override
    public Object encode(Object value) {
        // The cast makes any value that is not a Report fail with ClassCastException. The shared
        // ReportJson encoder writes the JSON text into an in-memory StringWriter.
        Report report = (Report) value;
        encoding.JsonEncoder encoder = reportjson.ReportJson.encoder;
        StringWriter stringWriter = new StringWriter();
        try {
            encoder.encode(report, stringWriter);
        } catch (IOException unused) {
        }
        // The accumulated text is returned as UTF-8 bytes. If encode threw IOException, whatever
        // it had written up to then is returned.
        return stringWriter.toString().getBytes(Charset.forName("UTF-8"));
    }

    @Override
    public void configure(billing.BillingResponse billingResponse, List list) {
        // Only variant 8 does anything: it raises Kotlin's null-parameter error when
        // billingResponse is null. The list is never read in any variant.
        switch (this.variant) {
            case 7: {
                return;
            }
            case 8: {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(billingResponse, "<anonymous parameter 0>");
                return;
            }
            default: {
                return;
            }
        }
    }

    @Override
    public Object read(JsonReader jsonReader) throws IOException {
        // Each branch consumes exactly one JSON value. Objects are read key by key, and unknown
        // keys are skipped with skipValue so extra fields do not break parsing. A null string for
        // a required field throws NullPointerException naming that field.
        switch (this.variant) {
            case 0:
                builders.ReportBuilder threadBuilder = new builders.ReportBuilder();
                jsonReader.beginObject();
                while (jsonReader.hasNext()) {
                    String threadKey = jsonReader.nextName();
                    switch (threadKey) {
                        case "name":
                            String name = jsonReader.nextString();
                            if (name == null) {
                                throw new NullPointerException("Null name");
                            }
                            threadBuilder.first = name;
                            break;
                        case "importance":
                            threadBuilder.second = jsonReader.nextInt();
                            break;
                        case "frames":
                            // Frames arrive as a JSON array, and each element is parsed by a fresh
                            // variant-2 adapter that hands it to ReportJson.parseFrame.
                            threadBuilder.third = reportjson.ReportJson.parseArray(jsonReader, new JsonTypeAdapter(2));
                            break;
                        default:
                            jsonReader.skipValue();
                            break;
                    }
                }
                jsonReader.endObject();
                return threadBuilder.buildThread();
            case 1:
                util.BinaryImageBuilder imageBuilder = new util.BinaryImageBuilder();
                jsonReader.beginObject();
                while (jsonReader.hasNext()) {
                    String imageKey = jsonReader.nextName();
                    switch (imageKey) {
                        case "baseAddress":
                            imageBuilder.baseAddress = jsonReader.nextLong();
                            break;
                        case "size":
                            imageBuilder.size = jsonReader.nextLong();
                            break;
                        case "name":
                            String imageName = jsonReader.nextString();
                            if (imageName == null) {
                                throw new NullPointerException("Null name");
                            }
                            imageBuilder.name = imageName;
                            break;
                        case "uuid":
                            // The uuid arrives Base64-encoded without line wraps, and the decoded
                            // bytes are turned back into text with Report.CHARSET.
                            imageBuilder.uuid = new String(Base64.decode(jsonReader.nextString(), Base64.NO_WRAP), Report.CHARSET);
                            break;
                        default:
                            jsonReader.skipValue();
                            break;
                    }
                }
                jsonReader.endObject();
                return imageBuilder.build();
            // Variants 2 and 3 both parse a single frame the same way.
            case 2:
                return reportjson.ReportJson.parseFrame(jsonReader);
            case 3:
                return reportjson.ReportJson.parseFrame(jsonReader);
            default:
                // Any variant above 3 reads a build mapping. Its builder slots differ from variant
                // 0: arch goes to first, libraryName to second and buildId to third.
                builders.ReportBuilder mappingBuilder = new builders.ReportBuilder();
                jsonReader.beginObject();
                while (jsonReader.hasNext()) {
                    String mappingKey = jsonReader.nextName();
                    switch (mappingKey) {
                        case "buildId":
                            String buildId = jsonReader.nextString();
                            if (buildId == null) {
                                throw new NullPointerException("Null buildId");
                            }
                            mappingBuilder.third = buildId;
                            break;
                        case "libraryName":
                            String libraryName = jsonReader.nextString();
                            if (libraryName == null) {
                                throw new NullPointerException("Null libraryName");
                            }
                            mappingBuilder.second = libraryName;
                            break;
                        case "arch":
                            String arch = jsonReader.nextString();
                            if (arch == null) {
                                throw new NullPointerException("Null arch");
                            }
                            mappingBuilder.first = arch;
                            break;
                        default:
                            jsonReader.skipValue();
                            break;
                    }
                }
                jsonReader.endObject();
                return mappingBuilder.buildMapping();
        }
    }

    @Override
    public Object create(ComponentContainer container) {
        // Variants 0 to 2 return the matching shared executor from ExecutorsRegistrar, 3 the
        // main-thread executor, and 4 an installations instance built from the container. Any
        // other value yields a user-agent source.
        switch (this.variant) {
            case 0:
                return ExecutorsRegistrar.BG_EXECUTOR.get();
            case 1:
                return ExecutorsRegistrar.BLOCKING_EXECUTOR.get();
            case 2:
                return ExecutorsRegistrar.LITE_EXECUTOR.get();
            case 3:
                return MainThreadExecutor.INSTANCE;
            case 4:
                return FirebaseInstallationsRegistrar.createInstallations(container);
            default:
                // Gathers every VersionEntry component registered without a qualifier; the
                // user-agent source reads this set.
                Set versions = container.setOf(Qualified.unqualified(platform.VersionEntry.class));
                platform.VersionRegistry registry = platform.VersionRegistry.instance;
                // Lazily creates the process-wide VersionRegistry with a check, a lock on the
                // class and a second check, so threads racing here create only one instance.
                if (registry == null) {
                    synchronized (platform.VersionRegistry.class) {
                        registry = platform.VersionRegistry.instance;
                        if (registry == null) {
                            registry = new platform.VersionRegistry();
                            platform.VersionRegistry.instance = registry;
                        }
                    }
                }
                return new platform.UserAgentSource(versions, registry);
        }
    }

    /**
     * Nothing is held, so releasing does nothing.
     */
    @Override
    public void release() {
    }
}

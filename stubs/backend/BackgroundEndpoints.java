// Part of the backend replacement (see BackendServer): the endpoints of the background services.
package backend;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Image uploads through the Aliyun OSS SDK: PUT bucket/objectKey, path style (the endpoint is an IP). */
final class BackgroundEndpoints {

    /** Uploaded objects: "bucket/objectKey" to the body received. */
    static final Map<String, String> OBJECTS = new ConcurrentHashMap<>();

    static void register(BackendServer s) {
        s.on("bumblebee/*", r -> {
            if (r.raw.isEmpty()) throw BackendServer.fail("空文件");
            OBJECTS.put(r.path, r.raw);
            r.ex.getResponseHeaders().set("ETag", "\"" + Integer.toHexString(r.raw.hashCode()) + "\"");
            return null;
        });
    }
}

// Part of the backend replacement (see BackendServer): the endpoints of the background services.
package backend;

import com.google.gson.JsonPrimitive;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Objects of the Aliyun OSS SDK: its requests to an IP endpoint have the path //objectKey and the Host
 * "bucket.ip"; the server gets them in absolute form (the SDK's proxy setting), so r.path is "/objectKey".
 */
final class BackgroundEndpoints {

    /** Uploaded objects: "bucket/objectKey" to the body received. */
    static final Map<String, String> OBJECTS = new ConcurrentHashMap<>();

    static void register(BackendServer s) {
        s.on("/*", r -> {
            String host = BackendServer.orEmpty(r.header("Host"));
            String name = host.substring(0, Math.max(0, host.indexOf('.'))) + "/" + r.tail;
            if ("GET".equals(r.ex.getRequestMethod())) return new JsonPrimitive(BackendServer.orEmpty(OBJECTS.get(name)));
            if (r.raw.isEmpty()) throw BackendServer.fail("空文件");
            OBJECTS.put(name, r.raw);
            r.ex.getResponseHeaders().set("ETag", "\"" + Integer.toHexString(r.raw.hashCode()) + "\"");
            return null;
        });
    }
}

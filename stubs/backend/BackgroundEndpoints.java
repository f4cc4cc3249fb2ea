// Part of the backend replacement (see BackendServer): the endpoints of the background services.
package backend;

import com.google.gson.JsonElement;

import java.net.URLConnection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Objects of the Aliyun OSS SDK: its requests to an IP endpoint have the path //objectKey and the Host
 * "bucket.ip"; the server gets them in absolute form (the SDK's proxy setting), so r.path is "/objectKey".
 * An object's public link, as the SDK builds it for an IP endpoint (the endpoint's host as the bucket's own
 * domain, then the objectKey), fetches it too.
 */
final class BackgroundEndpoints {

    /** Uploaded objects: "bucket/objectKey" to the bytes received. */
    static final Map<String, byte[]> OBJECTS = new ConcurrentHashMap<>();

    static void register(BackendServer s) {
        s.on("/*", r -> {
            String host = BackendServer.orEmpty(r.header("Host"));
            String name = host.substring(0, Math.max(0, host.indexOf('.'))) + "/" + r.tail;
            if ("GET".equals(r.ex.getRequestMethod())) return object(r, name);
            if (r.raw.isEmpty()) throw BackendServer.fail("空文件");
            OBJECTS.put(name, r.bytes);
            s.on(r.tail, link -> object(link, name));
            r.ex.getResponseHeaders().set("ETag", "\"" + Integer.toHexString(r.raw.hashCode()) + "\"");
            return null;
        });
    }

    /** The object's bytes as the answer, of the type its name tells. */
    private static JsonElement object(BackendServer.Req r, String name) {
        r.file = OBJECTS.get(name);
        if (r.file == null) throw BackendServer.fail("文件不存在");
        r.ex.getResponseHeaders().set("Content-Type", BackendServer.first(URLConnection.guessContentTypeFromName(name), "application/octet-stream"));
        return null;
    }
}

// Stand-in for the app's backend server: the maps area's endpoints. Networks near a point: the task area's
// network search (by enterprise and name) ordered by the distance from the request's lat/lng, those beyond
// maxDistance (metres, 0 = no limit) left out, each with its distance as nearDesc, then paged.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer.Handler;
import backend.BackendServer.Req;

import static backend.BackendServer.empty;
import static backend.BackendServer.first;

final class MapEndpoints {
    private static final String NEAR = "autobots/Driver/Network/api/findPageNear.htm";

    static void register(BackendServer s) {
        Handler byName = s.handler(NEAR);
        s.on(NEAR, r -> near(r, byName));
    }

    private static JsonElement near(Req r, Handler byName) {
        if (empty(r.p("lat")) || empty(r.p("lng"))) return byName.handle(r);
        double lat = Double.parseDouble(r.p("lat")), lng = Double.parseDouble(r.p("lng"));
        double maxDistance = Double.parseDouble(first(r.p("maxDistance"), "0"));
        int index = Math.max(1, Integer.parseInt(first(r.p("pageIndex"), "1")));
        int size = Math.max(1, Integer.parseInt(first(r.p("pageSize"), "10")));
        // every match in one page, then ordered and paged here
        r.params.put("pageIndex", "1");
        r.params.put("pageSize", "100000");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : byName.handle(r).getAsJsonArray()) {
            JsonObject n = e.getAsJsonObject().deepCopy();
            double d = metres(lat, lng, n.get("lat").getAsDouble(), n.get("lng").getAsDouble());
            if (maxDistance > 0 && d > maxDistance) continue;
            n.addProperty("near", (int) d);
            n.addProperty("nearDesc", d < 1000 ? Math.round(d) + "米"
                    : String.valueOf(Math.round(d / 100) / 10.0).replaceAll("\\.0$", "") + "公里");
            found.add(n);
        }
        found.sort((a, b) -> Integer.compare(a.get("near").getAsInt(), b.get("near").getAsInt()));
        JsonArray page = new JsonArray();
        for (int i = (index - 1) * size; i < Math.min(found.size(), index * size); i++) page.add(found.get(i));
        r.total = found.size();
        r.go = index * size < found.size();
        return page;
    }

    /** Great-circle distance in metres. */
    private static double metres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371000 * 2 * Math.asin(Math.sqrt(a));
    }
}

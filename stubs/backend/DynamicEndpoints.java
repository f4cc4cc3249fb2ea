// Stand-in for the app's backend server, dynamics part: drivers' dynamics (posts with text, photos and a place),
// their likes and comments, kept in memory; the data file's "dynamics" rows are the ones others posted before.
// Photos sent as Base64 are written to a temporary folder and listed by their file URL.
// Times carry milliseconds; a paging anchor without them stands for its whole second.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import backend.State.Account;

final class DynamicEndpoints {

    private static final String API = "autobots/Driver/Im/api/PerDynamic/";
    private static final int PAGE = 10, LIKE = 2, MESSAGE = 1, ORDINARY = 33, DRIVER = 2;

    private final BackendServer s;
    /** Dynamics, newest first: eventGUID, eventTime, ownerId, textContent, pics, address, lat, lng, eventAction. */
    private final List<JsonObject> dynamics = new ArrayList<>();
    /** Likes and comments, newest first: guid, eventGUID, feedbackTime, feedbackType, message, personId, parentGUID. */
    private final List<JsonObject> feedbacks = new ArrayList<>();
    /** personId#feedback guid: feedback the person cleared from "addressed to me". */
    private final Set<String> cleared = new HashSet<>();
    private long lastTime;
    private Path picDir;

    private DynamicEndpoints(BackendServer s) {
        this.s = s;
        for (JsonElement e : s.state.list("dynamics")) dynamics.add(e.getAsJsonObject());
        dynamics.sort((a, b) -> BackendServer.str(b, "eventTime").compareTo(BackendServer.str(a, "eventTime")));
    }

    static void register(BackendServer s) {
        DynamicEndpoints d = new DynamicEndpoints(s);
        s.on(API + "AddOrdinary.htm", r -> d.add(r, "ordinary"));
        // a road report and its delete also go through the task area's events (registered before)
        BackendServer.Handler traffic = s.handler(API + "AddTraffic.htm"), taskDel = s.handler(API + "Del/*.htm");
        s.on(API + "AddTraffic.htm", r -> {
            if (traffic != null) traffic.handle(r);
            return d.add(r, "traffic");
        });
        s.on(API + "Del/*.htm", r -> d.find(r.tail) == null && taskDel != null ? taskDel.handle(r) : d.delete(r));
        s.on(API + "List.htm", r -> d.page(r, d.dynamics, x -> true, d::dynamic));
        s.on(API + "Me.htm", r -> d.page(r, d.dynamics, x -> s.user(r).personId.equals(BackendServer.str(x, "ownerId")), d::dynamic));
        s.on(API + "Person/*.htm", r -> d.page(r, d.dynamics, x -> r.tail.equals(BackendServer.str(x, "ownerId")), d::dynamic));
        s.on(API + "Detail/*.htm", r -> d.dynamic(d.event(r.tail), s.user(r)));
        s.on(API + "Likes/*.htm", d::like);
        s.on(API + "FeedBack.htm", d::comment);
        s.on(API + "EarliestFb/*.htm", r -> d.feedbackPage(r, r.tail, MESSAGE));
        s.on(API + "LatestLikes/*.htm", r -> d.feedbackPage(r, r.tail, LIKE));
        s.on(API + "Fbs", r -> d.feedbackPage(r, r.p("id"), Integer.parseInt(BackendServer.first(r.p("type"), "1"))));
        s.on(API + "MyFb.htm", d::addressedToMe);
        s.on(API + "DelMyFb.htm", d::clearAddressedToMe);
    }

    // ---- dynamics ----

    /** A dynamic from the form field's JSON: TxtContent, Files (Base64 photos), Gps, EventAction (else ordinary). */
    private JsonElement add(BackendServer.Req r, String field) {
        Account a = s.user(r);
        JsonObject form = BackendServer.empty(r.p(field)) ? new JsonObject() : JsonParser.parseString(r.p(field)).getAsJsonObject();
        String text = BackendServer.str(form, "TxtContent");
        JsonArray files = form.has("Files") && form.get("Files").isJsonArray() ? form.getAsJsonArray("Files") : new JsonArray();
        if (BackendServer.empty(text) && files.size() == 0 && !form.has("EventAction")) throw BackendServer.fail("写点什么吧...");
        List<String> pics = new ArrayList<>();
        for (JsonElement f : files) pics.add(savePhoto(BackendServer.str(f.getAsJsonObject(), "FileBase64")));
        JsonObject gps = form.has("Gps") && form.get("Gps").isJsonObject() ? form.getAsJsonObject("Gps") : new JsonObject();
        JsonObject e = BackendServer.obj("eventGUID", State.token(), "eventTime", now(), "ownerId", a.personId,
                "textContent", text, "pics", String.join(",", pics), "address", BackendServer.str(gps, "Address"),
                "lat", gps.has("Lat") ? gps.get("Lat").getAsDouble() : 0, "lng", gps.has("Lng") ? gps.get("Lng").getAsDouble() : 0,
                "eventAction", form.has("EventAction") ? form.get("EventAction").getAsInt() : ORDINARY);
        dynamics.add(0, e);
        r.message = "发表成功";
        return dynamic(e, a);
    }

    private String savePhoto(String base64) {
        if (BackendServer.empty(base64)) throw BackendServer.fail("图片内容为空");
        try {
            if (picDir == null) picDir = Files.createTempDirectory("backend-pics");
            Path p = picDir.resolve(State.token() + ".jpg");
            Files.write(p, Base64.getMimeDecoder().decode(base64));
            return p.toUri().toString();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private JsonObject find(String guid) {
        for (JsonObject e : dynamics) if (e.get("eventGUID").getAsString().equals(guid)) return e;
        return null;
    }

    private JsonObject event(String guid) {
        JsonObject e = find(guid);
        if (e == null) throw BackendServer.fail("动态不存在或已删除");
        return e;
    }

    /** The EventDetail the app reads: counts, the reader's like and the poster as Driver relation. */
    private JsonObject dynamic(JsonObject e, Account reader) {
        JsonObject out = e.deepCopy();
        String guid = BackendServer.str(e, "eventGUID"), owner = BackendServer.str(e, "ownerId");
        out.addProperty("likes", feedbacksOf(guid, LIKE).size());
        out.addProperty("messages", feedbacksOf(guid, MESSAGE).size());
        out.addProperty("isLike", likeOf(guid, reader.personId) != null);
        JsonObject car = car(owner);
        JsonArray relations = new JsonArray();
        relations.add(BackendServer.obj("type", DRIVER, "name", car == null ? "" : BackendServer.str(car, "plateNumber"),
                "nameRemark", s.state.nameOf(owner), "logo", logo(owner)));
        out.add("relattions", relations);
        return out;
    }

    private JsonElement delete(BackendServer.Req r) {
        Account a = s.user(r);
        JsonObject e = event(r.tail);
        if (!a.personId.equals(BackendServer.str(e, "ownerId"))) throw BackendServer.fail("只能删除自己的动态");
        dynamics.remove(e);
        feedbacks.removeIf(f -> r.tail.equals(BackendServer.str(f, "eventGUID")));
        r.message = "删除成功";
        return null;
    }

    // ---- likes and comments ----

    private JsonElement like(BackendServer.Req r) {
        Account a = s.user(r);
        String guid = event(r.tail).get("eventGUID").getAsString();
        JsonObject mine = likeOf(guid, a.personId);
        if ("true".equalsIgnoreCase(r.p("isLike"))) {
            if (mine == null) feedbacks.add(0, mine = feedback(guid, a, LIKE, null, null));
        } else if (mine != null) {
            feedbacks.remove(mine);
        } else {
            throw BackendServer.fail("还没有点赞");
        }
        return fbDetail(mine);
    }

    private JsonElement comment(BackendServer.Req r) {
        Account a = s.user(r);
        String guid = event(r.p("EeventGUID")).get("eventGUID").getAsString();
        if (BackendServer.empty(r.p("Message"))) throw BackendServer.fail("内容不能为空");
        String parent = BackendServer.empty(r.p("FbGUID")) ? null : r.p("FbGUID");
        if (parent != null && byGuid(parent) == null) throw BackendServer.fail("回复的评论不存在");
        JsonObject f = feedback(guid, a, MESSAGE, r.p("Message"), parent);
        feedbacks.add(0, f);
        return fbDetail(f);
    }

    private JsonObject feedback(String eventGuid, Account a, int type, String message, String parent) {
        return BackendServer.obj("guid", State.token(), "eventGUID", eventGuid, "noticeGUID", eventGuid, "feedbackTime", now(),
                "feedbackType", type, "message", message, "personId", a.personId, "parentGUID", parent);
    }

    private JsonObject likeOf(String eventGuid, String personId) {
        for (JsonObject f : feedbacksOf(eventGuid, LIKE)) if (personId.equals(BackendServer.str(f, "personId"))) return f;
        return null;
    }

    private List<JsonObject> feedbacksOf(String eventGuid, int type) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : feedbacks)
            if (eventGuid.equals(BackendServer.str(f, "eventGUID")) && f.get("feedbackType").getAsInt() == type) out.add(f);
        return out;
    }

    private JsonObject byGuid(String guid) {
        for (JsonObject f : feedbacks) if (guid.equals(BackendServer.str(f, "guid"))) return f;
        return null;
    }

    /** The EventFbDetail the app reads: the person with the car, and the replied-to person's name. */
    private JsonObject fbDetail(JsonObject f) {
        JsonObject out = f.deepCopy();
        String id = BackendServer.str(f, "personId");
        JsonObject car = car(id);
        out.add("person", BackendServer.obj("personID", id, "nameRemark", s.state.nameOf(id), "niChen", s.state.nameOf(id),
                "hdpic", logo(id), "isDriver", true, "car", car));
        JsonObject parent = BackendServer.empty(BackendServer.str(f, "parentGUID")) ? null : byGuid(BackendServer.str(f, "parentGUID"));
        if (parent != null) {
            out.addProperty("parentPersonId", BackendServer.str(parent, "personId"));
            out.addProperty("parentPersonName", s.state.nameOf(BackendServer.str(parent, "personId")));
        }
        return out;
    }

    private JsonElement feedbackPage(BackendServer.Req r, String eventGuid, int type) {
        Account a = s.user(r);
        event(eventGuid);
        JsonElement page = page(r, feedbacksOf(eventGuid, type), f -> true, (f, reader) -> fbDetail(f));
        r.total = feedbacksOf(eventGuid, type).size();
        if (type == LIKE) r.go = likeOf(eventGuid, a.personId) != null;
        return page;
    }

    /** Likes and comments on my dynamics, and replies to my comments, by others; less what I cleared. */
    private JsonElement addressedToMe(BackendServer.Req r) {
        Account a = s.user(r);
        return page(r, feedbacks, f -> {
            String by = BackendServer.str(f, "personId"), parent = BackendServer.str(f, "parentGUID");
            if (a.personId.equals(by) || cleared.contains(a.personId + "#" + BackendServer.str(f, "guid"))) return false;
            JsonObject replied = parent == null ? null : byGuid(parent);
            return replied != null ? a.personId.equals(BackendServer.str(replied, "personId"))
                    : a.personId.equals(BackendServer.str(event(BackendServer.str(f, "eventGUID")), "ownerId"));
        }, (f, reader) -> fbDetail(f));
    }

    private JsonElement clearAddressedToMe(BackendServer.Req r) {
        Account a = s.user(r);
        for (JsonObject f : feedbacks) cleared.add(a.personId + "#" + BackendServer.str(f, "guid"));
        return null;
    }

    // ---- paging and helpers ----

    interface Shape {
        JsonObject of(JsonObject row, Account reader);
    }

    /**
     * Rows (newest first) matching the filter, by the time cursor: isUp false gives all newer than time,
     * else one page older than time; an empty time gives the newest page. go = no older rows remain.
     */
    private JsonElement page(BackendServer.Req r, List<JsonObject> rows, Predicate<JsonObject> filter, Shape shape) {
        Account reader = s.user(r);
        String time = r.p("time");
        boolean up = BackendServer.empty(time) || !"false".equalsIgnoreCase(r.p("isUp"));
        boolean exact = !BackendServer.empty(time) && time.contains(".");
        long bound = BackendServer.empty(time) ? Long.MAX_VALUE : millis(time) + (exact ? 0 : 999);
        JsonArray out = new JsonArray();
        boolean more = false;
        for (JsonObject row : rows) {
            if (!filter.test(row)) continue;
            long t = millis(BackendServer.str(row, row.has("eventTime") ? "eventTime" : "feedbackTime"));
            if (up ? t > bound || exact && t == bound : t <= bound) continue;
            if (up && out.size() == PAGE) {
                more = true;
                break;
            }
            out.add(shape.of(row, reader));
        }
        r.go = !more;
        return out;
    }

    private String now() {
        long t = Math.max(System.currentTimeMillis(), lastTime + 1);
        lastTime = t;
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date(t));
    }

    private static long millis(String time) {
        try {
            return new SimpleDateFormat(time.contains(".") ? "yyyy-MM-dd HH:mm:ss.SSS" : "yyyy-MM-dd HH:mm:ss").parse(time).getTime();
        } catch (ParseException e) {
            throw BackendServer.fail("时间格式错误: " + time);
        }
    }

    /** The car the person drives (first or second driver) in one of the enterprises, or null. */
    private JsonObject car(String personId) {
        for (JsonObject ent : s.state.enterprises.values())
            for (JsonElement c : ent.getAsJsonArray("cars")) {
                JsonObject car = c.getAsJsonObject();
                if (personId.equals(BackendServer.str(car, "firstDriver")) || personId.equals(BackendServer.str(car, "secondDriver")))
                    return BackendServer.obj("carID", BackendServer.str(car, "carId"), "plateNumber", BackendServer.str(car, "plateNumber"),
                            "carLength", BackendServer.str(car, "carLength"), "carCoachType", BackendServer.str(car, "carCoachType"),
                            "ratedLoad", car.get("ratedLoad"));
            }
        return null;
    }

    private String logo(String personId) {
        Account a = s.state.accounts.get(personId);
        return a == null ? null : a.logo;
    }
}

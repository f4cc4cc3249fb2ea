// Stand-in for the app's backend server: the task area's endpoints (orders given to the driver by the data file,
// their events and status, task tracks, networks, the driver's own routes).
//
// Data file keys used here: "orders" (see BackendServer), "networks": [{"guid", "name", "address", "lat", "lng",
// "contactName", "contactPhone", "regionCode", "entId", "networkNamePinyin"}].
// An order's events live in memory; the driver's actions (receive 1, depart 2/5, arrive 3, finish 4/6) move
// OrdersStatus (2 to receive, 4 received, 5 in transit, 7 finished), the receipt time and the stops' actual times.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import backend.BackendServer.Req;
import backend.State.Account;

import static backend.BackendServer.bothNamings;
import static backend.BackendServer.empty;
import static backend.BackendServer.fail;
import static backend.BackendServer.first;
import static backend.BackendServer.obj;
import static backend.BackendServer.str;

final class TaskEndpoints {

    private static final String TASK = "autobots/Driver/Task/api/DriverTask/", DYN = "autobots/Driver/Im/api/PerDynamic/",
            NET = "autobots/Driver/Network/api/", TRACK = "autobots/common/Bs/api/TaskTrack/";

    private final BackendServer s;
    /** OrdersCID → the order's events, oldest first (answered newest first). */
    private final Map<String, JsonArray> events = new HashMap<>();
    private int nextId = 1;

    private TaskEndpoints(BackendServer s) {
        this.s = s;
    }

    static void register(BackendServer s) {
        TaskEndpoints t = new TaskEndpoints(s);
        s.on(TASK + "Finished.htm", r -> s.orders(r, true));
        s.on(TASK + "GetOrdersInfo/*.htm", t::ordersInfo);
        s.on(TASK + "RunDetail/*.htm", r -> t.runDetail(r, r.tail));
        s.on("moments/autobots/dynamic/runDetail.htm", r -> t.runDetail(r, r.p("orderCarId")));
        s.on(DYN + "AddTaskEvent.htm", r -> t.addEvent(r, "event"));
        s.on(DYN + "sendTaskEvent.htm", r -> t.addEvent(r, "event"));
        s.on(DYN + "AddTraffic.htm", r -> t.addEvent(r, "traffic"));
        s.on(DYN + "Del/*.htm", t::delEvent);
        s.on("moments/autobots/dynamic/deldynamic/*.htm", t::delEvent);
        s.on(TRACK + "getTaskTrack.htm", t::taskTrack);
        s.on(TRACK + "navigation.htm", t::navigation);
        s.on(TASK + "delRoute.htm", r -> t.remove(r, r.p("orderId")));
        s.on(TASK + "delete.htm", r -> t.remove(r, r.p("taskId")));
        s.on(TASK + "getOrderReminder.htm", t::reminder);
        s.on(TASK + "choiceCar.htm", t::choiceCar);
        s.on(TASK + "getEntList.htm", t::entList);
        s.on(TASK + "createRoute.htm", t::createRoute);
        s.on("car/Driver/Car/api/Car/getDriverFriendCar.htm", t::friendCars);
        s.on(NET + "findPageNear.htm", t::networks);
        s.on(NET + "findPageAll.htm", t::networks);
        s.on(NET + "isExist.htm", r -> bothNamings(t.network(r.p("id"))));
        s.on(NET + "isExistHistoryRoute.htm", t::historyRoute);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    // ---- orders ----

    /** The user's order whose OrdersCID or OrderCarId is the id. */
    private JsonObject order(Account a, String id) {
        for (JsonElement o : s.state.list("orders")) {
            JsonObject order = o.getAsJsonObject();
            if (a.personId.equals(str(order, "driverPersonId"))
                    && id != null && (id.equals(str(order, "OrdersCID")) || id.equals(str(order, "OrderCarId")))) return order;
        }
        throw fail("订单不存在");
    }

    private static JsonArray areas(JsonObject order) {
        return order.has("AreaInfoList") ? order.getAsJsonArray("AreaInfoList") : new JsonArray();
    }

    private static JsonObject area(JsonObject order, String guid) {
        for (JsonElement e : areas(order))
            if (guid != null && guid.equals(str(e.getAsJsonObject(), "GUID"))) return e.getAsJsonObject();
        return null;
    }

    private JsonElement ordersInfo(Req r) {
        Account a = s.user(r);
        JsonObject o = order(a, first(r.p("orderCarId"), r.tail));
        JsonObject d = o.deepCopy();
        String ent = str(o, "EntrustEntID");
        d.add("EntrustEnt", obj("Id", ent, "Name", str(o, "EntrustEntName"), "Logo", s.state.enterprises.containsKey(ent)
                ? str(s.state.enterprises.get(ent), "logo") : null));
        d.add("EntrustPerson", obj("Id", str(o, "CreatePersonID"), "Name", str(o, "CreatePersonName"),
                "Phone", areas(o).size() > 0 ? str(areas(o).get(0).getAsJsonObject(), "ContactPhone") : null));
        d.addProperty("CarID", str(o, "CarrierID"));
        d.addProperty("Code", str(o, "OrdersCID"));
        d.add("button", obj("showDelete", o.has("orderType") && o.get("orderType").getAsInt() == 1));
        return bothNamings(d);
    }

    /** The order's events, newest first; allOrLast 2 = the newest only. */
    private JsonElement runDetail(Req r, String id) {
        JsonObject o = order(s.user(r), id);
        JsonArray all = events.computeIfAbsent(str(o, "OrdersCID"), k -> new JsonArray()), list = new JsonArray();
        for (int i = all.size() - 1; i >= 0 && (list.size() == 0 || !"2".equals(r.p("allOrLast"))); i--) list.add(all.get(i));
        return bothNamings(obj("OrdersCID", str(o, "OrdersCID"), "OrdersStatus", o.get("OrdersStatus"), "Distance", o.get("Distance"),
                "StartAreaActualLeavTime", str(o, "StartAreaActualLeavTime"),
                "EndAreaActualArriveTime", str(o, "EndAreaActualArriveTime"), "EventDetailList", list));
    }

    /** A task event (form field event, or traffic for a road report): stored, and the driver's actions move the order. */
    private JsonElement addEvent(Req r, String field) {
        Account a = s.user(r);
        if (empty(r.p(field))) throw fail("没有事件");
        JsonObject e = JsonParser.parseString(r.p(field)).getAsJsonObject();
        JsonObject in = new JsonObject();
        for (Map.Entry<String, JsonElement> f : e.entrySet()) if (!f.getValue().isJsonNull()) in.add(f.getKey().toLowerCase(), f.getValue());
        int action = in.has("eventaction") ? in.get("eventaction").getAsInt() : 0;
        String id = in.has("orderscid") ? in.get("orderscid").getAsString() : in.has("ordercarid") ? in.get("ordercarid").getAsString() : null;
        JsonObject o = id == null ? null : order(a, id);
        JsonObject gps = new JsonObject();
        if (in.has("gps") && in.get("gps").isJsonObject())
            for (Map.Entry<String, JsonElement> f : in.getAsJsonObject("gps").entrySet()) gps.add(f.getKey().toLowerCase(), f.getValue());
        JsonObject ev = obj("EventGUID", "EV" + nextId++, "EventAction", action, "EventTime", now(),
                "TextContent", in.has("txtcontent") ? in.get("txtcontent").getAsString() : "",
                "Address", gps.has("address") ? gps.get("address").getAsString() : "",
                "Lat", gps.has("lat") ? gps.get("lat").getAsDouble() : 0, "Lng", gps.has("lng") ? gps.get("lng").getAsDouble() : 0,
                "IsAtPoint", !in.has("isatpoint") || in.get("isatpoint").getAsInt() == 1,
                "CarID", in.has("carid") && !in.get("carid").isJsonNull() ? in.get("carid").getAsString() : null);
        JsonArray pics = new JsonArray();
        if (in.has("files")) for (JsonElement f : in.getAsJsonArray("files")) pics.add("upload/" + nextId++ + ".jpg");
        if (in.has("picurls") && !in.get("picurls").getAsString().isEmpty())
            for (String u : in.get("picurls").getAsString().split(",")) pics.add(u);
        ev.addProperty("Pics", String.join(",", toStrings(pics)));
        if (o != null) {
            if (in.has("ordersstatus") && in.get("ordersstatus").getAsInt() != o.get("OrdersStatus").getAsInt())
                throw fail("任务状态已变化，请刷新");
            JsonObject area = area(o, in.has("ordersareaguid") ? in.get("ordersareaguid").getAsString() : null);
            move(o, action, area);
            if (area != null) ev.addProperty("AreaName", str(area, "AreaName"));
            events.computeIfAbsent(str(o, "OrdersCID"), k -> new JsonArray()).add(ev);
        }
        r.message = "提交成功";
        return null;
    }

    private static List<String> toStrings(JsonArray a) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : a) out.add(e.getAsString());
        return out;
    }

    /** The driver's action on the order at a stop. */
    private static void move(JsonObject o, int action, JsonObject area) {
        int status = o.get("OrdersStatus").getAsInt();
        JsonArray areas = areas(o);
        JsonObject start = areas.size() > 0 ? areas.get(0).getAsJsonObject() : null;
        JsonObject end = areas.size() > 0 ? areas.get(areas.size() - 1).getAsJsonObject() : null;
        String now = now();
        switch (action) {
            case 1: // 接单
                if (status != 2) throw fail("该订单已接单");
                o.addProperty("OrdersStatus", 4);
                o.addProperty("ReceivTime", now);
                break;
            case 2: // 发车
            case 5:
                if (status != 4 && status != 5) throw fail("当前不能发车");
                if (area == null) area = start;
                if (area == end) throw fail("终点不能发车");
                area.addProperty("ActualLeavTime", now);
                if (area == start) o.addProperty("StartAreaActualLeavTime", now);
                o.addProperty("OrdersStatus", 5);
                break;
            case 3: // 到达
                if (status != 5 || area == null || area == start) throw fail("当前不能确认到达");
                area.addProperty("ActualArriveTime", now);
                break;
            case 4: // 完成
            case 6:
                if (status != 5 || end == null) throw fail("当前不能完成");
                if (!end.has("ActualArriveTime")) end.addProperty("ActualArriveTime", now);
                o.addProperty("EndAreaActualArriveTime", now);
                o.addProperty("OrdersStatus", 7);
                o.addProperty("finished", true);
                break;
            default:
        }
    }

    private JsonElement delEvent(Req r) {
        Account a = s.user(r);
        for (JsonElement o : s.state.list("orders")) {
            JsonObject order = o.getAsJsonObject();
            if (!a.personId.equals(str(order, "driverPersonId"))) continue;
            for (Iterator<JsonElement> it = events.getOrDefault(str(order, "OrdersCID"), new JsonArray()).iterator(); it.hasNext(); )
                if (r.tail.equals(str(it.next().getAsJsonObject(), "EventGUID"))) {
                    it.remove();
                    return null;
                }
        }
        throw fail("事件不存在");
    }

    /** The task track: stops with the buttons the order's state allows, next and arrived stop, times. */
    private JsonElement taskTrack(Req r) {
        JsonObject o = order(s.user(r), r.p("orderCarId"));
        int status = o.get("OrdersStatus").getAsInt();
        JsonArray list = new JsonArray(), areas = areas(o);
        String next = null, arrived = null;
        for (int i = 0; i < areas.size(); i++) {
            JsonObject a = areas.get(i).getAsJsonObject();
            boolean isStart = i == 0, isEnd = i == areas.size() - 1;
            boolean in = a.has("ActualArriveTime") || isStart, left = a.has("ActualLeavTime");
            if (next == null && !isStart && !a.has("ActualArriveTime")) next = str(a, "GUID");
            if (in && !left && !isEnd && status == 5) arrived = str(a, "GUID");
            list.add(obj("areaGuid", str(a, "GUID"), "areaName", str(a, "AreaName"), "regionCode", str(a, "RegionCode"),
                    "lat", a.get("Lat"), "lng", a.get("Lng"), "sortNum", i, "radius", 1000,
                    "contactAddress", str(a, "ContactAddress"), "contactName", str(a, "ContactName"), "contactPhone", str(a, "ContactPhone"),
                    "actualArriveTime", str(a, "ActualArriveTime"), "actualLeaveTime", str(a, "ActualLeavTime"),
                    "sendCarBtn", (status == 4 && isStart) || (status == 5 && in && !left && !isEnd && !isStart),
                    "arriveBtn", status == 5 && !isStart && !isEnd && !a.has("ActualArriveTime"),
                    "finishBtn", status == 5 && isEnd, "feedbackBtn", status == 5, "isStartPoint", isStart, "isEndPoint", isEnd));
        }
        return obj("orderCarId", str(o, "OrderCarId"), "ordersStatus", status, "taskAreaVoList", list,
                "nextAreaGuid", next, "arrivedAreaGuid", arrived, "autoDepart", false,
                "actualLeaveTime", str(o, "StartAreaActualLeavTime"), "actualArriveTime", str(o, "EndAreaActualArriveTime"),
                "planLeaveTime", str(o, "StartAreaPlanLeavTime"), "planArriveTime", str(o, "EndAreaPlanArriveTime"),
                "actualMileage", o.get("Distance"), "duration", o.has("duration") ? str(o, "duration") : "",
                "entrustEntId", str(o, "EntrustEntID"), "ordersType", o.has("orderType") ? o.get("orderType").getAsInt() : 0,
                "plateNumber", str(o, "PlateNumber"), "carGpsSourceVoList", new JsonArray());
    }

    /** One stop of the order for navigation, with its buttons as the task track gives them. */
    private JsonElement navigation(Req r) {
        for (JsonElement a : ((JsonObject) taskTrack(r)).getAsJsonArray("taskAreaVoList"))
            if (r.p("areaGuid") != null && r.p("areaGuid").equals(str(a.getAsJsonObject(), "areaGuid"))) return a;
        throw fail("网点不存在");
    }

    /** Deletes the driver's own order (a route they created, or a task). */
    private JsonElement remove(Req r, String id) {
        JsonObject o = order(s.user(r), id);
        s.state.list("orders").remove(o);
        events.remove(str(o, "OrdersCID"));
        return null;
    }

    /** The new-task reminder of an order (orderCid). */
    private JsonElement reminder(Req r) {
        JsonObject o = order(s.user(r), r.p("orderCid"));
        JsonArray areas = areas(o);
        JsonObject start = areas.get(0).getAsJsonObject(), end = areas.get(areas.size() - 1).getAsJsonObject();
        JsonObject goods = o.has("goodsInfo") ? o.getAsJsonObject("goodsInfo") : obj("name", str(o, "CargoInfo"));
        return obj("orderCarId", str(o, "OrderCarId"), "regionCode", str(start, "RegionCode"), "startPoint", str(start, "AreaName"),
                "endPoint", str(end, "AreaName"), "startAreaPlanLeavTime", str(o, "StartAreaPlanLeavTime"),
                "endAreaPlanArriveTime", str(o, "EndAreaPlanArriveTime"), "distance", str(o, "Distance"), "goodsInfo", goods,
                "entrustEntName", str(o, "EntrustEntName"), "entrustPersonName", str(o, "CreatePersonName"),
                "entrustPersonPhone", str(start, "ContactPhone"), "entrustPersonLogitalkId", str(o, "CreatePersonID"),
                "lat", start.get("Lat"), "lng", start.get("Lng"));
    }

    /** The driver's unfinished tasks a new one may be linked to. */
    private JsonElement choiceCar(Req r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.orders(r, false).getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            JsonArray areas = areas(o);
            out.add(obj("orderCarId", str(o, "OrderCarId"), "ordersCid", str(o, "OrdersCID"), "plateNumber", str(o, "PlateNumber"),
                    "startPoint", areas.size() > 0 ? str(areas.get(0).getAsJsonObject(), "AreaName") : null,
                    "endPoint", areas.size() > 0 ? str(areas.get(areas.size() - 1).getAsJsonObject(), "AreaName") : null,
                    "planLeaveTime", str(o, "StartAreaPlanLeavTime")));
        }
        return out;
    }

    private JsonElement entList(Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject ent : s.state.enterprisesOf(s.user(r).personId))
            out.add(obj("entId", str(ent, "id"), "entName", str(ent, "name")));
        return out;
    }

    /** Enterprises other than the user's, with their cars (the cooperating fleets). */
    private JsonElement friendCars(Req r) {
        Account a = s.user(r);
        List<JsonObject> mine = s.state.enterprisesOf(a.personId);
        JsonArray out = new JsonArray();
        for (JsonObject ent : s.state.enterprises.values()) {
            if (mine.contains(ent)) continue;
            JsonArray cars = new JsonArray();
            for (JsonElement c : ent.getAsJsonArray("cars")) {
                JsonObject car = c.getAsJsonObject().deepCopy();
                car.addProperty("entId", str(ent, "id"));
                car.addProperty("entName", str(ent, "name"));
                cars.add(car);
            }
            out.add(obj("entId", str(ent, "id"), "entName", str(ent, "name"), "carList", cars));
        }
        return out;
    }

    /** The driver's own route from two networks: a new order (orderType 1) waiting to depart. */
    private JsonElement createRoute(Req r) {
        Account a = s.user(r);
        JsonObject in = r.json != null && r.json.isJsonObject() ? r.json.getAsJsonObject() : null;
        if (in == null || !in.has("areaList") || in.getAsJsonArray("areaList").size() < 2) throw fail("请选择起点和终点");
        String cid = "R" + System.currentTimeMillis() % 100000000 + nextId++;
        JsonArray areas = new JsonArray();
        for (JsonElement e : in.getAsJsonArray("areaList")) {
            JsonObject n = e.getAsJsonObject();
            areas.add(obj("GUID", str(n, "guid"), "OrdersCID", cid, "SortNum", areas.size(), "AreaName", str(n, "name"),
                    "ContactName", str(n, "contactName"), "ContactPhone", str(n, "contactPhone"),
                    "ContactAddress", str(n, "address"), "RegionCode", str(n, "regionCode"), "Lat", n.get("lat"), "Lng", n.get("lng")));
        }
        String ent = str(in, "entId");
        JsonObject o = obj("driverPersonId", a.personId, "finished", false, "OrdersCID", cid, "OrderCarId", "OC" + cid,
                "OrdersStatus", 4, "orderType", 1, "Statute", 0, "Distance", 0, "CarrierID", a.personId,
                "EntrustEntID", ent, "EntrustEntName", s.state.enterprises.containsKey(ent) ? str(s.state.enterprises.get(ent), "name") : null,
                "EntrustTime", now(), "ordersRemark", str(in, "remark"), "AreaInfoList", areas);
        if (!s.state.data.has("orders")) s.state.data.add("orders", new JsonArray());
        s.state.list("orders").add(o);
        return null;
    }

    // ---- networks ----

    private JsonObject network(String guid) {
        for (JsonElement n : s.state.list("networks"))
            if (guid != null && guid.equals(str(n.getAsJsonObject(), "guid"))) return n.getAsJsonObject();
        throw fail("网点不存在");
    }

    /** Networks of the enterprise (entId) whose name holds networkNamePinyin-free text networkNameLike, paged. */
    private JsonElement networks(Req r) {
        s.user(r);
        String like = r.p("networkNameLike"), ent = r.p("entId");
        if (like == null) like = "";
        JsonArray found = new JsonArray();
        for (JsonElement e : s.state.list("networks")) {
            JsonObject n = e.getAsJsonObject();
            if ((empty(ent) || ent.equals(str(n, "entId"))) && str(n, "name").contains(like)) found.add(n);
        }
        int index = Math.max(1, Integer.parseInt(first(r.p("pageIndex"), "1")));
        int size = Math.max(1, Integer.parseInt(first(r.p("pageSize"), "10")));
        JsonArray page = new JsonArray();
        for (int i = (index - 1) * size; i < Math.min(found.size(), index * size); i++) page.add(found.get(i));
        r.total = found.size();
        r.go = index * size < found.size();
        return page;
    }

    /** The route between two networks the driver ran before: the enterprise and both networks in order. */
    private JsonElement historyRoute(Req r) {
        JsonObject start = network(r.p("startNetId"));
        String ent = first(r.p("entId"), str(start, "entId"));
        JsonObject e = s.state.enterprises.get(ent == null ? "" : ent);
        if (e == null) throw fail("企业不存在");
        JsonArray list = new JsonArray();
        list.add(obj("sortNum", 0, "network", start));
        list.add(obj("sortNum", 1, "network", network(r.p("endNetId"))));
        return obj("entId", ent, "entName", str(e, "name"), "networkVoList", list);
    }
}

// Stand-in for the app's backend server: the contacts area (friends, friend and enterprise requests, cooperation
// with enterprises, enterprise contacts and org units). Data file keys of this area (all optional):
//   "contactFriends":  [["P1001", "P3003"], ...]                      friendships (both ways)
//   "contactRequests": [{"from": "P2002" | "fromEnt": "E2", "to": "P1001", "inviteType": 7, "message": "..."}]
//   "contactCoop":     [{"personId": "P1001", "entId": "E2", "starMark": true}]   cooperating enterprises
//   "contactOrgs":     [{"entId": "E1", "guid": "O1", "parentGuid": "0", "name": "...", "members": ["P2001"]}]
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import backend.State.Account;

final class ContactEndpoints {

    private static final String IM = "autobots/Driver/Im/api/", FRIEND = IM + "DrvFriend/";
    private static final int WAIT = 6, PASS = 1, REFUSE = 2, FRIEND_INVITE = 7;

    private final BackendServer s;
    private final State st;
    /** personId → friends' personIds. */
    private final Map<String, Set<String>> friends = new HashMap<>();
    /** "personId|otherId" → remark name. */
    private final Map<String, String> remarks = new HashMap<>();
    /** Friend and enterprise requests: guid, from / fromEnt, to, toEnt, inviteType, inviteState, message, addTime. */
    private final List<JsonObject> requests = new ArrayList<>();
    /** personId → cooperating enterprises; "personId|entId" sets of starred and GPS-sharing ones. */
    private final Map<String, Set<String>> coop = new HashMap<>();
    private final Set<String> starred = new LinkedHashSet<>(), shareGps = new LinkedHashSet<>();
    /** Mobiles invited to register, by the inviting personId. */
    private final Map<String, Set<String>> invitedMobiles = new HashMap<>();

    private ContactEndpoints(BackendServer s) {
        this.s = s;
        this.st = s.state;
        for (JsonElement pair : st.list("contactFriends"))
            befriend(pair.getAsJsonArray().get(0).getAsString(), pair.getAsJsonArray().get(1).getAsString());
        for (JsonElement e : st.list("contactRequests")) {
            JsonObject q = e.getAsJsonObject().deepCopy();
            q.addProperty("guid", UUID.randomUUID().toString());
            if (!q.has("inviteState")) q.addProperty("inviteState", WAIT);
            if (!q.has("addTime")) q.addProperty("addTime", now());
            requests.add(q);
        }
        for (JsonElement e : st.list("contactCoop")) {
            JsonObject c = e.getAsJsonObject();
            coop.computeIfAbsent(BackendServer.str(c, "personId"), k -> new LinkedHashSet<>()).add(BackendServer.str(c, "entId"));
            if ("true".equals(BackendServer.str(c, "starMark"))) starred.add(BackendServer.str(c, "personId") + "|" + BackendServer.str(c, "entId"));
        }
    }

    static void register(BackendServer s) {
        ContactEndpoints c = new ContactEndpoints(s);
        s.on(IM + "Friend/GetNewFriendCount.htm", c::newFriendCount);
        s.on("autobots/Driver//Ent/api/Enterprise/GetDriverEnt.htm", c::driverEnts);
        s.on(IM + "Friend/GetNewFriend.htm", c::newFriends);
        s.on(IM + "Friend/HandleNewFriend.htm", c::handleNewFriend);
        s.on(FRIEND + "DeleteNewFriend.htm", r -> { c.requests.remove(c.request(r.p("newId"))); return null; });
        s.on(IM + "Friend/GetStrangerInfo/*.htm", c::strangerInfo);
        s.on(FRIEND + "Detail.htm", c::friendDetail);
        s.on(FRIEND + "CustomName.htm", c::customName);
        s.on(FRIEND + "Del/*.htm", c::deleteFriend);
        s.on(FRIEND + "InviteFriend.htm", c::inviteFriend);
        s.on(FRIEND + "InviteFriend", c::inviteFriend);
        // POSTs: the HTTP client normalizes their URI, so the app's "Driver//" arrives as "Driver/"
        s.on("autobots/Driver/User/api/Account/InviteRegist.htm", r -> c.inviteRegister(s.user(r), r.p("mobile")));
        s.on("autobots/Driver/Im/api/CoopEnt/SearchByYunMaiCode.htm", c::byCode);
        s.on(FRIEND + "SearchNewFriend.htm", c::searchNewFriend);
        s.on(FRIEND + "MyFriend.htm", c::myFriends);
        s.on(IM + "Friend/GetUsualFriend.htm", r -> { r.params.put("personType", "3"); return c.myFriends(r); });
        s.on(IM + "CoopEnt/SearchEnt.htm", c::searchEnt);
        s.on("autobots/Driver/Im/api/DrvFriend/EntDetail/*.htm", c::entDetail);
        s.on(FRIEND + "AddEntCoop/*.htm", c::addEntCoop);
        s.on(FRIEND + "CancleEntCoop/*.htm", c::cancelEntCoop);
        s.on(IM + "CoopEnt/SetStarMark/*.htm", r -> c.flag(r, c.starred, "isStarMark"));
        s.on(FRIEND + "ShareGps/*.htm", r -> c.flag(r, c.shareGps, "isShare"));
        s.on("autobots/Driver/Ent/api/CoopEnt/Contacts.htm", r -> c.entContacts(s.user(r), c.ent(r.p("id")), null));
        s.on(FRIEND + "QuitEnt.htm", c::quitEnt);
        s.on("autobots/Driver/Ent/api/CoopEnt/Friends.htm", c::coopEnts);
        s.on("autobots/Driver/Ent/api/CoopEnt/searchEntFriends.htm", c::coopEnts);
        s.on("autobots/Driver/Task/api/DriverTask/All.htm", c::entOrders);
        s.on("autobots/Driver/User/api/PerCenter/MyIndex", r -> upperFirst(s.myIndex(r).getAsJsonObject()));
        s.on("account/common/Bs/api/User/getInviteUrl.htm", r -> new JsonPrimitive(s.getUrl() + "invite?personId=" + s.user(r).personId));
        s.on("account/Driver/Org/api/EntOrganization/getEntOrganization.htm", c::orgs);
        s.on("autobots/Driver/Ent/api/Enterprise/GetOrgDriverEnt.htm", c::orgMembers);
    }

    // ---- helpers ----

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** MyIndexPerInfo as LADAddLinkMan's plain Gson reads it: field names with the first letter upper-cased. */
    private static JsonObject upperFirst(JsonObject o) {
        JsonObject out = new JsonObject();
        for (Map.Entry<String, JsonElement> e : o.entrySet())
            out.add(Character.toUpperCase(e.getKey().charAt(0)) + e.getKey().substring(1), e.getValue());
        return out;
    }

    private void befriend(String a, String b) {
        friends.computeIfAbsent(a, k -> new LinkedHashSet<>()).add(b);
        friends.computeIfAbsent(b, k -> new LinkedHashSet<>()).add(a);
    }

    private boolean isFriend(String a, String b) {
        return friends.getOrDefault(a, Set.of()).contains(b);
    }

    private Set<String> coopOf(String personId) {
        return coop.computeIfAbsent(personId, k -> new LinkedHashSet<>());
    }

    private JsonObject request(String guid) {
        for (JsonObject q : requests) if (q.get("guid").getAsString().equals(guid)) return q;
        throw BackendServer.fail("记录不存在");
    }

    /** The latest request between the two sides (from → to), or null. */
    private JsonObject requestBetween(String from, String fromEnt, String to, String toEnt) {
        JsonObject found = null;
        for (JsonObject q : requests)
            if (eq(from, BackendServer.str(q, "from")) && eq(fromEnt, BackendServer.str(q, "fromEnt"))
                    && eq(to, BackendServer.str(q, "to")) && eq(toEnt, BackendServer.str(q, "toEnt"))) found = q;
        return found;
    }

    private static boolean eq(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    private static int state(JsonObject q) {
        return q == null ? 0 : q.get("inviteState").getAsInt();
    }

    private JsonObject ent(String id) {
        JsonObject e = st.enterprises.get(BackendServer.orEmpty(id));
        if (e == null) throw BackendServer.fail("企业不存在");
        return e;
    }

    private Account byGuid(String guidOrId) {
        for (Account a : st.accounts.values())
            if (a.personId.equals(guidOrId) || a.guid.equalsIgnoreCase(BackendServer.orEmpty(guidOrId))) return a;
        throw BackendServer.fail("用户不存在");
    }

    private String name(String me, Account a) {
        return BackendServer.first(remarks.get(me + "|" + a.personId), st.nameOf(a.personId));
    }

    /** The car the person drives for one of the enterprises, as CarShortInfo / CarShortInfoVo keys, or null. */
    private JsonObject carOf(String personId) {
        for (JsonObject ent : st.enterprises.values())
            for (JsonElement c : ent.getAsJsonArray("cars")) {
                JsonObject car = c.getAsJsonObject();
                if (personId.equals(BackendServer.str(car, "firstDriver")) || personId.equals(BackendServer.str(car, "secondDriver")))
                    return BackendServer.obj("CarID", BackendServer.str(car, "carId"), "PlateNumber", BackendServer.str(car, "plateNumber"),
                            "CarLength", BackendServer.str(car, "carLength"), "CarLengthDictGUID", BackendServer.str(car, "carLengthDictGuid"),
                            "CarCoachType", BackendServer.str(car, "carCoachType"), "CoachTypeDictName", BackendServer.str(car, "carCoachType"),
                            "RatedLoad", car.get("ratedLoad"), "RatedVolume", car.get("ratedVolume"), "EntID", BackendServer.str(ent, "id"));
            }
        return null;
    }

    /** DriverEntInfo rows: the enterprises of the person, with the car driven for each. */
    private JsonArray entList(String personId) {
        JsonArray out = new JsonArray();
        for (JsonObject ent : st.enterprisesOf(personId)) {
            JsonObject row = BackendServer.obj("EntId", BackendServer.str(ent, "id"), "EntName", BackendServer.str(ent, "name"),
                    "EntLogo", BackendServer.str(ent, "logo"), "NameRemark", BackendServer.str(ent, "name"));
            for (JsonElement c : ent.getAsJsonArray("cars")) {
                JsonObject car = c.getAsJsonObject();
                boolean first = personId.equals(BackendServer.str(car, "firstDriver"));
                if (first || personId.equals(BackendServer.str(car, "secondDriver"))) {
                    row.addProperty("CarId", BackendServer.str(car, "carId"));
                    row.addProperty("PlateNumber", BackendServer.str(car, "plateNumber"));
                    row.addProperty("CarLength", BackendServer.str(car, "carLength"));
                    row.addProperty("CarCoachType", BackendServer.str(car, "carCoachType"));
                    row.add("RatedLoad", car.get("ratedLoad"));
                    row.add("RatedVolume", car.get("ratedVolume"));
                    row.addProperty("FirstDriver", first);
                }
            }
            out.add(row);
        }
        return out;
    }

    // ---- requests ----

    private JsonElement newFriendCount(BackendServer.Req r) {
        Account me = s.user(r);
        int n = 0;
        for (JsonObject q : requests) if (me.personId.equals(BackendServer.str(q, "to")) && state(q) == WAIT) n++;
        r.total = n;
        return null;
    }

    /** NewFriendInfo of a request to the user. */
    private JsonObject newFriendRow(JsonObject q) {
        String fromEnt = BackendServer.str(q, "fromEnt"), from = BackendServer.str(q, "from");
        JsonObject row = BackendServer.obj("NewFriendGUID", BackendServer.str(q, "guid"), "AddTime", BackendServer.str(q, "addTime"),
                "InviteState", state(q), "InviteType", q.get("inviteType").getAsInt(), "Message", BackendServer.str(q, "message"),
                "IsFriendEnt", fromEnt != null, "IsEnt", fromEnt != null, "FriendObjectID", fromEnt != null ? fromEnt : from);
        if (fromEnt != null) {
            JsonObject ent = ent(fromEnt);
            row.addProperty("Name", BackendServer.str(ent, "name"));
            row.addProperty("Logo", BackendServer.str(ent, "logo"));
        } else {
            Account a = st.accounts.get(from);
            row.addProperty("Name", st.nameOf(from));
            row.addProperty("Mobile", a == null ? null : a.mobile);
            row.addProperty("Logo", a == null ? null : a.logo);
        }
        return row;
    }

    private JsonElement newFriends(BackendServer.Req r) {
        Account me = s.user(r);
        JsonArray out = new JsonArray();
        for (int i = requests.size() - 1; i >= 0; i--)
            if (me.personId.equals(BackendServer.str(requests.get(i), "to"))) out.add(newFriendRow(requests.get(i)));
        return BackendServer.bothNamings(out);
    }

    /** Accepts (1) or refuses (2) a request to the user: a friend, or cooperation with the enterprise. */
    private JsonElement handleNewFriend(BackendServer.Req r) {
        Account me = s.user(r);
        JsonObject q = request(r.p("NewFriendGUID"));
        if (!me.personId.equals(BackendServer.str(q, "to"))) throw BackendServer.fail("无权处理该请求");
        int answer = Integer.parseInt(BackendServer.first(r.p("InviteState"), "0"));
        if (answer != PASS && answer != REFUSE) throw BackendServer.fail("处理状态有误");
        q.addProperty("inviteState", answer);
        String fromEnt = BackendServer.str(q, "fromEnt");
        if (fromEnt != null) {
            if (answer == PASS) coopOf(me.personId).add(fromEnt);
            if (answer == PASS && "true".equalsIgnoreCase(r.p("IsShareGps"))) shareGps.add(me.personId + "|" + fromEnt);
            return BackendServer.bothNamings(entDetailOf(me, fromEnt));
        }
        if (answer == PASS) befriend(me.personId, BackendServer.str(q, "from"));
        return BackendServer.bothNamings(personDetail(me, st.accounts.get(BackendServer.str(q, "from")), null));
    }

    /** NewFriendEntInfo / NewFriendDriverInfo of a request. */
    private JsonElement strangerInfo(BackendServer.Req r) {
        Account me = s.user(r);
        JsonObject q = request(r.tail);
        JsonObject row = newFriendRow(q);
        String fromEnt = BackendServer.str(q, "fromEnt");
        if (fromEnt != null) {
            JsonObject ent = ent(fromEnt);
            for (String k : new String[]{"Code", "Address", "Profile", "EntAuditStatus"})
                row.add(k, ent.get(Character.toLowerCase(k.charAt(0)) + k.substring(1)));
            row.addProperty("IsFriend", coopOf(me.personId).contains(fromEnt));
            contact(ent, row);
        } else {
            JsonObject detail = personDetail(me, st.accounts.get(BackendServer.str(q, "from")), null);
            for (Map.Entry<String, JsonElement> e : detail.entrySet()) if (!row.has(e.getKey())) row.add(e.getKey(), e.getValue());
        }
        return BackendServer.bothNamings(row);
    }

    // ---- friends ----

    /** FriendDetail / FriendDetailInfo / FriendDriverInfo of a person (registered, or only a mobile). */
    private JsonObject personDetail(Account me, Account a, String mobile) {
        if (a == null) {
            JsonObject out = BackendServer.obj("PersonID", "0", "Mobile", mobile, "NiChen", mobile, "NameRemark", mobile, "IsReg", false,
                    "IsFriend", false, "SendRegist", true, "EntList", new JsonArray(), "PicList", new JsonArray());
            out.addProperty("MyInviteState", invitedMobiles.getOrDefault(me.personId, Set.of()).contains(mobile) ? WAIT : 0);
            return out;
        }
        boolean friend = isFriend(me.personId, a.personId);
        JsonObject his = requestBetween(a.personId, null, me.personId, null), mine = requestBetween(me.personId, null, a.personId, null);
        JsonArray ents = entList(a.personId);
        JsonObject out = BackendServer.obj("PersonID", a.personId, "ImGUID", a.guid, "Hdpic", a.logo, "HDpic", a.logo, "Logo", a.logo,
                "Mobile", a.mobile, "NiChen", a.niChen, "NameRemark", name(me.personId, a), "IsReg", true, "IsDriver", true,
                "IsFriend", friend, "DriverAuditStatus", a.driverAuditStatus, "HeInviteState", state(his), "MyInviteState", state(mine),
                "InviteState", his == null ? null : state(his), "NewFriendId", his == null ? null : BackendServer.str(his, "guid"),
                "EntList", ents, "PicList", new JsonArray(), "Car", carOf(a.personId), "Star", 5, "Aging", 5, "Security", 5, "Economic", 5);
        if (ents.size() > 0) {
            out.add("EntId", ents.get(0).getAsJsonObject().get("EntId"));
            out.add("EntName", ents.get(0).getAsJsonObject().get("EntName"));
        }
        boolean waitingMe = state(his) == WAIT, self = a.personId.equals(me.personId);
        out.addProperty("SendMessage", friend);
        out.addProperty("SendAgree", !friend && waitingMe);
        out.addProperty("SendRefuse", !friend && waitingMe);
        out.addProperty("SendInvite", !friend && !waitingMe && !self && state(mine) != WAIT);
        out.addProperty("SendRegist", false);
        return out;
    }

    private JsonElement friendDetail(BackendServer.Req r) {
        Account me = s.user(r);
        String id = BackendServer.first(r.p("personId"), r.p("id")), mobile = r.p("mobile");
        Account a = BackendServer.empty(id) || "0".equals(id) ? st.byMobile(mobile) : st.accounts.get(id);
        JsonObject staff = a == null && BackendServer.empty(mobile) ? st.staffMember(id) : null;
        if (staff != null) mobile = BackendServer.str(staff, "mobile");
        if (a == null && BackendServer.empty(mobile)) throw BackendServer.fail("用户不存在");
        JsonObject out = personDetail(me, a, mobile);
        if (staff != null) out.addProperty("NiChen", BackendServer.str(staff, "name"));
        return BackendServer.bothNamings(out);
    }

    private JsonElement customName(BackendServer.Req r) {
        Account me = s.user(r);
        String name = BackendServer.orEmpty(r.p("name")).trim();
        if (name.isEmpty()) throw BackendServer.fail("请输入备注名");
        remarks.put(me.personId + "|" + byGuid(r.p("id")).personId, name);
        return null;
    }

    private JsonElement deleteFriend(BackendServer.Req r) {
        Account me = s.user(r), a = byGuid(r.tail);
        if (!isFriend(me.personId, a.personId)) throw BackendServer.fail("对方不是您的好友");
        friends.get(me.personId).remove(a.personId);
        friends.get(a.personId).remove(me.personId);
        r.message = "删除成功";
        return null;
    }

    /** A friend request to a registered person; to an unregistered mobile (PersonID "0"), an invitation to register. */
    private JsonElement inviteFriend(BackendServer.Req r) {
        Account me = s.user(r);
        String id = r.p("PersonID");
        Account a = BackendServer.empty(id) || "0".equals(id) ? st.byMobile(r.p("Mobile")) : st.accounts.get(id);
        if (a == null) return inviteRegister(me, r.p("Mobile"));
        if (a == me) throw BackendServer.fail("不能添加自己为好友");
        if (isFriend(me.personId, a.personId)) throw BackendServer.fail("对方已是您的好友");
        JsonObject q = requestBetween(me.personId, null, a.personId, null);
        if (q == null || state(q) != WAIT) {
            q = BackendServer.obj("guid", UUID.randomUUID().toString(), "from", me.personId, "to", a.personId, "inviteState", WAIT,
                    "addTime", now());
            requests.add(q);
        }
        q.addProperty("inviteType", Integer.parseInt(BackendServer.first(r.p("InviteType"), String.valueOf(FRIEND_INVITE))));
        q.addProperty("message", r.p("Message"));
        r.message = "已发送邀请";
        return null;
    }

    private JsonElement inviteRegister(Account me, String mobile) {
        if (mobile == null || !mobile.matches("1\\d{10}")) throw BackendServer.fail("手机号码有误");
        if (st.byMobile(mobile) != null) throw BackendServer.fail("该手机号已注册");
        invitedMobiles.computeIfAbsent(me.personId, k -> new LinkedHashSet<>()).add(mobile);
        return null;
    }

    private JsonElement searchNewFriend(BackendServer.Req r) {
        Account me = s.user(r);
        String key = BackendServer.orEmpty(r.p("keyWord")).trim();
        JsonArray out = new JsonArray();
        if (key.isEmpty()) return out;
        for (Account a : st.accounts.values())
            if (key.equals(a.mobile) || (a.niChen != null && a.niChen.contains(key)))
                out.add(BackendServer.obj("PersonID", a.personId, "HDpic", a.logo, "Mobile", a.mobile, "MyName", st.nameOf(a.personId),
                        "IsReg", true, "CoopType", isFriend(me.personId, a.personId) ? 152 : 0));
        return BackendServer.bothNamings(out);
    }

    /** FriendInfo rows; personType 1 = all, 2 = colleagues of my enterprises, 3 = my friends. */
    private JsonElement myFriends(BackendServer.Req r) {
        Account me = s.user(r);
        String type = BackendServer.first(r.p("personType"), "1");
        Set<String> ids = new LinkedHashSet<>();
        if (!type.equals("3"))
            for (JsonObject ent : st.enterprisesOf(me.personId))
                for (JsonElement m : ent.getAsJsonArray("staff")) ids.add(BackendServer.str(m.getAsJsonObject(), "personId"));
        if (!type.equals("2")) ids.addAll(friends.getOrDefault(me.personId, Set.of()));
        ids.remove(me.personId);
        JsonArray out = new JsonArray();
        for (String id : ids) {
            Account a = st.accounts.get(id);
            boolean friend = isFriend(me.personId, id);
            JsonArray ents = entList(id);
            JsonObject row = BackendServer.obj("PersonID", id, "PersonName", st.nameOf(id), "NiChen", a == null ? st.nameOf(id) : a.niChen,
                    "NameRemark", BackendServer.first(remarks.get(me.personId + "|" + id), st.nameOf(id)), "Mobile", a == null ? null : a.mobile,
                    "Hdpic", a == null ? null : a.logo, "ImGUID", a == null ? null : a.guid, "IsReg", a != null, "IsDriver", true,
                    "CoopType", friend ? 152 : 41, "DriverAuditStatus", a == null ? 0 : a.driverAuditStatus,
                    "EntName", ents.size() > 0 ? ents.get(0).getAsJsonObject().get("EntName").getAsString() : null, "Car", carOf(id));
            out.add(row);
        }
        return BackendServer.bothNamings(out);
    }

    private JsonElement driverEnts(BackendServer.Req r) {
        return BackendServer.bothNamings(entList(s.user(r).personId));
    }

    // ---- enterprises ----

    private void contact(JsonObject ent, JsonObject into) {
        JsonArray staff = ent.getAsJsonArray("staff");
        into.addProperty("ContactNum", staff.size());
        if (staff.size() == 0) return;
        String id = BackendServer.str(staff.get(0).getAsJsonObject(), "personId");
        Account a = st.accounts.get(id);
        into.add("Contact", BackendServer.obj("id", id, "name", st.nameOf(id), "phone", BackendServer.str(staff.get(0).getAsJsonObject(), "mobile"),
                "imGuid", a == null ? id : a.guid, "logo", a == null ? null : a.logo));
    }

    /** EntCoopInfo: the enterprise with the user's cooperation, star, GPS sharing and request states. */
    private JsonObject entDetailOf(Account me, String entId) {
        JsonObject ent = ent(entId);
        String key = me.personId + "|" + entId;
        JsonObject out = BackendServer.obj("ID", entId, "Name", BackendServer.str(ent, "name"), "Code", BackendServer.str(ent, "code"),
                "Logo", BackendServer.str(ent, "logo"), "Address", BackendServer.str(ent, "address"), "Profile", BackendServer.str(ent, "profile"),
                "Star", ent.get("star"), "EntAuditStatus", ent.get("entAuditStatus"), "SelfCarNum", ent.getAsJsonArray("cars").size(),
                "IsFriend", coopOf(me.personId).contains(entId), "IsStarMark", starred.contains(key), "IsShareGps", shareGps.contains(key),
                "MyInviteState", state(requestBetween(me.personId, null, null, entId)),
                "HeInviteState", state(requestBetween(null, entId, me.personId, null)));
        contact(ent, out);
        // the user's orders of the enterprise, as its task lists give them: UnFinished (current) and All (total)
        List<JsonObject> orders = entOrdersOf(me.personId, entId);
        out.addProperty("CurrentCarrierOrdersNum", orders.stream().filter(o -> !"true".equals(BackendServer.str(o, "finished"))).count());
        out.addProperty("TotaltCarrierOrdersNum", orders.size());
        return out;
    }

    private JsonElement entDetail(BackendServer.Req r) {
        JsonObject base = s.entDetail(r).getAsJsonObject();
        Account me = st.accounts.get(BackendServer.orEmpty(r.header("baseuserid")));
        if (me != null) for (Map.Entry<String, JsonElement> e : BackendServer.bothNamings(entDetailOf(me, r.tail)).getAsJsonObject().entrySet())
            base.add(e.getKey(), e.getValue());
        return base;
    }

    /** A cooperation (or joining) request to the enterprise; the enterprise answers it on its side. */
    private JsonElement addEntCoop(BackendServer.Req r) {
        Account me = s.user(r);
        ent(r.tail);
        if (coopOf(me.personId).contains(r.tail)) throw BackendServer.fail("已与该企业合作");
        JsonObject q = requestBetween(me.personId, null, null, r.tail);
        if (q == null || state(q) != WAIT) {
            q = BackendServer.obj("guid", UUID.randomUUID().toString(), "from", me.personId, "toEnt", r.tail, "inviteState", WAIT, "addTime", now());
            requests.add(q);
        }
        q.addProperty("inviteType", Integer.parseInt(BackendServer.first(r.p("inviteType"), "0")));
        return null;
    }

    private JsonElement cancelEntCoop(BackendServer.Req r) {
        Account me = s.user(r);
        if (!coopOf(me.personId).remove(r.tail)) throw BackendServer.fail("未与该企业合作");
        r.message = "已取消合作";
        return null;
    }

    private JsonElement flag(BackendServer.Req r, Set<String> set, String field) {
        Account me = s.user(r);
        ent(r.tail);
        if ("true".equalsIgnoreCase(r.p(field))) set.add(me.personId + "|" + r.tail);
        else set.remove(me.personId + "|" + r.tail);
        return null;
    }

    /** FriendShortInfo (or EntCooperAndDriver) rows of the enterprise's staff, those of the org unit when given. */
    private JsonArray entContacts(Account me, JsonObject ent, Set<String> only) {
        JsonArray out = new JsonArray();
        for (JsonElement m : ent.getAsJsonArray("staff")) {
            String id = BackendServer.str(m.getAsJsonObject(), "personId");
            if (only != null && !only.contains(id)) continue;
            Account a = st.accounts.get(id);
            JsonObject car = carOf(id);
            JsonObject row = BackendServer.obj("PersonID", id, "NiChen", st.nameOf(id), "NameRemark", BackendServer.first(remarks.get(me.personId + "|" + id), st.nameOf(id)),
                    "Mobile", BackendServer.str(m.getAsJsonObject(), "mobile"), "ImGUID", a == null ? id : a.guid, "logo", a == null ? null : a.logo,
                    "IsReg", a != null, "JobName", car != null ? "司机" : "员工", "CoopType", car != null ? 41 : 1,
                    "MyInviteState", state(requestBetween(me.personId, null, id, null)), "HeInviteState", state(requestBetween(id, null, me.personId, null)));
            if (car != null) {
                row.addProperty("CarId", BackendServer.str(car, "CarID"));
                row.addProperty("PlateNumber", BackendServer.str(car, "PlateNumber"));
            }
            out.add(row);
        }
        return (JsonArray) BackendServer.bothNamings(out);
    }

    private JsonElement quitEnt(BackendServer.Req r) {
        Account me = s.user(r);
        // LADMyOrgDetails sends no entId: the user's enterprise (the entID of the login) is meant
        List<JsonObject> mine = st.enterprisesOf(me.personId);
        String entId = r.p("entId") != null || mine.isEmpty() ? r.p("entId") : BackendServer.str(mine.get(0), "id");
        JsonArray staff = ent(entId).getAsJsonArray("staff");
        for (int i = 0; i < staff.size(); i++)
            if (me.personId.equals(BackendServer.str(staff.get(i).getAsJsonObject(), "personId"))) {
                staff.remove(i);
                return null;
            }
        throw BackendServer.fail("您不是该企业成员");
    }

    /** EntCoopShortInfo of an enterprise for the user. */
    private JsonObject entRow(Account me, JsonObject ent) {
        String id = BackendServer.str(ent, "id");
        JsonObject invite = requestBetween(null, id, me.personId, null);
        JsonObject row = BackendServer.obj("ID", id, "Name", BackendServer.str(ent, "name"), "Code", BackendServer.str(ent, "code"),
                "Logo", BackendServer.str(ent, "logo"), "Profile", BackendServer.str(ent, "profile"), "EntAuditStatus", ent.get("entAuditStatus"),
                "EntTypeDictGUID", BackendServer.str(ent, "entTypeDictGUID"), "IsFriend", coopOf(me.personId).contains(id),
                "IsStarMark", starred.contains(me.personId + "|" + id), "CoopType", coopOf(me.personId).contains(id) ? 100 : 0,
                "IsInviteByEnt", state(invite) == WAIT, "NewFriendGUID", invite == null ? null : BackendServer.str(invite, "guid"));
        contact(ent, row);
        return row;
    }

    /** Enterprises by keyword (name or code), or (checkInvite=1) those waiting for the user's answer. */
    private JsonElement searchEnt(BackendServer.Req r) {
        Account me = s.user(r);
        String key = BackendServer.orEmpty(r.p("keyWord")).trim();
        boolean invites = "1".equals(r.p("checkInvite"));
        JsonArray out = new JsonArray();
        for (JsonObject ent : st.enterprises.values()) {
            String id = BackendServer.str(ent, "id");
            boolean hit = invites ? state(requestBetween(null, id, me.personId, null)) == WAIT
                    : !key.isEmpty() && (BackendServer.orEmpty(BackendServer.str(ent, "name")).contains(key) || key.equals(BackendServer.str(ent, "code")));
            if (hit) out.add(entRow(me, ent));
        }
        return BackendServer.bothNamings(out);
    }

    /** The cooperating enterprises, filtered (Keyword, StarMark 1, EntTypeDictGUID) and paged (PageIndex from 1). */
    private JsonElement coopEnts(BackendServer.Req r) {
        Account me = s.user(r);
        String key = BackendServer.orEmpty(r.p("Keyword")).trim(), type = r.p("EntTypeDictGUID");
        List<JsonObject> rows = new ArrayList<>();
        for (String id : coopOf(me.personId)) {
            JsonObject ent = ent(id);
            if (!key.isEmpty() && !BackendServer.orEmpty(BackendServer.str(ent, "name")).contains(key)) continue;
            if ("1".equals(r.p("StarMark")) && !starred.contains(me.personId + "|" + id)) continue;
            if (!BackendServer.empty(type) && !type.equals(BackendServer.str(ent, "entTypeDictGUID"))) continue;
            rows.add(entRow(me, ent));
        }
        int size = Math.max(1, Integer.parseInt(BackendServer.first(r.p("PageSize"), "10")));
        int index = Math.max(1, Integer.parseInt(BackendServer.first(r.p("PageIndex"), "1")));
        JsonArray page = new JsonArray();
        for (int i = (index - 1) * size; i < Math.min(rows.size(), index * size); i++) page.add(rows.get(i));
        r.total = rows.size();
        r.go = index * size < rows.size();
        return BackendServer.bothNamings(page);
    }

    private JsonElement byCode(BackendServer.Req r) {
        String code = BackendServer.orEmpty(r.p("yunMaiCode")).trim();
        for (JsonObject ent : st.enterprises.values())
            if (code.equalsIgnoreCase(BackendServer.str(ent, "code"))) return BackendServer.obj("id", BackendServer.str(ent, "id"));
        throw BackendServer.fail("没有找到该企业");
    }

    /** The user's orders entrusted by the enterprise (entId), finished or not. */
    /** All the user's orders of the enterprise entId, page pageIndex (from 1) of pageSize (default all). */
    private JsonElement entOrders(BackendServer.Req r) {
        List<JsonObject> orders = entOrdersOf(s.user(r).personId, r.p("entId"));
        int index = Math.max(1, Integer.parseInt(BackendServer.first(r.p("pageIndex"), "1")));
        int size = Math.max(1, Integer.parseInt(BackendServer.first(r.p("pageSize"), String.valueOf(Math.max(1, orders.size())))));
        JsonArray out = new JsonArray();
        for (int i = (index - 1) * size; i < Math.min(orders.size(), index * size); i++) out.add(BackendServer.bothNamings(orders.get(i)));
        return out;
    }

    private List<JsonObject> entOrdersOf(String personId, String entId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement o : st.list("orders")) {
            JsonObject order = o.getAsJsonObject();
            if (personId.equals(BackendServer.str(order, "driverPersonId")) && eq(entId, BackendServer.str(order, "EntrustEntID"))) out.add(order);
        }
        return out;
    }

    // ---- org units ----

    private List<JsonObject> orgsOf(String entId, String parent) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : st.list("contactOrgs")) {
            JsonObject o = e.getAsJsonObject();
            if (entId.equals(BackendServer.str(o, "entId")) && parent.equals(BackendServer.first(BackendServer.str(o, "parentGuid"), "0"))) out.add(o);
        }
        return out;
    }

    /** Members of the org unit and its children; of the whole enterprise for "0". */
    private Set<String> members(String entId, String guid) {
        Set<String> out = new LinkedHashSet<>();
        if ("0".equals(guid)) {
            for (JsonElement m : ent(entId).getAsJsonArray("staff")) out.add(BackendServer.str(m.getAsJsonObject(), "personId"));
            return out;
        }
        for (JsonElement e : st.list("contactOrgs")) {
            JsonObject o = e.getAsJsonObject();
            if (guid.equals(BackendServer.str(o, "guid")) && o.has("members"))
                for (JsonElement m : o.getAsJsonArray("members")) out.add(m.getAsString());
        }
        for (JsonObject child : orgsOf(entId, guid)) out.addAll(members(entId, BackendServer.str(child, "guid")));
        return out;
    }

    /** OrgVoResult: the child units of orgGuid ("0" = the enterprise) with their head counts. */
    private JsonElement orgs(BackendServer.Req r) {
        s.user(r);
        String entId = BackendServer.orEmpty(r.p("entId")), guid = BackendServer.first(r.p("orgGuid"), "0");
        ent(entId);
        JsonArray list = new JsonArray();
        for (JsonObject o : orgsOf(entId, guid)) {
            String g = BackendServer.str(o, "guid");
            list.add(BackendServer.obj("guid", g, "name", BackendServer.str(o, "name"), "perNum", members(entId, g).size()));
        }
        return BackendServer.obj("orgVoList", list, "perNum", members(entId, guid).size());
    }

    /** EntCooperAndDriver rows of the org unit's members, paged. */
    private JsonElement orgMembers(BackendServer.Req r) {
        Account me = s.user(r);
        String entId = BackendServer.orEmpty(r.p("entId"));
        JsonArray all = entContacts(me, ent(entId), members(entId, BackendServer.first(r.p("orgGuid"), "0")));
        int size = Math.max(1, Integer.parseInt(BackendServer.first(r.p("pageSize"), "10")));
        int index = Math.max(1, Integer.parseInt(BackendServer.first(r.p("pageIndex"), "1")));
        JsonArray page = new JsonArray();
        for (int i = (index - 1) * size; i < Math.min(all.size(), index * size); i++) {
            JsonObject row = all.get(i).getAsJsonObject();
            row.add("personId", row.get("PersonID"));
            row.add("phoneNumber", row.get("Mobile"));
            row.add("personLogo", row.get("logo"));
            page.add(row);
        }
        r.total = all.size();
        r.go = index * size < all.size();
        return page;
    }
}

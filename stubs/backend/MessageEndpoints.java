// Stand-in for the app's backend server: the messages area (notice lists and their read marks, notice
// details, the IM stranger lookup). The drive/rest GPS sharing switches are SettingsEndpoints' privacy switches.
// Data file key "notices": [{"GUID", "Type" (1 task, 10 enterprise notice, 7 secretary), "Title", "Content",
//   "SendTime" ("yyyy-MM-dd HH:mm:ss"), "RelationGUID", "CarId", "SendPersonName", "NoticeType" (0 ordinary,
//   1 road), "ImageList", "Lat", "Lng", "Address", "PersonId" (the receiver; absent = every driver)}].
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import backend.State.Account;

final class MessageEndpoints {

    /** personId → GUIDs of the notices that person has read. */
    private final Map<String, Set<String>> read = new HashMap<>();
    private final BackendServer s;

    private MessageEndpoints(BackendServer s) {
        this.s = s;
    }

    static void register(BackendServer s) {
        MessageEndpoints m = new MessageEndpoints(s);
        String im = "autobots/Driver/Im/api/";
        s.on(im + "DrvNotice/NoticeList", m::noticeList);
        s.on(im + "DrvNotice/NoticeList.htm", m::noticeList);
        s.on(im + "Notice/Read", r -> m.markRead(r, r.p("Text")));
        s.on("notice/ent/api/updateIsRead.htm", r -> m.markRead(r, r.p("noticeId")));
        s.on("notice/ent/api/noticeDetails.htm", m::noticeDetail);
        s.on(im + "Friend/GetStrangerDetail.htm", m::strangerDetail);
    }

    /** The user's notices, newest first, as a copy with the user's IsRead. */
    private List<JsonObject> noticesOf(Account a) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.state.list("notices")) {
            JsonObject n = e.getAsJsonObject();
            String to = BackendServer.str(n, "PersonId");
            if (to != null && !to.equals(a.personId)) continue;
            JsonObject copy = n.deepCopy();
            copy.addProperty("IsRead", read.getOrDefault(a.personId, new HashSet<>()).contains(BackendServer.str(n, "GUID")));
            out.add(copy);
        }
        out.sort((x, y) -> BackendServer.orEmpty(BackendServer.str(y, "SendTime")).compareTo(BackendServer.orEmpty(BackendServer.str(x, "SendTime"))));
        return out;
    }

    /** Notices of one type: isUp=true those older than time (next page, go = no more after it), else newer. */
    private JsonElement noticeList(BackendServer.Req r) {
        Account a = s.user(r);
        String type = BackendServer.orEmpty(r.p("type")), time = BackendServer.orEmpty(r.p("time"));
        boolean up = !"false".equalsIgnoreCase(r.p("isUp"));
        JsonArray page = new JsonArray();
        for (JsonObject n : noticesOf(a)) {
            if (!type.equals(BackendServer.str(n, "Type"))) continue;
            String sent = BackendServer.orEmpty(BackendServer.str(n, "SendTime"));
            if (time.isEmpty() || (up ? sent.compareTo(time) < 0 : sent.compareTo(time) > 0)) page.add(n);
        }
        r.go = up;
        return BackendServer.bothNamings(page);
    }

    private JsonObject notice(Account a, String guid) {
        for (JsonObject n : noticesOf(a))
            if (guid != null && guid.equals(BackendServer.str(n, "GUID"))) return n;
        throw BackendServer.fail("公告不存在");
    }

    private JsonElement markRead(BackendServer.Req r, String guid) {
        Account a = s.user(r);
        notice(a, guid);
        read.computeIfAbsent(a.personId, k -> new HashSet<>()).add(guid);
        return null;
    }

    /** NoticeDetail: the time as ISO 8601 in this server's zone (the lists' local times), as the app's Gson reads a Date. */
    private JsonElement noticeDetail(BackendServer.Req r) {
        JsonObject n = notice(s.user(r), r.p("noticeId"));
        String sent = BackendServer.str(n, "SendTime");
        return BackendServer.obj("title", BackendServer.str(n, "Title"), "content", BackendServer.str(n, "Content"),
                "sendPersonName", BackendServer.str(n, "SendPersonName"),
                "addTime", sent == null ? null : LocalDateTime.parse(sent.replace(' ', 'T')).atZone(ZoneId.systemDefault()).toOffsetDateTime().toString(),
                "isShow", false, "readCount", 0, "unreadCount", 0,
                "imageList", n.has("ImageList") ? n.get("ImageList") : new JsonArray(),
                "type", n.has("NoticeType") ? n.get("NoticeType") : 0,
                "lat", n.has("Lat") ? n.get("Lat") : 0, "lng", n.has("Lng") ? n.get("Lng") : 0,
                "address", BackendServer.str(n, "Address"), "isRead", n.get("IsRead"));
    }

    /** The IM user (chat id = the account's guid), or a staff member without an account, as FriendDriverInfo. */
    private JsonElement strangerDetail(BackendServer.Req r) {
        Account me = s.user(r);
        for (Account a : s.state.accounts.values()) {
            if (!a.guid.equals(r.p("imGuid"))) continue;
            String entName = s.state.enterprisesOf(a.personId).stream().map(e -> BackendServer.str(e, "name")).findFirst().orElse(null);
            boolean colleague = s.state.enterprisesOf(a.personId).stream().anyMatch(e -> s.state.enterprisesOf(me.personId).contains(e));
            return BackendServer.bothNamings(BackendServer.obj("ImGUID", a.guid, "PersonID", a.personId, "HDpic", a.logo,
                    "Mobile", a.mobile, "NameRemark", null, "NiChen", a.niChen, "EntName", entName, "IsDriver", true,
                    "IsFriend", colleague, "IsReg", true, "HeInviteState", 0, "MyInviteState", 0));
        }
        // staff rows give a staff member without an account his personId as chat id: his staff name and mobile, no IM id
        String id = r.p("imGuid");
        JsonObject staff = s.state.accounts.containsKey(id) ? null : s.state.staffMember(id);
        if (staff != null)
            return BackendServer.bothNamings(BackendServer.obj("ImGUID", null, "PersonID", id, "Mobile", BackendServer.str(staff, "mobile"),
                    "NameRemark", null, "NiChen", BackendServer.str(staff, "name"), "EntName", BackendServer.str(s.state.enterprisesOf(id).get(0), "name"),
                    "IsReg", false, "HeInviteState", 0, "MyInviteState", 0));
        throw BackendServer.fail("用户不存在");
    }
}

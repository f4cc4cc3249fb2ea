// Stand-in for the app's backend server: the settings area (nickname and avatar, the driver's audit with its
// photos, the driver's own car, an enterprise car, the privacy switches). Keeps what it is sent in memory.
// Data file: "driverAudits": [{"personId", "myName", "socialLic", "drivingLic", "drivingLicType", "drivingLicYear",
// "auditTime"}], the audits already passed.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import backend.BackendServer.Req;
import backend.State.Account;

import static backend.BackendServer.empty;
import static backend.BackendServer.fail;
import static backend.BackendServer.first;
import static backend.BackendServer.obj;
import static backend.BackendServer.str;

final class SettingsEndpoints {

    private static final int WAIT = 1, NOT_AUDITED = 4, SOCIAL_LIC = 4, DRIVING_LIC = 5;

    private final BackendServer s;
    /** personId → audit: myName, socialLic, drivingLic..., auditTime, withCar, pics {auditType → [{guid, url, base64}]}. */
    private final Map<String, JsonObject> audits = new HashMap<>();
    /** personId → the driver's own car (CarShortInfoVo keys). */
    private final Map<String, JsonObject> cars = new HashMap<>();
    /** personId → privacy switches (SetPerInfo keys). */
    private final Map<String, JsonObject> privacy = new HashMap<>();
    /** personId → last avatar upload (UploadFileInfo fields). */
    final Map<String, JsonObject> logos = new HashMap<>();
    private int nextId = 1;

    private SettingsEndpoints(BackendServer s) {
        this.s = s;
        for (JsonElement e : s.state.list("driverAudits")) {
            JsonObject a = e.getAsJsonObject().deepCopy();
            a.add("pics", new JsonObject());
            audits.put(str(a, "personId"), a);
        }
    }

    static void register(BackendServer s) {
        SettingsEndpoints e = new SettingsEndpoints(s);
        String user = "autobots/Driver/User/api/", per = user + "PerCenter/", car = "autobots/Driver/Car/api/";
        s.on(user + "User/UpdateNiChen.htm", e::updateNiChen);
        s.on(user + "User/UploadLogo.htm", e::uploadLogo);
        s.on(per + "DriverAuditInfo", e::driverAuditInfo);
        s.on(per + "GetAuditInfo.htm", e::auditInfo);
        s.on(per + "GetDriverShortDetail.htm", e::driverShortDetail);
        s.on(per + "GetDriverAuditInfo.htm", e::auditPics);
        s.on(per + "AuditPic.htm", e::auditPic);
        s.on(per + "UpdateDriver.htm", e::updateDriver);
        s.on(per + "UpdateDriver", e::updateDriver);
        s.on(per + "ShareGpsCoopEnt", r -> e.setPrivacy(r, "IsShareGpsToCoopEnt"));
        s.on(per + "ShareGpsMyEnt", r -> e.setPrivacy(r, "IsShareGpsToMyEnt"));
        s.on(per + "ShareGpsCoopEnt.htm", r -> e.setPrivacy(r, "IsShareGpsToCoopEnt")); // the messages tab's drive/rest switch
        s.on(per + "ShareGpsMyEnt.htm", r -> e.setPrivacy(r, "IsShareGpsToMyEnt"));
        s.on(per + "CheckFriend", r -> e.setPrivacy(r, "IsCheckFriend"));
        s.on(per + "MySet", r -> e.privacyOf(s.user(r)));
        s.on(car + "Per/MyCarInfo.htm", r -> orNull(e.cars.get(s.user(r).personId)));
        s.on(car + "Car/updateCar.htm", e::updateCar);
        s.on(car + "Car/UploadLogo.htm", e::uploadCarLogo);
        s.on(car + "Per/EntCarInfo.htm", e::entCarInfo);
    }

    private static JsonElement orNull(JsonElement e) {
        return e == null ? JsonNull.INSTANCE : e;
    }

    /** A field of a JSON object, its name matched ignoring case. */
    private static JsonElement get(JsonObject o, String name) {
        for (Map.Entry<String, JsonElement> e : o.entrySet())
            if (e.getKey().equalsIgnoreCase(name)) return e.getValue();
        return null;
    }

    private static String text(JsonObject o, String name) {
        JsonElement v = get(o, name);
        return v == null || v.isJsonNull() ? null : v.getAsString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private JsonObject audit(Account a) {
        return audits.computeIfAbsent(a.personId, k -> obj("personId", k, "myName", a.myName, "pics", new JsonObject()));
    }

    /** Keeps an uploaded file (UploadFileInfo fields) and answers its address. */
    private String keep(JsonObject file) {
        String base64 = text(file, "FileBase64");
        if (empty(base64)) throw fail("请选择图片");
        return s.getUrl() + "files/" + (nextId++) + ".jpg";
    }

    // ---- account details ----

    private JsonElement updateNiChen(Req r) {
        Account a = s.user(r);
        if (empty(r.p("text"))) throw fail("昵称不能为空");
        a.niChen = r.p("text");
        return null;
    }

    private JsonElement uploadLogo(Req r) {
        Account a = s.user(r);
        JsonObject file = new Gson().toJsonTree(r.params).getAsJsonObject();
        a.logo = keep(file);
        logos.put(a.personId, file);
        return null;
    }

    // ---- audits ----

    /** The passed audit's details (plain Gson names): one row of the ID card type. */
    private JsonElement driverAuditInfo(Req r) {
        Account a = s.user(r);
        JsonArray out = new JsonArray();
        JsonObject au = audits.get(a.personId);
        if (au != null && str(au, "auditTime") != null)
            out.add(obj("AuditType", SOCIAL_LIC, "MyName", str(au, "myName"), "SocialLic", str(au, "socialLic"),
                    "DrivingLic", str(au, "drivingLic"), "DrivingLicType", str(au, "drivingLicType"),
                    "DrivingLicYear", au.has("drivingLicYear") ? au.get("drivingLicYear").getAsInt() : 0,
                    "DriverAuditTime", str(au, "auditTime"), "AuditState", a.driverAuditStatus));
        return out;
    }

    private JsonElement auditInfo(Req r) {
        Account a = s.user(r);
        JsonObject au = audit(a);
        boolean withCar = au.has("withCar") && au.get("withCar").getAsBoolean();
        return obj("myName", first(str(au, "myName"), a.myName), "socialLic", str(au, "socialLic"),
                "auditStatus", a.driverAuditStatus == 0 ? NOT_AUDITED : a.driverAuditStatus,
                "car", withCar ? orNull(cars.get(a.personId)) : JsonNull.INSTANCE);
    }

    private JsonElement driverShortDetail(Req r) {
        Account a = s.user(r);
        JsonObject au = audit(a);
        return BackendServer.bothNamings(obj("PersonID", a.personId, "MyName", first(str(au, "myName"), a.myName),
                "SocialLic", str(au, "socialLic"), "Car", orNull(cars.get(a.personId))));
    }

    /** The audit photos held, one AuditInfo per audit object and type that has any. */
    private JsonElement auditPics(Req r) {
        Account a = s.user(r);
        JsonArray out = new JsonArray();
        for (Map.Entry<String, JsonElement> e : audit(a).getAsJsonObject("pics").entrySet()) {
            String[] key = e.getKey().split("#");
            JsonArray urls = new JsonArray(), guids = new JsonArray();
            for (JsonElement p : e.getValue().getAsJsonArray()) {
                if (p.isJsonNull()) continue;
                urls.add(str(p.getAsJsonObject(), "url"));
                guids.add(str(p.getAsJsonObject(), "guid"));
            }
            if (urls.size() > 0)
                out.add(obj("auditObjectID", key[0], "auditType", Integer.parseInt(key[1]), "guid", e.getKey(),
                        "auditStatus", a.driverAuditStatus, "pics", urls, "picGuids", guids));
        }
        return out;
    }

    /** An audit: name and ID number, and the photos (action 1 new, 2 replacing; an empty entry keeps its slot). */
    private JsonElement auditPic(Req r) {
        Account a = s.user(r);
        JsonObject dto = r.json != null && r.json.isJsonObject() ? r.json.getAsJsonObject() : null;
        if (dto == null) throw fail("参数错误");
        JsonObject au = audit(a), pics = au.getAsJsonObject("pics");
        if (!empty(text(dto, "myName"))) au.addProperty("myName", text(dto, "myName"));
        if (!empty(text(dto, "socialLic"))) au.addProperty("socialLic", text(dto, "socialLic"));
        JsonElement forms = get(dto, "auditPics");
        if (forms != null && forms.isJsonArray())
            for (JsonElement f : forms.getAsJsonArray()) {
                JsonObject form = f.getAsJsonObject();
                String key = first(text(form, "auditObjectID"), a.personId) + "#" + text(form, "auditType");
                JsonArray held = pics.has(key) ? pics.getAsJsonArray(key) : new JsonArray();
                JsonElement files = get(form, "pics");
                int i = 0;
                for (JsonElement file : files == null || !files.isJsonArray() ? new JsonArray() : files.getAsJsonArray()) {
                    JsonObject fo = file.getAsJsonObject();
                    String action = text(fo, "action");
                    if ("1".equals(action) || "2".equals(action)) {
                        while (held.size() <= i) held.add(JsonNull.INSTANCE);
                        held.set(i, obj("guid", "pic" + (nextId), "url", keep(fo), "fileName", text(fo, "fileName")));
                    }
                    i++;
                }
                pics.add(key, held);
            }
        boolean person = "1".equals(text(dto, "auditFlag"));
        if (person && (count(pics, a.personId + "#" + SOCIAL_LIC) < 2 || count(pics, a.personId + "#" + DRIVING_LIC) < 1))
            throw fail("请上传身份证正反面和驾驶证照片");
        au.remove("auditTime");
        if ("2".equals(text(dto, "auditFlag"))) au.addProperty("withCar", true);
        JsonObject car = cars.get(a.personId);
        if (car != null && !person) car.addProperty("auditStatus", WAIT);
        a.driverAuditStatus = WAIT;
        r.message = "提交成功";
        return null;
    }

    private static int count(JsonObject pics, String key) {
        int n = 0;
        if (pics.has(key)) for (JsonElement p : pics.getAsJsonArray(key)) if (!p.isJsonNull()) n++;
        return n;
    }

    /** Name, ID number and the car of a person-and-car audit (FinishDto as JSON, or the older form with Car as JSON text). */
    private JsonElement updateDriver(Req r) {
        Account a = s.user(r);
        JsonObject body = r.json != null && r.json.isJsonObject() ? r.json.getAsJsonObject() : null;
        String name = body != null ? text(body, "myName") : r.p("MyName"), lic = body != null ? text(body, "socialLic") : r.p("SocialLic");
        if (empty(name) || empty(lic)) throw fail("请输入姓名和身份证号");
        JsonObject au = audit(a);
        au.addProperty("myName", name);
        au.addProperty("socialLic", lic);
        JsonElement car = body != null ? get(body, "carDto") : empty(r.p("Car")) ? null : JsonParser.parseString(r.p("Car"));
        if (car != null && car.isJsonObject()) {
            JsonObject c = car.getAsJsonObject();
            saveCar(a, text(c, "carID"), text(c, "plateNumber"), first(text(c, "carLengthDictGUID"), text(c, "carLengthDictGuid")),
                    first(text(c, "coachTypeDictGUID"), text(c, "carCoachDictGuid")), text(c, "ratedLoad"), text(c, "ratedVolume"));
            au.addProperty("withCar", true);
        }
        return null;
    }

    // ---- cars ----

    private String dictName(String guid) {
        for (JsonElement row : s.state.list("dict"))
            if (guid != null && guid.equals(str(row.getAsJsonObject(), "guid"))) return str(row.getAsJsonObject(), "name");
        return null;
    }

    private JsonObject saveCar(Account a, String carId, String plate, String lengthGuid, String coachGuid, String load, String volume) {
        if (empty(plate)) throw fail("车牌不能为空");
        JsonObject car = cars.get(a.personId);
        if (car == null || !empty(carId) && !carId.equals(str(car, "carID"))) {
            car = obj("carID", first(carId, "SC" + (nextId++)), "auditStatus", NOT_AUDITED, "logo", null);
            cars.put(a.personId, car);
        }
        car.addProperty("plateNumber", plate);
        car.addProperty("carLengthDictGuid", lengthGuid);
        car.addProperty("carLength", first(dictName(lengthGuid), str(car, "carLength")));
        car.addProperty("carCoachDictGuid", coachGuid);
        car.addProperty("carCoachType", first(dictName(coachGuid), str(car, "carCoachType")));
        car.addProperty("ratedLoad", Float.parseFloat(first(load, "0")));
        car.addProperty("ratedVolume", Float.parseFloat(first(volume, "0")));
        return car;
    }

    /** Saves the driver's own car; answers it as saved (with its id, new or not). */
    private JsonElement updateCar(Req r) {
        r.message = "保存成功";
        return saveCar(s.user(r), r.p("CarID"), r.p("PlateNumber"), r.p("CarLengthDictGUID"), r.p("CoachTypeDictGUID"), r.p("RatedLoad"), r.p("RatedVolume"));
    }

    private JsonElement uploadCarLogo(Req r) {
        JsonObject car = cars.get(s.user(r).personId);
        if (car == null) throw fail("请先添加车辆");
        car.addProperty("logo", keep(new Gson().toJsonTree(r.params).getAsJsonObject()));
        return null;
    }

    /** An enterprise car the user drives, with the other driver. */
    private JsonElement entCarInfo(Req r) {
        Account a = s.user(r);
        JsonObject ent = s.state.enterprises.get(String.valueOf(r.p("entId")));
        if (ent == null) throw fail("企业不存在");
        for (JsonElement c : ent.getAsJsonArray("cars")) {
            JsonObject car = c.getAsJsonObject();
            if (!String.valueOf(r.p("carId")).equals(str(car, "carId"))) continue;
            JsonObject vo = car.deepCopy();
            vo.addProperty("carID", str(car, "carId"));
            return obj("car", vo, "entID", str(ent, "id"), "entName", str(ent, "name"), "orgID", str(ent, "id"), "orgName", str(ent, "name"),
                    "isFirstDriver", a.personId.equals(str(car, "firstDriver")),
                    "firstDriver", driver(ent, str(car, "firstDriver")), "secondDriver", driver(ent, str(car, "secondDriver")));
        }
        throw fail("车辆不存在");
    }

    private JsonElement driver(JsonObject ent, String personId) {
        if (personId == null) return JsonNull.INSTANCE;
        Account a = s.state.accounts.get(personId);
        String mobile = a == null ? null : a.mobile;
        for (JsonElement st : ent.getAsJsonArray("staff"))
            if (personId.equals(str(st.getAsJsonObject(), "personId"))) mobile = first(mobile, str(st.getAsJsonObject(), "mobile"));
        return obj("personId", personId, "name", s.state.nameOf(personId), "niChen", a == null ? null : a.niChen,
                "hdPic", a == null ? null : a.logo, "mobile", mobile);
    }

    // ---- privacy ----

    private JsonObject privacyOf(Account a) {
        return privacy.computeIfAbsent(a.personId, k -> obj("IsCheckFriend", true, "IsShareGpsToCoopEnt", true, "IsShareGpsToMyEnt", true));
    }

    private JsonElement setPrivacy(Req r, String key) {
        String open = r.p("open");
        if (!"true".equalsIgnoreCase(open) && !"false".equalsIgnoreCase(open)) throw fail("参数错误");
        privacyOf(s.user(r)).addProperty(key, Boolean.parseBoolean(open));
        return null;
    }
}

// Stand-in for the app's backend server: a small working replacement on 127.0.0.1 that answers the paths
// the driver app builds, from the data file and the in-memory state.
//
// Data file (JSON; // comments allowed), every part optional:
// {
//   "enterprises": [{"id": "E1", "name": "...", "code": "...", "logo": "...", "address": "...", "profile": "...",
//                    "star": 5, "entAuditStatus": 2, ...any other EntCoopInfo key in its lower-camel form,
//                    "cars":  [{"carId": "C1", "plateNumber": "...", "carLength": "9.6", "carCoachType": "...",
//                               "ratedLoad": 10, "ratedVolume": 40, "auditStatus": 2,
//                               "firstDriver": "P1001", "secondDriver": "P2001"}],
//                    "staff": [{"personId": "P1001", "name": "...", "mobile": "..."}]}],
//   "accounts":    [{"personId": "P1001", "mobile": "13800000000", "password": "123456", "niChen": "...",
//                    "myName": "...", "userName": "...", "logo": "...", "driverAuditStatus": 2}],
//   "orders":      [{"driverPersonId": "P1001", "finished": false, ...OrdersInfo fields as the bean names them}],
//   "dict":        [{"id": 1, "dictType": 2, "guid": "...", "name": "...", "value": "...", "code": "...", "parentGUID": ""}],
//   "gpsTimeConfigs": [{"type": 1, "collectTime": 30, "isTask": true, ...GpsTimeConfig fields}],
//   "networks": [...], "notices": [...]     (kept as given, for the endpoints that will serve them)
//   "dynamics": [...]                        (others' dynamics: see DynamicEndpoints)
// }
// The user of a request is told by the "baseuserid" header (the personId given at login); a device ("Equipment"
// header) whose login a later login on another device superseded is answered errCode 5006.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.GZIPInputStream;

import backend.State.Account;

public final class BackendServer {

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static final Map<String, String> LAST_CODES = new ConcurrentHashMap<>();
    private static final String ENT_DETAIL = "autobots/Driver/Im/api/DrvFriend/EntDetail/";

    final State state;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, Handler> imRoutes = new HashMap<>();
    private HttpServer http;

    interface Handler {
        JsonElement handle(Req r);
    }

    /** A failed answer: errCode (or IM code) and message. */
    static final class Fail extends RuntimeException {
        final String code;

        Fail(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One request: path, headers, query and body fields (names matched ignoring case), JSON body. */
    static final class Req {
        String path, tail, raw, message = "操作成功";
        /** The body as received; an answer of bytes of its own (an object's) instead of the envelope. */
        byte[] bytes, file;
        HttpExchange ex;
        final Map<String, String> params = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        JsonElement json;
        Integer total;
        boolean go;

        String p(String name) {
            return params.get(name);
        }

        String header(String name) {
            return ex.getRequestHeaders().getFirst(name);
        }
    }

    private BackendServer(State state) {
        this.state = state;
        String user = "autobots/Driver/User/api/", admin = user + "AccountAdmin/";
        on("autobots/common/Bs/api/SmsCheckCode/GetCode.htm", this::getCode);
        on("autobots/common/Bs/api/SmsCheckCode/CheckCode.htm", this::checkCode);
        on(user + "Account/AuthLogin.htm", this::authLogin);
        on(user + "Account/CodeLogin.htm", this::codeLogin);
        on(user + "Account/CheckPhone.htm", this::checkPhone);
        on(user + "Account/AddDriver.htm", this::addDriver);
        on(user + "Account/AddEntAcount", this::addEntAccount);
        on(admin + "BindMobile", r -> setMobile(r, "Text"));
        on(admin + "ChangeMobile.htm", r -> setMobile(r, "code"));
        on(admin + "ResetPwd.htm", this::resetPwd);
        on(admin + "CheckPwd.htm", r -> { checkPwd(r, user(r)); return null; });
        on(admin + "UnBindMobile", r -> { checkPwd(r, user(r)).mobile = null; return null; });
        on(admin + "SetUsername", this::setUsername);
        on(user + "PerCenter/MyIndex.htm", this::myIndex);
        on(user + "PerCenter/PersonInfo.htm", this::personInfo);
        on("autobots/Driver/Bs/api/BasicData/SysDictData", this::dict);
        on("autobots/common/Bs/api/BasicData/GetDictData.htm", this::dict);
        on("autobots/Driver/Ent/api/Enterprise/AddBaseInfo", this::addBaseInfo);
        on("autobots/Driver/Ent/api/Enterprise/UpdateEntBaseInfo", this::updateEntBaseInfo);
        on("autobots/Driver/Ent/api/Enterprise/UploadBusinessLicense", this::uploadLicence);
        on("autobots/common/Bs/api/Msg/getAlias.htm", r -> new JsonPrimitive("driver_" + user(r).personId));
        on("autobots/api/Msg/registerAliasSuccessed.htm", r -> { user(r); return null; });
        on("car/Driver/Car/api/Per/GetUsualCity.htm", r -> obj("usualCity", orEmpty(user(r).usualCity)));
        on("car/Driver/Car/api/Per/AddUsualCity.htm", r -> { user(r).usualCity = r.p("usualCity"); return null; });
        on("car/Driver/Car/api/Per/MyCarList.htm", this::myCarList);
        on("autobots/common/Bs/api/FeedBack/Submit.htm", this::feedback);
        on("g/latest", this::gps);
        on("g/multipe", this::gps);
        on("autobots/Driver/Gps/api/Post/GpsSetTime.htm", r -> state.list("gpsTimeConfigs"));
        on("autobots/Driver/Gps/api/Post/GpsPack.htm", this::gpsPack);
        on("autobots/Driver/Task/api/DriverTask/getGoingToSendCarReminder.htm", this::goingToSendCar);
        on("autobots/Driver/Task/api/DriverTask/UnFinished.htm", r -> orders(r, false));
        routes.put(ENT_DETAIL + "*.htm", this::entDetail);
        imRoutes.put("im/user/login", this::imLogin);
        imRoutes.put("im/user/*", this::imUser);
        imRoutes.put("im/group/all", this::imGroups);
        imRoutes.put("im/friendship/all", this::imFriends);
        // each area's endpoints: a class of its own in this package, registered here
        BackgroundEndpoints.register(this);
        TaskEndpoints.register(this);
        ContactEndpoints.register(this);
        MessageEndpoints.register(this);
        DynamicEndpoints.register(this);
        SettingsEndpoints.register(this);
        MapEndpoints.register(this);
    }

    /** Registers a path of the app's server; a '*' in it stands for one varying part (r.tail). */
    void on(String path, Handler h) {
        routes.put(path, h);
    }

    /** The handler registered for a path, or null: an area may wrap another area's. */
    Handler handler(String path) {
        return routes.get(path);
    }

    /** Registers a path of the IM server (im/...). */
    void imOn(String path, Handler h) {
        imRoutes.put(path, h);
    }

    public static BackendServer start(int port, String dataFile) {
        LAST_CODES.clear();
        BackendServer s = new BackendServer(State.load(dataFile));
        try {
            s.http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        s.http.createContext("/", s::serve);
        s.http.start();
        return s;
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** The last SMS code issued for the mobile (no SMS can be sent), or null. */
    public static String lastCode(String mobile) {
        return LAST_CODES.get(mobile);
    }

    public static void main(String[] args) throws InterruptedException {
        BackendServer s = start(Integer.getInteger("backend.port", 8080), System.getProperty("backend.data"));
        System.out.println("backend server at " + s.getUrl());
        Thread.currentThread().join();
    }

    // ---- HTTP ----

    private void serve(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.ex = ex;
        r.path = ex.getRequestURI().getPath().substring(1);
        int status = 200;
        JsonObject out;
        synchronized (state) {
            try {
                readParams(r);
                boolean im = r.path.startsWith("im/");
                Handler h = route(im ? imRoutes : routes, r);
                if (h == null) {
                    status = 404;
                    out = envelope(false, "1", "unknown path " + r.path, null, r);
                } else {
                    try {
                        JsonElement data = h.handle(r);
                        out = im ? obj("code", 200, "message", "", "result", data) : envelope(true, "0", r.message, data, r);
                    } catch (Fail f) {
                        out = im ? obj("code", Integer.parseInt(f.code), "message", f.getMessage(), "result", null)
                                : envelope(false, f.code, f.getMessage(), null, r);
                    }
                }
            } catch (RuntimeException e) {
                out = envelope(false, "3003", "服务器错误: " + e, null, r);
            }
        }
        byte[] body = r.file != null ? r.file : GSON.toJson(out).getBytes(StandardCharsets.UTF_8);
        if (r.file == null) ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    /** Literal paths first; then the templates, a '*' standing for one part of the path (r.tail). */
    private static Handler route(Map<String, Handler> table, Req r) {
        Handler h = table.get(r.path);
        for (Map.Entry<String, Handler> e : table.entrySet()) {
            int star = e.getKey().indexOf('*');
            if (h != null || star < 0) continue;
            String prefix = e.getKey().substring(0, star), suffix = e.getKey().substring(star + 1);
            if (r.path.startsWith(prefix) && r.path.endsWith(suffix) && r.path.length() > prefix.length() + suffix.length()) {
                r.tail = r.path.substring(prefix.length(), r.path.length() - suffix.length());
                h = e.getValue();
            }
        }
        return h;
    }

    private static void readParams(Req r) throws IOException {
        parseForm(r.ex.getRequestURI().getRawQuery(), r.params);
        byte[] bytes;
        try (InputStream in = r.ex.getRequestBody()) {
            bytes = in.readAllBytes();
        }
        if ("gzip".equalsIgnoreCase(r.header("Content-Encoding")))
            bytes = new GZIPInputStream(new ByteArrayInputStream(bytes)).readAllBytes();
        r.bytes = bytes;
        r.raw = new String(bytes, StandardCharsets.UTF_8).trim();
        String type = String.valueOf(r.header("Content-Type")).toLowerCase();
        if (type.contains("json") || r.raw.startsWith("{") || r.raw.startsWith("[")) {
            r.json = JsonParser.parseString(r.raw.isEmpty() ? "null" : r.raw);
            if (r.json.isJsonObject())
                for (Map.Entry<String, JsonElement> e : r.json.getAsJsonObject().entrySet())
                    if (e.getValue().isJsonPrimitive()) r.params.put(e.getKey(), e.getValue().getAsString());
        } else if (type.contains("form-urlencoded")) {
            parseForm(r.raw, r.params);
        }
    }

    private static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static JsonObject envelope(boolean suc, String code, String message, JsonElement data, Req r) {
        int total = r.total != null ? r.total : data != null && data.isJsonArray() ? data.getAsJsonArray().size() : 0;
        return obj("suc", suc, "errCode", code, "message", message, "data", data, "total", total, "go", r.go);
    }

    // ---- helpers ----

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2)
            o.add((String) kv[i], kv[i + 1] instanceof JsonElement ? (JsonElement) kv[i + 1] : GSON.toJsonTree(kv[i + 1]));
        return o;
    }

    static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    static String orEmpty(String s) {
        return s == null ? "" : s;
    }

    static String first(String... values) {
        for (String v : values) if (!empty(v)) return v;
        return null;
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    static Fail fail(String message) {
        return new Fail("1", message);
    }

    /** The account named by the baseuserid header, or errCode 5002 / 5006 (see device). */
    Account user(Req r) {
        return device(r, state.accounts.get(orEmpty(r.header("baseuserid"))));
    }

    /** The account of the request, or errCode 5002; errCode 5006 to a device whose login a login on another device superseded. */
    private static Account device(Req r, Account a) {
        if (a == null) throw new Fail("5002", "登录失效,请重新登录");
        String device = r.header("Equipment");
        if (!empty(a.equipment) && !empty(device) && !a.equipment.equals(device)) throw new Fail("5006", "您的账号在其他设备登录");
        return a;
    }

    /** Old-stack parsers lower-case the first letter of field names; Gson parsers use them as written: send both. */
    static JsonElement bothNamings(JsonElement e) {
        if (e.isJsonArray()) {
            JsonArray out = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) out.add(bothNamings(x));
            return out;
        }
        if (!e.isJsonObject()) return e;
        JsonObject out = new JsonObject();
        for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
            String k = f.getKey();
            JsonElement v = bothNamings(f.getValue());
            out.add(k, v);
            boolean whole = k.equalsIgnoreCase("GUID") || k.equalsIgnoreCase("ID") || k.equalsIgnoreCase("HDpic");
            out.add(whole ? k.toLowerCase() : Character.toLowerCase(k.charAt(0)) + k.substring(1), v);
        }
        return out;
    }

    // ---- account ----

    private JsonElement getCode(Req r) {
        String mobile = r.p("mobile");
        if (mobile == null || !mobile.matches("1\\d{10}")) throw fail("手机号码有误");
        String code = state.issueCode(mobile, r.p("smsType"));
        LAST_CODES.put(mobile, code);
        System.out.println("[backend] SMS code for " + mobile + " (smsType " + r.p("smsType") + "): " + code);
        r.message = "验证码已发送";
        return new JsonPrimitive(State.token());
    }

    private JsonElement checkCode(Req r) {
        String mobile = orEmpty(r.p("mobile"));
        if (!state.useCode(mobile, r.p("smsType"), r.p("text"))) throw fail("验证码错误");
        state.verifiedMobiles.add(mobile);
        return null;
    }

    /** The UserInfo a login answers with: isNewRegister=1 while the account has no nickname; finishPage 2 = nickname only. */
    private JsonObject userInfo(Account a) {
        String entId = state.enterprisesOf(a.personId).stream().map(e -> str(e, "id")).findFirst().orElse(null);
        return obj("isNewRegister", empty(a.niChen) ? 1 : 0, "finishPage", empty(a.password) ? 1 : 2,
                "personID", a.personId, "guid", a.guid, "entID", entId, "isIM", true, "mobile", a.mobile,
                "mobileEquipment", a.equipment, "myName", a.myName, "userName", a.userName, "logo", a.logo,
                "imPwd", a.imPwd, "imUserName", a.personId, "niChen", a.niChen);
    }

    private JsonElement authLogin(Req r) {
        Account a = state.byLogin(r.p("loginName"));
        if (a == null) throw fail("账号不存在");
        if (empty(a.password) || !a.password.equals(r.p("password"))) throw fail("密码错误");
        a.equipment = r.header("Equipment");
        return userInfo(a);
    }

    private JsonElement codeLogin(Req r) {
        String mobile = orEmpty(r.p("loginName"));
        if (!state.useCode(mobile, null, r.p("code"))) throw fail("验证码错误");
        Account a = state.byMobile(mobile);
        if (a == null) a = state.newAccount(mobile);
        a.equipment = r.header("Equipment");
        return userInfo(a);
    }

    private JsonElement checkPhone(Req r) {
        for (String m : orEmpty(r.p("Mobiles")).split(","))
            if (state.byMobile(m.trim()) != null) throw fail("手机号" + m.trim() + "已注册");
        return null;
    }

    /** Sets nickname and password of the person: by personId, the header, or a mobile just verified by CheckCode. */
    private JsonElement addDriver(Req r) {
        Account a = state.accounts.get(orEmpty(first(r.p("personId"), r.header("baseuserid"))));
        String mobile = r.p("MobilePhoneNumber");
        if (a == null && mobile != null && state.verifiedMobiles.remove(mobile)) a = state.byMobile(mobile);
        if (a == null) throw fail("账号不存在或手机号未验证");
        String pw = r.p("Password"), pw2 = r.p("SecondPassword");
        if (!empty(pw) && !empty(pw2) && !pw.equals(pw2)) throw fail("两次密码不一致");
        if (!empty(r.p("NiChen"))) a.niChen = r.p("NiChen");
        if (!empty(pw)) a.password = pw;
        return userInfo(a);
    }

    private JsonElement setMobile(Req r, String codeField) {
        Account a = user(r);
        String mobile = orEmpty(r.p("mobile"));
        Account holder = state.byMobile(mobile);
        if (holder != null && holder != a) throw fail("该手机号已被使用");
        if (!state.useCode(mobile, null, r.p(codeField))) throw fail("验证码错误");
        a.mobile = mobile;
        return null;
    }

    private JsonElement resetPwd(Req r) {
        Account a = user(r);
        if (empty(r.p("password"))) throw fail("请输入新密码");
        a.password = r.p("password");
        return null;
    }

    private Account checkPwd(Req r, Account a) {
        if (empty(a.password) || !a.password.equals(r.p("Text"))) throw fail("密码错误");
        return a;
    }

    private JsonElement setUsername(Req r) {
        Account a = user(r);
        String name = first(r.p("userName"), r.p("loginName"), r.p(""), r.params.isEmpty() ? r.raw.replace("\"", "") : null);
        if (empty(name)) throw fail("请输入账号名");
        Account holder = state.byLogin(name);
        if (holder != null && holder != a) throw fail("账号名已存在");
        a.userName = name;
        return null;
    }

    JsonElement myIndex(Req r) {
        Account a = user(r);
        long finished = 0;
        for (JsonElement o : state.list("orders"))
            if (a.personId.equals(str(o.getAsJsonObject(), "driverPersonId")) && "true".equals(str(o.getAsJsonObject(), "finished")))
                finished++;
        return obj("personID", a.personId, "hdpic", a.logo, "imGUID", a.guid, "mobile", a.mobile, "myName", a.myName,
                "niChen", a.niChen, "name", a.myName, "childAdminType", null, "driverAuditStatus", a.driverAuditStatus,
                "credit", 0, "finishOrders", finished);
    }

    private JsonElement personInfo(Req r) {
        Account a = user(r);
        JsonArray ents = new JsonArray();
        for (JsonObject ent : state.enterprisesOf(a.personId)) {
            JsonObject row = obj("entId", str(ent, "id"), "entName", str(ent, "name"), "nameRemark", str(ent, "name"));
            for (JsonElement c : ent.getAsJsonArray("cars")) {
                JsonObject car = c.getAsJsonObject();
                boolean firstDriver = a.personId.equals(str(car, "firstDriver"));
                if (firstDriver || a.personId.equals(str(car, "secondDriver"))) {
                    for (String k : new String[]{"plateNumber", "carLength", "carCoachType", "ratedLoad"}) row.add(k, car.get(k));
                    row.addProperty("carId", str(car, "carId"));
                    row.addProperty("isFirstDriver", firstDriver);
                    break;
                }
            }
            ents.add(row);
        }
        return obj("personID", a.personId, "hdpic", a.logo, "imGUID", a.guid, "mobile", a.mobile, "myName", a.myName,
                "name", a.myName, "niChen", a.niChen, "childAdminType", null, "childAdminName", null,
                "driverAuditStatus", a.driverAuditStatus, "driverEntList", ents);
    }

    // ---- dictionary and enterprises ----

    private JsonElement dict(Req r) {
        String type = r.p("dictType");
        boolean all = empty(type) || type.equals("0") || type.equalsIgnoreCase("all");
        JsonArray out = new JsonArray();
        for (JsonElement row : state.list("dict"))
            if (all || type.equals(str(row.getAsJsonObject(), "dictType"))) out.add(row);
        return out;
    }

    /** Copies the sent EntBaseInfo / EntAcountRegForm fields into the enterprise (EntCoopInfo keys). */
    private static void fillEnterprise(JsonObject ent, Req r) {
        String[][] keys = {{"name", "EntName", "Name"}, {"code", "EntCode", "Code"}, {"entTypeDictGUID", "DictGUID", "DictGUID"},
                {"address", "Address", "Address"}, {"profile", "Profile", "Profile"}};
        for (String[] k : keys) {
            String v = first(r.p(k[1]), r.p(k[2]));
            if (v != null) ent.addProperty(k[0], v);
        }
        String region = r.p("RegionCode");
        if (region != null && region.matches("\\d{1,9}")) ent.addProperty("regionCode", Integer.parseInt(region));
        else if (region != null) ent.addProperty("regionName", region);
    }

    private JsonElement addEntAccount(Req r) {
        String mobile = orEmpty(r.p("MobilePhoneNumber"));
        if (empty(first(r.p("EntName"), r.p("Name")))) throw fail("请输入企业名称");
        String pw = r.p("Password"), pw2 = r.p("SecondPassword");
        if (!empty(pw) && !empty(pw2) && !pw.equals(pw2)) throw fail("两次密码不一致");
        if (!state.useCode(mobile, null, r.p("VerificationCode"))) throw fail("验证码错误");
        Account a = state.byMobile(mobile);
        if (a == null) a = state.newAccount(mobile);
        if (!empty(r.p("UserName"))) a.userName = r.p("UserName");
        if (!empty(r.p("MyName"))) a.myName = r.p("MyName");
        if (!empty(r.p("NiChen"))) a.niChen = r.p("NiChen");
        if (!empty(pw)) a.password = pw;
        JsonObject ent = state.newEnterprise(a);
        fillEnterprise(ent, r);
        JsonObject info = userInfo(a);
        info.add("entID", ent.get("id"));
        info.add("EntID", ent.get("id"));
        r.message = "注册成功";
        return info;
    }

    private JsonElement addBaseInfo(Req r) {
        Account a = user(r);
        if (empty(r.p("Name"))) throw fail("请输入企业名称");
        JsonObject ent = state.newEnterprise(a);
        fillEnterprise(ent, r);
        r.message = "创建成功";
        return obj("ID", str(ent, "id"), "Name", str(ent, "name"), "Code", str(ent, "code"), "DictGUID", str(ent, "entTypeDictGUID"),
                "RegionCode", r.p("RegionCode"), "Address", str(ent, "address"), "Profile", str(ent, "profile"));
    }

    private JsonElement updateEntBaseInfo(Req r) {
        Account a = user(r);
        JsonObject ent = state.enterprises.get(orEmpty(r.p("ID")));
        if (ent == null) throw fail("企业不存在");
        if (!state.enterprisesOf(a.personId).contains(ent)) throw fail("无权修改该企业");
        fillEnterprise(ent, r);
        return null;
    }

    private JsonElement uploadLicence(Req r) {
        Account a = user(r);
        if (empty(r.p("FileBase64"))) throw fail("请选择营业执照照片");
        state.licences.put(a.personId, GSON.toJsonTree(r.params).getAsJsonObject());
        r.message = "上传成功";
        return null;
    }

    JsonElement entDetail(Req r) {
        JsonObject ent = state.enterprises.get(r.tail);
        if (ent == null) throw fail("企业不存在");
        JsonObject out = ent.deepCopy();
        out.remove("cars");
        out.remove("staff");
        out.addProperty("selfCarNum", ent.getAsJsonArray("cars").size());
        return out;
    }

    // ---- newer stacks ----

    private JsonElement myCarList(Req r) {
        Account a = device(r, state.accounts.get(orEmpty(first(r.p("personId"), r.header("baseuserid")))));
        JsonArray cars = new JsonArray();
        for (JsonObject ent : state.enterprisesOf(a.personId))
            for (JsonElement c : ent.getAsJsonArray("cars")) {
                JsonObject car = c.getAsJsonObject().deepCopy();
                car.addProperty("entId", str(ent, "id"));
                car.addProperty("entName", str(ent, "name"));
                car.addProperty("entLogo", str(ent, "logo"));
                car.addProperty("nameRemark", str(ent, "name"));
                car.addProperty("isFirstDriver", String.valueOf(a.personId.equals(str(car, "firstDriver"))));
                cars.add(car);
            }
        return obj("myCar", null, "entCarList", cars, "driverCarList", new JsonArray());
    }

    private JsonElement feedback(Req r) {
        Account a = user(r);
        if (empty(r.p("content"))) throw fail("请输入反馈内容");
        JsonObject f = (r.json != null && r.json.isJsonObject() ? r.json : GSON.toJsonTree(r.params)).getAsJsonObject().deepCopy();
        f.addProperty("personId", a.personId);
        state.feedback.add(f);
        return null;
    }

    private JsonElement gps(Req r) {
        Account a = device(r, state.accounts.get(orEmpty(first(r.p("personId"), r.header("baseuserid")))));
        JsonElement points = r.json == null || !r.json.isJsonObject() ? null : r.json.getAsJsonObject().get("lastGpsInfo");
        if (points == null || !points.isJsonArray()) throw fail("没有定位点");
        state.gpsPoints.computeIfAbsent(a.personId, k -> new JsonArray()).addAll(points.getAsJsonArray());
        return null;
    }

    /** The older GPS upload: form field gpsInfo holds the JSON array of points. */
    private JsonElement gpsPack(Req r) {
        Account a = user(r);
        JsonElement points = empty(r.p("gpsInfo")) ? null : JsonParser.parseString(r.p("gpsInfo"));
        if (points == null || !points.isJsonArray()) throw fail("没有定位点");
        state.gpsPoints.computeIfAbsent(a.personId, k -> new JsonArray()).addAll(points.getAsJsonArray());
        return null;
    }

    /** The departure reminder of one of the user's orders (orderCid): route, plan time, entrusting party. */
    private JsonElement goingToSendCar(Req r) {
        Account a = user(r);
        for (JsonElement o : state.list("orders")) {
            JsonObject order = o.getAsJsonObject();
            if (!a.personId.equals(str(order, "driverPersonId")) || !orEmpty(r.p("orderCid")).equals(str(order, "OrdersCID"))) continue;
            JsonArray areas = order.getAsJsonArray("AreaInfoList");
            JsonObject first = areas.get(0).getAsJsonObject(), last = areas.get(areas.size() - 1).getAsJsonObject();
            JsonObject out = obj("startPoint", str(first, "AreaName"));
            out.addProperty("endPoint", str(last, "AreaName"));
            out.addProperty("startAreaPlanLeavTime", str(order, "StartAreaPlanLeavTime"));
            out.addProperty("distance", str(order, "Distance"));
            out.addProperty("entrustEntName", str(order, "EntrustEntName"));
            out.addProperty("entrustPersonName", str(order, "CreatePersonName"));
            out.addProperty("entrustPersonPhone", str(first, "ContactPhone"));
            out.addProperty("entrustPersonLogitalkId", str(order, "CreatePersonID"));
            JsonArray minutes = new JsonArray();
            minutes.add(10);
            minutes.add(30);
            out.add("minutes", minutes);
            return out;
        }
        throw fail("订单不存在");
    }

    /** The user's unfinished (or finished) orders (of the entrusting enterprise entId when given), page pageIndex (from 1) of pageSize (default all); total = all of them. */
    JsonElement orders(Req r, boolean finished) {
        Account a = user(r);
        JsonArray mine = new JsonArray();
        for (JsonElement o : state.list("orders")) {
            JsonObject order = o.getAsJsonObject();
            if (a.personId.equals(str(order, "driverPersonId")) && finished == "true".equals(str(order, "finished"))
                    && (r.p("entId") == null || r.p("entId").equals(str(order, "EntrustEntID")))) mine.add(order);
        }
        int index = Math.max(1, Integer.parseInt(first(r.p("pageIndex"), "1")));
        int size = Math.max(1, Integer.parseInt(first(r.p("pageSize"), String.valueOf(Math.max(1, mine.size())))));
        JsonArray page = new JsonArray();
        for (int i = (index - 1) * size; i < Math.min(mine.size(), index * size); i++) page.add(bothNamings(mine.get(i)));
        r.total = mine.size();
        r.go = index * size < mine.size();
        return page;
    }

    // ---- IM (envelope {"code", "message", "result"}) ----

    /** The IM user: by the logitalkToken header, else the baseuserid header; code 1000 when unknown. */
    private Account imAccount(Req r) {
        Account a = state.accounts.get(orEmpty(first(state.imTokens.get(orEmpty(r.header("logitalkToken"))), r.header("baseuserid"))));
        if (a == null) throw new Fail("1000", "token无效");
        return a;
    }

    private JsonElement imLogin(Req r) {
        Account a = state.accounts.get(orEmpty(r.p("token")));
        if (a == null) throw new Fail("1000", "token无效");
        String token = State.token(), logitalkToken = State.token();
        state.imTokens.put(token, a.personId);
        state.imTokens.put(logitalkToken, a.personId);
        return obj("id", a.personId, "token", token, "logitalkToken", logitalkToken);
    }

    private JsonElement imUser(Req r) {
        imAccount(r);
        String name = state.nameOf(r.tail);
        if (name == null) throw new Fail("404", "用户不存在");
        Account a = state.accounts.get(r.tail);
        return obj("id", r.tail, "nickname", name, "portraitUrl", a == null ? null : a.logo);
    }

    /** One group per enterprise of the user; also nested as "group" with a "role", as the sync service reads it. */
    private JsonElement imGroups(Req r) {
        Account a = imAccount(r);
        JsonArray out = new JsonArray();
        for (JsonObject ent : state.enterprisesOf(a.personId)) {
            JsonObject g = obj("id", str(ent, "id"), "name", str(ent, "name"), "portraitUri", str(ent, "logo"), "portraitUrl", str(ent, "logo"));
            JsonObject row = g.deepCopy();
            row.add("group", g);
            row.addProperty("role", 1);
            out.add(row);
        }
        return out;
    }

    /** The other staff of the user's enterprises, as accepted friends (status 20). */
    private JsonElement imFriends(Req r) {
        Account me = imAccount(r);
        Map<String, JsonObject> friends = new TreeMap<>();
        for (JsonObject ent : state.enterprisesOf(me.personId))
            for (JsonElement s : ent.getAsJsonArray("staff")) {
                String id = str(s.getAsJsonObject(), "personId");
                if (id.equals(me.personId) || friends.containsKey(id)) continue;
                Account a = state.accounts.get(id);
                String logo = a == null ? null : a.logo, name = state.nameOf(id);
                friends.put(id, obj("id", id, "displayName", name, "status", 20,
                        "user", obj("id", id, "nickname", name, "portraitUri", logo, "portraitUrl", logo)));
            }
        return GSON.toJsonTree(friends.values());
    }
}

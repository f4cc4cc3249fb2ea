// Stand-in for the app's backend server: its in-memory state (accounts, issued SMS codes, enterprises,
// orders, uploads) and the loader of the data file described in BackendServer.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

final class State {

    /** A driver account; the field names are also the keys of the data file's "accounts" rows. */
    static final class Account {
        String personId, guid, mobile, userName, password, niChen, myName, logo, imPwd, usualCity, equipment;
        int driverAuditStatus;
    }

    static final SecureRandom RANDOM = new SecureRandom();

    final JsonObject data;
    final Map<String, Account> accounts = new LinkedHashMap<>();
    final Map<String, JsonObject> enterprises = new LinkedHashMap<>();
    /** "mobile#smsType" → code still unused. */
    final Map<String, String> codes = new HashMap<>();
    /** Mobiles whose code was just checked (CheckCode), for a following AddDriver without login. */
    final Set<String> verifiedMobiles = new HashSet<>();
    /** IM token or logitalkToken → personId. */
    final Map<String, String> imTokens = new HashMap<>();
    final Map<String, JsonArray> gpsPoints = new HashMap<>();
    final Map<String, JsonObject> licences = new HashMap<>();
    final JsonArray feedback = new JsonArray();
    private int nextId = 1000;

    private State(JsonObject data) {
        this.data = data;
        for (JsonElement e : list("enterprises")) {
            JsonObject ent = e.getAsJsonObject();
            if (!ent.has("cars")) ent.add("cars", new JsonArray());
            if (!ent.has("staff")) ent.add("staff", new JsonArray());
            enterprises.put(ent.get("id").getAsString(), ent);
        }
        for (JsonElement e : list("accounts")) add(new Gson().fromJson(e, Account.class));
    }

    static State load(String dataFile) {
        if (dataFile == null) return new State(new JsonObject());
        try (Reader in = Files.newBufferedReader(Paths.get(dataFile), StandardCharsets.UTF_8)) {
            return new State(JsonParser.parseReader(in).getAsJsonObject());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** A top-level list of the data file, empty when absent. */
    JsonArray list(String name) {
        return data.has(name) ? data.getAsJsonArray(name) : new JsonArray();
    }

    Account add(Account a) {
        while (a.personId == null || accounts.containsKey(a.personId))
            a.personId = "P" + (++nextId);
        if (a.guid == null) a.guid = UUID.nameUUIDFromBytes(a.personId.getBytes(StandardCharsets.UTF_8)).toString();
        if (a.imPwd == null) a.imPwd = token().substring(0, 8);
        accounts.put(a.personId, a);
        return a;
    }

    Account newAccount(String mobile) {
        Account a = new Account();
        a.mobile = mobile;
        return add(a);
    }

    Account byMobile(String mobile) {
        for (Account a : accounts.values()) if (mobile != null && mobile.equals(a.mobile)) return a;
        return null;
    }

    /** The account whose mobile or user name is the given login name. */
    Account byLogin(String name) {
        for (Account a : accounts.values()) if (name != null && name.equals(a.userName)) return a;
        return byMobile(name);
    }

    String issueCode(String mobile, String smsType) {
        String code = String.format("%04d", RANDOM.nextInt(10000));
        codes.put(mobile + "#" + smsType, code);
        return code;
    }

    /** True and the code used up when it was issued for the mobile (for that smsType, or any when null). */
    boolean useCode(String mobile, String smsType, String code) {
        for (Iterator<Map.Entry<String, String>> it = codes.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, String> e = it.next();
            boolean key = smsType == null ? e.getKey().startsWith(mobile + "#") : e.getKey().equals(mobile + "#" + smsType);
            if (key && e.getValue().equals(code)) {
                it.remove();
                return true;
            }
        }
        return false;
    }

    JsonObject newEnterprise(Account owner) {
        String id;
        do id = "E" + (++nextId); while (enterprises.containsKey(id));
        JsonObject ent = new JsonObject();
        ent.addProperty("id", id);
        ent.add("cars", new JsonArray());
        JsonArray staff = new JsonArray();
        JsonObject member = new JsonObject();
        member.addProperty("personId", owner.personId);
        staff.add(member);
        ent.add("staff", staff);
        enterprises.put(id, ent);
        return ent;
    }

    /** The enterprises whose staff holds the person. */
    List<JsonObject> enterprisesOf(String personId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject ent : enterprises.values())
            for (JsonElement s : ent.getAsJsonArray("staff"))
                if (personId.equals(s.getAsJsonObject().get("personId").getAsString())) {
                    out.add(ent);
                    break;
                }
        return out;
    }

    /** An enterprise's staff entry (personId, name, mobile) of someone who has no account yet, or null. */
    JsonObject staffMember(String personId) {
        for (JsonObject ent : enterprises.values())
            for (JsonElement m : ent.getAsJsonArray("staff"))
                if (m.getAsJsonObject().get("personId").getAsString().equals(personId)) return m.getAsJsonObject();
        return null;
    }

    /** Display name of a person: the account's nickname or name, else the staff row's name. */
    String nameOf(String personId) {
        Account a = accounts.get(personId);
        if (a != null) return a.niChen != null ? a.niChen : a.myName != null ? a.myName : a.mobile;
        for (JsonObject ent : enterprises.values())
            for (JsonElement s : ent.getAsJsonArray("staff")) {
                JsonObject row = s.getAsJsonObject();
                if (personId.equals(row.get("personId").getAsString()) && row.has("name")) return row.get("name").getAsString();
            }
        return null;
    }

    static String token() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}

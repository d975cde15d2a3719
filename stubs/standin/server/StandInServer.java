/*
 * Stand-in for the app's backend servers, which cannot be had here: every service.do that
 * shared.local.data.SharedStatic names (user, basis, schoolserver, friendserver, fileServer, eduserver,
 * ecardserver, payaccountserver, childWatch), the two prepay URLs (a billing stand-in: it takes no payment)
 * and the watch-shop page. Plain Java (JDK + gson), no Android classes.
 *
 * Run:   java -cp <app classes>:<gson.jar> standin.server.StandInServer PORT stubs/standin/server/data.jsonl
 * App:   -Djxt.server=http://127.0.0.1:PORT -Djxt.desKey=KEY8BYTE -Djxt.hashKey=KEY (server reads the same
 *        two keys, defaults DEF_DES_KEY / DEF_HASH_KEY below). Tests: com.quameza.android.jxt.testing.Backend.
 *
 * Protocol (see AbstractHttpBase): form fields cmd and value; value is JSON with the envelope (userId,
 * schoolId, childId, timestamp, ...), hashCode = MD5(timestamp + hash key) and data = DES(JSON of the
 * action's @JSONParam fields), with the default key for public commands, the session's serverToken else.
 * Answer: ReqResult JSON {resultCode, returnObject, page}; 1000 is success, else a ResultCode code.
 *
 * DATA FILE (JSON lines; blank lines and lines starting with # or // are skipped). Append lines freely.
 * A record:      {"coll":"notices","rec":{"noticeId":1,"classId":101,"title":"..."}}
 * A cmd mapping: {"cmd":"qryNotices","op":"list","coll":"notices","filter":["classId"]}
 *   cmd     the action's class name minus "Action", first letter lower-cased (one line per cmd).
 *   op      list   records of coll passing filter; paged by the request's pageNum/pageSize (page answer
 *                  {"total_page":n}); newest added first
 *           get    the first record passing filter (null when none); "set" fields go on the answer only
 *           add    a new record: the request's data fields + "set"; "key" (default "id") gets max+1;
 *                  answers the new key when "ret":"key", the record when "ret":"rec", else "value"
 *           update "set" and the request's data fields merged into every record passing filter; answers "value"
 *           delete removes every record passing filter; answers "value"
 *           value  answers "value" as it stands
 *           fail   answers error "code" (default 9999) with "msg" (null: the app shows its own text)
 *           max    {"fields":{"name":{"cmd":C, ...}}}: per name, the largest key ("key" of C's line, default
 *                  "id") among the records cmd C would find for this request (other members are added to it)
 *           login, sendcode, password, upload: the few with code of their own (see below)
 *   filter  request fields that records must equal: "f" (same name) or "reqField=recField"; a field missing
 *           in the request is not filtered on; envelope fields (userId, childId, schoolId) count as request
 *           fields; a record field holding an array matches when any element equals, and a request value
 *           "1,2" when any of its parts does (a record's text "1,2," likewise).
 *   let     request fields worked out first, in order: {"name": literal} or {"name": [{"coll","filter","field"}]}:
 *           the values of "field" (an array's elements) of every record of each coll passing its filter,
 *           comma-joined ("" when none: matches nothing); with no "field", 1 when some record passes, else 0
 *   range   ["from,to=recField"]: the record's value lies between the two request fields (a side missing or
 *           empty is open); ["period=recField"]: within that one value. Numbers compare as numbers; else
 *           both as their digits, the record's cut to the request's length ("2026-12" takes the month,
 *           "20261217" the day) and a record time in millis read as its local yyyyMMddHHmmss
 *   order   on list: {"reqField":{"value":"recField"}}: sorted by the record field the request's value
 *           names, highest first (a value not named keeps the stored order)
 *   set     fields to store on add/update: a literal, "$field" (a request field), "$?field" ("y" when the
 *           request has it, else "n"), "$,field" (its comma-separated parts) or "$now" (millis)
 *   none    on get: the error code answered when no record passes filter (else null is answered)
 *   join    on add: [{"coll","filter"[,"fields":{"newName":"recField"}]}]: the new record takes the fields it
 *           lacks (all, or only those named, renamed) from the first record of coll that its own fields pass
 *   mul     on add, after join: {"field":"otherField"}: the new record's field times its other field
 *   clear   on update: record fields emptied ("") before the request's fields are merged (a full set)
 *   value   the answer of value/update/delete (default "ok"); public: true for @PublicCMD actions
 *   sms     a request field that must equal the last code sent to the request's "account" (else 2001);
 *           the code is then marked checked and the field not stored
 * login:     coll "accounts" records are the Login answered (pwd in plain text, removed from the answer)
 *            + serverToken; modules from coll "modules" unless the record has its own; wrong pwd -> 1008.
 *            Give a new account a coll "userInfos" record too (the login's follow-up qryUserInfo reads it).
 * sendcode:  stores {"account","code"} in coll "sms" (the stand-in's outbox; no SMS leaves it).
 * password:  record of coll found by filter; "old" names the request field that must equal record "field"
 *            (else 1008); "checked": true needs a checked sms code for "account" (else 2003); then record
 *            "field" = request field "new"; with "create": true a missing record is added (else 2005).
 * upload:    multipart "file" stored; answers its URL (GET /files/NAME); the record goes to coll "files".
 */
package standin.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class StandInServer {

    public static final String DEF_DES_KEY = "jxtdes88";
    public static final String DEF_HASH_KEY = "jxthash8";
    private static final String CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnpqrstuvwxyz23456789";

    private final Map<String, List<JsonObject>> colls = new HashMap<>();
    private final Map<String, JsonObject> cmds = new HashMap<>();
    private final Map<String, String> sessions = new HashMap<>(); // userId -> serverToken
    private final String desKey, hashKey;
    private final SecureRandom random = new SecureRandom();
    private final Gson gson = new Gson();
    private File filesDir;
    private HttpServer http;

    public StandInServer(File dataFile, String desKey, String hashKey) throws IOException {
        this.desKey = desKey;
        this.hashKey = hashKey;
        for (String line : Files.readAllLines(dataFile.toPath(), StandardCharsets.UTF_8)) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#") || line.startsWith("//")) continue;
            JsonObject o = JsonParser.parseString(line).getAsJsonObject();
            if (!o.has("cmd")) coll(o.get("coll").getAsString()).add(o.getAsJsonObject("rec"));
            else if (cmds.put(o.get("cmd").getAsString(), o) != null)
                System.err.println("stand-in: " + o.get("cmd") + " mapped twice, the later line counts");
        }
    }

    public static void main(String[] args) throws IOException {
        StandInServer s = new StandInServer(new File(args[1]), System.getProperty("jxt.desKey", DEF_DES_KEY),
                System.getProperty("jxt.hashKey", DEF_HASH_KEY));
        System.out.println("stand-in server on http://127.0.0.1:" + s.start(Integer.parseInt(args[0])));
    }

    /** Listens on 127.0.0.1:port (0: a free port); returns the port. */
    public int start(int port) throws IOException {
        filesDir = Files.createTempDirectory("standin-files").toFile();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 50);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "standin-server");
            t.setDaemon(true);
            return t;
        }));
        http.createContext("/", this::handle);
        http.start();
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The records of a collection, live (the stand-in's whole state). */
    public synchronized List<JsonObject> coll(String name) {
        return colls.computeIfAbsent(name, k -> new ArrayList<>());
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body = readAll(ex.getRequestBody());
        byte[] out;
        String type = "application/json;charset=UTF-8";
        int status = 200;
        if (path.startsWith("/files/")) {
            File f = new File(filesDir, new File(path).getName());
            out = f.isFile() ? Files.readAllBytes(f.toPath()) : new byte[0];
            status = f.isFile() ? 200 : 404;
            type = "application/octet-stream";
        } else if (path.endsWith(".html")) {
            out = "<html><body><h3>Stand-in shop</h3><p>Nothing is sold here.</p></body></html>"
                    .getBytes(StandardCharsets.UTF_8);
            type = "text/html;charset=UTF-8";
        } else if (path.endsWith("PrePay.do")) {
            out = answer(9999, new JsonPrimitive("Billing stand-in: no payment is taken"), null);
        } else {
            Map<String, byte[]> form = new HashMap<>();
            String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (ct.contains("multipart/")) parseMultipart(body, ct.substring(ct.indexOf("boundary=") + 9).split(";")[0], form);
            else parseForm(new String(body, StandardCharsets.UTF_8) + "&" + ex.getRequestURI().getRawQuery(), form);
            out = service(form);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private byte[] service(Map<String, byte[]> form) {
        try {
            String cmd = str(form.get("cmd"));
            JsonObject value = JsonParser.parseString(str(form.get("value"))).getAsJsonObject();
            JsonElement ts = value.get("timestamp"), hash = value.get("hashCode");
            if (ts == null || hash == null || !md5(ts.getAsString() + hashKey).equalsIgnoreCase(hash.getAsString()))
                return answer(1003, null, null);
            JsonObject c = cmds.get(cmd);
            if (c == null) return answer(9999, new JsonPrimitive("stand-in: no mapping for cmd " + cmd), null);
            String key = bool(c, "public") ? desKey : sessions.get(value.get("userId").getAsString());
            String json = key == null ? null : decrypt(value.get("data").getAsString(), key);
            if (json == null) return answer(key == null ? 1003 : 1004, null, null);
            JsonObject data = JsonParser.parseString(json).getAsJsonObject();
            data.remove("timeStamp");
            JsonObject req = value.deepCopy();
            for (Map.Entry<String, JsonElement> e : data.entrySet()) req.add(e.getKey(), e.getValue());
            synchronized (this) {
                return dispatch(c, req, data, form.get("file"), str(form.get("file.name")));
            }
        } catch (Exception e) {
            e.printStackTrace();
            return answer(9999, new JsonPrimitive("stand-in: " + e), null);
        }
    }

    private byte[] dispatch(JsonObject c, JsonObject req, JsonObject data, byte[] file, String fileName) throws Exception {
        String op = c.get("op").getAsString();
        List<JsonObject> all = c.has("coll") ? coll(c.get("coll").getAsString()) : new ArrayList<>();
        List<JsonObject> found = found(c, req);
        JsonElement value = c.has("value") ? c.get("value") : new JsonPrimitive("ok");
        String keyName = c.has("key") ? c.get("key").getAsString() : "id";
        if (c.has("sms")) {
            JsonObject last = lastSms(req);
            JsonElement code = req.get(c.get("sms").getAsString());
            if (last == null || code == null || !last.get("code").getAsString().equals(code.getAsString()))
                return answer(2001, null, null);
            last.addProperty("checked", true);
            data.remove(c.get("sms").getAsString());
        }
        switch (op) {
            case "list":
                int size = req.has("pageSize") ? req.get("pageSize").getAsInt() : 0;
                if (size <= 0) return answer(1000, gson.toJsonTree(found), null);
                int from = Math.max(0, (req.get("pageNum").getAsInt() - 1) * size);
                JsonObject page = new JsonObject();
                page.addProperty("total_page", (found.size() + size - 1) / size);
                return answer(1000, gson.toJsonTree(found.subList(Math.min(from, found.size()),
                        Math.min(from + size, found.size()))), page);
            case "get":
                if (found.isEmpty() && c.has("none")) return answer(c.get("none").getAsInt(), null, null);
                JsonObject got = found.isEmpty() ? null : found.get(0);
                if (got != null && c.has("set")) set(c, req, got = got.deepCopy());
                return answer(1000, got, null);
            case "add":
                JsonObject rec = data.deepCopy();
                set(c, req, rec);
                if (c.has("join")) // per {"coll","filter"}: fields the new record lacks, from the first record of coll passing filter
                    for (JsonElement je : c.getAsJsonArray("join")) {
                        JsonObject j = je.getAsJsonObject();
                        for (JsonObject r : coll(j.get("coll").getAsString()))
                            if (matches(j, rec, r)) {
                                if (j.has("fields")) // {"newName":"recordField"}: only these, renamed
                                    for (Map.Entry<String, JsonElement> e : j.getAsJsonObject("fields").entrySet()) {
                                        if (!rec.has(e.getKey())) rec.add(e.getKey(), r.get(e.getValue().getAsString()));
                                    }
                                else for (Map.Entry<String, JsonElement> e : r.entrySet()) if (!rec.has(e.getKey())) rec.add(e.getKey(), e.getValue());
                                break;
                            }
                    }
                if (c.has("mul"))
                    for (Map.Entry<String, JsonElement> e : c.getAsJsonObject("mul").entrySet())
                        rec.addProperty(e.getKey(), rec.get(e.getKey()).getAsBigDecimal().multiply(rec.get(e.getValue().getAsString()).getAsBigDecimal()));
                rec.addProperty(keyName, maxKey(all, keyName) + 1);
                all.add(0, rec);
                String ret = c.has("ret") ? c.get("ret").getAsString() : "";
                return answer(1000, ret.equals("key") ? rec.get(keyName) : ret.equals("rec") ? rec : value, null);
            case "update":
                for (JsonObject r : found) {
                    if (c.has("clear")) for (JsonElement f : c.getAsJsonArray("clear")) r.addProperty(f.getAsString(), "");
                    for (Map.Entry<String, JsonElement> e : data.entrySet()) r.add(e.getKey(), e.getValue());
                    set(c, req, r);
                }
                return answer(1000, value, null);
            case "delete":
                all.removeAll(found);
                return answer(1000, value, null);
            case "value":
                return answer(1000, value, null);
            case "max":
                JsonObject maxIds = new JsonObject();
                for (Map.Entry<String, JsonElement> e : c.getAsJsonObject("fields").entrySet()) {
                    JsonObject q = req.deepCopy();
                    for (Map.Entry<String, JsonElement> x : e.getValue().getAsJsonObject().entrySet()) q.add(x.getKey(), x.getValue());
                    JsonObject m = cmds.get(q.get("cmd").getAsString());
                    maxIds.addProperty(e.getKey(), maxKey(found(m, q), m.has("key") ? m.get("key").getAsString() : "id"));
                }
                return answer(1000, maxIds, null);
            case "fail":
                return answer(c.has("code") ? c.get("code").getAsInt() : 9999, c.get("msg"), null);
            case "login":
                JsonObject acc = null;
                for (JsonObject r : all)
                    if (r.get("account").getAsString().equals(req.get("account").getAsString())) acc = r;
                if (acc == null || !passwordOf(acc, "pwd").equalsIgnoreCase(req.get("pwd").getAsString()))
                    return answer(1008, null, null);
                JsonObject login = acc.deepCopy();
                login.remove("pwd");
                StringBuilder token = new StringBuilder();
                for (int i = 0; i < 8; i++) token.append(CHARS.charAt(random.nextInt(CHARS.length())));
                login.addProperty("serverToken", token.toString());
                if (!login.has("modules")) login.add("modules", gson.toJsonTree(coll("modules")));
                sessions.put(login.get("userId").getAsString(), token.toString());
                return answer(1000, login, null);
            case "sendcode":
                JsonObject sms = new JsonObject();
                sms.add("account", req.get("account"));
                sms.addProperty("code", String.valueOf(100000 + random.nextInt(900000)));
                coll("sms").add(sms);
                System.out.println("stand-in sms to " + sms.get("account") + ": " + sms.get("code"));
                return answer(1000, new JsonPrimitive(true), null);
            case "password":
                if (bool(c, "checked")) {
                    JsonObject s = lastSms(req);
                    if (s == null || !bool(s, "checked")) return answer(2003, null, null);
                    s.remove("checked");
                }
                String field = c.get("field").getAsString();
                JsonObject r = found.isEmpty() ? null : found.get(0);
                if (r == null && !bool(c, "create")) return answer(2005, null, null);
                if (c.has("old") && (r == null || !passwordOf(r, field).equalsIgnoreCase(req.get(c.get("old").getAsString()).getAsString())))
                    return answer(1008, null, null);
                if (r == null) {
                    r = new JsonObject();
                    set(c, req, r);
                    all.add(r);
                }
                r.add(field, req.get(c.get("new").getAsString()));
                return answer(1000, value, null);
            case "upload":
                String name = System.currentTimeMillis() + "_" + new File(fileName == null ? "file" : fileName).getName();
                Files.write(new File(filesDir, name).toPath(), file == null ? new byte[0] : file);
                String url = "http://127.0.0.1:" + http.getAddress().getPort() + "/files/" + name;
                JsonObject f = new JsonObject();
                f.addProperty("name", name);
                f.addProperty("url", url);
                coll("files").add(f);
                return answer(1000, new JsonPrimitive(url), null);
            default:
                return answer(9999, new JsonPrimitive("stand-in: unknown op " + op), null);
        }
    }

    /** Login passwords are kept in plain text and asked as MD5; other password fields as sent. */
    private String passwordOf(JsonObject r, String field) throws Exception {
        String p = r.get(field).getAsString();
        return field.equals("pwd") && p.length() != 32 ? md5(p) : p;
    }

    private JsonObject lastSms(JsonObject req) {
        JsonObject last = null;
        for (JsonObject s : coll("sms")) if (s.get("account").equals(req.get("account"))) last = s;
        return last;
    }

    private static long maxKey(List<JsonObject> records, String keyName) {
        long max = 0;
        for (JsonObject r : records) if (r.has(keyName)) max = Math.max(max, r.get(keyName).getAsLong());
        return max;
    }

    /** The records of c's coll passing its filter and range, in its order, once its let has filled req. */
    private List<JsonObject> found(JsonObject c, JsonObject req) {
        if (c.has("let"))
            for (Map.Entry<String, JsonElement> e : c.getAsJsonObject("let").entrySet()) {
                if (e.getValue().isJsonPrimitive()) {
                    req.add(e.getKey(), e.getValue());
                    continue;
                }
                List<String> values = new ArrayList<>();
                boolean any = false, count = true;
                for (JsonElement je : e.getValue().getAsJsonArray()) {
                    JsonObject s = je.getAsJsonObject();
                    count = !s.has("field");
                    for (JsonObject r : coll(s.get("coll").getAsString()))
                        if (matches(s, req, r)) {
                            any = true;
                            if (!count && r.has(s.get("field").getAsString()))
                                for (JsonElement v : parts(r.get(s.get("field").getAsString()))) values.add(v.getAsString());
                        }
                }
                req.add(e.getKey(), count ? new JsonPrimitive(any ? 1 : 0) : new JsonPrimitive(String.join(",", values)));
            }
        List<JsonObject> found = new ArrayList<>();
        if (c.has("coll")) for (JsonObject r : coll(c.get("coll").getAsString())) if (matches(c, req, r) && inRange(c, req, r)) found.add(r);
        if (c.has("order"))
            for (Map.Entry<String, JsonElement> e : c.getAsJsonObject("order").entrySet()) {
                JsonElement v = req.get(e.getKey()), by = v == null || v.isJsonNull() ? null : e.getValue().getAsJsonObject().get(v.getAsString());
                if (by != null) found.sort(Comparator.comparing((JsonObject r) -> r.has(by.getAsString())
                        ? r.get(by.getAsString()).getAsBigDecimal() : BigDecimal.ZERO).reversed());
            }
        return found;
    }

    private static boolean inRange(JsonObject c, JsonObject req, JsonObject rec) {
        if (!c.has("range")) return true;
        for (JsonElement f : c.getAsJsonArray("range")) {
            String[] p = f.getAsString().split("="), sides = p[0].split(",");
            JsonElement have = rec.get(p[1]);
            for (int i = 0; i < 2; i++) {
                JsonElement want = req.get(sides[Math.min(i, sides.length - 1)]);
                if (want == null || want.isJsonNull() || want.getAsString().isEmpty()) continue;
                if (have == null || have.isJsonNull()) return false;
                int cmp;
                if (want.getAsJsonPrimitive().isNumber()) cmp = have.getAsBigDecimal().compareTo(want.getAsBigDecimal());
                else {
                    String w = want.getAsString().replaceAll("\\D", ""), h = have.getAsJsonPrimitive().isNumber()
                            ? new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(have.getAsLong())) : have.getAsString().replaceAll("\\D", "");
                    cmp = h.substring(0, Math.min(w.length(), h.length())).compareTo(w);
                }
                if (i == 0 ? cmp < 0 : cmp > 0) return false;
            }
        }
        return true;
    }

    private boolean matches(JsonObject c, JsonObject req, JsonObject rec) {
        if (!c.has("filter")) return true;
        for (JsonElement f : c.getAsJsonArray("filter")) {
            String[] p = f.getAsString().split("=");
            JsonElement want = req.get(p[0]), have = rec.get(p.length > 1 ? p[1] : p[0]);
            if (want == null || want.isJsonNull()) continue;
            if (have == null || have.isJsonNull()) return false;
            boolean any = false;
            for (String w : want.isJsonPrimitive() ? want.getAsString().split(",") : new String[]{want.toString()})
                for (JsonElement h : parts(have))
                    any |= same(new JsonPrimitive(w.trim()), h);
            if (!any) return false;
        }
        return true;
    }

    /** An array's elements, a text's comma-separated parts, else the value alone. */
    private static JsonArray parts(JsonElement e) {
        if (e.isJsonArray()) return e.getAsJsonArray();
        JsonArray a = new JsonArray();
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().contains(","))
            for (String part : e.getAsString().split(",")) a.add(part);
        else a.add(e);
        return a;
    }

    private static boolean same(JsonElement a, JsonElement b) {
        if (!b.isJsonPrimitive()) return a.getAsString().equals(b.toString());
        try {
            return new BigDecimal(a.getAsString()).compareTo(new BigDecimal(b.getAsString())) == 0;
        } catch (NumberFormatException e) {
            return a.getAsString().equals(b.getAsString());
        }
    }

    private void set(JsonObject c, JsonObject req, JsonObject rec) {
        if (!c.has("set")) return;
        for (Map.Entry<String, JsonElement> e : c.getAsJsonObject("set").entrySet()) {
            JsonElement v = e.getValue();
            String s = v.isJsonPrimitive() ? v.getAsString() : "";
            if (s.equals("$now")) v = new JsonPrimitive(System.currentTimeMillis());
            else if (s.startsWith("$,")) { // the request field's comma-separated parts
                JsonArray parts = new JsonArray();
                if (req.has(s.substring(2))) for (String part : req.get(s.substring(2)).getAsString().split(","))
                    if (!part.isEmpty()) parts.add(part);
                v = parts;
            } else if (s.startsWith("$?")) v = new JsonPrimitive(req.has(s.substring(2)) && !req.get(s.substring(2)).isJsonNull()
                    && !req.get(s.substring(2)).getAsString().isEmpty() ? "y" : "n");
            else if (s.startsWith("$")) v = req.has(s.substring(1)) ? req.get(s.substring(1)) : JsonNull.INSTANCE;
            rec.add(e.getKey(), v);
        }
    }

    private byte[] answer(int code, JsonElement returnObject, JsonObject page) {
        JsonObject o = new JsonObject();
        o.addProperty("resultCode", code);
        o.add("returnObject", returnObject);
        o.add("page", page);
        return gson.toJson(o).getBytes(StandardCharsets.UTF_8);
    }

    private static boolean bool(JsonObject o, String name) {
        return o.has(name) && o.get(name).getAsBoolean();
    }

    private static String str(byte[] b) {
        return b == null ? null : new String(b, StandardCharsets.UTF_8);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) bos.write(buf, 0, n);
        return bos.toByteArray();
    }

    private static void parseForm(String s, Map<String, byte[]> form) throws IOException {
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) form.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"),
                    URLDecoder.decode(pair.substring(i + 1), "UTF-8").getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Parts of a multipart body by name; a file part also gives NAME.name (its file name). */
    private static void parseMultipart(byte[] body, String boundary, Map<String, byte[]> form) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + boundary.replace("\"", ""))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0) continue;
            String head = part.substring(0, h), content = part.substring(h + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            String name = attr(head, "name");
            if (name == null) continue;
            form.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
            String fileName = attr(head, "filename");
            if (fileName != null) form.put(name + ".name", fileName.getBytes(StandardCharsets.ISO_8859_1));
        }
    }

    private static String attr(String head, String name) {
        int i = head.indexOf(" " + name + "=\"");
        if (i < 0) i = head.indexOf(";" + name + "=\"");
        if (i < 0) return null;
        int s = i + name.length() + 3;
        return head.substring(s, head.indexOf('"', s));
    }

    static String md5(String s) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)))
            sb.append(String.format("%02X", b));
        return sb.toString();
    }

    static String decrypt(String text, String key) {
        try {
            Cipher c = Cipher.getInstance("DES");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(), "DES"));
            return new String(c.doFinal(Base64.getMimeDecoder().decode(text)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}

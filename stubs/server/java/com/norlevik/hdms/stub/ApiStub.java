/*
 * Stand-in for the app's API server, which cannot be had: a small local HTTP server on the JDK's own
 * com.sun.net.httpserver. Every answer comes from the JSON data file it is started with or from what
 * the app has posted since. The file's "routes" table maps request paths (with "{key}" segments and
 * "when" params) to a kind of answer and a collection of the file:
 *   login   checks user name and password (or a session token) against "users"; with "images" a
 *           posted "vcode" (the login form's image code) must be the image code in force
 *   wechat  WeChat's login by the auth code it handed the app, and binding a mobile to a WeChat
 *           identity (see wechat())
 *   logout  ends the session
 *   record  the first record of the collection that matches ("detail": looked up by id, none
 *           when a matched param is empty); "counts"
 *           adds numbers to it as the counts kind does; "under" puts it under that key (in a
 *           one-record list with "inList": true); "with" adds fixed fields
 *   list    a page of the matching records ("page" 1-based, "pageSize"; "pageBase": 0 for 0-based),
 *           under "results" with the count in "size" (other keys by "items"/"total"; "more" names a
 *           has-more flag; "with" adds fixed fields; "counts" adds numbers as the counts kind does;
 *           "union" [{"collection", "match", "with"}] lists the records of several collections, each
 *           with its "with" fields; "under" puts all this under that key), or a bare array ("bare": true);
 *           "having" {"field": "source"} keeps only the records whose field, once attached, is that value
 *           ("!" before it: is not);
 *           "order": "f" lists them, once attached, highest number in their field f first
 *   count   the number of matching records, under "items" (default "data")
 *   groups  a search over several collections: "groups" [{"collection", "match", "with"}], each with
 *           hits as {"with" fields, "total", "items": the first "pageSize" (default 3)} under
 *           "items" (default "data"); a group's "attach" and "union" work as a list's do
 *   counts  several such numbers: "counts" {"key": {"collection", "match"}}, plus "with" fields; a
 *           number with "union" [{"collection", "match"}] sums the records of its parts; "under" as for record
 *   save    stores the posted params: updates the matching record, or adds a new one ("init"
 *           fields only go into a new one; "update": true: only updates, skipping empty match
 *           params, else answers "missing"; "all": true updates every matching record; "with" adds
 *           fixed fields to the answer; "under"/"inList" as for record; an "init" value "#id" is the
 *           new record's id and "#n" its number, one that is not text (a list, an object) goes in as
 *           it stands; "keep": a posted file is kept, served by a file route without "dir", and its
 *           address (this server, "at", the record's id) goes into the field "keep" names;
 *           "lookup" {"param": {"field", "collection", "split", "keep"}} stores under "field" the
 *           records of the collection whose eids the param lists, split by "split", with their
 *           "keep" fields (a "keep" that names one field: that field's values); "json" names
 *           fields whose posted text is stored as the JSON it holds;
 *           "copy" stores fields found as "attach" finds them; "#count", "clone" and "each": see
 *           save(); "progress": true counts a roster's pass checks from its study record, see
 *           progress()); "check" {"collection", "match", "refused"}: saves only when a record
 *           matches with every one of its params given, else answers "refused";
 *           "bytes" names a field for the posted file's size; "then" {"collection", "match",
 *           "attach", "under"}: the answer is the record it finds, as record's is
 *   order   an order made from the cart records that match, stored in "orders"; "set" fields go
 *           into the ordered records (see order())
 *   code    makes a verification code for a mobile number (printed, in place of an SMS); with
 *           "users" the code record also names the eid of the user with that mobile or user name;
 *           with "images" the param "imageCode" names must be the image code in force
 *   image   a new image code, kept as the last record of the collection: the one in force (the
 *           app loads it before any login, and its image loader keeps no cookie it is given, so no
 *           session tells one client's code from another's), answered as a PNG that shows it
 *   file    a file from a folder beside the data file ("dir"), or one a save kept
 *   grade   marks a handed-in exam paper against its right answers and stores the scored record
 *           (see grade()); "start": true opens the attempt instead (a record in progress);
 *           "makeup": true marks a hand-in sent again (the paper's eid and the answers posted)
 *   draw    one shake of a prize draw (see draw())
 *   tally   a vote (the collection's record, under "data") with its choices counted from the
 *           "ballots" collection (see tally()); "cast": true first stores the user's ballot
 *   now     the current time, {"now": "yyyy-MM-dd HH:mm:ss"}
 * "match" {"field": "param"} keeps records whose field equals the request param (skipped when the
 * param is empty); "@field" takes the value from the logged-in user instead, "=text" is a fixed value,
 * "~param" keeps records whose field contains the param, "*param" those whose field is one of its
 * comma- or semicolon-joined values, "!" before a value those whose field is not that value ("!=5");
 * "a|b" is the source a, or b when a is empty. A "set" or
 * "init" value "#ext:param" is the param's text after its last dot (a file name's type), "#first:param"
 * the first value of the JSON list the param holds,
 * "param>collection.field" that field of the collection's record whose eid or id is the param (a
 * source before ">", as "=eid", names it too). After "~", "*" or "!" any source may stand ("~=2024").
 * A record or list route's "attach"
 * {"field": {"collection", "by"}} puts into each record the records of that collection whose "by"
 * field holds the record's id ("key", default "eid"; "split": the field's text split by it holds
 * the id), kept by its own "match" too, with its "with" fields added (one without "by": all the
 * records its "match" keeps); "one": true puts
 * the first of them in place of the list (no field when there is none), "take": "f" that one's
 * field f ("a.b": field b of its object a; "per": divided by it, "times": multiplied by it, in
 * whole numbers; "as" {"text of f": value} puts the value given for it, "none" a value when there
 * is none, or an attach of its own for the field: what that one puts), "count": true their
 * number, "exists": true whether there is one, "max": "f" the highest number in their field f (no
 * field when there is none), "add": true puts them after the record's
 * own list of that field; an attach may hold its
 * own "attach" for the records it puts, and one without "collection" attaches inside the record's
 * own object or list of that field; "span": ["from", "to"] puts the minutes from each one's field
 * "from" to its field "to", summed; "sum": "f" the total of the numbers in their field f (0 when
 * none), divided by "per" when given, as text with at most two decimals. The file's "include"
 * names more data files beside it (one a part of the app): their routes and collections are
 * added. See stubs/data/api.json.
 * A route's "also" lists more routes answered after it, when it succeeds, with the same params
 * (a save adds its record's id as the param "saved"), one with "when" only when the request's
 * params are those; their answers are dropped. A save with "remove": true takes the record (with
 * "all": every matching one) out of its collection. A "set" or "init" value
 * "#at:param[+minutes]:pattern" is the time the param holds ("yyyy-MM-dd HH:mm"), plus the minutes
 * another param holds (when above 0), written in the pattern.
 * An "Authorization: Bearer <token>" header comes in as the param "bearer", a "Range" header as the param "range".
 * A text of the data "#date:<n><y|M|d>:pattern" is, from the start on, the date n years, months or
 * days from today written in the pattern ("#date:-1M:yyyy-MM": last month).
 * A path made unreachable (see unreachable()) gets no answer, as when the network is down.
 */
package com.norlevik.hdms.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

public class ApiStub {

    private final HttpServer server;
    private final JSONObject data;
    private final File dir;
    /** token -> the logged-in user (a copy of its "users" entry with token and site) */
    private final Map<String, JSONObject> sessions = new ConcurrentHashMap<>();
    /** eid of a "doubleVerify" user -> the half of its login given so far ("password" or "code") and when (ms); one older than five minutes counts as none */
    private final Map<String, Object[]> halves = new ConcurrentHashMap<>();
    /** new records' ids count on from here, above the numeric ids the data files hold */
    private int lastId = 100;
    /** the file of the request being answered (its last file part), and the files kept by "keep" */
    private byte[] posted;
    private final Map<String, byte[]> kept = new ConcurrentHashMap<>();
    private final Random random = new Random();
    /** the path whose requests get no answer (none: null) */
    private volatile String unreachable;

    public static ApiStub start(File data, int port) throws IOException {
        return new ApiStub(data, port);
    }

    private ApiStub(File file, int port) throws IOException {
        data = read(file);
        dir = file.getAbsoluteFile().getParentFile();
        JSONArray includes = data.getJSONArray("include");
        for (int i = 0; includes != null && i < includes.size(); i++) {
            for (Map.Entry<String, Object> part : read(new File(dir, includes.getString(i))).entrySet()) {
                if (data.get(part.getKey()) instanceof JSONArray) {
                    data.getJSONArray(part.getKey()).addAll((JSONArray) part.getValue());
                } else {
                    data.put(part.getKey(), part.getValue());
                }
            }
        }
        dated(data);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        // no executor: requests are answered one after another, so the data needs no locking
        server.createContext("/", this::handle);
        server.start();
    }

    /** The value with each "#date:" text in it (see the header) made the date it stands for. */
    private static Object dated(Object o) {
        if (o instanceof JSONObject) ((JSONObject) o).entrySet().forEach(e -> e.setValue(dated(e.getValue())));
        if (o instanceof JSONArray) ((JSONArray) o).replaceAll(ApiStub::dated);
        if (!(o instanceof String) || !((String) o).startsWith("#date:")) return o;
        String[] s = ((String) o).split(":", 3);
        Calendar c = Calendar.getInstance();
        c.add(new int[] {Calendar.YEAR, Calendar.MONTH, Calendar.DATE}["yMd".indexOf(s[1].charAt(s[1].length() - 1))], Integer.parseInt(s[1].substring(0, s[1].length() - 1)));
        return new SimpleDateFormat(s[2]).format(c.getTime());
    }

    private static JSONObject read(File file) throws IOException {
        return JSON.parseObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8), Feature.OrderedField);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        server.stop(0);
    }

    /** The records of a collection as they stand now, with what was posted. */
    public JSONArray records(String collection) {
        return data.getJSONArray(collection);
    }

    /** Requests to the path get no answer (the connection closes), as when the network is down; null: all are answered again. */
    public void unreachable(String path) {
        unreachable = path;
    }

    public static void main(String[] args) throws IOException {
        ApiStub stub = start(new File(args.length > 0 ? args[0] : "stubs/data/api.json"),
                args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println("API stand-in at " + stub.url());
    }

    /**
     * An answer in the app's envelope (as network.CoboJsonHttpResponseHandler reads it): HTTP 200 and a JSON object whose "status"
     * is 0 for success, with the payload's fields beside it (a record's own "status" stands), or a
     * bare JSON array; other statuses carry "msg" and "msgs":[{"msg"}]. HTTP 401 when not logged in.
     */
    static class Reply {
        final int http;
        final Object body;
        byte[] file;

        Reply(int http, Object body) {
            this.http = http;
            this.body = body;
        }
    }

    private static Reply ok(Object payload) {
        if (!(payload instanceof JSONObject)) return new Reply(200, payload);
        JSONObject out = new JSONObject(new LinkedHashMap<>());
        out.put("status", 0);
        out.putAll((JSONObject) payload);
        return new Reply(200, out);
    }

    private static Reply fail(int http, int status, String message) {
        JSONObject out = new JSONObject(new LinkedHashMap<>());
        out.put("status", status);
        out.put("msg", message == null ? "" : message);
        out.put("msgs", new JSONArray(List.of(new JSONObject(Map.of("msg", out.getString("msg"))))));
        return new Reply(http, out);
    }

    private void handle(HttpExchange ex) throws IOException {
        if (ex.getRequestURI().getPath().equals(unreachable)) {
            ex.close();
            return;
        }
        Reply reply;
        try {
            Map<String, String> params = new LinkedHashMap<>();
            form(ex.getRequestURI().getRawQuery(), params);
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            posted = null;
            if (type != null && type.startsWith("multipart/")) {
                posted = multipart(body, type.substring(type.indexOf("boundary=") + 9), params);
            } else {
                form(new String(body, StandardCharsets.UTF_8), params);
            }
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            if (auth != null && auth.startsWith("Bearer ")) params.put("bearer", auth.substring(7));
            if (ex.getRequestHeaders().containsKey("Range")) params.put("range", ex.getRequestHeaders().getFirst("Range"));
            JSONObject user = session(ex, params);
            JSONObject route = route(ex.getRequestURI().getPath(), params);
            if (route == null) {
                reply = fail(404, -1, "no route for " + ex.getRequestURI().getPath());
            } else if (route.getBooleanValue("auth") && user == null) {
                reply = fail(401, -1, route.getString("unauth"));
            } else {
                reply = answer(route, params, user, ex);
                boolean failed = reply.http != 200 || reply.body instanceof JSONObject && ((JSONObject) reply.body).containsKey("msgs");
                for (Object o : route.containsKey("also") && !failed ? route.getJSONArray("also") : new JSONArray()) {
                    if (when((JSONObject) o, params)) answer((JSONObject) o, params, user, ex);
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = fail(500, -1, String.valueOf(e));
        }
        send(ex, reply);
    }

    private Reply answer(JSONObject route, Map<String, String> p, JSONObject user, HttpExchange ex) throws IOException {
        switch (route.getString("kind")) {
            case "login":
                return login(route, p, ex);
            case "wechat":
                return wechat(route, p, ex);
            case "logout":
                if (user != null) sessions.remove(user.getString("token"));
                return ok(new JSONObject());
            case "record":
            case "detail": {
                // a lookup by id ("detail") with no id finds nothing, as the server answers
                List<JSONObject> found = "detail".equals(route.getString("kind")) && unnamed(route, p, user) ? List.of() : select(route, p, user);
                return found.isEmpty() ? fail(200, -1, route.getString("missing")) : ok(with(route, under(route, counted(route, attach(route, found.get(0), p, user), p, user))));
            }
            case "list":
                return list(route, p, user);
            case "count": {
                JSONObject body = new JSONObject(new LinkedHashMap<>());
                body.put(route.containsKey("items") ? route.getString("items") : "data", select(route, p, user).size());
                return ok(body);
            }
            case "groups": {
                JSONArray groups = new JSONArray();
                for (Object o : route.getJSONArray("groups")) {
                    JSONObject g = (JSONObject) o;
                    List<JSONObject> found = found(g, p, user);
                    if (found.isEmpty()) continue;
                    JSONObject group = new JSONObject(new LinkedHashMap<>(g.getJSONObject("with")));
                    group.put("total", found.size());
                    group.put("items", new JSONArray(new ArrayList<>(found.subList(0, Math.min(found.size(), g.containsKey("pageSize") ? g.getIntValue("pageSize") : 3)).stream().map(rec -> attach(g, rec, p, user)).toList())));
                    groups.add(group);
                }
                JSONObject body = new JSONObject(new LinkedHashMap<>());
                body.put(route.containsKey("items") ? route.getString("items") : "data", groups);
                return ok(body);
            }
            case "counts":
                return ok(under(route, counted(route, with(route, new JSONObject(new LinkedHashMap<>())), p, user)));
            case "save":
                return save(route, p, user);
            case "order":
                return order(route, p, user);
            case "grade":
                return grade(route, p, user);
            case "draw":
                return draw(route, p, user);
            case "tally":
                return tally(route, p, user);
            case "now":
                return ok(new JSONObject(Map.of("now", source("#now", p, user))));
            case "code": {
                if (route.containsKey("images") && !shown(route, p.get(route.getString("imageCode")))) return fail(200, -1, route.getString("badImage"));
                // stands in for the SMS: a new code for the number in param "to", kept in the
                // collection (where mobile login looks for it) and printed
                JSONObject c = new JSONObject(new LinkedHashMap<>());
                c.put("mobile", p.get(route.getString("to")));
                c.put("code", String.valueOf(100000 + random.nextInt(900000)));
                for (Object o : route.containsKey("users") ? coll(route.getString("users")) : new JSONArray()) {
                    JSONObject u = (JSONObject) o;
                    if (c.getString("mobile") != null && (c.getString("mobile").equals(u.getString("mobile")) || c.getString("mobile").equalsIgnoreCase(u.getString("username")))) c.put("eid", u.getString("eid"));
                }
                coll(route.getString("collection")).add(c);
                System.out.println("code for " + c.getString("mobile") + ": " + c.getString("code"));
                return ok(msg(route.getString("sent")));
            }
            case "image":
                return image(route);
            case "file": {
                if (!route.containsKey("dir")) {
                    Reply reply = new Reply(kept.containsKey(p.get("name")) ? 200 : 404, null);
                    reply.file = kept.getOrDefault(p.get("name"), new byte[0]);
                    return reply;
                }
                File f = new File(new File(dir, route.getString("dir")), p.get("name"));
                if (!f.isFile() || !f.getCanonicalPath().startsWith(dir.getCanonicalPath())) return fail(404, -1, null);
                Reply reply = new Reply(200, null);
                reply.file = Files.readAllBytes(f.toPath());
                return reply;
            }
            default:
                return fail(500, -1, "unknown kind " + route.getString("kind"));
        }
    }

    // ---- login -------------------------------------------------------------------------------

    private Reply login(JSONObject route, Map<String, String> p, HttpExchange ex) {
        String name = p.get("username"), pwd = p.get("password"), site = p.get("site"), token = p.get("token");
        int channel = p.containsKey("loginChannel") ? Integer.parseInt(p.get("loginChannel")) : 0;
        JSONObject user = null;
        // the re-login after a site choice sends no image code
        if (route.containsKey("images") && p.containsKey("vcode") && !shown(route, p.get("vcode"))) return refuse(route.getString("badImage"), "1");
        if (empty(name) && !empty(token)) {
            // auto login with the token of an earlier login
            JSONObject s = sessions.get(token);
            if (s == null) return refuse(route.getString("expired"), "1");
            return ok(loggedIn(s));
        }
        for (Object o : data.getJSONArray(route.getString("collection"))) {
            JSONObject u = (JSONObject) o;
            if (!empty(name) && (name.equalsIgnoreCase(u.getString("username")) || name.equals(u.getString("mobile")))) user = u;
        }
        if (user == null) return refuse(route.getString("refused"), "1");
        if (channel == 2) {
            // mobile login: the code must be one that was sent to this mobile
            if (!sent(route, user.getString("mobile"), p.get("scode"))) return refuse(route.getString("badCode"), "1");
        } else {
            if (!user.getString("password").equals(pwd)) return refuse(route.getString("refused"), "1");
        }
        if (user.getBooleanValue("doubleVerify")) {
            // both halves, in either order, within five minutes: the first is kept and asks for the
            // other (personKey: the mobile after the password, the account name after the code)
            String half = channel == 2 ? "code" : "password";
            Object[] given = halves.get(user.getString("eid"));
            if (given == null || given[0].equals(half) || System.currentTimeMillis() - (long) given[1] > 5 * 60000L) {
                halves.put(user.getString("eid"), new Object[] {half, System.currentTimeMillis()});
                Reply r = refuse(route.getString("doubleVerify"), "33");
                ((JSONObject) r.body).put("personKey", user.getString(channel == 2 ? "username" : "mobile"));
                return r;
            }
            halves.remove(user.getString("eid"));
        }
        return enter(route, user, site, ex);
    }

    /** Whether the code is one that was sent to this mobile (see the route's "codes" collection). */
    private boolean sent(JSONObject route, String mobile, String code) {
        boolean sent = false;
        for (Object o : coll(route.getString("codes"))) {
            JSONObject c = (JSONObject) o;
            sent |= mobile != null && mobile.equals(c.getString("mobile")) && c.getString("code").equals(code);
        }
        return sent;
    }

    /** Whether the code is the image code in force: the last one served from the route's "images" collection. */
    private boolean shown(JSONObject route, String code) {
        JSONArray codes = coll(route.getString("images"));
        return !codes.isEmpty() && codes.getJSONObject(codes.size() - 1).getString("code").equals(code);
    }

    /** Logs the user in on the site (the user's only one when none is given), or asks which site. */
    private Reply enter(JSONObject route, JSONObject user, String site, HttpExchange ex) {
        JSONArray sites = user.getJSONArray("sites");
        JSONArray list = new JSONArray();
        for (Object o : data.getJSONArray("sites")) {
            if (sites.contains(((JSONObject) o).getString("key"))) list.add(o);
        }
        if (empty(site) || !sites.contains(site)) {
            if (sites.size() == 1) {
                site = sites.getString(0);
            } else {
                Reply r = fail(200, 1, route.getString("chooseSite"));
                ((JSONObject) r.body).put("sites", list);
                return r;
            }
        }
        JSONObject s = new JSONObject(new LinkedHashMap<>(user));
        s.remove("password");
        s.remove("sites");
        s.put("site", site);
        for (Object o : list) {
            if (site.equals(((JSONObject) o).getString("key"))) s.putIfAbsent("logo", ((JSONObject) o).getString("logo"));
        }
        s.put("token", UUID.randomUUID().toString().replace("-", ""));
        sessions.put(s.getString("token"), s);
        ex.getResponseHeaders().add("Set-Cookie", "sid=" + s.getString("token") + "; Path=/");
        return ok(loggedIn(s));
    }

    /**
     * WeChat's login: the auth code that WeChat handed the app ("code") stands for a WeChat
     * identity of the route's "identities" (code, unionId, wxNickName, headimgurl); the user whose
     * "unionId" it is logs in, else the answer is -1 ("unbound") with the identity's fields. With
     * param=bind the code sent to the posted mobile must be "vcode": the user of that mobile keeps
     * the posted unionId and logs in.
     */
    private Reply wechat(JSONObject route, Map<String, String> p, HttpExchange ex) {
        JSONObject user = null, identity = null;
        if ("bind".equals(p.get("param"))) {
            for (Object o : coll(route.getString("collection"))) {
                if (!empty(p.get("mobile")) && p.get("mobile").equals(((JSONObject) o).getString("mobile"))) user = (JSONObject) o;
            }
            if (user == null || !sent(route, p.get("mobile"), p.get("vcode"))) return fail(200, -1, route.getString("badCode"));
            user.put("unionId", p.get("unionId"));
        } else {
            for (Object o : coll(route.getString("identities"))) {
                if (((JSONObject) o).getString("code").equals(p.get("code"))) identity = (JSONObject) o;
            }
            if (identity == null) return fail(200, -1, route.getString("refused"));
            for (Object o : coll(route.getString("collection"))) {
                if (identity.getString("unionId").equals(((JSONObject) o).getString("unionId"))) user = (JSONObject) o;
            }
            if (user == null) {
                Reply r = fail(200, -1, route.getString("unbound"));
                ((JSONObject) r.body).putAll(identity);
                ((JSONObject) r.body).remove("code");
                return r;
            }
        }
        return enter(route, user, p.get("site"), ex);
    }

    private static JSONObject loggedIn(JSONObject user) {
        JSONObject body = msg("");
        body.put("user", user);
        return body;
    }

    private Reply refuse(String message, String code) {
        Reply r = fail(200, 2, message);
        ((JSONObject) r.body).put("error_code", code);
        return r;
    }

    private JSONObject session(HttpExchange ex, Map<String, String> p) {
        String cookies = ex.getRequestHeaders().getFirst("Cookie");
        if (cookies != null) {
            for (String c : cookies.split(";")) {
                String[] kv = c.trim().split("=", 2);
                if (kv[0].equals("sid") && kv.length == 2 && sessions.containsKey(kv[1])) return sessions.get(kv[1]);
            }
        }
        return p.get("token") == null ? null : sessions.get(p.get("token"));
    }

    // ---- records -----------------------------------------------------------------------------

    private JSONArray coll(String name) {
        JSONArray a = data.getJSONArray(name);
        if (a == null) data.put(name, a = new JSONArray());
        return a;
    }

    /** The value a "match" or "set" source stands for: "@field" of the user, else the request param. */
    private String source(String src, Map<String, String> p, JSONObject user) {
        if (src.contains("|")) {
            // "a|b": the source a, or b when a is empty
            String first = source(src.substring(0, src.indexOf('|')), p, user);
            return empty(first) ? source(src.substring(src.indexOf('|') + 1), p, user) : first;
        }
        String file = src.startsWith("#ext:") ? p.get(src.substring(5)) : null;
        if (file != null) return file.substring(file.lastIndexOf('.') + 1);
        if (src.startsWith("#first:")) return empty(p.get(src.substring(7))) ? null : JSON.parseArray(p.get(src.substring(7))).getString(0);
        if (src.contains(">")) {
            // "param>collection.field": that field of the collection's record whose eid or id is the param (or the source before ">")
            String id = source(src.substring(0, src.indexOf('>')), p, user), from = src.substring(src.indexOf('>') + 1);
            for (Object o : coll(from.substring(0, from.indexOf('.')))) {
                JSONObject rec = (JSONObject) o;
                if (!empty(id) && (id.equals(rec.getString("eid")) || id.equals(rec.getString("id")))) return rec.getString(from.substring(from.indexOf('.') + 1));
            }
            return null;
        }
        if (src.startsWith("@")) return user == null ? null : user.getString(src.substring(1));
        if (src.startsWith("=")) return src.substring(1);
        if (src.equals("#now")) return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        if (src.startsWith("#at:")) return at(src.substring(4), p);
        if (src.equals("#n")) return String.valueOf(lastId);
        if (src.startsWith("~") || src.startsWith("*") || src.startsWith("!")) return source(src.substring(1), p, user);
        return p.get(src);
    }

    private List<JSONObject> select(JSONObject route, Map<String, String> p, JSONObject user) {
        List<JSONObject> found = new ArrayList<>();
        JSONObject match = route.getJSONObject("match");
        for (Object o : coll(route.getString("collection"))) {
            JSONObject rec = (JSONObject) o;
            boolean ok = true;
            if (match != null) {
                for (String field : match.keySet()) {
                    String want = source(match.getString(field), p, user);
                    if (empty(want)) continue;
                    Object have = rec.get(field);
                    if (match.getString(field).startsWith("~")) ok &= String.valueOf(have).contains(want);
                    else if (match.getString(field).startsWith("*")) ok &= List.of(want.split("[,;]")).contains(String.valueOf(have));
                    else if (match.getString(field).startsWith("!")) ok &= !want.equals(String.valueOf(have));
                    else ok &= have instanceof JSONArray ? ((JSONArray) have).contains(want) : want.equals(String.valueOf(have));
                }
            }
            if (ok) found.add(rec);
        }
        return found;
    }

    /** Whether a param that the route's "match" names is empty. */
    private boolean unnamed(JSONObject route, Map<String, String> p, JSONObject user) {
        JSONObject match = route.getJSONObject("match");
        for (String field : match == null ? List.<String>of() : match.keySet()) {
            if (empty(source(match.getString(field), p, user))) return true;
        }
        return false;
    }

    /** The records the route selects: its own collection's, or its "union"'s, each with its part's "with" fields. */
    private List<JSONObject> found(JSONObject route, Map<String, String> p, JSONObject user) {
        List<JSONObject> found = route.containsKey("union") ? new ArrayList<>() : select(route, p, user);
        for (Object o : route.containsKey("union") ? route.getJSONArray("union") : new JSONArray()) {
            JSONObject u = (JSONObject) o;
            for (JSONObject rec : select(u, p, user)) {
                JSONObject c = new JSONObject(new LinkedHashMap<>(rec));
                if (u.containsKey("with")) c.putAll(u.getJSONObject("with"));
                found.add(c);
            }
        }
        return found;
    }

    private Reply list(JSONObject route, Map<String, String> p, JSONObject user) {
        List<JSONObject> found = found(route, p, user);
        JSONObject having = route.getJSONObject("having");
        if (having != null) {
            found.removeIf(rec -> {
                JSONObject a = attach(route, rec, p, user);
                for (String field : having.keySet()) if (String.valueOf(source(having.getString(field), p, user)).equals(a.getString(field)) == having.getString(field).startsWith("!")) return true;
                return false;
            });
        }
        if (route.containsKey("order")) {
            // attached first, then highest first by the field's number
            found.replaceAll(rec -> attach(route, rec, p, user));
            found.sort(Comparator.comparingDouble((JSONObject rec) -> -rec.getDoubleValue(route.getString("order"))));
        }
        int size = number(p.get(route.containsKey("sizeParam") ? route.getString("sizeParam") : "pageSize"), route.getIntValue("pageSize") > 0 ? route.getIntValue("pageSize") : 20);
        int base = route.containsKey("pageBase") ? route.getIntValue("pageBase") : 1;
        int page = Math.max(1, number(p.get(route.containsKey("pageParam") ? route.getString("pageParam") : "page"), base) + 1 - base);
        int from = Math.min(found.size(), (page - 1) * size);
        JSONArray items = new JSONArray();
        for (JSONObject rec : found.subList(from, Math.min(found.size(), from + size))) items.add(route.containsKey("order") ? rec : attach(route, rec, p, user));
        if (route.getBooleanValue("bare")) return ok(items);
        JSONObject body = new JSONObject(new LinkedHashMap<>());
        if (route.containsKey("with")) body.putAll(route.getJSONObject("with"));
        body.put(route.containsKey("items") ? route.getString("items") : "results", items);
        body.put(route.containsKey("total") ? route.getString("total") : "size", found.size());
        if (route.containsKey("more")) body.put(route.getString("more"), from + size < found.size());
        return ok(under(route, counted(route, body, p, user)));
    }

    /** A copy of the record with the "attach" lists of the route filled from their collections. */
    private JSONObject attach(JSONObject route, JSONObject rec, Map<String, String> p, JSONObject user) {
        JSONObject joins = route.getJSONObject("attach");
        if (joins == null) return rec;
        JSONObject out = new JSONObject(new LinkedHashMap<>(rec));
        for (String field : joins.keySet()) {
            JSONObject j = joins.getJSONObject(field);
            Object own = rec.get(field);
            if (!j.containsKey("collection")) {
                // attaches inside the record's own object, or inside each record of its own list
                if (own instanceof JSONObject) out.put(field, attach(j, (JSONObject) own, p, user));
                if (own instanceof JSONArray) {
                    JSONArray each = new JSONArray();
                    for (Object o : (JSONArray) own) each.add(attach(j, (JSONObject) o, p, user));
                    out.put(field, each);
                }
                continue;
            }
            String id = rec.getString(j.containsKey("key") ? j.getString("key") : "eid");
            JSONArray list = new JSONArray();
            for (JSONObject o : select(j, p, user)) {
                String by = o.getString(j.getString("by"));
                if (!j.containsKey("by") || id != null && (j.containsKey("split") ? by != null && List.of(by.split(j.getString("split"))).contains(id) : id.equals(by))) list.add(with(j, attach(j, o, p, user)));
            }
            if (j.getBooleanValue("add") && own instanceof JSONArray) list.addAll(0, (JSONArray) own);
            if (j.getBooleanValue("count")) out.put(field, list.size());
            else if (j.getBooleanValue("exists")) out.put(field, !list.isEmpty());
            else if (j.containsKey("max")) list.stream().mapToDouble(o -> ((JSONObject) o).getDoubleValue(j.getString("max"))).max().ifPresent(m -> out.put(field, m));
            else if (j.containsKey("span")) out.put(field, minutes(list, j.getJSONArray("span")));
            else if (j.containsKey("sum")) out.put(field, BigDecimal.valueOf(Math.round(list.stream().mapToDouble(o -> ((JSONObject) o).getDoubleValue(j.getString("sum"))).sum() * 100 / (j.containsKey("per") ? j.getDoubleValue("per") : 1)) / 100.0).stripTrailingZeros().toPlainString());
            else if (!j.getBooleanValue("one") && !j.containsKey("take")) out.put(field, list);
            else if (!list.isEmpty()) out.put(field, j.containsKey("take") ? taken(j, list.getJSONObject(0)) : list.get(0));
            else if (j.get("none") instanceof JSONObject) out.put(field, attach(new JSONObject(Map.of("attach", new JSONObject(Map.of(field, j.get("none"))))), rec, p, user).get(field));
            else if (j.containsKey("none")) out.put(field, j.get("none"));
        }
        return out;
    }

    /** The value an attach's "take" found in the record (divided by its "per", multiplied by its "times", whole), or the one its "as" gives for that value's text. */
    private static Object taken(JSONObject join, JSONObject rec) {
        Object value = rec;
        for (String f : join.getString("take").split("\\.")) value = value instanceof JSONObject ? ((JSONObject) value).get(f) : null;
        if (join.containsKey("per") && value != null) value = (int) (Double.parseDouble(String.valueOf(value)) / join.getDoubleValue("per"));
        if (join.containsKey("times") && value != null) value = (int) (Double.parseDouble(String.valueOf(value)) * join.getDoubleValue("times"));
        return join.containsKey("as") ? join.getJSONObject("as").get(String.valueOf(value)) : value;
    }

    /**
     * The posted params ("fields" maps param names to record fields and keeps only those; else all
     * but "version" and "token"), plus "set" values, go into the first matching record when the
     * route has "match" and one matches, else into a new record with a new id ("id", default "eid").
     * A match param left empty (e.g. no "eid" when creating) means a new record; "#now" is the time.
     * A "set" value whose param was not posted leaves the field as it is; "init" values are set only
     * on a new record ("#count": the number of matching records then). "clone": true always makes a
     * new record, a copy of the first matching one (a new version of it). "each": "param" saves
     * once for each of that param's comma-joined values (or of the JSON list it holds).
     */
    private Reply save(JSONObject route, Map<String, String> p, JSONObject user) {
        String each = route.getString("each");
        if (each != null && !empty(p.get(each))) {
            // once for each of the param's comma-joined values
            JSONObject one = new JSONObject(new LinkedHashMap<>(route));
            one.remove("each");
            Reply last = null;
            for (String value : p.get(each).startsWith("[") ? JSON.parseArray(p.get(each), String.class) : List.of(p.get(each).split(","))) {
                Map<String, String> q = new LinkedHashMap<>(p);
                q.put(each, value);
                last = save(one, q, user);
            }
            return last;
        }
        JSONObject check = route.getJSONObject("check");
        if (check != null && (unnamed(check, p, user) || select(check, p, user).isEmpty())) return fail(200, -1, check.getString("refused"));
        JSONObject values = new JSONObject(new LinkedHashMap<>());
        JSONObject fields = route.getJSONObject("fields");
        for (Map.Entry<String, String> e : p.entrySet()) {
            if (fields != null ? fields.containsKey(e.getKey()) : !e.getKey().equals("version") && !e.getKey().equals("token")) {
                values.put(fields != null ? fields.getString(e.getKey()) : e.getKey(), e.getValue());
            }
        }
        JSONObject set = route.getJSONObject("set");
        if (set != null) {
            for (String field : set.keySet()) {
                String value = source(set.getString(field), p, user);
                if (value != null) values.put(field, value);
            }
        }
        JSONObject lookup = route.getJSONObject("lookup");
        for (String param : lookup == null ? new JSONObject().keySet() : lookup.keySet()) {
            if (empty(p.get(param))) continue;
            JSONObject l = lookup.getJSONObject(param);
            List<String> ids = List.of(p.get(param).split(l.getString("split")));
            JSONArray found = new JSONArray();
            for (Object o : coll(l.getString("collection"))) {
                if (!ids.contains(((JSONObject) o).getString("eid"))) continue;
                if (l.get("keep") instanceof String) {
                    found.add(((JSONObject) o).get(l.getString("keep")));
                    continue;
                }
                JSONObject kept = new JSONObject(new LinkedHashMap<>());
                for (Object k : l.getJSONArray("keep")) kept.put((String) k, ((JSONObject) o).get(k));
                found.add(kept);
            }
            values.put(l.getString("field"), found);
        }
        boolean given = route.containsKey("match");
        if (given && !route.getBooleanValue("update")) {
            for (Object src : route.getJSONObject("match").values()) given &= !empty(source((String) src, p, user));
        }
        List<JSONObject> found = given ? select(route, p, user) : new ArrayList<>();
        JSONObject rec;
        if (found.isEmpty() && route.getBooleanValue("update")) return fail(200, -1, route.getString("missing"));
        String id = route.containsKey("id") ? route.getString("id") : "eid";
        if (found.isEmpty() || route.getBooleanValue("clone")) {
            rec = new JSONObject(new LinkedHashMap<>(found.isEmpty() ? Map.of() : found.get(0)));
            rec.put(id, route.getString("collection") + "-" + (++lastId));
            coll(route.getString("collection")).add(0, rec);
            init(route, rec, p, user);
        } else {
            rec = found.get(0);
        }
        for (Object f : route.containsKey("json") ? route.getJSONArray("json") : new JSONArray()) {
            if (values.get(f) != null) values.put((String) f, JSON.parse(values.getString((String) f)));
        }
        for (JSONObject other : route.getBooleanValue("all") ? found : new ArrayList<JSONObject>()) other.putAll(values);
        rec.putAll(values);
        if (route.getBooleanValue("remove")) coll(route.getString("collection")).removeAll(route.getBooleanValue("all") ? found : List.of(rec));
        p.put("saved", rec.getString(id));
        if (route.containsKey("copy")) rec.putAll(attach(new JSONObject(Map.of("attach", route.get("copy"))), rec, p, user));
        if (route.getBooleanValue("progress")) progress(rec);
        if (route.containsKey("keep") && posted != null) {
            String name = rec.getString(id);
            kept.put(name, posted);
            rec.put(route.getString("keep"), url() + route.getString("at") + name);
        }
        if (route.containsKey("bytes") && posted != null) rec.put(route.getString("bytes"), String.valueOf(posted.length));
        JSONObject then = route.getJSONObject("then");
        List<JSONObject> shown = then == null ? List.of() : select(then, p, user);
        if (!shown.isEmpty()) return ok(under(then, attach(then, shown.get(0), p, user)));
        return ok(with(route, under(route, rec)));
    }

    /**
     * A roster's pass checks from its study record ("record": node index -> "status;media;seconds",
     * status 2 once the node's time is reached): each "PassedAllNodesInRoster" check (a copy) counts
     * those nodes as "finished_num" and is "passed" once they reach its "content_num"; the whole
     * minutes of the record's seconds are the roster's "time" and an "EnoughLearningTimeInRoster"
     * check's "finished_num", passed once they reach its "content_num" (the required minutes); a
     * "TakenEvaInRoster" check is "passed" once the roster's "evaTaken" is (its evaluation submitted);
     * the roster with checks, all passed, is "passed" and, as a task, in "state" "done". The roster is
     * "nodesStudied" (its learner may evaluate the course) once those nodes are as many as its course's
     * catalogue holds: the nodes of its "courseDetails" record and its "easyNodes", as rosterDetail
     * lists them, but for a test (a node of type "exam" or "easy-exam"), which is taken, not studied.
     */
    private void progress(JSONObject roster) {
        JSONObject record = roster.getJSONObject("record");
        int finished = 0;
        double seconds = 0;
        for (Map.Entry<String, Object> e : record == null ? Map.<String, Object>of().entrySet() : record.entrySet()) {
            if (!e.getKey().matches("\\d+")) continue;
            if (String.valueOf(e.getValue()).startsWith("2;")) finished++;
            seconds += Double.parseDouble(String.valueOf(e.getValue()).replaceAll(".*;", ""));
        }
        int minutes = (int) (seconds / 60);
        roster.put("time", String.valueOf(minutes));
        String course = roster.getString("course_eid");
        JSONArray catalogue = new JSONArray();
        for (Object o : coll("courseDetails")) {
            JSONObject detail = ((JSONObject) o).getJSONObject("course");
            if (course.equals(((JSONObject) o).getString("eid")) && detail != null && detail.containsKey("nodes")) catalogue.addAll(detail.getJSONArray("nodes"));
        }
        for (Object o : coll("easyNodes")) if (course.equals(((JSONObject) o).getString("course"))) catalogue.add(o);
        catalogue.removeIf(o -> String.valueOf(((JSONObject) o).getString("type")).matches("(easy-)?exam"));
        roster.put("nodesStudied", finished >= catalogue.size());
        JSONArray checks = new JSONArray();
        boolean passed = true;
        for (Object o : roster.getJSONArray("passchecks") == null ? new JSONArray() : roster.getJSONArray("passchecks")) {
            JSONObject check = new JSONObject(new LinkedHashMap<>((JSONObject) o));
            if ("TakenEvaInRoster".equals(check.getString("type"))) check.put("passed", roster.getBooleanValue("evaTaken"));
            if ("PassedAllNodesInRoster".equals(check.getString("type"))) {
                check.put("finished_num", finished);
                check.put("passed", finished >= check.getIntValue("content_num"));
            }
            if ("EnoughLearningTimeInRoster".equals(check.getString("type"))) {
                check.put("finished_num", minutes);
                check.put("passed", minutes >= check.getIntValue("content_num"));
            }
            passed &= check.getBooleanValue("passed");
            checks.add(check);
        }
        roster.put("passchecks", checks);
        if (passed && !checks.isEmpty()) {
            roster.put("passed", true);
            roster.put("state", "done");
        }
    }

    /** A copy of the answer with the route's "with" fields added, or the answer itself. */
    private static JSONObject with(JSONObject route, JSONObject body) {
        if (!route.containsKey("with")) return body;
        JSONObject out = new JSONObject(new LinkedHashMap<>(body));
        out.putAll(route.getJSONObject("with"));
        return out;
    }

    /**
     * A copy of the answer with the route's "counts": the number of records each {"collection", "match"} of it selects
     * (one with "union" [{"collection", "match"}]: the sum of its parts' numbers).
     */
    private JSONObject counted(JSONObject route, JSONObject body, Map<String, String> p, JSONObject user) {
        JSONObject counts = route.getJSONObject("counts");
        if (counts == null) return body;
        JSONObject out = new JSONObject(new LinkedHashMap<>(body));
        for (String key : counts.keySet()) {
            JSONObject c = counts.getJSONObject(key);
            int n = 0;
            for (Object part : c.containsKey("union") ? c.getJSONArray("union") : List.of(c)) n += select((JSONObject) part, p, user).size();
            out.put(key, n);
        }
        return out;
    }

    /**
     * An order made from the records of the route's collection (the cart) that its "match" keeps:
     * a new record of the "orders" collection with copies of them as its "courses", their summed
     * "price" (and "total_fee", the same in cents, as a pay service reads it; "course_price", the
     * price before the route's "tax" rate), the first one's title as its name and title, a new
     * "eid", "id" and "serial", "expired" the route's "expires" days from now, and the route's
     * "init" fields. The route's "set" fields go into the rows it ordered (taking them out of the
     * cart). Answers the order.
     */
    private Reply order(JSONObject route, Map<String, String> p, JSONObject user) {
        List<JSONObject> rows = select(route, p, user);
        if (rows.isEmpty()) return fail(200, -1, route.getString("missing"));
        JSONObject order = new JSONObject(new LinkedHashMap<>());
        order.put("eid", route.getString("orders") + "-" + (++lastId));
        order.put("id", lastId);
        order.put("serial", "NO" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%03d", lastId));
        JSONArray courses = new JSONArray();
        double price = 0;
        for (JSONObject row : rows) {
            courses.add(new JSONObject(new LinkedHashMap<>(row)));
            price += row.getDoubleValue("price");
        }
        order.put("name", rows.get(0).getString("title"));
        order.put("title", rows.get(0).getString("title"));
        order.put("price", price);
        order.put("course_price", Math.round(price / (1 + route.getDoubleValue("tax")) * 10) / 10.0);
        order.put("total_fee", Math.round(price * 100));
        order.put("expired", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis() + route.getLongValue("expires") * 86400000L)));
        order.put("courses", courses);
        init(route, order, p, user);
        coll(route.getString("orders")).add(0, order);
        JSONObject set = route.getJSONObject("set");
        for (JSONObject row : set == null ? List.<JSONObject>of() : rows) {
            for (String field : set.keySet()) row.put(field, source(set.getString(field), p, user));
        }
        return ok(order);
    }

    /**
     * Sets the route's "init" fields of a new record: "#id" its id, "#count" the number of records
     * the route matches, a value that is not text as it stands, else as "set" values are read.
     */
    private void init(JSONObject route, JSONObject rec, Map<String, String> p, JSONObject user) {
        JSONObject init = route.getJSONObject("init");
        for (String field : init == null ? new JSONObject().keySet() : init.keySet()) {
            Object v = init.get(field);
            rec.put(field, !(v instanceof String) ? v : "#id".equals(v) ? rec.get(route.containsKey("id") ? route.getString("id") : "eid")
                    : "#count".equals(v) ? select(route, p, user).size() : source((String) v, p, user));
        }
    }

    /** The record as the route's "under" key holds it (in a one-record list with "inList"), or the record itself. */
    private static JSONObject under(JSONObject route, JSONObject rec) {
        if (!route.containsKey("under")) return rec;
        JSONObject body = new JSONObject(new LinkedHashMap<>());
        body.put(route.getString("under"), route.getBooleanValue("inList") ? new JSONArray(List.of(rec)) : rec);
        return body;
    }

    /**
     * Marks a handed-in paper, found by the "bearer" token in "papers" (its "ret" holds the paper
     * eid and questions) and "exams": the answers last saved for the token ("answers" collection,
     * field "answers": a JSON map "data(<question id>)" -> answer) are compared with the "keys"
     * records (paper, id, answer); each right answer earns its question's "score". A new record of
     * the exam goes into the route's collection: the score, paper_status_v4 3 (passed, score at
     * least the exam's pass_score) or 1, and the questions with correctAnswer1, yourAnswer1 and
     * the score each earned.
     * The exam's remain_times goes down by one, and the user's record of the attempt in progress
     * (the paper's eid, paper_status_v4 2) gives way to the marked one. With "start": true only
     * that record is put in, when there is none yet. Answers {"code": 200}.
     * With "makeup": true the hand-in is one sent again: the exam is the one of the paper whose eid
     * is posted ("eid"), and the answers marked are those posted ("param", the same JSON map); it
     * answers in the app's envelope (status 0).
     */
    private Reply grade(JSONObject route, Map<String, String> p, JSONObject user) {
        boolean makeup = route.getBooleanValue("makeup");
        if (makeup) {
            p = new LinkedHashMap<>(p);
            for (Object o : coll(route.getString("exams"))) {
                if (!empty(p.get("eid")) && p.get("eid").equals(((JSONObject) o).getString("paper_eid"))) p.put("bearer", ((JSONObject) o).getString("token"));
            }
        }
        JSONObject by = new JSONObject();
        by.put("match", new JSONObject(Map.of("token", "bearer")));
        by.put("collection", route.getString("papers"));
        List<JSONObject> papers = select(by, p, user);
        by.put("collection", route.getString("exams"));
        List<JSONObject> exams = select(by, p, user);
        by.put("collection", route.getString("answers"));
        List<JSONObject> saved = select(by, p, user);
        if (empty(p.get("bearer")) || papers.isEmpty() || exams.isEmpty()) return fail(200, -1, "试卷不存在");
        JSONObject paper = papers.get(0).getJSONObject("ret"), exam = exams.get(0);
        String now = source("#now", p, user), owner = user == null ? null : user.getString("eid");
        JSONObject open = null;
        for (Object o : coll(route.getString("collection"))) {
            JSONObject r = (JSONObject) o;
            if (paper.getString("eid").equals(r.getString("eid")) && r.getIntValue("paper_status_v4") == 2 && String.valueOf(owner).equals(r.getString("owner"))) open = r;
        }
        if (route.getBooleanValue("start")) {
            if (open == null) {
                open = new JSONObject(new LinkedHashMap<>());
                open.put("eid", paper.getString("eid"));
                open.put("exam_eid", exam.getString("eid"));
                open.put("owner", owner);
                open.put("paper_status_v4", 2);
                open.put("creation", now);
                open.put("time", "00:00:00");
                coll(route.getString("collection")).add(0, open);
            }
            return new Reply(200, new JSONObject(Map.of("code", 200)));
        }
        coll(route.getString("collection")).remove(open);
        JSONObject answers = makeup ? JSON.parseObject(p.get("param")) : saved.isEmpty() ? new JSONObject() : JSON.parseObject(saved.get(0).getString("answers"));
        JSONArray ques = new JSONArray();
        float score = 0;
        for (Object o : paper.getJSONArray("ques")) {
            JSONObject q = new JSONObject(new LinkedHashMap<>((JSONObject) o));
            String given = answers.getString("data(" + q.getString("id") + ")"), right = null;
            for (Object k : coll(route.getString("keys"))) {
                JSONObject key = (JSONObject) k;
                if (paper.getString("eid").equals(key.getString("paper")) && q.getString("id").equals(key.getString("id"))) right = key.getString("answer");
            }
            float earned = right != null && right.equals(given) ? q.getFloatValue("score") : 0;
            score += earned;
            q.put("score", earned);
            q.put("correctAnswer1", right);
            q.put("yourAnswer1", given);
            ques.add(q);
        }
        JSONObject rec = new JSONObject(new LinkedHashMap<>());
        rec.put("eid", route.getString("collection") + "-" + (++lastId));
        rec.put("exam_eid", exam.getString("eid"));
        rec.put("owner", owner);
        rec.put("score", score == (int) score ? String.valueOf((int) score) : String.valueOf(score));
        rec.put("paper_status_v4", score >= number(exam.getString("pass_score"), 0) ? 3 : 1);
        rec.put("passed", score >= number(exam.getString("pass_score"), 0) ? "true" : "false");
        rec.put("creation", now);
        rec.put("subtime", now);
        rec.put("time", "00:00:00");
        rec.put("showAnswer", true);
        rec.put("showRightOrWrong", true);
        rec.put("ques", ques);
        coll(route.getString("collection")).add(0, rec);
        exam.put("remain_times", Math.max(0, exam.getIntValue("remain_times") - 1));
        return makeup ? ok(new JSONObject()) : new Reply(200, new JSONObject(Map.of("code", 200)));
    }

    /**
     * One shake for the gift whose "eid" is posted (in the route's collection): status -1 when the
     * gift is not enabled, -2 when its "quantity" is all "taken", -4 when its "shakes" are all
     * "shaked"; else the shake counts and wins with the chance prizes left / shakes left (so the
     * last shakes take the last prizes). Each shake goes into the "draws" collection (the gift's
     * eparent_id, owner, party_name, time, gift, bid, a winning code). Answers status 1 (won) or
     * 0 and the shakes that remain.
     */
    private Reply draw(JSONObject route, Map<String, String> p, JSONObject user) {
        List<JSONObject> found = select(route, p, user);
        if (found.isEmpty()) return fail(200, -1, route.getString("missing"));
        JSONObject gift = found.get(0), out = new JSONObject(new LinkedHashMap<>());
        int left = gift.getIntValue("quantity") - gift.getIntValue("taken"), chances = gift.getIntValue("shakes") - gift.getIntValue("shaked");
        out.put("status", !gift.getBooleanValue("enable") ? -1 : left <= 0 ? -2 : chances <= 0 ? -4 : 0);
        out.put("remains", Math.max(0, chances - 1));
        if (out.getIntValue("status") < 0) return ok(out);
        boolean won = random.nextInt(chances) < left;
        gift.put("shaked", gift.getIntValue("shaked") + 1);
        if (won) gift.put("taken", gift.getIntValue("taken") + 1);
        JSONObject draw = new JSONObject(new LinkedHashMap<>());
        draw.put("eparent_id", gift.getString("eparent_id"));
        draw.put("owner", user == null ? null : user.getString("eid"));
        draw.put("party_name", user == null ? null : user.getString("name"));
        draw.put("time", source("#now", p, user));
        draw.put("gift", new JSONObject(new LinkedHashMap<>(gift)));
        draw.put("bid", won);
        draw.put("code", won ? String.valueOf(100000 + random.nextInt(900000)) : "");
        coll(route.getString("draws")).add(0, draw);
        out.put("status", won ? 1 : 0);
        return ok(out);
    }

    /**
     * The vote found by the route's "match", with each choice's "count" (the ballots of the vote
     * in the "ballots" collection that chose its eid) and "rate" (percent of those ballots);
     * "checked", "voted" and "other" tell the user's own ballot. With "cast" the user's ballot
     * (vote, owner, choices from the comma-joined param "choices", other, time) is stored first,
     * once per user.
     */
    private Reply tally(JSONObject route, Map<String, String> p, JSONObject user) {
        List<JSONObject> found = select(route, p, user);
        if (found.isEmpty()) return fail(200, -1, route.getString("missing"));
        JSONObject vote = new JSONObject(new LinkedHashMap<>(found.get(0))), mine = null, out = new JSONObject(new LinkedHashMap<>());
        String owner = user == null ? null : user.getString("eid");
        List<JSONObject> cast = new ArrayList<>();
        for (Object o : coll(route.getString("ballots"))) {
            JSONObject b = (JSONObject) o;
            if (!vote.getString("eid").equals(b.getString("vote"))) continue;
            cast.add(b);
            if (owner != null && owner.equals(b.getString("owner"))) mine = b;
        }
        if (route.getBooleanValue("cast") && mine == null && owner != null) {
            mine = new JSONObject(new LinkedHashMap<>());
            mine.put("vote", vote.getString("eid"));
            mine.put("owner", owner);
            mine.put("choices", new JSONArray(new ArrayList<>(List.of(p.getOrDefault("choices", "").split(",")))));
            mine.put("other", p.get("other"));
            mine.put("time", source("#now", p, user));
            coll(route.getString("ballots")).add(0, mine);
            cast.add(mine);
        }
        JSONArray choices = new JSONArray();
        for (Object o : vote.getJSONArray("choices")) {
            JSONObject c = new JSONObject(new LinkedHashMap<>((JSONObject) o));
            int count = 0;
            for (JSONObject b : cast) count += b.getJSONArray("choices").contains(c.getString("eid")) ? 1 : 0;
            c.put("count", count);
            c.put("rate", cast.isEmpty() ? 0 : count * 100 / cast.size());
            c.put("checked", mine != null && mine.getJSONArray("choices").contains(c.getString("eid")));
            choices.add(c);
        }
        vote.put("choices", choices);
        vote.put("voted", mine != null);
        if (mine != null) vote.put("other", mine.getString("other"));
        out.put("data", vote);
        return ok(out);
    }

    /** The bars a..g of the seven-segment digits 0-9 (bit 0 the top bar a, then clockwise, g the middle). */
    private static final int[] SEGMENTS = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};

    /**
     * A new image code of four digits, added to the route's collection as {"code"}: the last one
     * there is the one in force. Answers a PNG that shows it, each digit drawn as seven-segment
     * bars with fillRect, so that no font is needed.
     */
    private Reply image(JSONObject route) throws IOException {
        String code = String.valueOf(1000 + random.nextInt(9000));
        coll(route.getString("collection")).add(new JSONObject(Map.of("code", code)));
        BufferedImage picture = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = picture.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 100, 40);
        g.setColor(new Color(0x22, 0x55, 0x99));
        for (int i = 0; i < code.length(); i++) {
            int bars = SEGMENTS[code.charAt(i) - '0'], x = 10 + i * 22, y = 6, w = 14, h = 28, t = 3;
            if ((bars & 1) != 0) g.fillRect(x, y, w, t);
            if ((bars & 2) != 0) g.fillRect(x + w - t, y, t, h / 2);
            if ((bars & 4) != 0) g.fillRect(x + w - t, y + h / 2, t, h / 2);
            if ((bars & 8) != 0) g.fillRect(x, y + h - t, w, t);
            if ((bars & 16) != 0) g.fillRect(x, y + h / 2, t, h / 2);
            if ((bars & 32) != 0) g.fillRect(x, y, t, h / 2);
            if ((bars & 64) != 0) g.fillRect(x, y + (h - t) / 2, w, t);
        }
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(picture, "png", png);
        Reply reply = new Reply(200, null);
        reply.file = png.toByteArray();
        return reply;
    }

    /** "param[+minutes]:pattern": the time the param holds plus the minutes the other param holds (when above 0), in the pattern; null without a time. */
    private static String at(String spec, Map<String, String> p) {
        String[] s = spec.split(":", 2), names = s[0].split("\\+");
        Date time = time(p.get(names[0]));
        if (time == null) return null;
        int minutes = names.length > 1 ? Math.max(0, number(p.get(names[1]), 0)) : 0;
        return new SimpleDateFormat(s[1]).format(new Date(time.getTime() + minutes * 60000L));
    }

    /** The minutes from each record's field span[0] to its field span[1], summed over those that have both. */
    private static long minutes(JSONArray records, JSONArray span) {
        long ms = 0;
        for (Object o : records) {
            Date from = time(((JSONObject) o).getString(span.getString(0))), to = time(((JSONObject) o).getString(span.getString(1)));
            if (from != null && to != null) ms += to.getTime() - from.getTime();
        }
        return ms / 60000;
    }

    /** A time "yyyy-MM-dd HH:mm" (seconds may follow), or null. */
    private static Date time(String s) {
        try {
            return empty(s) ? null : new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(s);
        } catch (java.text.ParseException e) {
            return null;
        }
    }

    // ---- routing and wire --------------------------------------------------------------------

    /** The route for a path: the one whose "when" params all match, the most of them winning. */
    private JSONObject route(String path, Map<String, String> p) {
        JSONObject best = null;
        int bestScore = -1;
        for (Object o : data.getJSONArray("routes")) {
            JSONObject r = (JSONObject) o;
            if (bind(r.getString("path"), path, null) == null) continue;
            int score = r.containsKey("when") ? r.getJSONObject("when").size() : 0;
            if (when(r, p) && score > bestScore) {
                best = r;
                bestScore = score;
            }
        }
        if (best != null) bind(best.getString("path"), path, p);
        return best;
    }

    /** Whether the request's params are those the route's (or an "also" step's) "when" names; true without one. */
    private static boolean when(JSONObject route, Map<String, String> p) {
        JSONObject when = route.getJSONObject("when");
        return when == null || when.keySet().stream().allMatch(k -> when.getString(k).equals(p.get(k)));
    }

    /** Matches a route path with "{key}" segments against a request path; binds the keys into p. */
    private static Map<String, String> bind(String template, String path, Map<String, String> p) {
        String[] t = template.split("/", -1), s = path.split("/", -1);
        if (t.length != s.length) return null;
        Map<String, String> bound = p == null ? new LinkedHashMap<>() : p;
        for (int i = 0; i < t.length; i++) {
            if (t[i].startsWith("{") && t[i].endsWith("}")) bound.put(t[i].substring(1, t[i].length() - 1), s[i]);
            else if (!t[i].equals(s[i])) return null;
        }
        return bound;
    }

    private void send(HttpExchange ex, Reply reply) throws IOException {
        byte[] out;
        if (reply.file != null) {
            out = reply.file;
        } else {
            ex.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
            out = JSON.toJSONBytes(reply.body, SerializerFeature.DisableCircularReferenceDetect);
        }
        ex.sendResponseHeaders(reply.http, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static JSONObject msg(String message) {
        JSONObject body = new JSONObject(new LinkedHashMap<>());
        body.put("msg", message == null ? "" : message);
        return body;
    }

    /** A param given several times in one query or body keeps every value, joined with ",". */
    private static void form(String s, Map<String, String> p) {
        if (empty(s)) return;
        Map<String, String> own = new LinkedHashMap<>();
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            own.merge(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8), (a, b) -> a + "," + b);
        }
        p.putAll(own);
    }

    /** Text parts become params; a file part becomes its file name, and its bytes are answered (the last file part's). */
    private static byte[] multipart(byte[] body, String boundary, Map<String, String> p) {
        byte[] bytes = null;
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + boundary.replace("\"", ""))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            String headers = part.substring(0, head);
            String name = attr(headers, "name"), file = attr(headers, "filename");
            if (name == null) continue;
            String content = part.substring(head + 4, Math.max(head + 4, part.length() - 2)), value = file != null ? file : content;
            p.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            if (file != null) bytes = content.getBytes(StandardCharsets.ISO_8859_1);
        }
        return bytes;
    }

    private static String attr(String headers, String key) {
        int i = headers.indexOf(" " + key + "=\"");
        if (i < 0) i = headers.indexOf(";" + key + "=\"");
        if (i < 0) return null;
        int from = i + key.length() + 3;
        return headers.substring(from, headers.indexOf('"', from));
    }

    private static int number(String s, int fallback) {
        try {
            return empty(s) ? fallback : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }
}

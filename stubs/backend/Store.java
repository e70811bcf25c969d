/*
 * Part of the stand-in of the company backend: the operations a seed route names, on the seed tables.
 *   login  — the users table: account and password must match ("account"/"password" name the request keys,
 *            "column" the users column the account is compared with, Account unless named).
 *   list   — rows of "table" whose columns equal the request's values for the route's "match" keys ("count" names
 *            the answer key that gets their number), in the order of their "_order" column (a number, absent = 0;
 *            rows of equal order keep the seed files' order; the column is not sent): the part seed files are read in
 *            name order, so a row that must come after another part's rows says so. "noRows" (for a caller that has a
 *            "nothing to show" branch): when no row is selected, the answer's ok key is "2" and its Msg that text.
 *   get    — the first such row, its columns put into the answer.
 *   insert — the request's values (less Func) kept as a new row with a new id ("id" names the id column); "copy"
 *            also keeps request values under the columns it names, "set" adds fixed column values, "lookup" the
 *            values that other tables hold for a request value (a box's area, a type's name: see lookup()); "answerRow":
 *            the answer carries the new row's columns, as "get" does (a verdict that "lookup" found for a submitted score).
 *   update — the row with the request's id (or each of a comma-separated list of ids; "Column=RequestKey" where the
 *            names differ; without "id", every row the route's "match" selects) gets the request's values, or the
 *            route's "set" values and (also with them) for each "copy" column the request value it names ("skipEmpty": a
 *            column whose request value is empty keeps its value, for a form that sends only the field it changed; "answerRow": the answer carries
 *            the updated row's columns, as "get" does; "required": a match-selected
 *            update that selects no row fails with "notFound"; "nested" names a list column of the row: its rows
 *            that "nestedMatch" selects, as "match" does, get the "set" values, or the "copy" ones, instead). On insert,
 *            "answerRow" sends the new row's columns too.
 *   delete — those rows are removed ("nested": the rows of their list column "nested" that "nestedMatch" selects).
 *            insert with "nested": the new row goes into that list column of the row holding the "parent" values (or of
 *            the row that "parentMatch" selects for the request, as "match" does: a reply under the comment it answers);
 *            insert with "replace": the rows that "match" selects give way to the new one (one row per those values).
 *            insert with "set": the set values are put once, after "copy", "lookup" and the new id; a "${row:Column}" in a
 *            set value (also inside its lists) becomes the new row's own value of that column, a request value or the new
 *            id (a submitted form's summary lines, its number among them).
 * Each answer carries the route's "ok" key ("IsOK" unless the route names another) set to "1" ("okValue" names another
 * success value, for a caller whose "done" code is not "1": a user info save answers "3"), and "Msg".
 * "without" {"RequestKey": route}: a call that sends no (or an empty) value of that key takes that route instead (a new
 *            article, saved without its ArticleId, is inserted where the route updates the article that the id names).
 * "when" {"RequestKey": {"value": route}}: a call whose value of that key is listed takes that route instead (one Func that
 *            sends forms of several kinds, told apart by their FormId; an order's confirm call whose OpType "2" deletes
 *            the order that OpType "1" marks received); a value that the route's "decrypt" lists is compared in plain.
 * "split" {"RequestKey": ["Name", …]}: the request value's "|"-separated parts are read into the request under those names,
 *            in order, before the op, and the value itself is dropped (a form's positional FormInfo; an empty name drops
 *            its part, such as a password).
 * "join" {"AnswerKey": {"table", "match", "hide"}}: the answer's key gets that table's rows that the part's "match" selects
 *            for the request (the asking user's own part of an answer whose main list everybody shares).
 * "where" {"Column": "value"}: only rows holding those fixed values are selected (as "match" selects; the kept
 *            collections whose flag says collected, the comments still waiting for review).
 * "search" maps a request key to columns: a row is selected when one of them holds the request's value (any case; an
 * empty value selects every row).
 * A "match" entry is a column that the request names the same, or "Column=RequestKey" where the two names differ;
 * "emptyMatchesAll" makes an empty request value select every row, like an absent one; "hide" lists columns never
 * sent back (get, list); "wrap" names the key the older URL-table calls read the answer under; "decrypt" lists the
 * request values that the app sends encrypted (CommonUtils.encodeText: the dynamic AES key; "decryptKey" names another
 * key setting; a value that key does not open is tried with the app's other key), read in plain before the op.
 * upload — each "name,base64" part (joined by "|") of the request's "field" (base64EncoderImg unless named) is kept as
 *            a file the stand-in serves under files/; the answer's "keys" get the parts' addresses in order ("listKey":
 *            that answer key gets them all as a list; a multipart post's files come as "files": see Backend).
 * "array" (list, with "wrap"): the answer under "wrap" is the rows themselves, for the older calls that read an array
 *            there (each row carries its own IsOK and Msg).
 * "inner" names the request value that holds the call's own values as a JSON string (the to-do list's "input"), read
 *            into the request before the op.
 * "bare" (list): the whole body is the rows, a JSON array, for the calls that parse the body as one (the dormitory
 *            service's shoe cabinet and hotline calls of the locker pages).
 * "wav" names the request value that must hold a WAV recording as RequestBuilder.setBase64Data sends one (Base64 of the gzip
 *            of the WAV's Base64 text: the recording a speech recognition call sends); without one the call fails "No recording".
 * "each" (list) {"Column": {"table", "match", "where", "hide"}}: each listed row's list column gets the rows of that table that
 *            "match" selects for the request and whose columns equal the "where" texts, in which "${row:Name}" stands for the
 *            listed row's value of that name, else the request's (a day's time periods, each with the memos of that period).
 * "echo" {"AnswerKey": "RequestKey"}: the answer carries the request's value of that key (the day a list was asked for).
 * "order" (update): the rows of the listed ids move to the front of the table, in the listed order (a list sorted by hand,
 *            or one row pinned to the top), the others keep theirs after them.
 * "values" {"RequestKey": {"sent": "kept"}}: the request's value of that key is read through the map before the op (a
 *            star's "0" kept as the empty "not starred" its list shows). An "answer" value "${…}" is sent as a row's is.
 * "start" names a stand-in server class (stubs/) whose static start() runs before the answer (the chat servers, whose
 * address the answer hands out); a row value "${name}" (also inside a longer value) is sent as the system property of that name (the port a
 * stand-in server took); "${date:yyyy-MM-dd}" as today's date in that pattern ("${date-2:…}", "${date+3:…}": days before or after;
 * "${month+1:…}", "${month-1+6:…}": the first day of the month that many months on, and that many days after it: a month's days);
 * a "match" column compares the request's value with the row's value read so.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

final class Store {

    /** The files kept by upload, by their path under the stand-in's address. */
    static final java.util.Map<String, byte[]> FILES = new java.util.concurrent.ConcurrentHashMap<>();

    private Store() {
    }

    static synchronized JSONObject run(JSONObject seed, JSONObject route, JSONObject request) {
        JSONObject without = route.getJSONObject("without");
        for (String key : without != null ? without.keySet() : java.util.Collections.<String>emptySet()) {
            if (request.getString(key) == null || request.getString(key).isEmpty()) {
                return run(seed, without.getJSONObject(key), request);
            }
        }
        JSONObject when = route.getJSONObject("when");
        for (String key : when != null ? when.keySet() : java.util.Collections.<String>emptySet()) {
            String value = request.getString(key);
            if (value != null && route.containsKey("decrypt") && route.getJSONArray("decrypt").contains(key)) {
                value = plain(route, value);
            }
            if (value != null && when.getJSONObject(key).containsKey(value)) {
                return run(seed, when.getJSONObject(key).getJSONObject(value), request);
            }
        }
        String inner = route.getString("inner") != null ? request.getString(route.getString("inner")) : null;
        if (inner != null) {
            request.putAll(JSONObject.parseObject(inner));
        }
        JSONObject split = route.getJSONObject("split");
        for (String key : split != null ? split.keySet() : java.util.Collections.<String>emptySet()) {
            String value = request.getString(key);
            request.remove(key);
            String[] parts = value != null ? value.split("\\|", -1) : new String[0];
            for (int i = 0; i < parts.length && i < split.getJSONArray(key).size(); i++) {
                if (!split.getJSONArray(key).getString(i).isEmpty()) {
                    request.put(split.getJSONArray(key).getString(i), parts[i]);
                }
            }
        }
        if (route.containsKey("decrypt")) {
            for (Object k : route.getJSONArray("decrypt")) {
                String value = request.getString((String) k);
                if (value != null && !value.isEmpty()) {
                    request.put((String) k, plain(route, value));
                }
            }
        }
        JSONObject values = route.getJSONObject("values");
        for (String key : values != null ? values.keySet() : java.util.Collections.<String>emptySet()) {
            if (values.getJSONObject(key).containsKey(request.getString(key))) {
                request.put(key, values.getJSONObject(key).getString(request.getString(key)));
            }
        }
        if (route.getString("wav") != null && !wav(request.getString(route.getString("wav")))) {
            return failWith("IsOK", "No recording");
        }
        if (route.getString("start") != null) {
            try {
                Class.forName(route.getString("start")).getMethod("start").invoke(null);
            } catch (ReflectiveOperationException e) {
                return failWith("IsOK", "stand-in " + route.getString("start") + " could not start: " + e.getCause());
            }
        }
        JSONObject answer = answer(route, request);
        if (route.getBooleanValue("bare") && answer.get(route.getString("key") != null ? route.getString("key") : "List") instanceof JSONArray) {
            // "bare" (list): the body is the rows themselves, a JSON array
            final JSONArray rows = answer.getJSONArray(route.getString("key") != null ? route.getString("key") : "List");
            return new JSONObject() {
                @Override
                public String toJSONString() {
                    return rows.toJSONString();
                }
            };
        }
        String wrap = route.getString("wrap");
        if (wrap == null) {
            return answer;
        }
        JSONObject wrapped = new JSONObject(true);
        wrapped.put(wrap, route.getBooleanValue("array") ? answer.get(route.getString("key") != null ? route.getString("key") : "List") : answer);
        return wrapped;
    }

    /** Whether the value holds a WAV recording: Base64 of the gzip of the WAV's Base64 text, whose first 12 bytes say RIFF…WAVE. */
    private static boolean wav(String value) {
        try (java.util.zip.GZIPInputStream in = new java.util.zip.GZIPInputStream(
                new java.io.ByteArrayInputStream(java.util.Base64.getMimeDecoder().decode(value)))) {
            byte[] text = new byte[16];
            new java.io.DataInputStream(in).readFully(text);
            String head = new String(java.util.Base64.getDecoder().decode(text), java.nio.charset.StandardCharsets.ISO_8859_1);
            return head.startsWith("RIFF") && head.endsWith("WAVE");
        } catch (java.io.IOException | RuntimeException e) {
            return false;
        }
    }

    private static JSONObject answer(JSONObject route, JSONObject request) {
        String op = route.getString("op");
        String okKey = route.getString("ok") != null ? route.getString("ok") : "IsOK";
        String listKey = route.getString("key") != null ? route.getString("key") : "List";
        JSONObject answer = new JSONObject(true);
        if (route.containsKey("answer")) {
            answer.putAll(shown(route.getJSONObject("answer"), new JSONObject()));
        }
        if (route.containsKey("echo")) {
            for (String key : route.getJSONObject("echo").keySet()) {
                answer.put(key, request.getString(route.getJSONObject("echo").getString(key)));
            }
        }
        if (route.containsKey("join")) {
            // each "join" key of the answer gets the rows of its table that its "match" selects for the request ("hide" as in list)
            for (String key : route.getJSONObject("join").keySet()) {
                answer.put(key, selected(route.getJSONObject("join").getJSONObject(key), request));
            }
        }
        switch (op) {
            case "login": {
                String account = request.getString(route.getString("account") != null ? route.getString("account") : "Account");
                String password = request.getString(route.getString("password") != null ? route.getString("password") : "Password");
                for (Object o : Backend.table("users")) {
                    JSONObject user = (JSONObject) o;
                    if (user.getString(route.getString("column") != null ? route.getString("column") : "Account").equals(account)) {
                        if (!user.getString("Password").equals(password)) {
                            return failWith(okKey, route.getString("wrongPassword") != null ? route.getString("wrongPassword") : "Wrong password");
                        }
                        answer.putAll(user);
                        answer.remove("Password");
                        answer.put(okKey, "1");
                        answer.putIfAbsent("Msg", "");
                        return answer;
                    }
                }
                return failWith(okKey, route.getString("noUser") != null ? route.getString("noUser") : "No such account");
            }
            case "list": {
                JSONArray rows = selected(route, request);
                // rows in the order of their "_order" (absent: 0; a stable sort), which is not sent
                rows.sort(java.util.Comparator.comparingDouble(r -> ((JSONObject) r).getDoubleValue("_order")));
                for (Object row : rows) {
                    ((JSONObject) row).remove("_order");
                }
                JSONObject each = route.getJSONObject("each");
                for (Object row : each != null ? rows : new JSONArray()) {
                    for (String column : each.keySet()) {
                        JSONObject inner = each.getJSONObject(column);
                        JSONObject select = (JSONObject) inner.clone();
                        select.remove("where"); // its texts are read below, row by row
                        JSONArray children = selected(select, request);
                        JSONObject where = inner.getJSONObject("where");
                        // its "${row:Name}": the listed row's value of that name, else the request's
                        JSONObject values = new JSONObject();
                        values.putAll(request);
                        values.putAll((JSONObject) row);
                        for (String k : where != null ? where.keySet() : java.util.Collections.<String>emptySet()) {
                            Object want = own(where.getString(k), values);
                            children.removeIf(c -> !want.equals(((JSONObject) c).getString(k)));
                        }
                        ((JSONObject) row).put(column, children);
                    }
                }
                answer.put(listKey, rows);
                if (route.getString("count") != null) {
                    answer.put(route.getString("count"), String.valueOf(rows.size()));
                }
                if (rows.isEmpty() && route.getString("noRows") != null) {
                    // "noRows": the caller's "nothing to show" answer, ok "2" with that message
                    answer.put(okKey, "2");
                    answer.put("Msg", route.getString("noRows"));
                    return answer;
                }
                break;
            }
            case "get": {
                for (Object o : Backend.table(route.getString("table"))) {
                    if (matches((JSONObject) o, route, request)) {
                        answer.putAll(shown((JSONObject) o, route));
                        answer.put(okKey, "1");
                        answer.putIfAbsent("Msg", "");
                        return answer;
                    }
                }
                return failWith(okKey, "Not found");
            }
            case "insert": {
                JSONArray rows = Backend.table(route.getString("table"));
                if (route.containsKey("nested")) {
                    rows = nestedRows(rows, route, request);
                }
                if (route.getBooleanValue("replace")) {
                    rows.removeIf(r -> matches((JSONObject) r, route, request));
                }
                JSONObject row = new JSONObject(true);
                row.putAll(request);
                row.remove("Func");
                if (route.containsKey("copy")) {
                    copy(route, request, row);
                }
                if (route.containsKey("lookup")) {
                    lookup(route.getJSONObject("lookup"), request, row);
                }
                String idKey = route.getString("id") != null ? route.getString("id") : "ID";
                if (row.getString(idKey) == null || row.getString(idKey).isEmpty()) {
                    row.put(idKey, String.valueOf(rows.size() + 1));
                }
                if (route.containsKey("set")) {
                    // "${row:Column}" in a "set" value (also inside its lists): the new row's own value of that column
                    for (String k : route.getJSONObject("set").keySet()) {
                        row.put(k, own(route.getJSONObject("set").get(k), row));
                    }
                }
                rows.add(row);
                if (route.getBooleanValue("answerRow")) {
                    // "answerRow": the answer carries the new row's columns (what "lookup" found for it), as "get" does
                    answer.putAll(shown(row, route));
                }
                answer.put(idKey, row.getString(idKey));
                break;
            }
            case "update":
            case "delete": {
                String idKey = route.getString("id") != null ? route.getString("id") : "ID";
                String param = idKey;
                int eq = idKey.indexOf('=');
                if (eq > 0) {
                    param = idKey.substring(eq + 1);
                    idKey = idKey.substring(0, eq);
                }
                String id = request.getString(param);
                List<String> ids = id == null ? new ArrayList<String>() : Arrays.asList(id.split(","));
                boolean byMatch = route.getString("id") == null && route.containsKey("match");
                boolean found = false;
                if (op.equals("delete") && route.containsKey("nested")) {
                    // the rows of each selected row's list column "nested" that "nestedMatch" selects are removed
                    JSONObject inner = new JSONObject();
                    inner.put("match", route.getJSONArray("nestedMatch"));
                    for (Object o : Backend.table(route.getString("table"))) {
                        JSONArray list = ((JSONObject) o).getJSONArray(route.getString("nested"));
                        if (list != null && matches((JSONObject) o, route, request)) {
                            found |= list.removeIf(n -> matches((JSONObject) n, inner, request));
                        }
                    }
                    if (!found) {
                        return failWith(okKey, "Not found");
                    }
                    break;
                }
                for (Iterator<Object> it = Backend.table(route.getString("table")).iterator(); it.hasNext(); ) {
                    JSONObject row = (JSONObject) it.next();
                    if (byMatch ? matches(row, route, request) : ids.contains(row.getString(idKey))) {
                        found = true;
                        if (op.equals("delete")) {
                            it.remove();
                        } else if (route.containsKey("nested")) {
                            // the rows of the row's list column "nested" that "nestedMatch" selects get the "set" values
                            JSONObject inner = new JSONObject();
                            inner.put("match", route.getJSONArray("nestedMatch"));
                            for (Object n : row.getJSONArray(route.getString("nested"))) {
                                if (!matches((JSONObject) n, inner, request)) {
                                    continue;
                                }
                                if (route.containsKey("set")) {
                                    ((JSONObject) n).putAll(route.getJSONObject("set"));
                                } else if (route.containsKey("copy")) {
                                    copy(route, request, (JSONObject) n);
                                }
                            }
                        } else if (route.containsKey("set") || route.containsKey("copy")) {
                            if (route.containsKey("set")) {
                                row.putAll(route.getJSONObject("set"));
                            }
                            if (route.containsKey("copy")) {
                                copy(route, request, row);
                            }
                        } else {
                            row.putAll(request);
                            row.remove("Func");
                        }
                        if (route.getBooleanValue("answerRow")) {
                            answer.putAll(shown(row, route));
                        }
                    }
                }
                if (found && route.getBooleanValue("order")) {
                    // "order": the listed ids' rows move to the front, in the listed order
                    JSONArray table = Backend.table(route.getString("table"));
                    List<Object> moved = new ArrayList<Object>();
                    for (String i : ids) {
                        for (Object r : table) {
                            if (i.equals(((JSONObject) r).getString(idKey)) && !moved.contains(r)) {
                                moved.add(r);
                            }
                        }
                    }
                    table.removeAll(moved);
                    table.addAll(0, moved);
                }
                // A match-selected update may select no rows: nothing to change is not an error.
                if (!found && (!byMatch || route.getBooleanValue("required"))) {
                    return failWith(okKey, route.getString("notFound") != null ? route.getString("notFound") : "Not found");
                }
                break;
            }
            case "upload": {
                String data = request.getString(route.getString("field") != null ? route.getString("field") : "base64EncoderImg");
                JSONArray keys = route.getJSONArray("keys");
                if (data == null || data.isEmpty()) {
                    return failWith(okKey, "No file");
                }
                String[] parts = data.split("\\|");
                JSONArray addresses = new JSONArray();
                for (int i = 0; i < parts.length && (route.getString("listKey") != null || keys != null && i < keys.size()); i++) {
                    int comma = parts[i].indexOf(',');
                    String name = comma > 0 ? parts[i].substring(0, comma) : "file";
                    String path = "files/" + (FILES.size() + 1) + "/" + name;
                    FILES.put(path, java.util.Base64.getMimeDecoder().decode(parts[i].substring(comma + 1)));
                    addresses.add(Backend.baseUrl() + path);
                    if (keys != null && i < keys.size()) {
                        answer.put(keys.getString(i), Backend.baseUrl() + path);
                    }
                }
                if (route.getString("listKey") != null) {
                    answer.put(route.getString("listKey"), addresses);
                }
                break;
            }
            default:
                return failWith(okKey, "unknown op " + op);
        }
        answer.put(okKey, route.getString("okValue") != null ? route.getString("okValue") : "1");
        if (!answer.containsKey("Msg")) {
            answer.put("Msg", "");
        }
        return answer;
    }

    /** The rows of the route's table that its "match" (and "search") select for the request, as sent: each a copy. */
    private static JSONArray selected(JSONObject route, JSONObject request) {
        JSONArray rows = new JSONArray();
        for (Object o : Backend.table(route.getString("table"))) {
            if (matches((JSONObject) o, route, request)) {
                JSONObject row = new JSONObject(true);
                row.putAll(shown((JSONObject) o, route));
                rows.add(row);
            }
        }
        return rows;
    }

    /**
     * The list column "nested" of the table's row whose columns hold the route's "parent" values, or that its
     * "parentMatch" selects for the request as "match" does (insert into it; a row without that column gets it).
     */
    private static JSONArray nestedRows(JSONArray rows, JSONObject route, JSONObject request) {
        if (route.containsKey("parentMatch")) {
            JSONObject select = new JSONObject();
            select.put("match", route.getJSONArray("parentMatch"));
            for (Object o : rows) {
                if (matches((JSONObject) o, select, request)) {
                    if (!(((JSONObject) o).get(route.getString("nested")) instanceof JSONArray)) {
                        ((JSONObject) o).put(route.getString("nested"), new JSONArray());
                    }
                    return ((JSONObject) o).getJSONArray(route.getString("nested"));
                }
            }
            return new JSONArray();
        }
        JSONObject parent = route.getJSONObject("parent");
        for (Object o : rows) {
            boolean holds = true;
            for (String k : parent.keySet()) {
                holds &= parent.getString(k).equals(((JSONObject) o).getString(k));
            }
            if (holds) {
                return ((JSONObject) o).getJSONArray(route.getString("nested"));
            }
        }
        return new JSONArray();
    }

    private static final java.util.regex.Pattern OWN = java.util.regex.Pattern.compile("\\$\\{row:(\\w+)\\}");

    /** The value with each "${row:Column}" (also in its lists) replaced by the row's value of that column ("" when none). */
    private static Object own(Object value, JSONObject row) {
        if (value instanceof String) {
            java.util.regex.Matcher m = OWN.matcher((String) value);
            StringBuffer sb = new StringBuffer();
            while (m.find()) {
                String v = row.getString(m.group(1));
                m.appendReplacement(sb, java.util.regex.Matcher.quoteReplacement(v != null ? v : ""));
            }
            m.appendTail(sb);
            return sb.toString();
        }
        if (value instanceof JSONArray) {
            JSONArray out = new JSONArray();
            for (Object o : (JSONArray) value) {
                out.add(own(o, row));
            }
            return out;
        }
        if (value instanceof JSONObject) {
            JSONObject out = new JSONObject(true);
            for (String k : ((JSONObject) value).keySet()) {
                out.put(k, own(((JSONObject) value).get(k), row));
            }
            return out;
        }
        return value;
    }

    /** Each "copy" column of the route gets the request value that it names ("skipEmpty": not an empty or absent one). */
    private static void copy(JSONObject route, JSONObject request, JSONObject row) {
        for (String column : route.getJSONObject("copy").keySet()) {
            Object value = request.get(route.getJSONObject("copy").getString(column));
            if (route.getBooleanValue("skipEmpty") && (value == null || value.toString().isEmpty())) {
                continue;
            }
            row.put(column, value);
        }
    }

    /**
     * Each "lookup" column {"Column": ["table", "KeyColumn=RequestKey", "ValueColumn"]} gets the value held by the row of
     * that table, or by a row of one of its list columns, whose key column equals the request value ("" when none does).
     */
    private static void lookup(JSONObject lookup, JSONObject request, JSONObject row) {
        for (String column : lookup.keySet()) {
            JSONArray spec = lookup.getJSONArray(column);
            String[] key = spec.getString(1).split("=");
            row.put(column, "");
            for (Object o : Backend.table(spec.getString(0))) {
                List<Object> rows = new ArrayList<Object>(Arrays.asList(o));
                for (Object v : ((JSONObject) o).values()) {
                    if (v instanceof JSONArray) {
                        rows.addAll((JSONArray) v);
                    }
                }
                for (Object r : rows) {
                    if (r instanceof JSONObject && ((JSONObject) r).getString(key[0]) != null
                            && ((JSONObject) r).getString(key[0]).equals(request.getString(key[1]))) {
                        row.put(column, ((JSONObject) r).get(spec.getString(2)));
                    }
                }
            }
        }
    }

    /** A request value the route's "decrypt" lists, read in plain (the route's key, else the app's other one; as sent if neither opens it). */
    private static String plain(JSONObject route, String value) {
        String keyName = route.getString("decryptKey") != null ? route.getString("decryptKey") : "dynamicAesKey";
        try {
            return Backend.decrypt(value, Backend.setting(keyName));
        } catch (Exception e) {
            // the app sends some calls' values under its other key (AesUtils.encrypt: aesKey)
            for (String other : new String[] {"aesKey", "dynamicAesKey"}) {
                if (other.equals(keyName)) {
                    continue;
                }
                try {
                    return Backend.decrypt(value, Backend.setting(other));
                } catch (Exception notThatKey) {
                    // not encrypted after all: the value stays as sent
                }
            }
        }
        return value;
    }

    private static boolean matches(JSONObject row, JSONObject route, JSONObject request) {
        JSONObject where = route.getJSONObject("where");
        for (String column : where != null ? where.keySet() : java.util.Collections.<String>emptySet()) {
            if (!where.getString(column).equals(row.getString(column))) {
                return false;
            }
        }
        JSONArray match = route.getJSONArray("match");
        if (match != null) {
            for (Object k : match) {
                String key = (String) k;
                String param = key;
                int eq = key.indexOf('=');
                if (eq > 0) {
                    param = key.substring(eq + 1);
                    key = key.substring(0, eq);
                }
                String want = request.getString(param);
                if (want != null && want.isEmpty() && route.getBooleanValue("emptyMatchesAll")) {
                    continue;
                }
                String have = row.getString(key);
                if (want != null && !want.equals(have != null && have.contains("${") ? withProperties(have) : have)) {
                    return false;
                }
            }
        }
        JSONObject search = route.getJSONObject("search");
        if (search != null) {
            for (String param : search.keySet()) {
                String want = request.getString(param);
                if (want == null || want.isEmpty()) {
                    continue;
                }
                boolean found = false;
                for (Object column : search.getJSONArray(param)) {
                    String value = row.getString((String) column);
                    found |= value != null && value.toLowerCase().contains(want.toLowerCase());
                }
                if (!found) {
                    return false;
                }
            }
        }
        return true;
    }

    private static final java.util.regex.Pattern PROPERTY = java.util.regex.Pattern.compile("\\$\\{([^}]*)\\}");

    /** "${date:PATTERN}", "${date+N:PATTERN}", "${date-N:PATTERN}": today by this machine's clock, N days on, in that date pattern. */
    private static final java.util.regex.Pattern DATE = java.util.regex.Pattern.compile("date([+-]\\d+)?:(.+)");

    /** "${month+M+D:PATTERN}" ("month+0", "month-1", …): the first day of the month M months from this one, D days on. */
    private static final java.util.regex.Pattern MONTH = java.util.regex.Pattern.compile("month([+-]\\d+)(\\+\\d+)?:(.+)");

    /** Each "${name}" in the value, also inside a longer one (a link "http://127.0.0.1:${backend.running}/…"), as that system property. */
    private static String withProperties(String value) {
        java.util.regex.Matcher m = PROPERTY.matcher(value);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            java.util.regex.Matcher date = DATE.matcher(m.group(1));
            java.util.regex.Matcher month = MONTH.matcher(m.group(1));
            java.util.Calendar first = java.util.Calendar.getInstance();
            if (month.matches()) {
                first.set(java.util.Calendar.DAY_OF_MONTH, 1);
                first.add(java.util.Calendar.MONTH, Integer.parseInt(month.group(1).replace("+", "")));
                first.add(java.util.Calendar.DAY_OF_MONTH, month.group(2) == null ? 0 : Integer.parseInt(month.group(2).substring(1)));
            }
            String v = month.matches() ? new java.text.SimpleDateFormat(month.group(3)).format(first.getTime())
                    : !date.matches() ? System.getProperty(m.group(1), "")
                    : new java.text.SimpleDateFormat(date.group(2)).format(new java.util.Date(System.currentTimeMillis()
                    + (date.group(1) == null ? 0 : Integer.parseInt(date.group(1).replace("+", "")) * 86400000L)));
            m.appendReplacement(sb, java.util.regex.Matcher.quoteReplacement(v));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    private static JSONObject shown(JSONObject row, JSONObject route) {
        for (String k : row.keySet()) {
            Object v = row.get(k);
            if (v instanceof String && ((String) v).contains("${")) {
                JSONObject copy = new JSONObject(true);
                copy.putAll(row);
                for (String key : row.keySet()) {
                    // strings only: a list column is read below, as a list
                    String value = row.get(key) instanceof String ? row.getString(key) : null;
                    if (value != null && value.contains("${")) {
                        copy.put(key, withProperties(value));
                    }
                }
                row = copy;
                break;
            }
        }
        // "${name}" also inside a row's nested lists (a form's rows carry links to the stand-in)
        for (String k : row.keySet()) {
            Object v = row.get(k);
            if ((v instanceof JSONArray || v instanceof JSONObject) && v.toString().contains("${")) {
                JSONObject copy = new JSONObject(true);
                copy.putAll(row);
                copy.put(k, com.alibaba.fastjson.JSON.parse(withProperties(v.toString()), com.alibaba.fastjson.parser.Feature.OrderedField));
                row = copy;
            }
        }
        JSONArray hide = route.getJSONArray("hide");
        if (hide == null) {
            return row;
        }
        JSONObject copy = new JSONObject(true);
        copy.putAll(row);
        for (Object k : hide) {
            copy.remove(k);
        }
        return copy;
    }

    private static JSONObject failWith(String okKey, String msg) {
        JSONObject o = new JSONObject(true);
        o.put(okKey, "0");
        o.put("Msg", msg);
        return o;
    }
}

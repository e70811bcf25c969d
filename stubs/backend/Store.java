/*
 * Part of the stand-in of the company backend: the operations a seed route names, on the seed tables.
 *   login  — the users table: account and password must match ("account"/"password" name the request keys).
 *   list   — rows of "table" whose columns equal the request's values for the route's "match" keys.
 *   get    — the first such row, its columns put into the answer.
 *   insert — the request's values (less Func) kept as a new row with a new id ("id" names the id column).
 *   update — the row with the request's id gets the request's values.
 *   delete — the row with the request's id is removed.
 * Each answer carries the route's "ok" key ("IsOK" unless the route names another) set to "1", and "Msg".
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Iterator;

final class Store {

    private Store() {
    }

    static synchronized JSONObject run(JSONObject seed, JSONObject route, JSONObject request) {
        String op = route.getString("op");
        String okKey = route.getString("ok") != null ? route.getString("ok") : "IsOK";
        String listKey = route.getString("key") != null ? route.getString("key") : "List";
        JSONObject answer = new JSONObject(true);
        if (route.containsKey("answer")) {
            answer.putAll(route.getJSONObject("answer"));
        }
        switch (op) {
            case "login": {
                String account = request.getString(route.getString("account") != null ? route.getString("account") : "Account");
                String password = request.getString(route.getString("password") != null ? route.getString("password") : "Password");
                for (Object o : Backend.table("users")) {
                    JSONObject user = (JSONObject) o;
                    if (user.getString("Account").equals(account)) {
                        if (!user.getString("Password").equals(password)) {
                            return failWith(okKey, route.getString("wrongPassword") != null ? route.getString("wrongPassword") : "Wrong password");
                        }
                        answer.putAll(user);
                        answer.remove("Password");
                        answer.put(okKey, "1");
                        return answer;
                    }
                }
                return failWith(okKey, route.getString("noUser") != null ? route.getString("noUser") : "No such account");
            }
            case "list": {
                JSONArray rows = new JSONArray();
                for (Object o : Backend.table(route.getString("table"))) {
                    if (matches((JSONObject) o, route, request)) {
                        rows.add(o);
                    }
                }
                answer.put(listKey, rows);
                break;
            }
            case "get": {
                for (Object o : Backend.table(route.getString("table"))) {
                    if (matches((JSONObject) o, route, request)) {
                        answer.putAll((JSONObject) o);
                        answer.put(okKey, "1");
                        return answer;
                    }
                }
                return failWith(okKey, "Not found");
            }
            case "insert": {
                JSONArray rows = Backend.table(route.getString("table"));
                JSONObject row = new JSONObject(true);
                row.putAll(request);
                row.remove("Func");
                String idKey = route.getString("id") != null ? route.getString("id") : "ID";
                if (row.getString(idKey) == null || row.getString(idKey).isEmpty()) {
                    row.put(idKey, String.valueOf(rows.size() + 1));
                }
                rows.add(row);
                answer.put(idKey, row.getString(idKey));
                break;
            }
            case "update":
            case "delete": {
                String idKey = route.getString("id") != null ? route.getString("id") : "ID";
                String id = request.getString(idKey);
                boolean found = false;
                for (Iterator<Object> it = Backend.table(route.getString("table")).iterator(); it.hasNext(); ) {
                    JSONObject row = (JSONObject) it.next();
                    if (id != null && id.equals(row.getString(idKey))) {
                        found = true;
                        if (op.equals("delete")) {
                            it.remove();
                        } else {
                            row.putAll(request);
                            row.remove("Func");
                        }
                    }
                }
                if (!found) {
                    return failWith(okKey, "Not found");
                }
                break;
            }
            default:
                return failWith(okKey, "unknown op " + op);
        }
        answer.put(okKey, "1");
        if (!answer.containsKey("Msg")) {
            answer.put("Msg", "");
        }
        return answer;
    }

    private static boolean matches(JSONObject row, JSONObject route, JSONObject request) {
        JSONArray match = route.getJSONArray("match");
        if (match != null) {
            for (Object k : match) {
                String key = (String) k;
                String want = request.getString(key);
                if (want != null && !want.equals(row.getString(key))) {
                    return false;
                }
            }
        }
        return true;
    }

    private static JSONObject failWith(String okKey, String msg) {
        JSONObject o = new JSONObject(true);
        o.put(okKey, "0");
        o.put("Msg", msg);
        return o;
    }
}

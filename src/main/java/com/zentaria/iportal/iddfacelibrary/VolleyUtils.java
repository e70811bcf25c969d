/*
 * Keeps one process-wide Volley RequestQueue, a default error listener that shows a toast, and an
 * ImageLoader backed by VolleyImageCache on that same queue. Each request method logs its URL and
 * parameters, builds a StringRequest, JsonObjectRequest or one of the Decoded request types,
 * attaches the default retry policy and adds it to the queue; overloads without an error listener
 * use the default one. getGsonList, getXmlJson and logXmlJsonPost only log their arguments and
 * send nothing. The static showVolleyError helpers turn a VolleyError into a toast chosen by its
 * subclass.
 */
package com.zentaria.iportal.iddfacelibrary;

import android.content.Context;
import android.net.Uri;
import android.widget.Toast;

import androidx.collection.ArrayMap;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.zentaria.iportal.iddfacelibrary.VolleyImageCache;
import com.zentaria.iportal.iddfacelibrary.log.Logger2;
import com.example.iddfacelibrary.R;

import java.lang.ref.SoftReference;
import java.lang.reflect.Type;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Volley工具类，封装常用Volley功能。
 */
public class VolleyUtils {
    /**
     * Shared by every request method and by the image loader.
     */
    private RequestQueue mRequestQueue;
    private ImageLoader mImageLoader;
    private Response.ErrorListener errorListener;
    private VolleyImageCache mImageCache;
    // 默认的重试机制，初始超时时间15秒，超时重试10次
    private DefaultRetryPolicy defaultRetryPolicy = new DefaultRetryPolicy(10 * 1500, 10, 0f);
    // 长超时的重试机制，超时时间120秒，不重试
    private DefaultRetryPolicy longRetryPolicy = new DefaultRetryPolicy(120 * 1000, 0, 1.0f);
    /**
     * volatile ensures a thread that sees a non-null instance also sees its fully built fields,
     * which the double-checked getInstance relies on.
     */
    private static volatile VolleyUtils instance;

    private VolleyUtils(Context context) {
        // The queue, the error listener and the image cache all hold the application context.
        mRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
        errorListener = new BaseVolleyErrorListner(context.getApplicationContext());

        // 初始化图片缓存类
        mImageCache = new VolleyImageCache(context.getApplicationContext());

        // The loader sends image fetches through the same queue and checks mImageCache before
        // fetching.
        mImageLoader = new ImageLoader(mRequestQueue, mImageCache);
    }

    /**
     * 获取VolleyUtils实例，采用双重检查锁定机制。
     *
     * @param context 上下文。
     * @return VolleyUtils实例。
     */
    public static VolleyUtils getInstance(Context context) {
        // Only the first caller's context is used; later contexts are ignored once the instance
        // exists.
        if (instance == null) {
            synchronized (VolleyUtils.class) {
                if (instance == null) {
                    instance = new VolleyUtils(context);
                }
            }
        }
        return instance;
    }


    /**
     * 显示Volley异常
     *
     * @param context 上下文
     * @param error   Volley异常。
     */
    public static void showVolleyError(Context context, VolleyError error) {
        // The first matching subclass wins, so branch order decides the message for errors that
        // fit more than one check.
        if (error instanceof NetworkError) {//服务端(请求地址)异常
            Toast.makeText(context, R.string.could_not_connect_to_server_try_later,
                    Toast.LENGTH_SHORT).show();
        } else if (error instanceof ServerError) {//服务器异常
            Toast.makeText(context, R.string.server_error_try_later,
                    Toast.LENGTH_SHORT).show();
        } else if (error instanceof AuthFailureError) {//校验失败
            Toast.makeText(context, R.string.check_fail_try_later,
                    Toast.LENGTH_SHORT).show();
        } else if (error instanceof NoConnectionError) {//获取连接异常
            Toast.makeText(context, R.string.connect_to_server_fail_try_later,
                    Toast.LENGTH_SHORT).show();
        } else if (error instanceof TimeoutError) {//请求超时
            Toast.makeText(context, R.string.time_out_try_later,
                    Toast.LENGTH_SHORT).show();
        } else if (error instanceof ParseError) {//解析异常
            Toast.makeText(context, R.string.parse_data_fail_try_later,
                    Toast.LENGTH_SHORT).show();
        } else {
            // Other errors show the HTTP status code and a comma before the message when a
            // response is attached, otherwise only the message.
            Toast.makeText(
                    context,
                    (error.networkResponse != null ? error.networkResponse.statusCode + ", " : "")
                            + error.getMessage(),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 显示Volley异常
     *
     * @param context 上下文
     * @param error   Volley异常。
     */
    public static void showVolleyErrorWeakWifi(Context context, VolleyError error) {

        // Same branching as showVolleyError, but network, server, no-connection and parse failures
        // all show the weak Wi-Fi message; auth and timeout keep their own messages.
        if (error instanceof NetworkError) {//服务端(请求地址)异常
            Toast.makeText(context, R.string.weak_wifi,
                    Toast.LENGTH_SHORT).show();
        } else if (error instanceof ServerError) {//服务器异常
            Toast.makeText(context, R.string.weak_wifi,
                    Toast.LENGTH_SHORT).show();
        } else if (error instanceof AuthFailureError) {//校验失败
            Toast.makeText(context, R.string.check_fail_try_later,
                    Toast.LENGTH_SHORT).show();
        } else if (error instanceof NoConnectionError) {//获取连接异常
            Toast.makeText(context, R.string.weak_wifi,
                    Toast.LENGTH_SHORT).show();
        } else if (error instanceof TimeoutError) {//请求超时
            Toast.makeText(context, R.string.time_out_try_later,
                    Toast.LENGTH_SHORT).show();
        } else if (error instanceof ParseError) {//解析异常
            Toast.makeText(context, R.string.weak_wifi,
                    Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(
                    context,
                    (error.networkResponse != null ? error.networkResponse.statusCode + ", " : "")
                            + error.getMessage(),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * XML String Post请求，以form方式提交。
     *
     * @param url      地址。
     * @param params   参数。
     * @param listener 成功监听。
     */
    public void postXmlString(String url, final ArrayMap<String, String> params, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // This four-argument overload sets caching explicitly and logs at debug level; the
        // three-argument postXmlString further down goes through postXmlStringLogged instead,
        // which logs at info level and also prints params to standard output.
        Logger2.debug("VolleyUtils.xmlStringPost=>url", url);
        Logger2.debug("VolleyUtils.xmlStringPost=>parames", params + "");

        // Method 1 is Volley's POST; the overridden getParams() returns params exactly as passed.
        Request<String> request = new DecodedStringRequest(1, url, listener, errorListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return params;
            }
        };
        // 设置超时时间 和 重试次数 和 延迟系数
        request.setShouldCache(true);
        request.setRetryPolicy(defaultRetryPolicy);
        mRequestQueue.add(request);
    }

    /**
     * 获取VolleyImageLoader。
     */
    public ImageLoader getImageLoader() {
        return mImageLoader;
    }

    /**
     * 获取VolleyRequestQueue。
     */
    public RequestQueue getRequestQueue() {
        return mRequestQueue;
    }

    /**
     * 获取图片缓存。
     */
    public VolleyImageCache getImageCache() {
        return mImageCache;
    }

    /**
     * GSON List Get请求
     *
     * @param type     类型
     * @param url      地址。
     * @param params   参数。
     * @param listener 成功监听。
     */
    public <T> void getGsonList(Type type, String url, ArrayMap<String, String> params, Response.Listener<List<T>> listener) {
        // Delegates with the default toast listener.
        getGsonList(type, url, params, listener, errorListener);
    }

    /**
     * GSON List Get请求
     *
     * @param type          类型
     * @param url           地址。
     * @param params        参数。
     * @param listener      成功监听。
     * @param errorListener 错误自定义处理
     */
    public <T> void getGsonList(Type type, String url, ArrayMap<String, String> params, Response.Listener<List<T>> listener, Response.ErrorListener errorListener) {
        // Logs only; no request is built or queued, so neither listener is ever called.
        Logger2.debug("VolleyUtils.gsonListGet=>url", url);
        Logger2.debug("VolleyUtils.gsonListGet=>parames", params + "");

    }

    /**
     * JSON Get请求。
     *
     * @param url      地址。
     * @param params   参数。
     * @param listener 成功监听。
     */
    public void getJson(String url, String params, Response.Listener<JSONObject> listener) {
        Logger2.debug("VolleyUtils.jsonGet=>url", url);
        Logger2.debug("VolleyUtils.jsonGet=>params", params + "");
        // Method 0 is GET with no JSON body; params is logged but not added to the URL. Unlike
        // most short overloads, this one builds its own request with the default listener instead
        // of delegating.
        Request<JSONObject> request = new JsonObjectRequest(0, url, (JSONObject) null, listener, errorListener);
        request.setRetryPolicy(defaultRetryPolicy);
        mRequestQueue.add(request);
    }

    /**
     * JSON Get请求。
     *
     * @param url      地址。
     * @param params   参数。
     * @param listener 成功监听。
     */
    public void getJson(String url, String params, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        Logger2.debug("VolleyUtils.jsonGet=>url", url);
        Logger2.debug("VolleyUtils.jsonGet=>params", params + "");
        // Same as the three-argument getJson but with the caller's error listener.
        Request<JSONObject> request = new JsonObjectRequest(0, url, (JSONObject) null, listener, errorListener);
        request.setRetryPolicy(defaultRetryPolicy);
        mRequestQueue.add(request);
    }

    /**
     * JSON Post请求。
     *
     * @param url      地址。
     * @param parames  参数。
     * @param listener 成功监听。
     */
    public void postJson(String url, ArrayMap<String, String> parames, Response.Listener<JSONObject> listener) {
        postJson(url, parames, listener, errorListener);
    }

    /**
     * JSON Post请求。
     *
     * @param url           地址。
     * @param parames       参数。
     * @param listener      成功监听。
     * @param errorListener 错误自定义处理
     */
    public void postJson(String url, ArrayMap<String, String> parames, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // Copies every entry into a JSONObject, turning each value into a string so a null value
        // is sent as "null", then posts it as the JSON body with method 1, POST.
        Logger2.debug("VolleyUtils.jsonGet=>url", url);
        Logger2.debug("VolleyUtils.jsonGet=>params", parames + "");
        try {
            JSONObject jsonObject = new JSONObject();
            for (String key : parames.keySet()) {
                jsonObject.put(key, parames.get(key) + "");
            }
            Request<JSONObject> request = new JsonObjectRequest(1, url, jsonObject, listener, errorListener);
            request.setRetryPolicy(defaultRetryPolicy);
            mRequestQueue.add(request);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 以JSON方式发送参数
     */
    public void postParameters(String url, ArrayMap<String, String> parames, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        JSONObject jsonObject;
        try {
            // Builds the body straight from the map with the JSONObject(Map) constructor; any
            // exception only prints a stack trace and nothing is sent.
            jsonObject = new JSONObject(parames);
            Logger2.info("VolleyUtils.parametersPost==>url", url);
            Logger2.info("VolleyUtils.parametersPost==>params", jsonObject.toString());
            Request<JSONObject> request = new JsonObjectRequest(1, url, jsonObject, listener, errorListener);
            request.setRetryPolicy(defaultRetryPolicy);
            mRequestQueue.add(request);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * String Get请求，以字符串方式返回服务器结果。
     *
     * @param url      地址。
     * @param params   参数。
     * @param listener 成功监听。
     */
    public void getString(String url, ArrayMap<String, String> params, Response.Listener<String> listener) {
        getString(url, params, listener, errorListener);
    }

    /**
     * String Get请求，以字符串方式返回服务器结果。
     *
     * @param url           地址。
     * @param params        参数。
     * @param listener      成功监听。
     * @param errorListener 错误自定义处理
     */
    public void getString(String url, ArrayMap<String, String> params, Response.Listener<String> listener,Response.ErrorListener errorListener) {
        Logger2.debug("VolleyUtils.stringGet=>url", url);
        // Appends "&key=value" for each entry, encoding only the value with Uri.encode, then drops
        // the first "&": {a=1, b="x y"} becomes url?a=1&b=x%20y, in the map's iteration order.
        if (params != null && !params.isEmpty()) {
            StringBuilder builder = new StringBuilder();
            Iterator<String> iter = params.keySet().iterator();
            while (iter.hasNext()) {
                String key = iter.next();
                builder.append("&");
                builder.append(key);
                builder.append("=");
                builder.append(Uri.encode(params.get(key) + ""));
            }
            url = url + "?" + builder.toString().substring(1);
        }
        // Sent as GET through Volley's StringRequest, with the response body delivered as a
        // String.
        Request<String> request = new StringRequest(0, url, listener, errorListener);
        request.setRetryPolicy(defaultRetryPolicy);
        mRequestQueue.add(request);
    }

    /**
     * String Post请求，以字符串方式返回服务器结果。
     *
     * @param url      地址。
     * @param params   参数。
     * @param listener 成功监听。
     */
    public void postString(String url, final ArrayMap<String, String> params, Response.Listener<String> listener) {
        postString(url, params, listener, errorListener);
    }

    /**
     * String Post请求，以字符串方式返回服务器结果。
     *
     * @param url           地址。
     * @param params        参数。
     * @param listener      成功监听。
     * @param errorListener 错误自定义处理
     */
    public void postString(String url, final ArrayMap<String, String> params, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // Unlike postXmlString, this uses Volley's plain StringRequest rather than
        // DecodedStringRequest.
        Logger2.debug("VolleyUtils.stringPost=>url", url);
        Logger2.debug("VolleyUtils.stringPost=>parames", params + "");

        // Method 1 is POST; the getParams() override supplies params.
        Request<String> request = new StringRequest(1, url, listener, errorListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return params;
            }
        };
        // 设置超时时间 和 重试次数 和 延迟系数
        request.setRetryPolicy(defaultRetryPolicy);
        mRequestQueue.add(request);
    }


    /**
     * JSON Get请求。
     *
     * @param url      地址。
     * @param listener 成功监听。
     */
    public void getXmlJson(String url, Response.Listener<JSONObject> listener) {
        getXmlJson(url, listener, errorListener);
    }

    /**
     * JSON Get请求。
     *
     * @param url           地址。
     * @param listener      成功监听。
     * @param errorListener 错误自定义处理
     */
    public void getXmlJson(String url, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // Logs the URL only; nothing is sent and neither listener is called.
        Logger2.info("VolleyUtils.xmlJsonGet=>url", url);
    }

    /**
     * JSON Post请求。
     *
     * @param url      地址。
     * @param params   参数。
     * @param listener 成功监听。
     */
    public void postXmlJson(String url, final ArrayMap<String, String> params, Response.Listener<JSONObject> listener) {
        postXmlJson(url, params, listener, errorListener);
    }

    /**
     * JSON Post请求。
     *
     * @param url           地址。
     * @param params        参数。
     * @param listener      成功监听。
     * @param errorListener 错误自定义处理
     */
    public void postXmlJson(String url, final ArrayMap<String, String> params, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // Posts the params as a form through DecodedJsonRequest, whose result reaches listener as
        // a JSONObject.
        Logger2.debug("VolleyUtils.xmlJsonPost=>url", url);
        Logger2.info("VolleyUtils.xmlJsonPost=>parames", params + "");
        Request<JSONObject> request = new DecodedJsonRequest(1, url, listener, errorListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return params;
            }
        };
        // 设置超时时间 和 重试次数 和 延迟系数
        request.setRetryPolicy(defaultRetryPolicy);
        mRequestQueue.add(request);
    }

    /**
     * Logs with the same tags as postXmlJson but builds no request.
     */
    public void logXmlJsonPost(String url, final ArrayMap<String, String> params, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        Logger2.debug("VolleyUtils.xmlJsonPost=>url", url);
        Logger2.info("VolleyUtils.xmlJsonPost=>parames", params + "");
    }

    /**
     * String Get请求。
     *
     * @param url           地址。
     * @param params        参数。
     * @param listener      成功监听。
     * @param errorListener 错误自定义处理
     */
    public void getXmlString(String url, final ArrayMap<String, String> params, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        Logger2.debug("VolleyUtils.xmlJsonGet=>url", url);
        Logger2.debug("VolleyUtils.xmlJsonGet=>parames", params + "");
        // Method 0 is GET, with params supplied through the getParams() override.
        Request<String> request = new DecodedStringRequest(0, url, listener, errorListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return params;
            }
        };
        // 设置超时时间 和 重试次数 和 延迟系数
        request.setRetryPolicy(defaultRetryPolicy);
        mRequestQueue.add(request);
    }

    public void getXmlString(String url, Response.Listener<String> listener) {
        // Passes an empty map, so getParams returns no entries, and the default toast listener.
        getXmlString(url, new ArrayMap<String, String>(0), listener, errorListener);
    }

    public void postXmlString(String url, final ArrayMap<String, String> params, Response.Listener<String> listener) {
        // Routes to postXmlStringLogged, not the four-argument postXmlString, so caching is not
        // set explicitly and params are also printed to standard output.
        postXmlStringLogged(url, params, listener, errorListener);
    }

    public void postXmlStringLogged(String url, final ArrayMap<String, String> params, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        Logger2.info("VolleyUtils.xmlStringPost=>url", url);
        Logger2.info("VolleyUtils.xmlStringPost=>parames", params + "");
        System.out.println("parames===" + params);
        Request<String> request = new DecodedStringRequest(1, url, listener, errorListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return params;
            }
        };
        // 设置超时时间 和 重试次数 和 延迟系数
        request.setRetryPolicy(defaultRetryPolicy);
        mRequestQueue.add(request);
    }

    /**
     * Default error listener: shows the weak Wi-Fi toast for every error type and logs the message
     * with a "$" suffix, so a missing message logs as "null$".
     */
    public static class BaseVolleyErrorListner implements Response.ErrorListener {
        private Context context;

        public BaseVolleyErrorListner(Context context) {
            // Keeps the context returned from the soft reference; VolleyUtils passes the
            // application context.
            this.context = new SoftReference<Context>(context).get();
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            Toast.makeText(context, R.string.weak_wifi, Toast.LENGTH_SHORT).show();
            Logger2.info("VolleyUtils.volleyError", error.getMessage() + "$");
        }
    }
}

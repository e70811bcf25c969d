/*
 * Keeps one process-wide Volley request queue and uses it to build JSON and string GET/POST
 * requests, set a retry policy on each and queue it; responses arrive on the listeners passed in.
 * getInstance creates the single instance lazily, so only the Context from the first call builds
 * the queue, image cache and image loader that all later callers share. Methods that take no error
 * listener use a default one that shows the error as a toast and logs it. Every request method
 * here applies the short retry policy.
 */
package com.zentaria.iportal.iddfacelibrary.face;

import android.content.Context;
import android.net.Uri;
import android.widget.Toast;

import androidx.collection.ArrayMap;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.zentaria.iportal.iddfacelibrary.VolleyImageCache;
import com.zentaria.iportal.iddfacelibrary.log.Logger2;
import com.zentaria.iportal.iddfacelibrary.DecodedStringRequest;

import java.lang.ref.SoftReference;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class VolleyUtils {

	private Response.ErrorListener errorListener;
	private RequestQueue requestQueue;
	private VolleyImageCache imageCache;
	private ImageLoader imageLoader;
	/**
	 * volatile so that a thread which sees a non-null value also sees a fully built instance,
	 * which the unlocked first check in getInstance depends on.
	 */
	private static volatile  VolleyUtils instance;

	/**
	 * The queue, default error listener and image cache take the application context so they do
	 * not hold the passed one.
	 */
	private VolleyUtils(Context context) {
		requestQueue = Volley.newRequestQueue(context.getApplicationContext());
		errorListener = new BaseVolleyErrorListner(context.getApplicationContext());
		imageCache = new VolleyImageCache(context.getApplicationContext());
		imageLoader = new ImageLoader(requestQueue, imageCache);
	}

	/**
	 * 15 s timeout, up to 10 retries, backoff multiplier 0, so every retry waits the same 15 s. In
	 * the worst case that is 11 × 15 = 165 s before the error listener runs.
	 */
	private DefaultRetryPolicy shortRetryPolicy = new DefaultRetryPolicy(15000, 10, 0f);

	/**
	 * 120 s timeout with zero retries; the multiplier only affects retries, so a request using
	 * this policy gets one attempt.
	 */
	private DefaultRetryPolicy longRetryPolicy = new DefaultRetryPolicy(120000, 0, 1f);

	public static VolleyUtils getInstance(Context context) {
		// The outer check skips the lock once the instance exists; the inner one, under the lock,
		// keeps two threads that both saw null from each building a queue.
		if(instance ==null){
			synchronized (VolleyUtils.class){
				if(instance==null){
					instance = new VolleyUtils(context);
				}
			}
		}
		return instance;
	}

	public ImageLoader getImageLoader() {
		return imageLoader;
	}

	public RequestQueue getRequestQueue() {
		return requestQueue;
	}

	public VolleyImageCache getImageCache() {
		return imageCache;
	}

	/**
	 * params is only logged: the GET goes to url exactly as given, with no body, so any query
	 * values must already be in url.
	 */
	public void jsonGet(String url, String params, final Response.Listener<JSONObject> listener) {
		LogUtils2.logDebug("VolleyUtils.jsonGet=>url", url);
		LogUtils2.logDebug("VolleyUtils.jsonGet=>params", "" + params);
		Request<JSONObject> request = new JsonObjectRequest(Request.Method.GET, url, (JSONObject) null, listener, errorListener);
		request.setRetryPolicy(shortRetryPolicy);
		requestQueue.add(request);
	}

	public void jsonGetWithErrorListener(String url, String params, final Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		LogUtils2.logDebug("VolleyUtils.jsonGet=>url", url);
		LogUtils2.logDebug("VolleyUtils.jsonGet=>params", "" + params);
		Request<JSONObject> request = new JsonObjectRequest(Request.Method.GET, url, (JSONObject) null, listener, errorListener);
		request.setRetryPolicy(shortRetryPolicy);
		requestQueue.add(request);
	}

	public void jsonGetWithParams(String url, final ArrayMap<String, String> parames, final Response.Listener<JSONObject> listener) {
		jsonGetWithParamsAndErrorListener(url, parames, listener, errorListener);
	}

	/**
	 * Sends a POST, not a GET. Each map entry goes into the JSON body as a string, so {id=7}
	 * becomes {"id":"7"} and a null value becomes "null". On a JSONException the trace is printed
	 * and nothing is queued.
	 */
	public void jsonGetWithParamsAndErrorListener(String url, final ArrayMap<String, String> parames, final Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		LogUtils2.logDebug("VolleyUtils.jsonGet=>url", url);
		LogUtils2.logDebug("VolleyUtils.jsonGet=>params", "" + parames);

		try {
			JSONObject obj = new JSONObject();
			for (String str : parames.keySet()) {
				obj.put(str, "" + parames.get(str));
			}

			Request<JSONObject> request = new JsonObjectRequest(Request.Method.POST, url, obj, listener, errorListener);
			request.setRetryPolicy(shortRetryPolicy);
			requestQueue.add(request);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	public void jsonPost(String url, final ArrayMap<String, String> parames, final Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		JSONObject parametersPost;
		try {
			// Any exception while building or queueing is caught and printed, and the request is
			// dropped, so neither listener is ever called for it.
			parametersPost = new JSONObject(parames);
			LogUtils2.logError("VolleyUtils.parametersPost==>url", url);
			LogUtils2.logError("VolleyUtils.parametersPost==>params", parametersPost.toString());
			Request<JSONObject> request = new JsonObjectRequest(Request.Method.POST, url, parametersPost, listener, errorListener);
			request.setRetryPolicy(shortRetryPolicy);
			requestQueue.add(request);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void stringGet(String url, final ArrayMap<String, String> params, final Response.Listener<String> listener) {
		stringGetWithErrorListener(url, params, listener, errorListener);
	}

	public void stringGetWithErrorListener(String url, final ArrayMap<String, String> params, final Response.Listener<String> listener, Response.ErrorListener errorListener) {
		LogUtils2.logDebug("VolleyUtils.stringGet=>url", url);
		// A null or empty map leaves url unchanged.
		if (params != null && !params.isEmpty()) {
			StringBuilder sb = new StringBuilder();
			for (String str : params.keySet()) {
				sb.append("&").append(str).append("=").append(Uri.encode("" + params.get(str)));

			}

			// Values are URL-encoded, keys appended as given. substring(1) drops the
			// leading "&", so {a=1, b=2} gives url?a=1&b=2.
			url += "?" + sb.toString().substring(1);
		}

		Request<String> request = new StringRequest(Request.Method.GET, url, listener, errorListener);
		request.setRetryPolicy(shortRetryPolicy);
		requestQueue.add(request);
	}

	public void stringPost(String url, final ArrayMap<String, String> params, final Response.Listener<String> listener, Response.ErrorListener errorListener) {
		LogUtils2.logDebug("VolleyUtils.stringPost=>url", url);
		LogUtils2.logDebug("VolleyUtils.stringPost=>parames", "" + params);

		// Volley calls getParams when it builds the body and form-encodes the map; a null or empty
		// map sends no body.
		Request<String> request = new StringRequest(Request.Method.POST, url, listener, errorListener) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				return params;
			}
		};

		request.setRetryPolicy(shortRetryPolicy);
		requestQueue.add(request);
	}
	public void xmlStringPost(String url, final ArrayMap<String, String> params, final Response.Listener<String> listener) {
		xmlStringPostWithErrorListener(url, params, listener, errorListener);
	}

	public void xmlStringPostWithErrorListener(String url, final ArrayMap<String, String> params, final Response.Listener<String> listener, Response.ErrorListener errorListener) {
		Logger2.log("VolleyUtils.xmlStringPost=>url", url);
		Logger2.log("VolleyUtils.xmlStringPost=>parames", "" + params);

		System.out.println("parames==="+params);
		// Same form-encoded body override as stringPost, applied to a DecodedStringRequest.
		Request<String> request = new DecodedStringRequest(Request.Method.POST, url, listener, errorListener) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				return params;
			}
		};

		request.setRetryPolicy(shortRetryPolicy);
		requestQueue.add(request);
	}

	public static class BaseVolleyErrorListner implements Response.ErrorListener {

		private Context context;

		public BaseVolleyErrorListner(Context context) {
			// The SoftReference is dereferenced at once and then discarded, so the field holds an
			// ordinary strong reference to the application context the constructor passes in.
			this.context = new SoftReference<Context>(context).get();
		}

		@Override
		public void onErrorResponse(VolleyError error) {
			// Volley delivers errors on the main thread by default, so the toast can be shown here
			// directly. A null message is logged as "null$".
			Toast.makeText(context, error.getMessage(), Toast.LENGTH_SHORT).show();
			LogUtils2.logError("VolleyUtils.volleyError", error.getMessage() + "$");
		}
	}

}

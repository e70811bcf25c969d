/*
 * Volley request that turns a response whose body wraps JSON text inside XML into a JSONObject.
 * Volley calls parseNetworkResponse off the main thread: the raw bytes are logged, unwrapped by
 * DallasUtils.getStringFromXml using the charset named in the response headers, and parsed;
 * deliverResponse then hands the result to the listener given at construction.
 */
package com.zentaria.iportal.iddfacelibrary;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.zentaria.dallas_core.util.DallasUtils;
import com.zentaria.iportal.iddfacelibrary.log.Logger2;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

public class DecodedJsonRequest extends Request<JSONObject> {
    private static final String TAG = DecodedJsonRequest.class.getSimpleName();
    private final Response.Listener<JSONObject> listener;

    public DecodedJsonRequest(int method, String url, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        JSONObject jsonObject = null;
        try {
            Logger2.i(TAG + ".parseNetworkResponse",new String(response.data)+ "&");
            // The bytes become a String with the platform default charset; the header charset is
            // passed separately to the XML unwrapper.
            String parsed =DallasUtils.getStringFromXml(new String(response.data),HttpHeaderParser.parseCharset(response.headers));
           jsonObject = new JSONObject(parsed);
        } catch (XmlPullParserException e) {
            Logger2.e(TAG + ".XmlPullParserException", e.getMessage() + "&");
            // Any XML, I/O or JSON failure returns a ParseError, so Volley routes it to the error
            // listener and deliverResponse is not called.
            return Response.error(new ParseError(e));
        } catch (IOException e) {
            Logger2.e(TAG + ".XmlPullParserException", e.getMessage() + "&");
            return Response.error(new ParseError(e));
        } catch (JSONException e) {
            Logger2.e(TAG + ".XmlPullParserException", e.getMessage() + "&");
            return Response.error(new ParseError(e));
        }
        // The cache entry is built from the response headers so Volley can apply their caching
        // rules.
        return Response.success(jsonObject, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        listener.onResponse(response);
    }
}

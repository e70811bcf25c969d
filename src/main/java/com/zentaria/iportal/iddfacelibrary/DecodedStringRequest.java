package com.zentaria.iportal.iddfacelibrary;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.zentaria.dallas_core.util.DallasUtils;
import com.zentaria.iportal.iddfacelibrary.log.Logger2;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

/**
 * StringRequest whose listener gets the text extracted from an XML body instead of the raw body.
 * Delivery is left to StringRequest.
 */
public class DecodedStringRequest extends StringRequest {
    private static final String TAG = DecodedStringRequest.class.getSimpleName();

    /**
     * Creates a new request with the given method.
     *
     * @param method        the request {@link Method} to use
     * @param url           URL to fetch the string at
     * @param listener      Listener to receive the String response
     * @param errorListener Error listener, or null to ignore errors
     */
    public DecodedStringRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }

    /**
     * Without a method argument StringRequest uses GET.
     */
    public DecodedStringRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(url, listener, errorListener);
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        // The raw body is logged before parsing, so it appears in the log even when extraction
        // then fails.
        Logger2.w(TAG + ".parseNetworkResponse", new String(response.data) + "$");
            // XML and IO failures are both turned into a ParseError, so the listener only ever
            // receives extracted text.
            try {
                     parsed = DallasUtils.getStringFromXml(new String(response.data),
                    HttpHeaderParser.parseCharset(response.headers));
            } catch (XmlPullParserException e) {
                  return Response.error(new ParseError(e));
            } catch (IOException e) {
                  return Response.error(new ParseError(e));
            }
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }


}

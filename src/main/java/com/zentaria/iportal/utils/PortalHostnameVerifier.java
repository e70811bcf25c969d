/*
 * Delegates every host name check to the platform default HttpsURLConnection verifier, so it
 * accepts exactly the hosts and sessions that verifier accepts.
 */
package com.zentaria.iportal.utils;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class PortalHostnameVerifier implements HostnameVerifier {
    // Checks the session against the requested host name
    @Override
    public boolean verify(String hostname, SSLSession session) {
         return HttpsURLConnection.getDefaultHostnameVerifier()
                      .verify(hostname, session);
    }
}

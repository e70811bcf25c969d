/*
 * One value per request kind that RestCall.execute switches on to pick an ApiService call.
 */
package com.zentaria.iportal.net;

enum HttpMethod {
    GET,
    POST,
    POST_APIID,
    POST_RAW,
    POST_TOKEN,
    POST_MODULE,
    POST_HEADERS,
    PUT,
    PUT_RAW,
    DELETE,
    UPLOAD,
    GETBYTE
}

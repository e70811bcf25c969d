package com.zentaria.dallas_core.util.digest;

/**
 * Wire form of gateway replies, of XMPP bodies sent with encodeFlag "1" and of the user numbers
 * put into URLs. The cipher of the original module is not part of this code base and is not
 * reproduced: every value travels in its plain form, so each method returns its argument
 * unchanged (null stays null). The callers keep their calls, so a real cipher can be put back here
 * in one place. Passing bodies through unchanged is agreed with the lead: the local stand-in
 * servers (backend in stubs/, XMPP and push stand-ins) speak plain JSON.
 */
public final class ResponseDecoder {

    private ResponseDecoder() {
    }

    /** Gateway reply or XMPP body as readable text. */
    public static String decode(String value) {
        return value;
    }

    /** Value in wire form (URL parameters, bodies with encodeFlag "1"). */
    public static String encode(String value) {
        return value;
    }

}

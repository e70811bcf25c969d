/*
 * Carries the result of an upload: the status is set at construction, and the map or the message
 * is filled afterwards.
 */
package com.icbc.ifop.idcard.ocr.component.pojo;

import java.util.HashMap;

/** The outcome of a photo upload: the result type, the reply fields on success, the message on failure. */
public class HttpRespEntity {

    public enum HttpRespResultType {
        HTTP_REQUEST_OK,
        HTTP_REQUEST_FAILED
    }

    private HttpRespResultType result;
    /**
     * Null until setResultHashMap is called, for instance on a failed request.
     */
    private HashMap<String, String> resultHashMap;
    /**
     * Null unless setErrorMessage is called, so read it only for a failed result.
     */
    private String errorMessage;

    public HttpRespEntity(HttpRespResultType result) {
        this.result = result;
    }

    public HttpRespResultType getResult() {
        return result;
    }

    public void setResult(HttpRespResultType result) {
        this.result = result;
    }

    public HashMap<String, String> getResultHashMap() {
        return resultHashMap;
    }

    public void setResultHashMap(HashMap<String, String> resultHashMap) {
        this.resultHashMap = resultHashMap;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}

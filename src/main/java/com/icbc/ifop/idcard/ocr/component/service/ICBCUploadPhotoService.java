/*
 * Uploads an OCR-captured image and, once the server answers, merges the OCR fields into the
 * server's JSON and passes it to a JavaScript callback in a WebView. The constructor must run
 * first: it fills the static fields with the page's parameter map, the WebView and the extra
 * upload fields parsed from "param_json", and the static uploadOCRPhotoToServer later reads them.
 * That method takes the OCR field map from the result Intent, starts AsyncTaskUploadServices, and
 * its Handler appends the OCR pairs before the server JSON's final brace. It calls the function
 * named by "uploadCallBackFunctionName" only when that name passes isCallbackName. Because the
 * fields are static, the most recent constructor call decides the URL, callback and WebView used.
 */
package com.icbc.ifop.idcard.ocr.component.service;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.icbc.ifop.ocr.utils.SerMap;

import java.io.File;
import java.util.HashMap;

public class ICBCUploadPhotoService {

    private static HashMap<String, String> uploadParams;

    public static final int OCR_FROM_CAMERA_REQUESTCODE = 7777;

    private static WebView mWebView;

    private static HashMap<String, String> params;

    private Activity thisActivity;

    /**
     * Accepts a dotted chain of identifiers, e.g. "app.onUpload" passes but "alert(1)" fails
     * because parentheses are not in the pattern; null returns false.
     */
    private static boolean isCallbackName(String name) {
        return name != null
                && name.matches("[A-Za-z_$][A-Za-z0-9_$]*(\\.[A-Za-z_$][A-Za-z0-9_$]*)*");
    }

    public ICBCUploadPhotoService(Activity act, HashMap<String, String> map, WebView webView) {
        thisActivity = act;
        params = map;
        mWebView = webView;
        // Reset so fields parsed by an earlier instance do not carry over when "param_json" is
        // missing or cannot be parsed.
        uploadParams = null;
        try {
            String uploadParamsJson = params.get("param_json");

            if (!TextUtils.isEmpty(uploadParamsJson)) {
                // If parsing throws, uploadParams stays null and the upload sends only the image.
                uploadParams = JSON.parseObject(uploadParamsJson, new TypeReference<HashMap<String, String>>() {
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void uploadOCRPhotoToServer(final Activity thisActivity, Intent data) {
        if (data != null) {
            SerMap serMap = (SerMap) data.getSerializableExtra("ifopOcrMap");
            HashMap<String, String> map = (HashMap<String, String>) serMap.getMap();
            String OcrImgPath = map.get("ifopOcrImgPath");


            // Needs the constructor to have run (params set), an image path and a non-empty OCR
            // map; otherwise nothing is uploaded.
            if (params != null && !TextUtils.isEmpty(OcrImgPath) && map != null && map.size() != 0) {
                String idAndMap = JSON.toJSONString(map);
                // Example: {"name":"A"} becomes {'name':'A'} here and ,'name':'A' after the braces
                // are stripped below; the image path entry is part of the map and is appended too.
                idAndMap = idAndMap.replace("\"", "'");

                // Strip the surrounding braces and prefix a comma so the pairs can be appended to the server JSON
                StringBuilder sb = new StringBuilder(idAndMap);
                sb.deleteCharAt(0);
                sb.deleteCharAt(sb.length() - 1);
                sb.insert(0, ",");

                idAndMap = sb.toString();

                final String idMapString = idAndMap;

                String url = params.get("uploadUrl");
                final String functionName = params.get("uploadCallBackFunctionName");
                File uploadFile = new File(OcrImgPath);
                // The argument order matches the casts in doInBackground; new Handler() binds to
                // the calling thread's Looper, so this must be called from a thread that has one,
                // such as the main thread.
                new AsyncTaskUploadServices(thisActivity, "图片上传", "图片上传中，请稍候。").execute(url, uploadFile, uploadParams, new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        // Only success is handled; an UPLOAD_FAILED message is ignored and no
                        // callback runs.
                        switch (msg.what) {
                            case AsyncTaskUploadServices.UPLOAD_SUCCESS: {
                                try {
                                    @SuppressWarnings("unchecked")
                                    HashMap<String, String> resultHashMap = (HashMap<String, String>) msg.obj;
                                    String resultJson = resultHashMap.get("resultJson");

                                    // Example: a body of {'code':0} is cut to {'code':0, then
                                    // ,'name':'A'} is added, giving {'code':0,'name':'A'}; a body
                                    // with no closing brace makes substring throw, which the catch
                                    // absorbs.
                                    int indexof = resultJson.lastIndexOf("}");
                                    resultJson = resultJson.substring(0, indexof);
                                    resultJson = resultJson + idMapString + "}";
                                    final String realResult = resultJson;
                                    if (isCallbackName(functionName)) {
                                        mWebView.loadUrl("javascript:" + functionName + "(" + realResult + ")");
                                    }
                                    // The WebView reference is released after the first success,
                                    // so another constructor call is needed before a later upload
                                    // can reach a page.
                                    mWebView = null;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            }
                        }
                    }
                });
            }
        }
    }
}

/*
 * Wraps one shared OkHttpClient for form posts, multipart uploads and GET requests. The client and
 * baseUrl are static, so constructing an HttpHelper2 sets the URL that postForm, executeGet and
 * executeGetAsync use for every caller, while the upload methods take their own URL. The enqueued
 * methods report on OkHttp's callback thread through ResultCallback or StringResultCallback. Every
 * upload except uploadZip, and both GET methods, treat HTTP status 520 specially: they close the
 * response and post a TextHolder event on the default EventBus instead of returning a body.
 */
package com.zentaria.iportal.utils;

import android.util.Log;

import com.zentaria.iportal.bean.ImageInfo;
import com.zentaria.iportal.event.FileBean;
import com.zentaria.iportal.event.TextHolder;
import com.zentaria.iportal.utils.callback.ResultCallback;
import com.zentaria.iportal.utils.callback.StringResultCallback;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpHelper2 {
    /**
     * The URL is static and shared, so each constructor call replaces it for all instances and for
     * the static postForm.
     */
    private static String baseUrl;
    /**
     * One client serves the whole class, with 60-second connect, read and write timeouts.
     * RequestInterceptor runs first, then the inline interceptor, which rebuilds the request
     * without changes and proceeds.
     */
    private static OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(60 * 1000L, TimeUnit.MILLISECONDS)
            .readTimeout(60 * 1000L, TimeUnit.MILLISECONDS)
            .writeTimeout(60 * 1000L, TimeUnit.MILLISECONDS)
            .addInterceptor(new RequestInterceptor())
            .addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Interceptor.Chain chain) throws IOException {
                    Request original = chain.request();
                    Request newRequest = original
                            .newBuilder()
                            .build();
                    return chain.proceed(newRequest);
                }
            })
            .build();

    public HttpHelper2(String url) {
        baseUrl = url;
    }

    /**
     * Posts params as a URL-encoded form to baseUrl, so an HttpHelper2 must have been constructed
     * first. Every HTTP status, error codes included, passes its body to onSuccess; only transport
     * failures and body-read errors reach onError.
     */
    public static void postForm(Map<String, String> params, final ResultCallback callback) {
        RequestBody formBody = buildFormBody(params);
        Request request = new Request.Builder()
                .post(formBody)
                .url(baseUrl)
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onError(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                // If reading the body throws, the error is printed and passed to onError.
                try {
                    String resultStr = response.body().string();
                    callback.onSuccess(resultStr);
                } catch (IOException e) {
                    e.printStackTrace();
                    callback.onError(e.getMessage());
                }
            }
        });
    }


    /**
     * A null map gives an empty form. Each key and value is logged at debug level as it is added.
     */
    public static RequestBody buildFormBody(Map<String, String> params) {
        FormBody.Builder builder = new FormBody.Builder();
        if (params != null) {
            for (Object key : params.keySet()) {
                String nKey = key.toString();
                builder.add(nKey, params.get(nKey));
                Log.d("post http", "post_Params===" + nKey + "====" + params.get(nKey));
            }
        }
        return builder.build();
    }



    /**
     *
     * 利用Okhttp3使用Multipart方式上传多图及请求参数
     * 以键值对形式，key自动编号，如file1.jpg,file2.jpg，然后value根据实际需求设置内容即可
     */
    public static void uploadImagesWithParams(final String prefix, String actionUrl, List<ImageInfo> fileList, List<String> keys,
                                       List<String> values, final StringResultCallback callback) {
        // Each image becomes a part named prefix1, prefix2 and so on after its list position, with
        // the file's name and the type image/png whatever its real format; for example, prefix
        // "img" with two files gives img1 and img2. keys and values are paired by index, so both
        // must be non-null and values at least as long as keys.
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);

        if(fileList != null){
            for (int i= 0;i<fileList.size();i++) {
                ImageInfo fileBean = fileList.get(i);
                File file=new File(fileBean.getFilePath());
                builder.addFormDataPart(prefix+(i+1), file.getName(), RequestBody.create(MediaType.parse("image/png"),file));
            }
        }
        //请求参数
        for (int i= 0;i<keys.size();i++) {
            builder.addFormDataPart(keys.get(i), values.get(i));
        }
        //创建RequestBody
        MultipartBody requestBody =builder.build();
        //创建Request
        Request request=new Request.Builder().url(actionUrl).post(requestBody).build();

        Call call=client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onError(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Status 520 closes the response and posts TextHolder without calling either
                // callback method; any other status, errors included, hands the body to onSuccess.
                if(response.code() == 520){
                    response.close();
                    EventBus.getDefault().post(new TextHolder());
                }else{
                    callback.onSuccess(response.body().string());
                }

            }
        });
    }


    /**
     *
     * 利用Okhttp3使用Multipart方式上传多图
     * 以键值对形式
     */
    public static void uploadImages(String actionUrl, final String paramName, List<ImageInfo> fileList, final StringResultCallback callback) {
        // Uses the same numbering and image/png typing as uploadImagesWithParams, with paramName
        // as the prefix and no extra form fields.
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);

        if(fileList != null){
            for (int i= 0;i<fileList.size();i++) {
                ImageInfo fileBean = fileList.get(i);
                File file=new File(fileBean.getFilePath());
                builder.addFormDataPart(paramName+(i+1), file.getName(), RequestBody.create(MediaType.parse("image/png"),file));
            }
        }
        //创建RequestBody
        MultipartBody requestBody =builder.build();
        //创建Request
        Request request=new Request.Builder().url(actionUrl).post(requestBody).build();
        Call call=client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onError(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // As in the other uploads, status 520 invokes neither onSuccess nor onError.
                if(response.code() == 520){
                    response.close();
                    EventBus.getDefault().post(new TextHolder());
                }else{
                    callback.onSuccess(response.body().string());
                }
            }
        });

    }

    /**
     * 利用Okhttp3使用Multipart方式上传多附件和请求参数
     */
    public static void uploadFiles(String prefix, String actionUrl, List<FileBean> fileList, List<String> keys,
                                              List<String> values, final StringResultCallback callback) {
        // Entries with an empty path are skipped but still use up a number, since parts are
        // numbered by list position: with paths ["", "a.doc"] and prefix "file", the only file
        // part is file2. Files are typed multipart/form-data, and the key/value fields are paired
        // by index.
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);

        if(fileList != null){
            for (int i= 0;i<fileList.size();i++) {
                FileBean fileBean = fileList.get(i);
                if(StringUtils2.isEmpty(fileBean.path)) continue;
                File file=new File(fileBean.path);
                builder.addFormDataPart(prefix+(i+1), file.getName(), RequestBody.create(MediaType.parse("multipart/form-data"),file));
            }
        }
        //请求参数
        for (int i= 0;i<keys.size();i++) {
            builder.addFormDataPart(keys.get(i), values.get(i));
        }


        //创建RequestBody
        MultipartBody requestBody =builder.build();
        //创建Request
        Request request=new Request.Builder().url(actionUrl).post(requestBody).build();

        Call call=client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onError(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if(response.code() == 520){
                    response.close();
                    EventBus.getDefault().post(new TextHolder());
                }else{
                    callback.onSuccess(response.body().string());
                }
            }
        });
    }

    /**
     * 上传zip文件
     */
    public static void uploadZip(String prefix, String actionUrl, File fileList, int index,
                                 final StringResultCallback callback) {
        // Sends one file as the part prefix plus (index + 1), so prefix "zip" with index 0 gives
        // zip1. If the file is null, nothing is sent and the callback is never called. Only status
        // 200 reaches onSuccess; every other status, 520 included, passes its body to onError.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);

        if(fileList != null){
            File file=fileList;
            builder.addFormDataPart(prefix+(index+1), file.getName(), RequestBody.create(MediaType.parse("application/zip"),file));

            //创建RequestBody
            MultipartBody requestBody =builder.build();
            //创建Request
            Request request=new Request.Builder().url(actionUrl).post(requestBody).build();

            Call call=client.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    callback.onError(e.getMessage());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.code() == 200) {
                        callback.onSuccess(response.body().string());
                    } else {
                        callback.onError(response.body().string());
                    }
                }
            });
        }
    }

    /**
     * 利用Okhttp3使用Multipart方式上传多附件和请求参数
     */
    public static void uploadAttachments(String prefix, String actionUrl, List<FileBean> fileList, List<String> keys,
                                         List<String> values, final StringResultCallback callback) {
        // Builds the same request as uploadFiles: empty paths are skipped, parts are numbered by
        // list position, and fields are paired by index.
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);

        if(fileList != null){
            for (int i= 0;i<fileList.size();i++) {
                FileBean fileBean = fileList.get(i);
                if(StringUtils2.isEmpty(fileBean.path)) continue;
                File file=new File(fileBean.path);
                builder.addFormDataPart(prefix+(i+1), file.getName(), RequestBody.create(MediaType.parse("multipart/form-data"),file));
            }
        }
        //请求参数
        for (int i= 0;i<keys.size();i++) {
            builder.addFormDataPart(keys.get(i), values.get(i));
        }

        //创建RequestBody
        MultipartBody requestBody =builder.build();
        //创建Request
        Request request=new Request.Builder().url(actionUrl).post(requestBody).build();

        Call call=client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onError(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if(response.code() == 520){
                    response.close();
                    EventBus.getDefault().post(new TextHolder());
                }else{
                    callback.onSuccess(response.body().string());
                }
            }
        });
    }

    /**
     * 同步GET请求baseUrl，成功时返回响应内容
     */
    public String executeGet() {
        // Blocks the calling thread until the call completes. The result is "" for 520, the body
        // when isSuccessful() is true, and null otherwise or on IOException.
        Request request=new Request.Builder()
                .url(baseUrl)
                .build();

        // Responses that are neither 520 nor successful are closed and fall through to the null
        // return.
        try {
            Response response= client.newCall(request).execute();
            if (response.code() == 520) {
                response.close();
                EventBus.getDefault().post(new TextHolder());
                return "";
            }else if(response.isSuccessful()){
                String resultStr = response.body().string();
                return resultStr;
            }
            response.close();
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("HttpHelper2",e.toString());
        }

        return null;
    }

    /**
     * Runs the GET synchronously on the calling thread, like executeGet, so it must not be called
     * on Android's main thread. The callback is used only for failures: a non-success status posts
     * onError("联网失败"), and an IOException posts onError with the exception text, both through
     * ThreadUtils.runOnMainThread, after which null is returned. Status 520 returns "" and a
     * successful response returns its body, without calling the callback.
     */
    public String executeGetAsync(final ResultCallback callback) {
        final Request request=new Request.Builder()
            .url(baseUrl)
            .build();

        try {
            Response response= client.newCall(request).execute();
            if (response.code() == 520) {
                response.close();
                EventBus.getDefault().post(new TextHolder());
                return "";
            }else if(response.isSuccessful()){
                String resultStr = response.body().string();
                return resultStr;
            }else{
                response.close();
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError("联网失败");
                    }
                });
            }
        } catch (final IOException e) {
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    callback.onError(e.toString());
                }
            });
            Log.e("HttpHelper2",e.toString());
        }

        return null;
    }
}

/*
 * Declares the Retrofit endpoints RestCall chooses from, one per request shape: query GET and
 * DELETE, form-encoded or raw-body POST and PUT, header-carrying posts, multipart upload and
 * streamed download. Each method takes its target through @Url, which replaces the base URL's
 * path. String results rely on the scalars converter both clients register; ResponseBody variants
 * return the undecoded answer.
 */
package com.zentaria.iportal.net;

import java.util.Map;
import java.util.WeakHashMap;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface ApiService {

    @GET()
    Call<String> get(@Url String url, @QueryMap WeakHashMap<String, Object> params);

    /**
     * RestCall fills the apiID header from its moduleName and userKey from its secret.
     */
    @FormUrlEncoded
    @POST()
    Call<String> postApiId(@Header("apiID") String apiID, @Header("userKey") String userKey, @Url String url, @FieldMap WeakHashMap<String, Object> params);

    @FormUrlEncoded
    @POST()
    Call<String> postParams(@Url String url, @FieldMap WeakHashMap<String, Object> params);

    @POST()
    Call<String> postRaw(@Url String url, @Body RequestBody requestBody);

    @POST()
    Call<String> postToken(@Header("Authorization") String authorization, @Url String url, @Body RequestBody requestBody);


    @FormUrlEncoded
    @PUT()
    Call<String> putParams(@Url String url, @FieldMap WeakHashMap<String, Object> params);

    @PUT()
    Call<String> putRaw(@Url String url, @Body RequestBody requestBody);

    @DELETE()
    Call<String> deleteParams(@Url String url, @QueryMap WeakHashMap<String, Object> params);

    //Module版的调用接口
    @POST()
    Call<String> postModule(@Header("apiID") String module, @Header("userKey") String userKey, @Url String url, @Body RequestBody requestBody);

    /**
     * Same request as postApiId, but the answer comes back as a raw ResponseBody; RestCall uses it
     * for getBytes.
     */
    @FormUrlEncoded
    @POST()
    Call<ResponseBody> postApiIdBytes(@Header("apiID") String apiID, @Header("userKey") String userKey, @Url String url, @FieldMap WeakHashMap<String, Object> params);

    //Module版的调用接口
    @POST()
    Call<ResponseBody> postModuleBytes(@Header("apiID") String module, @Header("userKey") String userKey, @Url String url, @Body RequestBody requestBody);

    //上传文件的调用接口
    @Multipart
    @POST()
    Call<String> uploadFile(@Url String url, @Part MultipartBody.Part file);

    //下载文件的调用接口
    @Streaming
    @GET()
    Call<ResponseBody> downloadFile(@Url String url, @QueryMap WeakHashMap<String, Object> params);


    //自定义Header版的调用接口
    @POST()
    Call<String> postHeaders(@HeaderMap Map<String,String> headers, @Url String url, @Body RequestBody requestBody);
}

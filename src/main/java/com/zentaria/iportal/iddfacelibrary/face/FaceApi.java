/*
 * Declares the face-service calls for Retrofit; each method returns an unexecuted
 * Call<ResponseBody>, so the caller chooses sync or async execution and reads the raw body itself.
 * Most are multipart POSTs on paths relative to the Retrofit base URL. Their text fields come from
 * a map of RequestBody parts, and the image or feature data goes in a separate file part.
 * downloadUrl instead takes its URL per call. Calls marked @Streaming leave the body unbuffered,
 * so the caller must read it and close it.
 */
package com.zentaria.iportal.iddfacelibrary.face;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface FaceApi {

    /**
     * 人脸识别
     */
    @Multipart
    @POST("faceSearchForMobileCard")
    @Streaming
    Call<ResponseBody> searchFaceForMobileCard(@PartMap Map<String, RequestBody> params, @Part MultipartBody.Part file);

    /**
     * 新增人脸 V4
     */
    @Multipart
    @POST("faceAddForAiduoduoV4")
    @Streaming
    Call<ResponseBody> addFaceV4(@PartMap Map<String, RequestBody> params, @Part MultipartBody.Part file);

    /**
     * 上传人脸特征向量
     */

    @Multipart
    @POST("uploadFeatureForAiduoduo")
    Call<ResponseBody> uploadFeature(@PartMap Map<String, RequestBody> params, @Part MultipartBody.Part file);


    /**
     * 上传人脸特征向量
     */
    @Multipart
    @POST("uploadFeatureForAiduoduo")
    Call<ResponseBody> uploadFeatureFields(@PartMap Map<String, RequestBody> params);

    /**
     * 按 URL 下载
     */
    @GET
    @Streaming
    Call<ResponseBody> downloadUrl(@Url String fileUrl);

    /**
     * 新增/更新人脸
     */
    @Multipart
    @POST("faceAddForAiduoduo")
    @Streaming
    Call<ResponseBody> addFace(@PartMap Map<String, RequestBody> params, @Part MultipartBody.Part file);

    /**
     * 确认收集
     */
    @Multipart
    @POST("confirmCollectForAiduoduo")
    Call<ResponseBody> confirmCollect(@PartMap Map<String, RequestBody> params);

    /**
     * 人脸搜索
     */
    @Multipart
    @POST("faceSearchForAiduoduo")
    @Streaming
    Call<ResponseBody> searchFace(@PartMap Map<String, RequestBody> params, @Part MultipartBody.Part file);

}

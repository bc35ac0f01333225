/*
 * Retrofit interface for the server endpoints, each returning an RxJava Observable of the decoded
 * BaseReponse. It has one GET that passes the firmware type as a query parameter and five
 * form-encoded POSTs whose arguments become named form fields.
 */
package com.belnono.itech.network;

import com.belnono.itech.model.BaseReponse;
import com.belnono.itech.model.FirmwareInfo;
import com.belnono.itech.model.LoginReponse;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiService {

    /**
     * Sends type as the query parameter ?type=value and decodes the body as a BaseReponse carrying
     * FirmwareInfo.
     */
    @GET("get_firmware_info")
    Observable<BaseReponse<FirmwareInfo>> get_firmware_info(@Query("type") int type);

    /**
     * 注册
     */
    @FormUrlEncoded
    @POST("register")
    Observable<BaseReponse<LoginReponse>> register(@Field("app_type") String appType, @Field("first_name") String first_name,
                                      @Field("last_name") String last_name, @Field("username") String username,
                                      @Field("email") String email, @Field("password") String password);

    /**
     * 登陆
     */
    @FormUrlEncoded
    @POST("login")
    Observable<BaseReponse<LoginReponse>> login(@Field("app_type") String appType, @Field("username") String username, @Field("password") String password);

    /**
     * 上传第三方登录信息
     */
    @FormUrlEncoded
    @POST("upThirdUserInfo")
    Observable<BaseReponse> upThirdUserInfo(@Field("app_type") String appType, @Field("username") String username);

    /**
     * Sends the app type and email as form fields and decodes the reply with a LoginReponse
     * payload.
     */
    @FormUrlEncoded
    @POST("findPassword")
    Observable<BaseReponse<LoginReponse>> findPassword(@Field("app_type") String appType, @Field("email") String email);

    /**
     * Unlike the other account calls, this one sends no app_type field, only username and
     * password.
     */
    @FormUrlEncoded
    @POST("resetPassword")
    Observable<BaseReponse<LoginReponse>> resetPassword(@Field("username") String username, @Field("password") String password);
}

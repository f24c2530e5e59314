package com.belbevik.component.login;

import com.belbevik.core.net.ApiResponse;
import com.google.gson.JsonElement;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Endpoints of the app's own account: login by SMS code or password, the codes, passwords and
 * account deletion.
 */
public interface NetServerLogin {

    /**
     * 发送登录验证码
     */
    @FormUrlEncoded
    @POST("v1/app/login/sms")
    Call<ApiResponse<JsonElement>> sendCode(@Field("phone") String phone);

    /**
     * 验证码或密码登录: the user with its token, and "register" when the phone was new
     */
    @FormUrlEncoded
    @POST("v1/app/login")
    Call<ApiResponse<JsonElement>> login(@Field("phone") String phone, @Field("code") String code, @Field("passwd") String passwd);

    /**
     * 设置或修改密码; oldpasswd is empty for a user without a password
     */
    @FormUrlEncoded
    @POST("v1/app/user/passwd")
    Call<ApiResponse<JsonElement>> setPasswd(@Field("passwd") String passwd, @Field("oldpasswd") String oldPasswd);

    /**
     * 滑块通过后向本人手机发送验证码: "codekey||hint"
     */
    @FormUrlEncoded
    @POST("v1/app/user/passwd/code")
    Call<ApiResponse<String>> sendPasswdCode(@Field("captcha") String captcha);

    /**
     * 校验短信验证码
     */
    @FormUrlEncoded
    @POST("v1/app/user/passwd/code/check")
    Call<ApiResponse<JsonElement>> checkPasswdCode(@Field("code") String code, @Field("codekey") String codeKey);

    /**
     * 短信验证后设置新密码
     */
    @FormUrlEncoded
    @POST("v1/app/user/passwd/sms")
    Call<ApiResponse<JsonElement>> setPasswdBySms(@Field("code") String code, @Field("codekey") String codeKey, @Field("passwd") String passwd);

    /**
     * 注销账号验证码，发往本人手机
     */
    @POST("v1/app/user/cancel/code")
    Call<ApiResponse<JsonElement>> sendCancelCode();

    /**
     * 注销账号
     */
    @FormUrlEncoded
    @POST("v1/app/user/cancel")
    Call<ApiResponse<JsonElement>> cancelAccount(@Field("code") String code);
}

package com.belbevik.component_volunteer.net;

import com.belbevik.component_volunteer.home.bean.MemberBean;
import com.belbevik.core.net.ApiResponse;

import com.belbevik.component_volunteer.home.bean.VolunteerItemBean;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Retrofit service of the volunteer endpoints, created through VolunteerApi's client. The member
 * is the one whose token the client sends.
 */
public interface VolunteerServer {

    /**
     * The member's volunteer standing.
     */
    @GET("v1/volunteer/mobile/home")
    Call<ApiResponse<MemberBean>> getMobileHome();

    /**
     * Withdraws the member's pending account deletion.
     */
    @POST("v1/volunteer/member/cancel_logoff")
    Call<ApiResponse<String>> cancelLogoff();

    /**
     * Ends the member's session.
     */
    @POST("v1/volunteer/logout")
    Call<ApiResponse<String>> logout();

    /**
     * A page of the volunteer list of the type: organize, activity or position.
     */
    @GET("v1/volunteer/list/{type}")
    Call<ApiResponse<List<VolunteerItemBean>>> getList(@Path("type") String type, @Query("page") int page);
}

package com.belbevik.component_volunteer.net;

import com.belbevik.component_volunteer.home.bean.MemberBean;
import com.belbevik.core.net.ApiResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;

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
}

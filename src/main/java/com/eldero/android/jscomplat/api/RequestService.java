/*
 * A Retrofit service whose calls each name their full address (@Url). GET sends the params as the
 * query and POST sends them as a form body, each with the given headers. Either way the answer
 * arrives as one String from an Observable.
 */
package com.eldero.android.jscomplat.api;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/** A page's request to an address it names, answered as text. */
public interface RequestService {
    @GET
    Observable<String> getRequest(@HeaderMap Map<String, String> headers, @Url String url, @QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Observable<String> postRequest(@HeaderMap Map<String, String> headers, @Url String url, @FieldMap Map<String, String> params);
}

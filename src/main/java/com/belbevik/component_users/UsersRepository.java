package com.belbevik.component_users;

import com.belbevik.core.base.BaseRepository;
import com.belbevik.core.net.BaseCallBack;
import com.belbevik.core.net.SDHeartApi;

import retrofit2.Call;

/**
 * Sends the user centre's requests ({@link NetServerUsers}) over the app's API client. Single
 * eagerly created instance shared by all callers.
 */
public class UsersRepository extends BaseRepository {
    private static final UsersRepository REPOSITORY = new UsersRepository();

    public static UsersRepository instance() {
        return REPOSITORY;
    }

    /**
     * The user centre's service, on the client SDHeartApi builds.
     */
    public NetServerUsers api() {
        return SDHeartApi.initRetrofit().create(NetServerUsers.class);
    }

    /**
     * Sends the call; the callback runs on the main thread.
     */
    public <T> void request(Call<T> call, BaseCallBack<T> callBack) {
        requestData(call, callBack);
    }
}

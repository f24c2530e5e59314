package com.belbevik.component.login;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.belbevik.core.db.UserDao;
import com.belbevik.core.db.UserDatabase;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.util.LoginProvider;

/**
 * The login module's services for the other modules.
 */
@Route(path = "/login/provider")
public class LoginProviderImpl implements LoginProvider {

    @Override
    public void init(Context context) {
    }

    /**
     * Removes the stored user row, if there is one.
     */
    @Override
    public void deleteUser() {
        UserDao userDao = UserDatabase.getInstance().getUserDao();
        UserEntity user = userDao.queryUser();
        if (user != null) {
            userDao.delete(user);
        }
    }
}

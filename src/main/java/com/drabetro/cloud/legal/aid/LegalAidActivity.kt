/*
 * Hosts the legal aid Flutter page as a full activity. onCreate reads the top style, loads the
 * cached token and binds the plugin to the engine. Each onStart then sends an init map, first
 * fetching a token when none is cached, and a login event pushes a fresh token to Dart.
 */
package com.drabetro.cloud.legal.aid

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.baotounews.api.m.R
import com.drabetro.cloud.base.AccountUtils
import com.drabetro.cloud.base.ActivityUtils
import com.drabetro.cloud.entities.LoginAccountEntity
import com.drabetro.cloud.listener.LoginType
import com.drabetro.cloud.utils.ColorUtils
import com.cmstopcloud.librarys.utils.XmlUtils
import de.greenrobot.event.EventBus
import io.flutter.embedding.android.FlutterActivity

class LegalAidActivity : FlutterActivity() {

    private var mToken: String? = null
    private var topStyle = "2"

    private var title: String? = null

    /**
     * Created as PAGE_TYPE_ACTIVITY, so pushPage calls from this page are answered false.
     */
    val flutterPluginJumpToAct = FlutterPluginJumpToAct(this, FlutterPluginJumpToAct.PAGE_TYPE_ACTIVITY)

    /**
     * Adds token, domain, a fixed site id, the SSL flag as "true" or "false" and the hex theme
     * color to the caller's map, then sends it as init.
     */
    private fun initInfo(map: HashMap<String, String?>) {
        map["token"] = mToken
        map["domain"] = LegalAidUtils.getDomain()
        map["siteId"] = "10001"
        map["enableSSL"] = LegalAidUtils.isHttps().toString()
        map["themeColor"] = ColorUtils.toHex(ActivityUtils.getThemeColor(this))
        flutterPluginJumpToAct.invoke(
            FlutterPluginJumpToAct.METHOD_INIT,
            map
        )
    }

    /**
     * 登录后刷新token
     */
    fun afterLogin(loginAccountEntity: LoginAccountEntity) {
        // Only a LOGIN-type event refreshes the token. If the account is null, the new token is
        // kept in mToken but not sent.
        if (loginAccountEntity.loginType == LoginType.LOGIN) {
            val accountEntity = AccountUtils.getAccountEntity(this)
            LegalAidUtils.getToken(
                this,
                object : LegalAidUtils.TokenInterface {
                    override fun refreshToken(token: String?) {
                        mToken = token
                        accountEntity?.run {
                            LegalAidUtils.refreshToken(
                                flutterPluginJumpToAct,
                                this.memberid,
                                this.mobile,
                                token
                            )
                        }
                    }
                })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        topStyle = "0"
        if (intent?.getStringExtra("topStyle") != null) {
            topStyle = intent?.getStringExtra("topStyle") + ""
        }
        // afterLogin is subscribed by name for LoginAccountEntity events and unsubscribed in
        // onDestroy.
        EventBus.getDefault().register(this, "afterLogin", LoginAccountEntity::class.java)
        mToken = XmlUtils.getInstance(this).getKeyStringValue("legal_token", "")
        // Runs after super.onCreate, which sets up the engine this channel binds to.
        flutterPluginJumpToAct.registerWith(getFlutterEngine())
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onStart() {
        super.onStart()
        val accountEntity = AccountUtils.getAccountEntity(this)
        val map = HashMap<String, String?>()
        map["homePageTopStyle"] = topStyle
        // 传递页面标题
        map["homePageTopTitle"] =
            this@LegalAidActivity.resources.getString(R.string.legal_aid_title)
        accountEntity?.let {
            map["phone"] = it.mobile
            map["member_id"] = it.memberid
        }
        // An empty cached token, including the "" storage default, delays init until getToken
        // answers.
        if (TextUtils.isEmpty(mToken)) {
            LegalAidUtils.getToken(
                this,
                object : LegalAidUtils.TokenInterface {
                    override fun refreshToken(token: String?) {
                        mToken = token
                        initInfo(map)
                    }
                })
        } else {
            initInfo(map)
        }
    }
}

/*
 * Shows a Flutter screen inside a native fragment and feeds it account and site settings. initView
 * adds or reuses a child FlutterFragment on a cached engine picked by menuId. Once a token is
 * known, initInfo binds a FlutterPluginJumpToAct to that engine and sends it an "init" map. Login,
 * logout and account-cancel events arrive through EventBus; each fetches a new token and passes it
 * through the same plugin, with member id and phone or with nulls. initView uses the menuId and
 * mToken that initData stores.
 */
package com.drabetro.cloud.fragments

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import androidx.annotation.Keep
import com.baotounews.api.m.R
import com.drabetro.cloud.base.AccountUtils
import com.drabetro.cloud.base.ActivityUtils
import com.drabetro.cloud.base.BaseFragment
import com.drabetro.cloud.entities.CancelAccountEntity
import com.drabetro.cloud.entities.LoginAccountEntity
import com.drabetro.cloud.entities.LoginOutEntity
import com.drabetro.cloud.helper.StatusBarHelper
import com.drabetro.cloud.legal.aid.FlutterEngineCaches
import com.drabetro.cloud.legal.aid.FlutterPluginJumpToAct
import com.drabetro.cloud.legal.aid.LegalAidUtils
import com.drabetro.cloud.listener.LoginType
import com.drabetro.cloud.utils.ColorUtils
import com.cmstopcloud.librarys.utils.XmlUtils
import de.greenrobot.event.EventBus
import io.flutter.embedding.android.ExclusiveAppComponent
import io.flutter.embedding.android.FlutterFragment
import io.flutter.embedding.android.RenderMode
import io.flutter.embedding.engine.FlutterEngine
import java.util.HashMap

/**
 * As an ExclusiveAppComponent, this fragment gives the embedding a detachFromFlutterEngine hook
 * for when it must give up the engine's activity.
 */
class LocalFlutterFragment: BaseFragment(), ExclusiveAppComponent<Activity> {
    private var menuId: Int? = null
    private var flutterFragment: FlutterFragment? = null
    private var flutterEngineCache: FlutterEngine? = null
    private var title: String? = null
    /**
     * Null until initInfo runs; event handlers that fire earlier pass null to
     * LegalAidUtils.refreshToken.
     */
    var flutterPluginJumpToAct: FlutterPluginJumpToAct? = null
    /**
     * Sent as homePageTopStyle: "1" when secondNavIsTop is true, otherwise "0".
     */
    private var topStyle = "1"
    /**
     * When empty, initView fetches a token before initializing the Flutter side.
     */
    private var mToken = ""
    /**
     * Posts the delayed initInfo call; onDestroyView removes initRunnable so it cannot run after
     * the view is gone.
     */
    private val initHandler = Handler(Looper.getMainLooper())
    private val initRunnable = Runnable { initInfo() }
    override fun getAppComponent(): Activity {
        return currentActivity
    }

    /**
     * Detaches the cached engine's activity surface and reports the app as detached; the engine
     * itself is not destroyed here.
     */
    override fun detachFromFlutterEngine() {
        flutterEngineCache?.activityControlSurface?.detachFromActivity()
        flutterEngineCache?.lifecycleChannel?.appIsDetached()
    }

    override fun getLayoutId(): Int {
        return R.layout.local_flutter_fragment
    }

    override fun initData(savedInstanceState: Bundle?) {
        StatusBarHelper.setStatusBarColor(context, Color.WHITE,true)
        menuId = arguments?.getInt("menuId")
        // Each handler method is registered by name with its event type; onDestroy unregisters all
        // three.
        EventBus.getDefault().register(this, "afterLogin",
            LoginAccountEntity::class.java)
        EventBus.getDefault().register(this, "loginOut",
            LoginOutEntity::class.java)
        EventBus.getDefault().register(this, "cancelAccount",
            CancelAccountEntity::class.java)
        mToken = XmlUtils.getInstance(currentActivity).getKeyStringValue("legal_token", "")
        if (secondNavIsTop) {
            topStyle = "1"
        } else {
            topStyle = "0"
        }
    }

    @Keep
    fun afterLogin(entity: LoginAccountEntity) {
        if (entity.loginType == LoginType.LOGIN) {
            val accountEntity = AccountUtils.getAccountEntity(currentActivity)
            LegalAidUtils.getToken(currentActivity, object :
                LegalAidUtils.TokenInterface {
                override fun refreshToken(token: String?) {
                    if (accountEntity != null) {
                        LegalAidUtils.refreshToken(
                            flutterPluginJumpToAct,
                            accountEntity.memberid,
                            accountEntity.mobile,
                            token
                        )
                    }
                }
            })
        }
    }

    @Keep
    fun loginOut(entity: LoginOutEntity){
        LegalAidUtils.getToken(currentActivity, object :
            LegalAidUtils.TokenInterface {
            override fun refreshToken(token: String?) {
                LegalAidUtils.refreshToken(
                    flutterPluginJumpToAct,
                    null,
                    null,
                    token
                )
            }
        })
    }

    @Keep
    fun cancelAccount(entity: CancelAccountEntity){
        LegalAidUtils.getToken(currentActivity, object :
            LegalAidUtils.TokenInterface {
            override fun refreshToken(token: String?) {
                LegalAidUtils.refreshToken(
                    flutterPluginJumpToAct,
                    null,
                    null,
                    token
                )
            }
        })
    }

    /**
     * Builds a new plugin on every call and registers it with the child fragment's engine. For
     * example, with secondNavIsTop false and no stored account, the map holds homePageTopStyle "0"
     * and no phone or member_id keys, and it still sends token, possibly empty.
     */
    private fun initInfo() {
        val entity = AccountUtils.getAccountEntity(currentActivity)
        flutterPluginJumpToAct = FlutterPluginJumpToAct(currentActivity, 0)
        flutterPluginJumpToAct?.registerWith(flutterFragment?.flutterEngine)
        val map: MutableMap<String, String> = HashMap()
        map["homePageTopStyle"] = topStyle
        map["homePageTopTitle"] = resources.getString(R.string.legal_aid_title)
        if (entity != null) {
            map["phone"] = entity.mobile
            map["member_id"] = entity.memberid
        }
        map["token"] = mToken
        map["domain"] = LegalAidUtils.getDomain()
        map["siteId"] = "10001"
        // The map is String to String, so the boolean goes as "true" or "false".
        map["enableSSL"] = LegalAidUtils.isHttps().toString()
        map["themeColor"] = ColorUtils.toHex(ActivityUtils.getThemeColor(currentActivity))
        flutterPluginJumpToAct?.invoke("init", map)
    }

    override fun initView(view: View?) {
        val transaction = childFragmentManager.beginTransaction()
        // If menuId has no engine entry, the "drabetro_one" engine is used (created on first use).
        val tag = FlutterEngineCaches.engineHashMap[menuId]
        // An existing child with this tag is reused, so a restored fragment does not get a second
        // FlutterFragment.
        flutterFragment = childFragmentManager.findFragmentByTag(TAG_FLUTTER_FRAGMENT) as FlutterFragment?
        if (flutterFragment == null) {
            flutterFragment = FlutterFragment.withCachedEngine(tag ?: FlutterEngineCaches.defaultEngine(currentActivity)).renderMode(RenderMode.texture).build()
            transaction.add(R.id.flutter_container, flutterFragment!!, TAG_FLUTTER_FRAGMENT)
        }

        // Committing synchronously attaches the child before initInfo reads its engine.
        transaction.commitNowAllowingStateLoss()
        if (TextUtils.isEmpty(mToken)) {
            LegalAidUtils.getToken(currentActivity, object :
                LegalAidUtils.TokenInterface {
                override fun refreshToken(token: String?) {
                    // A null token is kept as an empty string and still sent in the init map.
                    mToken = token ?: ""
                    // The callback may arrive after the fragment was removed; initInfo needs
                    // resources and the activity, so it is skipped then.
                    if (isAdded) {
                        initInfo()
                    }
                }
            })
        } else {
            // With a stored token, initInfo runs 100 ms later on the main looper.
            initHandler.postDelayed(initRunnable, 100)

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun afterViewInit() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
        initHandler.removeCallbacks(initRunnable)
    }


    override fun onResume() {
        super.onResume()
        StatusBarHelper.setStatusBarColor(context, Color.WHITE, true)
    }

    override fun onClick(view: View?) {

    }

    /**
     * Also forwards onDetach to the child FlutterFragment by hand.
     */
    override fun onDetach() {
        super.onDetach()
        if (flutterFragment != null) {
            flutterFragment!!.onDetach()
        }
    }

    companion object{
        private const val TAG_FLUTTER_FRAGMENT = "flutter_fragment"
    }
}

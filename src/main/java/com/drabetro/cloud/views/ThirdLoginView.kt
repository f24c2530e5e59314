/*
 * Shows a row of QQ, WeChat and Sina Weibo icons and turns a tap on one into a social login. A tap
 * goes to authorize, which checks the agreement flag and then either reuses a stored authorization
 * or asks ShareSDK to authorize, with this view as the listener. ShareSDK's result callbacks
 * become Handler messages, and handleMessage shows a toast and then either closes the loading
 * screen or moves on to socialLogin. socialLogin sends the platform's stored user data to the
 * server and, on success, either records the account or opens the login screen. Until
 * setAgreeStatus(true) is called, a tap only shows a toast.
 */
package com.drabetro.cloud.views

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Message
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.sina.weibo.SinaWeibo
import cn.sharesdk.tencent.qq.QQ
import cn.sharesdk.wechat.friends.Wechat
import com.baotounews.api.m.R
import com.drabetro.cloud.activities.BindRemindDialogAty
import com.drabetro.cloud.base.AccountUtils
import com.drabetro.cloud.base.ActivityUtils
import com.drabetro.cloud.entities.AccountEntity
import com.drabetro.cloud.entities.LoginAccountEntity
import com.drabetro.cloud.entities.SocialLoginEntity
import com.drabetro.cloud.helper.LoginHelper
import com.drabetro.cloud.legal.aid.LegalAidUtils
import com.drabetro.cloud.listener.LoginType
import com.drabetro.cloud.service.drabetro.CloudLoginSync
import com.drabetro.cloud.utils.clickWithTrigger
import com.drabetro.ctmediacloud.CTMediaCloudRequest
import com.drabetro.ctmediacloud.base.CmsSubscriber
import com.cmstopcloud.librarys.utils.LocationUtils
import com.cmstopcloud.librarys.utils.ToastUtils
import de.greenrobot.event.EventBus
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap

class ThirdLoginView : LinearLayout, PlatformActionListener, Handler.Callback {
    //Social login message codes
    private val mMsgAuthCancel = 2
    private val mMsgAuthError = 3
    private val mMsgAuthComplete = 4
    private val mMsgNoWeChatClient = 5
    /**
     * Created in initView with this view as its callback, so messages posted from the ShareSDK
     * callbacks are handled on the thread that built the view.
     */
    private var mHandler: Handler? = null
    private var mListener: ThirdLoginListener? = null
    /**
     * 0 selects the first switch label and any other value selects the second. initView runs
     * before any setter, so at first the label always matches 0.
     */
    private var mType = 0
    /**
     * Stays false until setAgreeStatus(true); while it is false, every icon tap stops at the
     * agreement toast.
     */
    private var mAgree = false

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        initView(context)
    }

    //Init view
    private fun initView(context: Context) {
        mHandler = Handler(this)
        val view = LayoutInflater.from(context).inflate(R.layout.third_login_layout, this)
        val txtLoginSwitch = view.findViewById<TextView>(com.wondertek.cj_yun.R.id.txt_login_switch)
        txtLoginSwitch?.text = if(mType == 0) "账号密码登录" else "短信验证登录"

        val qqImg = view.findViewById<ImageView>(com.wondertek.cj_yun.R.id.iv_qq)
        // Each icon fetches its platform from ShareSDK when tapped and passes it to authorize;
        // 1000L is the interval handed to clickWithTrigger.
        qqImg?.clickWithTrigger(1000L){
            authorize(ShareSDK.getPlatform(QQ.NAME))
        }

        val wxImg = view.findViewById<ImageView>(com.wondertek.cj_yun.R.id.iv_wx)
        wxImg?.clickWithTrigger(1000L){
            authorize(ShareSDK.getPlatform(Wechat.NAME))
        }

        val weiboImg = view.findViewById<ImageView>(com.wondertek.cj_yun.R.id.iv_weibo)
        weiboImg?.clickWithTrigger(1000L){
            authorize(ShareSDK.getPlatform(SinaWeibo.NAME))
        }
    }

    private fun authorize(plat: Platform?) {
        if (!mAgree) {
            ToastUtils.show(context, context.getString(R.string.check_agreement_tactics))
            return
        }
        if (plat == null) {
            return
        }
        startLoading()
        // A still valid stored authorization skips the SDK round trip. The platform's name is
        // posted as mMsgAuthComplete at once, and socialLogin later reads the cached credentials
        // from the platform's db.
        if (plat.isAuthValid) {
            val userId = plat.name
            if (userId != null) {
                // Login if already authenticated
                Message().apply{
                    what = mMsgAuthComplete
                    obj = userId
                }.also{
                    mHandler?.sendMessage(it)
                }
                return
            }
        }
        // Otherwise the listener is registered before showUser, so that onComplete, onError or
        // onCancel receive the outcome.
        plat.platformActionListener = this
        plat.SSOSetting(false)
        plat.showUser(null)
    }

    override fun onError(platform: Platform, i: Int, throwable: Throwable) {
        // Removing the stored account keeps the next tap from taking the isAuthValid shortcut
        // after a failed authorization.
        platform.removeAccount(true)
        val simpleClassName = throwable.javaClass.simpleName
        // Only the exception's simple class name is compared. All three WeChat types lead to the
        // no-client toast, and any other error leads to the generic error toast, one second later.
        if (simpleClassName == "WechatClientNotExistException" || simpleClassName == "WechatTimelineNotSupportedException" || simpleClassName == "WechatFavoriteNotSupportedException") {
            mHandler?.sendEmptyMessageDelayed(mMsgNoWeChatClient, 1000)
        } else {
            mHandler?.sendEmptyMessageDelayed(mMsgAuthError, 1000)
        }
        throwable.printStackTrace()
    }

    /**
     * Only the platform name travels in the message; socialLogin rereads the user data from the
     * platform's db instead of using hashMap.
     */
    override fun onComplete(platform: Platform, i: Int, hashMap: HashMap<String, Any>) {
        Message().apply{
            what = mMsgAuthComplete
            obj = platform.name
        }.also{
            mHandler?.sendMessage(it)
        }
    }

    override fun onCancel(platform: Platform, i: Int) {
        platform.removeAccount(true)
        mHandler?.sendEmptyMessageDelayed(mMsgAuthCancel, 1000)
    }

    private fun dismissLoading() {
        // Finishes the instance held in BindRemindDialogAty.INSTANCE if there is one and it isn't
        // already finishing. Every cancel, error and server reply ends here.
        BindRemindDialogAty.INSTANCE?.takeIf { !it.isFinishing}?.finish()
    }

    private fun startLoading() {
        context?.let{
            // The cast requires the view to sit in an Activity context; any other context type
            // throws ClassCastException on the first allowed tap.
            LoginHelper.startDialog(it as Activity, 4, "", "", "", AccountEntity())
        }
    }

    /**
     * Returning false lets Handler's own handleMessage run after each case as well. Cancel and
     * both error cases close the loading screen here, while a completed authorization keeps it
     * open until the server replies.
     */
    override  fun handleMessage(message: Message):Boolean{
        when (message.what) {
            mMsgAuthCancel -> {
                ToastUtils.show(context, context.resources.getString(R.string.auth_cancel))
                dismissLoading()
            }
            mMsgAuthError -> {
                ToastUtils.show(context, context.resources.getString(R.string.auth_error))
                dismissLoading()
            }
            mMsgNoWeChatClient -> {
                ToastUtils.show(context, context.resources.getString(R.string.nowechat_client))
                dismissLoading()
            }
            mMsgAuthComplete -> {
                ToastUtils.show(context, context.resources.getString(R.string.auth_complete))
                socialLogin(message.obj as String)
            }
        }
        return false
    }
    private fun socialLogin(platName: String) =
        with(ShareSDK.getPlatform(platName)) {
            val nickName = db.userName
            val openid = db.userId
            val accessToken = db.token
            // A null gender maps to the unknown label and exactly "m" maps to man; any other
            // value, for example "f", maps to woman.
            val sex = when (db.userGender) {
                null -> this@ThirdLoginView.context.resources.getString(R.string.unknown)
                "m" -> this@ThirdLoginView.context.resources.getString(R.string.man)
                else -> this@ThirdLoginView.context.resources.getString(R.string.woman)
            }
            val headimageurl = db.userIcon
            val location = LocationUtils.getInstance().location
            // With a city of A and a district of B, the area is the plain concatenation "AB"; with
            // no location it is empty.
            val area = location?.run { "$city$district" } ?: ""
            // Date reads expiresTime as epoch milliseconds, and the pattern formats it in the
            // device's default time zone.
            val time = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(db.expiresTime))
            CTMediaCloudRequest.getInstance()
                .socialLogin(getPlatName(platName), nickName, openid, accessToken, sex, headimageurl,
                        area, null, time, SocialLoginEntity::class.java,
                        object : CmsSubscriber<SocialLoginEntity?>(this@ThirdLoginView.context) {
                            override fun onSuccess(socialLoginEntity: SocialLoginEntity?) {
                                dismissLoading()
                                mListener?.loginSuccess()
                                // The listener is told of success on every server success, bound
                                // or not. A non-null entity with isBind true stores info as the
                                // account and runs loginSuccess. A null or unbound entity falls
                                // through the elvis and opens the login screen with mode 1, the
                                // platform code and openid. run returns Unit, which is non-null,
                                // so the bound case never also opens that screen.
                                socialLoginEntity?.takeIf { it.isBind }?.run {
                                    ToastUtils.show(this@ThirdLoginView.context, this@ThirdLoginView.context.resources.getString(R.string.login_success))
                                    AccountUtils.setAccountEntity(this@ThirdLoginView.context, info)
                                    loginSuccess()
                                } ?: LoginHelper.startLoginAty(this@ThirdLoginView.context as Activity, 1,
                                        getPlatName(platName), openid, "")
                            }

                            override fun onFailure(error: String) {
                                dismissLoading()
                                ToastUtils.show(this@ThirdLoginView.context, error)
                            }
                        })
        }

    /**
     * Maps ShareSDK platform names to the codes passed to socialLogin and the login screen; for
     * example, QQ.NAME gives "qq", and null or any other name gives an empty string.
     */
    private fun getPlatName(platName: String?): String {
        return when (platName) {
            SinaWeibo.NAME -> {
                "sina"
            }
            QQ.NAME -> {
                "qq"
            }
            Wechat.NAME -> {
                "wechat"
            }
            else -> ""
        }
    }

    /**
     * Runs only for bound accounts, from onSuccess. It calls ActivityUtils.getIntegarl with
     * "SYS_LOGIN", syncs through CloudLoginSync, posts a LoginAccountEntity of type LOGIN on the
     * default EventBus and calls LegalAidUtils.getToken with a null second argument.
     */
    private fun loginSuccess() {
        ActivityUtils.getIntegarl(context, "SYS_LOGIN")
        CloudLoginSync.sync(context)
        EventBus.getDefault().post(LoginAccountEntity(LoginType.LOGIN, true))
        LegalAidUtils.getToken(context, null)
    }

    fun setAgreeStatus(agree: Boolean) {
        mAgree = agree
    }

    /**
     * Rewrites the same label initView set; the default of 0 restores the first text.
     */
    fun setLoginSwitch(type: Int = 0) {
        mType = type
        val txtLoginSwitch = findViewById<TextView>(com.wondertek.cj_yun.R.id.txt_login_switch)
        txtLoginSwitch?.text = if(mType == 0) "账号密码登录" else "短信验证登录"
    }

    /**
     * Only toggles visibility; no click handler is attached to the email icon in this view.
     */
    fun setEmailLoginShow(show: Boolean = true) {
        val emailImg = findViewById<ImageView>(com.wondertek.cj_yun.R.id.iv_email)
        emailImg?.visibility = if(show) View.VISIBLE else View.GONE
    }

    interface ThirdLoginListener {
        fun loginSuccess()
    }

    /**
     * Holds a single listener, so a new call replaces the previous one; with no listener set,
     * success isn't reported outward.
     */
    fun setThirdLoginListener(listener: ThirdLoginListener) {
        this.mListener = listener
    }
}

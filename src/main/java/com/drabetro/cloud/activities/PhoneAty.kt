/*
 * Drives one screen for three flows chosen by an intent extra: phone login, binding a phone
 * number, and password recovery by phone or by email. initData reads the extras, and initView
 * reshapes the same layout for the chosen flow and starts an RxBinding watcher that formats the
 * input and enables the action button. Tapping that button goes through nextStep to the matching
 * request. Phone flows first pass through a picture verification dialog whose callbacks send the
 * SMS captcha request, and each success hands off to LoginHelper with the account, a code type and
 * the third-party login extras. The progress dialog is shown before each request and dismissed in
 * its callbacks, and the text subscription and EventBus registration made in initView are released
 * in onDestroy.
 */
package com.drabetro.cloud.activities

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.cmstopcloud.librarys.utils.DensityUtils

import com.drabetro.cloud.base.BaseActivity
import com.drabetro.cloud.entities.FindPasswordEntity
import com.drabetro.cloud.entities.LoginAccountEntity
import com.drabetro.cloud.entities.VerificationCodeEntity
import com.drabetro.cloud.helper.LoginHelper
import com.drabetro.cloud.helper.StatusBarHelper
import com.drabetro.cloud.utils.TextViewUtils
import com.drabetro.cloud.views.PictureVerificationDialog
import com.drabetro.cloud.views.ThirdLoginView
import com.drabetro.ctmediacloud.CTMediaCloudRequest
import com.drabetro.ctmediacloud.base.CmsSubscriber
import com.cmstopcloud.librarys.utils.DialogUtils
import com.cmstopcloud.librarys.utils.StringUtils
import com.flyco.roundview.RoundTextView
import com.wondertek.cj_yun.R

import de.greenrobot.event.EventBus

import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.aty_phone.*

import rx.android.schedulers.AndroidSchedulers
import rx.subscriptions.CompositeSubscription

class PhoneAty : BaseActivity() {
    /**
     * 订阅管理
     */
    private val mCompositeSubscription = CompositeSubscription()

    /**
     * 进度弹窗
     */
    private var mDialog: Dialog? = null

    /**
     * 页面类型 0 手机登录  1 绑定手机 2 找回密码
     */
    private var mType = 0

    /**
     * 找回密码方式 0 手机找回 1 邮箱找回
     */
    private var mFindPswMode = 0

    /**
     * 上一次输入框内容的长度
     */
    private var mBeforeLength = 0

    /**
     * 是否同意协议
     */
    private var mIsChecked = false

    companion object {
        /**
         * Intent extra key for mType; a missing extra falls back to 0, the login page.
         */
        const val PHONE_PAGE = "PHONE_PAGE"
        /**
         * Intent extra key for mFindPswMode. It is read for every page, but only the recovery
         * layout, nextStep and the input formatting act on it.
         */
        const val FIND_PSW_MODE = "FIND_PSW_MODE"
    }

    /**
     * 验证码类型 用于获取验证码
     */
    private val mPhoneLogin = 0 // 手机

    /**
     * These codes are what LoginHelper receives as the type, and they are numbered differently
     * from mType: the bind page is mType 1 but sends mBindPhone, which is 2.
     */
    private val mFindPsw = 1 //找回密码

    private val mBindPhone = 2 // 绑定手机

    /**
     * Together with mOpenid and mEmail, it is copied from the intent and passed unchanged to every
     * LoginHelper hand-off; an absent extra becomes an empty string.
     */
    private var mPlatform = "" // 第三方登录的所用平台

    private var mOpenid = ""//登录的唯一标识

    private var mEmail = ""//邮箱

    override fun getLayoutId(): Int {
        return R.layout.aty_phone
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Runs before initView, so the status bar padding is in place before the page is
        // configured.
        setStatusBarFitSystem()
        if (intent != null) {
            mType = intent.getIntExtra(PHONE_PAGE, 0)
            mFindPswMode = intent.getIntExtra(FIND_PSW_MODE, 0)
        }
        if (intent != null) {
            mPlatform = intent.getStringExtra("platform") ?: ""
        }
        if (intent != null) {
            mOpenid = intent.getStringExtra("openid") ?: ""
        }
        if (intent != null) {
            mEmail = intent.getStringExtra("email") ?: ""
        }
    }

    override fun initView() {
        // Registers by method name, so afterLogin must keep that exact name and its
        // LoginAccountEntity parameter to keep receiving login events.
        EventBus.getDefault().register(this, "afterLogin", LoginAccountEntity::class.java)
        mDialog = DialogUtils.getInstance(this).createProgressDialog(null)
        iv_back?.setOnClickListener(this)
        iv_agree?.setOnClickListener(this)
        iv_delete?.setOnClickListener(this)
        txt_get_authentication_code?.setOnClickListener(this)
        // Only 1 and 2 get their own layout. Any other mType, including the default 0, gets the
        // login layout with the agree toggle, third-party login and the agreement text.
        when (mType) {
            1 -> {
                txt_phone_type?.text = "绑定手机号"
                txt_agreement_tactics?.text = "为防止账号丢失以及方便找回，建议您绑定手机号码后再使用"
                iv_agree?.visibility = View.GONE
                txt_auto_register?.visibility = View.VISIBLE
                third_login_view?.visibility = View.GONE
                txt_86?.visibility = View.VISIBLE
                (txt_get_authentication_code as? RoundTextView)?.text = getString(R.string.get_sms_code)
                et_input_phone_code?.inputType = InputType.TYPE_CLASS_NUMBER
                // A limit of 13 fits an 11-digit number plus the two spaces the watcher inserts,
                // as in "138 1234 5678".
                et_input_phone_code?.filters = arrayOf(InputFilter.LengthFilter(13))
                et_input_phone_code?.hint = "请输入手机号"
            }
            2 -> {
                txt_phone_type?.text = "找回密码"
                txt_agreement_tactics?.text = TextViewUtils.setColorText("我又想起来了，立即登录", 7, 11, "#3981F1", DensityUtils.dp2px(this, 13), this)
                iv_agree?.visibility = View.GONE
                (txt_get_authentication_code as? RoundTextView)?.text = "下一步"
                txt_auto_register?.visibility = View.INVISIBLE
                third_login_view?.visibility = View.GONE
                txt_86?.visibility = View.GONE
                // Email recovery switches to an email keyboard and allows up to 50 characters; any
                // other mode keeps the phone number setup.
                if (mFindPswMode == 1) {
                    et_input_phone_code?.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                    et_input_phone_code?.filters = arrayOf(InputFilter.LengthFilter(50))
                    et_input_phone_code?.hint = "请输入邮箱"
                } else {
                    et_input_phone_code?.inputType = InputType.TYPE_CLASS_NUMBER
                    et_input_phone_code?.filters = arrayOf(InputFilter.LengthFilter(13))
                    et_input_phone_code?.hint = "请输入手机号"
                }
                // On the recovery page the hint line acts as a return to login and simply closes
                // this screen.
                txt_agreement_tactics?.setOnClickListener { finishActi(this, 0) }
            }
            else -> {
                txt_phone_type?.text = "手机登录"
                txt_agreement_tactics?.text = TextViewUtils.setColorText("已阅读并同意用户协议和隐私政策", 6, 10, 11, 15, "#3981F1", DensityUtils.dp2px(this, 13), this)
                et_input_phone_code?.hint = "请输入手机号"
                iv_agree?.visibility = View.VISIBLE
                txt_auto_register?.visibility = View.VISIBLE
                // Lets any clickable spans in the agreement text respond to taps; only the login
                // page sets it.
                txt_agreement_tactics?.movementMethod = LinkMovementMethod.getInstance()
                third_login_view?.visibility = View.VISIBLE
                txt_86?.visibility = View.VISIBLE
                et_input_phone_code?.inputType = InputType.TYPE_CLASS_NUMBER
                et_input_phone_code?.filters = arrayOf(InputFilter.LengthFilter(13))
            }
        }
        findViewById<View>(R.id.txt_login_switch)?.setOnClickListener { LoginHelper.startAtyForResult(this, 101, 0) }
        findViewById<View>(R.id.iv_email)?.setOnClickListener { LoginHelper.startAtyForResult(this, 103, 1) }
        third_login_view?.setThirdLoginListener(object : ThirdLoginView.ThirdLoginListener {
            override fun loginSuccess() {
                // The task runs once after 100 ms on the Timer's own thread and cancels the timer
                // inside run, so no timer thread is left behind after the page finishes.
                val timer = Timer()
                timer.schedule(object : TimerTask() {
                    override fun run() {
                        timer.cancel()
                        setResult(Activity.RESULT_OK)
                        finishActi(this@PhoneAty, 1)
                    }
                }, 100)
            }
        })
        initSingleObserver()
    }

    private fun initSingleObserver() {
        // Debouncing on the main thread re-emits each change there after 1 ms without new input,
        // so the view updates inside map run on the UI thread.
        val subscription = com.jakewharton.rxbinding.widget.RxTextView.afterTextChangeEvents(findViewById<EditText>(R.id.et_input_phone_code))
                .debounce(1, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .map {
                    val strPhone = it.editable().toString()
                    if (!StringUtils.isEmpty(strPhone)) {
                        iv_delete?.visibility = View.VISIBLE
                    } else {
                        iv_delete?.visibility = View.GONE
                    }
                    // Only phone input is formatted. Email recovery skips this block, and
                    // mBeforeLength is not updated then.
                    if (mFindPswMode != 1) {
                        val length = strPhone.length
                        if (length > mBeforeLength) {
                            // Groups the number 3-4-4. Typing the 4th character of "1381" inserts
                            // a space before it, giving "138 1", and the 9th character of "138
                            // 12345" gives "138 1234 5". The setText call emits a new change event
                            // that runs through this map again with the longer text.
                            if (length == 4 || length == 9) {
                                if (!strPhone.endsWith(" ")) {
                                    val str = StringBuffer(strPhone).insert(length - 1, " ").toString()
                                    et_input_phone_code?.setText(str)
                                    et_input_phone_code?.setSelection(str.length)
                                }
                            }
                        } else {
                            // When deleting leaves a length of 4 or 9 that ends in a space, the
                            // last digit of a group was just removed. For example, "138 1234 " is
                            // trimmed to "138 1234", so the user never has to delete a lone
                            // separator.
                            if (length == 9 || length == 4) {
                                if (strPhone.endsWith(" ")) {
                                    et_input_phone_code?.setText(strPhone.trim())
                                    et_input_phone_code?.setSelection(strPhone.trim().length)
                                }
                            }
                        }
                        mBeforeLength = length
                    }
                    // Spaces are stripped before validation, so a formatted "138 1234 5678" is
                    // checked as 13812345678. The result feeds setIsEnable together with
                    // mIsChecked.
                    return@map when (mType) {
                        1 -> {
                            mIsChecked = true
                            StringUtils.isMobileNO(strPhone.replace(" ", ""))
                        }
                        2 -> {
                            mIsChecked = true
                            if (mFindPswMode == 1) {
                                StringUtils.isEmail(strPhone.replace(" ", ""))
                            } else {
                                StringUtils.isMobileNO(strPhone.replace(" ", ""))
                            }
                        }
                        else -> {
                            StringUtils.isMobileNO(strPhone.replace(" ", ""))
                        }
                    }
                }
                .subscribe { phoneNum ->
                    setIsEnable(phoneNum)
                }
        // Added to the composite so onDestroy can cancel it.
        mCompositeSubscription.add(subscription)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> finish()
            // The button is only enabled through setIsEnable, so nextStep normally receives input
            // that has already passed validation.
            R.id.txt_get_authentication_code -> nextStep()
            R.id.iv_agree -> {
                mIsChecked = !mIsChecked
                iv_agree?.setImageResource(if (mIsChecked) R.drawable.agree else R.drawable.disagree)
                third_login_view?.setAgreeStatus(mIsChecked)
                // Re-checks the input as a phone number, because the agree icon is only visible on
                // the login page.
                setIsEnable(StringUtils.isMobileNO(et_input_phone_code?.text.toString().replace(" ", "")))
            }
            R.id.iv_delete -> et_input_phone_code?.setText("")
        }
    }

    /**
     * 下一步
     */
    private fun nextStep() {
        // Strips separator spaces so the request receives the same value the watcher validated.
        val strPhone = et_input_phone_code?.text.toString().replace(" ", "")
        when (mType) {
            1 -> sendCodeForBindPhone(strPhone)
            2 -> {
                if (mFindPswMode == 1) { // 邮箱
                    sendMailForPassword(strPhone)
                } else { // 手机
                    sendPhoneVerificationCodeForPassword(strPhone, mFindPsw)
                }
            }
            else -> sendPhoneLoginCode(strPhone)
        }
    }

    /**
     * 手机登录
     * @param account 账号
     */
    private fun sendPhoneLoginCode(account: String) {
        mDialog?.show()
        // The bind and phone recovery flows follow the same pattern: show progress, then let the
        // picture verification dialog's callbacks decide when the SMS request is sent.
        val dialog = PictureVerificationDialog(activity, R.style.custom_dialog, account)
        dialog.setVerificationListener(object : PictureVerificationDialog.PictureVerificationListener {
            // Progress is hidden while the picture check is on screen.
            override fun onPictureVerificationCodeOpen() {
                mDialog?.dismiss()
            }

            // Only a passed check sends its captcha along with the request.
            override fun onPictureVerificationCodeCorrect(captcha: String) {
                mDialog?.show()
                requestMemberCaptcha(captcha, account)
            }

            override fun onPictureVerificationCodeFailure() {
                mDialog?.dismiss()
            }

            // Closing the dialog still sends the request, with a null captcha, and without showing
            // progress again.
            override fun onPictureVerificationCodeClose() {
                requestMemberCaptcha(null, account)
            }
        })
    }

    /**
     * 手机找回密码接口
     */
    private fun sendPhoneVerificationCodeForPassword(account: String, type: Int) {
        mDialog?.show()
        val dialog = PictureVerificationDialog(activity, R.style.custom_dialog, account)
        dialog.setVerificationListener(object : PictureVerificationDialog.PictureVerificationListener {
            override fun onPictureVerificationCodeOpen() {
                mDialog?.dismiss()
            }

            override fun onPictureVerificationCodeCorrect(captcha: String) {
                mDialog?.show()
                memberResendSms(account, captcha, type)
            }

            override fun onPictureVerificationCodeFailure() {
                mDialog?.dismiss()
            }

            override fun onPictureVerificationCodeClose() {
                memberResendSms(account, null, type)
            }
        })
    }

    /**
     * 找回密码-邮箱
     */
    private fun sendMailForPassword(account: String) {
        mDialog?.show()
        // No picture check here. The account goes straight to the reset request.
        CTMediaCloudRequest.getInstance().requestMemberResetpw(account, FindPasswordEntity::class.java,
                object : CmsSubscriber<FindPasswordEntity>(this) {
                    override fun onSuccess(entity: FindPasswordEntity?) {
                        mDialog?.dismiss()
                        // Only a type of "email" leads anywhere, opening EmailAty with the account
                        // under request code 402. A null or other type only dismisses the progress
                        // dialog.
                        if (entity != null && entity.getType() != null) {
                            when (entity.getType()) {
                                "email" -> {
                                    val intent = Intent(this@PhoneAty, EmailAty::class.java)
                                    intent.putExtra("email", account)
                                    startActivityForResult(intent, 402)
                                }
                            }
                        }
                    }

                    override fun onFailure(errStr: String?) {
                        mDialog?.dismiss()
                        showToast(errStr)
                    }
                })
    }

    /**
     * 绑定手机号
     * @param account 账号
     */
    private fun sendCodeForBindPhone(account: String) {
        mDialog?.show()
        val dialog = PictureVerificationDialog(activity, R.style.custom_dialog, account)
        dialog.setVerificationListener(object : PictureVerificationDialog.PictureVerificationListener {
            override fun onPictureVerificationCodeOpen() {
                mDialog?.dismiss()
            }

            override fun onPictureVerificationCodeCorrect(captcha: String) {
                mDialog?.show()
                requestBindPhoneCaptcha(captcha, account)
            }

            override fun onPictureVerificationCodeFailure() {
                mDialog?.dismiss()
            }

            override fun onPictureVerificationCodeClose() {
                requestBindPhoneCaptcha(null, account)
            }
        })
    }

    /**
     * Sends the same captcha request as requestMemberCaptcha. The two differ only in the code
     * type, mBindPhone here, that is handed to LoginHelper on success.
     */
    private fun requestBindPhoneCaptcha(captcha: String?, account: String) {
        CTMediaCloudRequest.getInstance().requestMemberCaptcha(account, captcha, VerificationCodeEntity::class.java,
                object : CmsSubscriber<VerificationCodeEntity>(activity) {
                    override fun onSuccess(entity: VerificationCodeEntity?) {
                        mDialog?.dismiss()
                        // Passes the account and third-party extras on, so the next screen can
                        // complete the binding.
                        LoginHelper.startAtyForResult(this@PhoneAty, 102, mBindPhone, account, 0, mPlatform, mOpenid, mEmail, 401)
                    }

                    override fun onFailure(errStr: String) {
                        mDialog?.dismiss()
                        showToast(errStr)
                    }
                })
    }

    /**
     * 获取验证码
     * @param account 账号
     */
    private fun requestMemberCaptcha(captcha: String?, account: String) {
        CTMediaCloudRequest.getInstance().requestMemberCaptcha(account, captcha, VerificationCodeEntity::class.java,
                object : CmsSubscriber<VerificationCodeEntity>(activity) {
                    override fun onSuccess(entity: VerificationCodeEntity?) {
                        mDialog?.dismiss()
                        // mPhoneLogin tells LoginHelper this code was requested for login.
                        LoginHelper.startAtyForResult(this@PhoneAty, 102, mPhoneLogin, account, 0, mPlatform, mOpenid, mEmail, 401)
                    }

                    override fun onFailure(errStr: String) {
                        mDialog?.dismiss()
                        showToast(errStr)
                    }

                })
    }

    /**
     * 重新获取验证码
     * @param phone 手机号码
     * @param type 类型登录
     */
    private fun memberResendSms(phone: String, captcha: String?, type: Int) {
        // Called only from phone password recovery, whose caller passes mFindPsw as the type.
        CTMediaCloudRequest.getInstance().memberResendSms(phone, captcha, VerificationCodeEntity::class.java,
                object : CmsSubscriber<VerificationCodeEntity>(activity) {
                    override fun onSuccess(entity: VerificationCodeEntity?) {
                        mDialog?.dismiss()
                        // The caller's type is forwarded unchanged in the code-type position of
                        // the hand-off.
                        LoginHelper.startAtyForResult(this@PhoneAty, 102, type, phone, 0, mPlatform, mOpenid, mEmail, 401)
                    }

                    override fun onFailure(errStr: String) {
                        mDialog?.dismiss()
                        showToast(errStr)
                    }

                })
    }

    /**
     * 设置状态栏，并为布局留出状态栏高度
     */
    private fun setStatusBarFitSystem() {
        StatusBarHelper.setStatusBarColor(this, 0, false)
        // Top padding equal to the status bar height keeps the content from sitting under the
        // status bar.
        rl_layout?.setPadding(0, StatusBarHelper.getStatusBarHeight(this), 0, 0)
    }

    private fun unSubscribe() {
        // Once a CompositeSubscription is unsubscribed, the check skips a second call, and any
        // later additions are cancelled immediately.
        if (!mCompositeSubscription.isUnsubscribed) {
            mCompositeSubscription.unsubscribe()
        }
    }

    fun afterLogin(entity: LoginAccountEntity) {
        // Finishes on any login event that reports success or carries type 1, whether or not this
        // page started that login.
        if (entity.isSuccess || 1 == entity.type) {
            finishActi(this, 1)
        }
    }

    override fun onDestroy() {
        // Cancels the debounced text stream first, so a pending event cannot reach the views of a
        // destroyed activity.
        unSubscribe()
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun afterViewInit() {

    }

    /**
     * 根据输入是否合法设置按钮状态
     */
    private fun setIsEnable(isMobile: Boolean) {
        // A valid input alone is not enough: mIsChecked must also be true, which on the login page
        // means the agree icon is on. The enabled and disabled states use two different color
        // resources for the round background.
        if (isMobile && mIsChecked) {
            (txt_get_authentication_code as? TextView)?.isEnabled = true
            (txt_get_authentication_code as? RoundTextView)?.delegate?.setBackgroundColor(ContextCompat.getColor(this, R.color.color_3981F1))
        } else {
            (txt_get_authentication_code as? TextView)?.isEnabled = false
            (txt_get_authentication_code as? RoundTextView)?.delegate?.setBackgroundColor(ContextCompat.getColor(this, R.color.color_4D3981F1))
        }
    }
}

/*
 * Drives one screen that takes a phone number or email and asks the server for a verification
 * step, in one of three modes set by the PHONE_PAGE extra: phone login (any value but 1 or 2),
 * phone binding (1) or password recovery (2). In recovery, FIND_PSW_MODE 1 switches the input to
 * email. initData reads the extras. initView then shapes the views for the mode and starts a text
 * stream that formats, validates and gates the button through setIsEnable. The button runs
 * nextStep: phone paths go through a PictureVerificationDialog whose callbacks send an SMS request
 * and open LoginHelper's screen, and the email path calls the reset request and opens EmailAty.
 * One progress dialog is shown before each request and dismissed in its callbacks, and any child
 * returning RESULT_OK closes this page with RESULT_OK.
 */
package com.drabetro.cloud.activities

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.text.method.LinkMovementMethod
import android.view.View

import androidx.core.content.ContextCompat

import com.cmstopcloud.librarys.utils.DensityUtils

import com.drabetro.cloud.base.BaseActivity
import com.drabetro.cloud.entities.FindPasswordEntity
import com.drabetro.cloud.entities.VerificationCodeEntity
import com.drabetro.cloud.helper.LoginHelper
import com.drabetro.cloud.helper.StatusBarHelper
import com.drabetro.cloud.utils.TextViewUtils
import com.drabetro.cloud.views.ThirdLoginView
import com.drabetro.cloud.views.PictureVerificationDialog
import com.drabetro.ctmediacloud.CTMediaCloudRequest
import com.drabetro.ctmediacloud.base.CmsSubscriber
import com.cmstopcloud.librarys.utils.DialogUtils
import com.cmstopcloud.librarys.utils.StringUtils
import com.jakewharton.rxbinding.widget.RxTextView
import com.wondertek.cj_yun.R

import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.aty_phone.*

import rx.android.schedulers.AndroidSchedulers
import rx.subscriptions.CompositeSubscription

class BindPhoneAty : BaseActivity() {
    /**
     * Agreement gate for the action button. It is toggled by iv_agree in login mode and forced to
     * true on every text event in modes 1 and 2, where the toggle is hidden.
     */
    private var mIsChecked: Boolean = false
    private var mPlatform: String = ""
    private var mOpenid: String = ""
    private var mEmail: String = ""
    /**
     * 1 selects email input in recovery mode; any other value keeps phone input and its space
     * formatting.
     */
    private var mFindPswMode: Int = 0
    /**
     * Page mode from the PHONE_PAGE extra, compared only against literal 1 and 2; the default 0
     * and any other value mean login.
     */
    private var mType: Int = 0
    /**
     * Mode code forwarded to LoginHelper after a login SMS request; never reassigned, so always 0.
     */
    private var mPhoneLogin: Int = 0
    /**
     * Mode codes forwarded to LoginHelper by the binding path (2) and the phone recovery path (1);
     * they are never compared with mType.
     */
    private val mBindPhone: Int = 2
    private val mFindPsw: Int = 1
    /**
     * Input length after the previous formatting pass; a longer current length means typing,
     * otherwise deleting.
     */
    private var mBeforeLength: Int = 0
    /**
     * Created in initView; each request path null-checks it before show or dismiss.
     */
    private var mDialog: Dialog? = null
    /**
     * Holds the text-change subscription so onDestroy can end it.
     */
    private val mCompositeSubscription = CompositeSubscription()

    override fun getLayoutId(): Int {
        return R.layout.aty_phone
    }

    /**
     * Missing int extras give 0, which selects login mode and phone input; missing string extras
     * leave the empty defaults that are later forwarded to LoginHelper.
     */
    override fun initData(savedInstanceState: Bundle?) {
        setStatusBarFitSystem()
        if (this.intent != null) {
            this.mType = this.intent.getIntExtra("PHONE_PAGE", 0)
            this.mFindPswMode = this.intent.getIntExtra(BindPhoneAty.FIND_PSW_MODE, 0)
        }
        if (intent != null) intent.getStringExtra("platform")?.let { this.mPlatform = it }
        if (intent != null) intent.getStringExtra("openid")?.let { this.mOpenid = it }
        if (intent != null) intent.getStringExtra("email")?.let { this.mEmail = it }
    }

    /**
     * Registers this activity as click handler, then sets title, hint, keyboard and length limit
     * per mode, and starts the text observer last.
     */
    override fun initView() {
        mDialog = DialogUtils.getInstance(this@BindPhoneAty).createProgressDialog(null)
        iv_back?.setOnClickListener(this)
        iv_agree?.setOnClickListener(this)
        iv_delete?.setOnClickListener(this)
        txt_get_authentication_code?.setOnClickListener(this)

        when (mType) {
            !in 1..2 -> {
                txt_phone_type?.text = "手机登录"
                // In this text the substrings at offsets 6 to 10 and 11 to 15 are 用户协议 and 隐私政策;
                // LinkMovementMethod lets clickable spans in it receive taps.
                txt_agreement_tactics?.text = TextViewUtils.setColorText("已阅读并同意用户协议和隐私政策", 6, 10, 11, 15, "#3981F1", DensityUtils.dp2px(this, 13), this)
                et_input_phone_code?.hint = "请输入手机号"
                iv_agree?.visibility = View.VISIBLE
                txt_auto_register?.visibility = View.VISIBLE
                txt_agreement_tactics?.movementMethod = LinkMovementMethod.getInstance()
                third_login_view?.visibility = View.VISIBLE
                txt_86?.visibility = View.VISIBLE
                et_input_phone_code?.inputType = InputType.TYPE_CLASS_NUMBER
                // 13 characters is 11 digits plus the two spaces the formatter inserts for 3-4-4
                // grouping.
                et_input_phone_code?.filters = arrayOf(InputFilter.LengthFilter(13))
            }
            1 -> {
                txt_phone_type?.text = "绑定手机号"
                txt_agreement_tactics?.text = "为防止账号丢失以及方便找回，建议您绑定手机号码后再使用"
                iv_agree?.visibility = View.GONE
                txt_auto_register?.visibility = View.VISIBLE
                third_login_view?.visibility = View.GONE
                txt_86?.visibility = View.VISIBLE
                txt_get_authentication_code?.text = getString(R.string.get_sms_code)
                et_input_phone_code?.inputType = InputType.TYPE_CLASS_NUMBER
                et_input_phone_code?.filters = arrayOf(InputFilter.LengthFilter(13))
                et_input_phone_code?.hint = "请输入手机号"
            }
            2 -> {
                txt_phone_type?.text = "找回密码"
                // Offsets 7 to 11 cover 立即登录, the last four characters; tapping the whole text
                // closes the page.
                txt_agreement_tactics?.text = TextViewUtils.setColorText("我又想起来了，立即登录", 7, 11, "#3981F1", DensityUtils.dp2px(this, 13), this)
                txt_agreement_tactics?.setOnClickListener { finishActi(this@BindPhoneAty, 0) }
                iv_agree?.visibility = View.GONE
                txt_get_authentication_code?.text = "下一步"
                txt_auto_register?.visibility = View.INVISIBLE
                third_login_view?.visibility = View.GONE
                txt_86?.visibility = View.GONE
                // Email recovery allows 50 characters with the email keyboard; phone recovery
                // reuses the 13-character phone limit.
                if (mFindPswMode == 1) {
                    et_input_phone_code?.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                    et_input_phone_code?.filters = arrayOf(InputFilter.LengthFilter(50))
                    et_input_phone_code?.hint = "请输入邮箱"
                } else {
                    et_input_phone_code?.inputType = InputType.TYPE_CLASS_NUMBER
                    et_input_phone_code?.filters = arrayOf(InputFilter.LengthFilter(13))
                    et_input_phone_code?.hint = "请输入手机号"
                }
            }
        }
        // Children opened with 101 and 103 report back through onActivityResult, where RESULT_OK
        // also closes this page.
        findViewById<View>(R.id.txt_login_switch)?.setOnClickListener { LoginHelper.startAtyForResult(this, 101, 0) }
        findViewById<View>(R.id.iv_email)?.setOnClickListener {
            LoginHelper.startAtyForResult(this, 103, 1)
        }

        // After a third-party login succeeds, waits 100 ms on a Timer thread, then sets RESULT_OK
        // and closes; cancelling inside the task ends the timer after its single run.
        third_login_view?.setThirdLoginListener(object : ThirdLoginView.ThirdLoginListener {
            override fun loginSuccess() {
                val timer = Timer()
                timer.schedule(object : TimerTask() {
                    override fun run() {
                        timer.cancel()
                        this@BindPhoneAty.setResult(Activity.RESULT_OK)
                        finishActi(this@BindPhoneAty, 1)
                    }
                }, 100)
            }
        })
        // RxBinding's textChangeEvents emits the current text on subscribe, so setIsEnable runs at
        // once and disables the button for empty input.
        initSingleObserver()
    }

    override fun afterViewInit() {

    }

    /**
     * Maps every text event to a validity flag for setIsEnable. throttleFirst drops events
     * arriving within 1 ms of the last one let through. The map stage also has side effects: it
     * shows or hides the clear icon, rewrites phone text, updates mBeforeLength and sets
     * mIsChecked in modes 1 and 2.
     */
    @SuppressLint("CheckResult")
    private fun initSingleObserver() {
        val subscription = RxTextView.textChangeEvents(et_input_phone_code)
                .throttleFirst(1, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .map{
                    val numberStr = it.text().toString()
                    if (!StringUtils.isEmpty(numberStr)) {
                        iv_delete?.visibility = View.VISIBLE
                    } else {
                        iv_delete?.visibility = View.GONE
                    }
                    // 输入手机号时按 3-4-4 格式插入空格
                    if (mFindPswMode != 1) {
                        val leng: Int = numberStr.length
                        // Typing example: "1234" (length 4, grown) becomes "123 4", and "123
                        // 45678" (length 9) becomes "123 4567 8"; only growth to exactly 4 or 9
                        // triggers an insert.
                        if (leng > mBeforeLength) {
                            if (leng == 4 || leng == 9) {
                                if (!numberStr.endsWith(" ")) {
                                    // Inserting at leng - 1 puts the space before the just-typed
                                    // digit; setSelection keeps the caret at the end of the
                                    // rewritten text.
                                    val newStr = StringBuffer(numberStr).insert(leng - 1, " ").toString()
                                    et_input_phone_code?.setText(newStr)
                                    et_input_phone_code?.setSelection(newStr.length)
                                }
                            }
                        } else {
                            // Deleting example: "123 4" shrinking to "123 " (length 4) ends in a
                            // space, so it is trimmed to "123" and the next backspace removes a
                            // digit, not a bare separator.
                            if (leng == 9 || leng == 4) {
                                if (numberStr.endsWith(" ")) {
                                    et_input_phone_code?.setText(numberStr.trim())
                                    et_input_phone_code?.setSelection(numberStr.trim().toString().length)
                                }
                            }
                        }
                        // Taken after any setText so the next comparison uses the rewritten
                        // length; email mode never updates it.
                        mBeforeLength = et_input_phone_code?.text?.length ?: leng
                    }
                    var isMobile = false
                    // Spaces are stripped before every check because the formatter adds them.
                    when (mType) {
                        !in 1..2 -> {
                            isMobile = StringUtils.isMobileNO(numberStr.replace(" ", ""))
                        }
                        1 -> {
                            // Without a visible agreement toggle in this mode, the button depends
                            // on input validity alone.
                            mIsChecked = true
                            isMobile = StringUtils.isMobileNO(numberStr.replace(" ", ""))
                        }
                        2 -> {
                            mIsChecked = true
                            val replaceAll = numberStr.replace(" ", "")
                            isMobile = if (mFindPswMode == 1) {
                                StringUtils.isEmail(replaceAll)
                            } else {
                                StringUtils.isMobileNO(replaceAll)
                            }
                        }
                    }
                    // In email recovery this flag is email validity despite its name.
                    isMobile
                }
                .subscribe{
                    // Enables the button only if this flag and mIsChecked are both true.
                    setIsEnable(it)
                }
        mCompositeSubscription.add(subscription)
    }

    /**
     * Makes the status bar transparent and pads rl_layout down by its height so content starts
     * below it.
     */
    private fun setStatusBarFitSystem() {
        StatusBarHelper.setStatusBarColor(this, Color.TRANSPARENT, false)
        val statusBarHeight = StatusBarHelper.getStatusBarHeight(this)
        rl_layout?.setPadding(0, statusBarHeight, 0, 0)
    }

    /**
     * Any child launched from here (101, 103, 401 or 402) that returns RESULT_OK is passed on as
     * this page's RESULT_OK and the page closes; other results leave it open.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finishActi(this, 1)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> finish()
            R.id.txt_get_authentication_code -> nextStep()
            // Toggles agreement, mirrors it to the third-party login view and re-checks the
            // button. The re-check always uses phone validation, which fits login mode, the only
            // mode where iv_agree is visible.
            R.id.iv_agree -> {
                mIsChecked = !mIsChecked
                iv_agree?.setImageResource(if (mIsChecked) R.drawable.agree else R.drawable.disagree)
                third_login_view?.setAgreeStatus(mIsChecked)
                setIsEnable(StringUtils.isMobileNO(et_input_phone_code?.text.toString().replace(" ", "")))
            }
            // Clearing fires the text observer, which hides this icon and disables the button.
            R.id.iv_delete -> et_input_phone_code?.setText("")
        }
    }

    /**
     * Dispatches on the same mode split as initView; in email recovery the value is an email
     * address.
     */
    private fun nextStep() {
        var phoneNumber = et_input_phone_code?.text.toString().replace(" ", "")
        when (mType) {
            !in 1..2 -> sendPhoneLoginCode(phoneNumber)
            1 -> sendCodeForBindPhone(phoneNumber)
            2 -> if (mFindPswMode == 1) {
                sendMailForPassword(phoneNumber)
            } else {
                sendPhoneVerificationCodeForPassword(phoneNumber, mFindPsw)
            }
        }
    }

    /**
     * On success only a response whose type is "email" opens EmailAty with the address and request
     * 402; a null entity or any other type just dismisses progress. Failures show the server's
     * message.
     */
    private fun sendMailForPassword(phoneNumber: String) {
        if (mDialog != null) {
            mDialog?.show()
        }
        CTMediaCloudRequest.getInstance().requestMemberResetpw(phoneNumber, FindPasswordEntity::class.java, object : CmsSubscriber<FindPasswordEntity>(this) {
            override fun onSuccess(entity: FindPasswordEntity?) {
                if (mDialog != null) {
                    mDialog?.dismiss()
                }
                entity.let {
                    if (null != entity) {
                        val type = entity.type
                        if (null != type) {
                            when (type) {
                                "email" -> {
                                    val intent = Intent(this@BindPhoneAty, EmailAty::class.java)
                                    intent.putExtra("email", phoneNumber)
                                    startActivityForResult(intent, 402)
                                }
                            }
                        }
                    }
                }
            }

            override fun onFailure(errStr: String?) {
                if (mDialog != null) {
                    mDialog?.dismiss()
                }
                showToast(errStr)
            }
        })
    }

    /**
     * All three phone paths share this shape. Progress shows first, then the dialog's callbacks
     * decide: Close sends the SMS request with a null key, Correct re-shows progress and sends the
     * entered captcha as the key, and Open and Failure only hide progress.
     */
    private fun sendPhoneVerificationCodeForPassword(phoneNumber: String, type: Int) {
        if (mDialog != null) {
            mDialog?.show()
        }
        PictureVerificationDialog(activity, R.style.custom_dialog, phoneNumber).setVerificationListener(object : PictureVerificationDialog.PictureVerificationListener {
            override fun onPictureVerificationCodeClose() {
                memberResendSms(phoneNumber, null, type)
            }

            override fun onPictureVerificationCodeFailure() {
                if (mDialog != null) {
                    mDialog?.dismiss()
                }
            }

            override fun onPictureVerificationCodeOpen() {
                if (mDialog != null) {
                    mDialog?.dismiss()
                }
            }

            override fun onPictureVerificationCodeCorrect(captcha: String) {
                if (mDialog != null) {
                    mDialog?.show()
                }
                memberResendSms(phoneNumber, captcha, type)
            }
        })
    }

    /**
     * Same callback pattern as the recovery path, sending through requestBindPhoneCaptcha.
     */
    private fun sendCodeForBindPhone(phoneNumber: String) {
        if (mDialog != null) {
            mDialog?.show()
        }
        PictureVerificationDialog(activity, R.style.custom_dialog, phoneNumber).setVerificationListener(object : PictureVerificationDialog.PictureVerificationListener {
            override fun onPictureVerificationCodeClose() {
                requestBindPhoneCaptcha(null, phoneNumber)
            }

            override fun onPictureVerificationCodeFailure() {
                if (mDialog != null) {
                    mDialog?.dismiss()
                }
            }

            override fun onPictureVerificationCodeOpen() {
                if (mDialog != null) {
                    mDialog?.dismiss()
                }
            }

            override fun onPictureVerificationCodeCorrect(captcha: String) {
                if (mDialog != null) {
                    mDialog?.show()
                }
                requestBindPhoneCaptcha(captcha, phoneNumber)
            }
        })
    }

    /**
     * Same pattern again for login, sending through requestMemberCaptcha.
     */
    private fun sendPhoneLoginCode(phoneNumber: String) {
        if (mDialog != null) {
            mDialog?.show()
        }
        PictureVerificationDialog(activity, R.style.custom_dialog, phoneNumber).setVerificationListener(object : PictureVerificationDialog.PictureVerificationListener {
            override fun onPictureVerificationCodeClose() {
                requestMemberCaptcha(null, phoneNumber)
            }

            override fun onPictureVerificationCodeOpen() {
                if (mDialog != null) {
                    mDialog?.dismiss()
                }
            }

            override fun onPictureVerificationCodeCorrect(captcha: String) {
                if (mDialog != null) {
                    mDialog?.show()
                }
                requestMemberCaptcha(captcha, phoneNumber)
            }

            override fun onPictureVerificationCodeFailure() {
                if (mDialog != null) {
                    mDialog?.dismiss()
                }
            }
        })
    }

    /**
     * Sends the recovery SMS request. On success it hands LoginHelper 102, the type argument
     * (mFindPsw, 1, from nextStep), the number, 0, the third-party fields and 401; a child started
     * with 401 reports back through onActivityResult.
     */
    private fun memberResendSms(phoneNumber: String, key: String?, type: Int) {
        CTMediaCloudRequest.getInstance().memberResendSms(phoneNumber, key, VerificationCodeEntity::class.java, object : CmsSubscriber<VerificationCodeEntity>(activity) {
            override fun onSuccess(entity: VerificationCodeEntity?) {
                if (mDialog != null) {
                    mDialog?.dismiss()
                }
                LoginHelper.startAtyForResult(this@BindPhoneAty, 102, type, phoneNumber, 0, mPlatform, mOpenid, mEmail, 401)
            }

            override fun onFailure(errStr: String) {
                if (mDialog != null) {
                    mDialog?.dismiss()
                }
                showToast(errStr)
            }
        })
    }

    /**
     * Uses the same server call as requestMemberCaptcha; only the forwarded mode code differs,
     * mBindPhone (2) here.
     */
    private fun requestBindPhoneCaptcha(key: String?, phoneNumber: String) {
        CTMediaCloudRequest.getInstance().requestMemberCaptcha(phoneNumber, key, VerificationCodeEntity::class.java, object : CmsSubscriber<VerificationCodeEntity>(activity) {
            override fun onSuccess(entity: VerificationCodeEntity?) {
                if (mDialog != null) {
                    mDialog?.dismiss()
                }
                LoginHelper.startAtyForResult(this@BindPhoneAty, 102, mBindPhone, phoneNumber, 0, mPlatform, mOpenid, mEmail, 401)
            }

            override fun onFailure(errStr: String) {
                if (mDialog != null) {
                    mDialog?.dismiss()
                }
                showToast(errStr)
            }
        })
    }

    /**
     * Forwards mPhoneLogin, always 0, as the mode code.
     */
    private fun requestMemberCaptcha(key: String?, phoneNumber: String) {
        CTMediaCloudRequest.getInstance().requestMemberCaptcha(phoneNumber, key, VerificationCodeEntity::class.java, object : CmsSubscriber<VerificationCodeEntity>(activity) {
            override fun onSuccess(entity: VerificationCodeEntity?) {
                if (mDialog != null) {
                    mDialog?.dismiss()
                }
                LoginHelper.startAtyForResult(this@BindPhoneAty, 102, mPhoneLogin, phoneNumber, 0, mPlatform, mOpenid, mEmail, 401)
            }

            override fun onFailure(errStr: String) {
                if (mDialog != null) {
                    mDialog?.dismiss()
                }
                showToast(errStr)
            }
        })
    }

    /**
     * Single gate for the action button: valid input plus mIsChecked gives enabled with the solid
     * color, anything else gives disabled with the lighter color.
     */
    private fun setIsEnable(isMobile: Boolean) {
        if (isMobile && mIsChecked) {
            txt_get_authentication_code?.isEnabled = true
            txt_get_authentication_code?.delegate?.setBackgroundColor(ContextCompat.getColor(this, R.color.color_3981F1))
        } else {
            txt_get_authentication_code?.isEnabled = false
            txt_get_authentication_code?.delegate?.setBackgroundColor(ContextCompat.getColor(this, R.color.color_4D3981F1))
        }
    }

    override fun onDestroy() {
        // Ends the text subscription before base teardown so the map stage no longer touches this
        // page's views.
        unSubscribe()
        super.onDestroy()
    }

    /**
     * 取消订阅
     */
    private fun unSubscribe() {
        // The guard makes repeated calls harmless; once unsubscribed, a CompositeSubscription also
        // unsubscribes anything added later.
        if (!mCompositeSubscription.isUnsubscribed) {
            mCompositeSubscription.unsubscribe()
        }
    }

    companion object {
        /**
         * Intent extra keys; initData reads PHONE_PAGE through a literal of the same value.
         */
        const val FIND_PSW_MODE = "FIND_PSW_MODE"
        const val PHONE_PAGE = "PHONE_PAGE"
    }
}

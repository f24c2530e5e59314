/*
 * Drives a single phone-or-email entry screen that serves phone login, phone binding and password
 * recovery, chosen by two integer extras read in initData. initView reconfigures the shared layout
 * for that mode, and an Rx text-change pipeline reformats phone numbers and enables the action
 * button only for valid input. Pressing the button runs nextStep, which for phone modes first
 * shows a picture-captcha dialog and then requests an SMS code, or for email recovery requests a
 * reset mail. Each successful request opens a follow-up screen for a result, and any RESULT_OK
 * coming back is passed on to this screen's caller before it closes.
 */
package com.drabetro.cloud.activities

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.cmstopcloud.librarys.utils.DensityUtils
import com.drabetro.cloud.base.BaseActivity
import com.drabetro.cloud.entities.FindPasswordEntity
import com.drabetro.cloud.entities.VerificationCodeEntity
import com.drabetro.cloud.helper.LoginHelper
import com.drabetro.cloud.helper.StatusBarHelper
import com.drabetro.cloud.utils.TextViewUtils
import com.drabetro.cloud.views.PictureVerificationDialog
import com.drabetro.cloud.views.PictureVerificationDialog.PictureVerificationListener
import com.drabetro.cloud.views.ThirdLoginView
import com.drabetro.ctmediacloud.CTMediaCloudRequest
import com.drabetro.ctmediacloud.base.CmsSubscriber
import com.cmstopcloud.librarys.utils.DialogUtils
import com.cmstopcloud.librarys.utils.StringUtils
import com.flyco.roundview.RoundTextView
import com.jakewharton.rxbinding.widget.RxTextView
import com.wondertek.cj_yun.R
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit
import rx.android.schedulers.AndroidSchedulers
import rx.subscriptions.CompositeSubscription

class ForgetPswAty : BaseActivity() {

    companion object {
        /*跳转到手机界面传的手机类型 type
    * 0：手机号登陆   1：绑定手机号   2：找回密码*/
        const val PHONE_PAGE = "PHONE_PAGE"

        /*找回密码模式 mode
         * 0：手机找回密码   1：邮箱找回密码*/
        const val FIND_PSW_MODE = "FIND_PSW_MODE"
    }

    /**
     * Input length seen at the previous text event, compared with the new length to tell typing
     * from deleting when inserting or removing the phone-number spaces.
     */
    private var mBeforeLength: Int = 0
    /**
     * Progress dialog shown before each network or captcha step and dismissed in every success and
     * failure callback.
     */
    private var mDialog: Dialog? = null
    private var mFindPswMode: Int = 0
    /**
     * Gate for the action button alongside input validity: the text pipeline forces it true in
     * modes 1 and 2, so only login mode depends on the user toggling iv_agree.
     */
    private var mIsChecked = false
    /**
     * Mode value forwarded to the next screen after a login SMS request; it stays 0 here, matching
     * mode 0 of PHONE_PAGE.
     */
    private var mPhoneLogin: Int = 0
    private var mType: Int = 0
    private val mCompositeSubscription = CompositeSubscription()
    /**
     * Mode values forwarded with request code 102 for password recovery and phone binding,
     * matching modes 2 and 1 of PHONE_PAGE only in that each is sent for its own flow.
     */
    private val mFindPsw = 1
    private val mBindPhone = 2
    /**
     * Platform, openid and email extras are kept only to be forwarded unchanged to the next
     * screen; each stays empty if its extra is absent.
     */
    private var mPlatform = ""
    private var mOpenid = ""
    private var mEmail=""

    override fun getLayoutId(): Int {
        return R.layout.aty_phone
    }

    /**
     * Missing extras fall back to mode 0, so an intent without PHONE_PAGE opens the phone login
     * layout and phone (not email) recovery.
     */
    override fun initData(savedInstanceState: Bundle?) {
        setStatusBarFitSystem()
        if(intent!=null){
            mType=intent.getIntExtra(PHONE_PAGE,0)
            mFindPswMode = intent.getIntExtra(FIND_PSW_MODE, 0)
        }
        intent?.getStringExtra("platform")?.let {
            mPlatform=it
        }
        intent?.getStringExtra("openid")?.let {
            mOpenid=it
        }
        intent?.getStringExtra("email")?.let {
            mEmail=it
        }
    }

    /**
     * Any mType outside 1..2, including the default 0, gets the login layout; only login shows the
     * agreement checkbox, third-party login and the country prefix.
     */
    override fun initView() {
        mDialog = DialogUtils.getInstance(this).createProgressDialog(null)
        findViewById<ImageView>(R.id.iv_back)?.setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_agree)?.setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_delete)?.setOnClickListener(this)
        findViewById<RoundTextView>(R.id.txt_get_authentication_code)?.setOnClickListener(this)
        when (mType) {
            !in 1..2 -> {
                findViewById<TextView>(R.id.txt_phone_type)?.text="手机登录"
                findViewById<TextView>(R.id.txt_agreement_tactics)?.text = TextViewUtils.setColorText("已阅读并同意用户协议和隐私政策", 6, 10, 11, 15, "#3981F1", DensityUtils.dip2px(this,13),this)
                findViewById<EditText>(R.id.et_input_phone_code)?.hint = "请输入手机号"
                findViewById<ImageView>(R.id.iv_agree)?.visibility = View.VISIBLE
                findViewById<TextView>(R.id.txt_auto_register)?.visibility = View.VISIBLE
                findViewById<TextView>(R.id.txt_agreement_tactics)?.movementMethod = LinkMovementMethod.getInstance()
                findViewById<ThirdLoginView>(R.id.third_login_view)?.visibility=View.VISIBLE
                findViewById<TextView>(R.id.txt_86)?.visibility=View.VISIBLE
                // Phone modes limit the field to 13 characters, which is 11 digits plus the two
                // spaces the text pipeline inserts.
                findViewById<EditText>(R.id.et_input_phone_code)?.inputType = InputType.TYPE_CLASS_NUMBER
                findViewById<EditText>(R.id.et_input_phone_code)?.setFilters(arrayOf(InputFilter.LengthFilter(13)))
            }
            1 -> {
                findViewById<TextView>(R.id.txt_phone_type)?.text="绑定手机号"
                findViewById<TextView>(R.id.txt_agreement_tactics)?.text = "为防止账号丢失以及方便找回，建议您绑定手机号码后再使用"
                findViewById<ImageView>(R.id.iv_agree)?.visibility = View.GONE
                findViewById<TextView>(R.id.txt_auto_register)?.visibility = View.VISIBLE
                findViewById<ThirdLoginView>(R.id.third_login_view)?.visibility=View.GONE
                findViewById<TextView>(R.id.txt_86)?.visibility=View.VISIBLE
                findViewById<RoundTextView>(R.id.txt_get_authentication_code)?.text = getString(R.string.get_sms_code)
                findViewById<EditText>(R.id.et_input_phone_code)?.inputType = InputType.TYPE_CLASS_NUMBER
                findViewById<EditText>(R.id.et_input_phone_code)?.setFilters(arrayOf(InputFilter.LengthFilter(13)))
                findViewById<EditText>(R.id.et_input_phone_code)?.hint = "请输入手机号"
            }
            2 -> {
                findViewById<TextView>(R.id.txt_phone_type)?.text="找回密码"
                findViewById<TextView>(R.id.txt_agreement_tactics)?.text = TextViewUtils.setColorText("我又想起来了，立即登录", 7, 11, "#3981F1", DensityUtils.dip2px(this,13),this)
                // In recovery mode the hint line becomes a link back to login that simply closes
                // this screen.
                findViewById<TextView>(R.id.txt_agreement_tactics)?.setOnClickListener {
                    finishActi(this,1)
                }
                findViewById<ImageView>(R.id.iv_agree)?.visibility = View.GONE
                findViewById<RoundTextView>(R.id.txt_get_authentication_code)?.text = "下一步"
                findViewById<TextView>(R.id.txt_auto_register)?.visibility = View.INVISIBLE
                findViewById<ThirdLoginView>(R.id.third_login_view)?.visibility=View.GONE
                findViewById<TextView>(R.id.txt_86)?.visibility=View.GONE
                // Email recovery switches the field to email text with a 50-character limit; the
                // space formatting in the text pipeline is skipped for this mode.
                if(mFindPswMode==1) {
                    findViewById<EditText>(R.id.et_input_phone_code)?.inputType =InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                    findViewById<EditText>(R.id.et_input_phone_code)?.setFilters(arrayOf(InputFilter.LengthFilter(50)))
                    findViewById<EditText>(R.id.et_input_phone_code)?.hint = "请输入邮箱"
                }else{
                    findViewById<EditText>(R.id.et_input_phone_code)?.inputType = InputType.TYPE_CLASS_NUMBER
                    findViewById<EditText>(R.id.et_input_phone_code)?.setFilters(arrayOf(InputFilter.LengthFilter(13)))
                    findViewById<EditText>(R.id.et_input_phone_code)?.hint = "请输入手机号"
                }
            }
        }

        // Both switches open another login screen with request codes 101 and 103; whatever that
        // screen returns reaches onActivityResult, which only reacts to RESULT_OK.
        findViewById<TextView>(R.id.txt_login_switch)?.setOnClickListener {
            LoginHelper.startAtyForResult(this,101,0)
        }

        findViewById<ImageView>(R.id.iv_email)?.setOnClickListener {
            LoginHelper.startAtyForResult(this,103,1)
        }

        findViewById<ThirdLoginView>(R.id.third_login_view)?.setThirdLoginListener(
            object : ThirdLoginView.ThirdLoginListener {
                // After a third-party login succeeds, a one-shot Timer waits 100 ms, cancels
                // itself, reports RESULT_OK and closes this screen.
                override fun loginSuccess() {
                    val timer = Timer()
                    timer.schedule(object : TimerTask() {
                        override fun run() {
                            timer.cancel()
                            this@ForgetPswAty.setResult(Activity.RESULT_OK)
                            finishActi(this@ForgetPswAty,1)
                        }
                    }, 100)
                }

            }
        )

        // Must run after the views are set up, because the pipeline looks up et_input_phone_code
        // when it subscribes.
        initSingleObserver()
    }

    /**
     * Each text change is reformatted and validated, and the boolean from the map step decides
     * whether the action button is enabled.
     */
    private fun initSingleObserver() {
        val subscription = RxTextView.afterTextChangeEvents(findViewById<EditText>(R.id.et_input_phone_code))
            .debounce(1, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
            .map { charSequence ->
                val toString = charSequence.editable().toString()
                if (!StringUtils.isEmpty(toString)) {
                    findViewById<ImageView>(R.id.iv_delete)?.visibility = View.VISIBLE
                } else {
                    findViewById<ImageView>(R.id.iv_delete)?.visibility = View.GONE
                }

                // Phone input is grouped 3-4-4: typing "1234" (length 4 > 3) inserts a space
                // before the last character to give "123 4"; later "123 45678" (length 9) becomes
                // "123 4567 8", so a full number reads "138 0013 8000".
                if(mFindPswMode!=1) {
                    val length = toString.length
                    // The setText calls below fire another text event; by the time the debounced
                    // event arrives mBeforeLength already holds the pre-edit length, so the new
                    // length is compared against it and no second space is inserted.
                    if (length > mBeforeLength) {
                        if ((length == 4 || length == 9) && !toString.endsWith(" ")) {
                            //不以空格结尾，输入内容添加空格
                            val resultStr = StringBuffer(toString).insert(length - 1, " ").toString()
                            findViewById<EditText>(R.id.et_input_phone_code)?.setText(resultStr)
                            findViewById<EditText>(R.id.et_input_phone_code)?.setSelection(resultStr.length)
                        }
                    } else {
                        if ((length == 9 || length == 4) && toString.endsWith(" ")) {
                            findViewById<EditText>(R.id.et_input_phone_code)?.setText(toString.trim())
                            findViewById<EditText>(R.id.et_input_phone_code)?.setSelection(toString.trim().length)
                        }
                    }
                    mBeforeLength = length
                }

                // Validation always runs on the space-free text, so "138 0013 8000" is checked as
                // eleven digits.
                val result = toString.replace(" ", "")
                // Bind and recovery set mIsChecked on every change so that only the input decides;
                // login leaves it to the agreement toggle.
                when (mType) {
                    2 -> {
                        mIsChecked=true
                        if(mFindPswMode==1) {
                            StringUtils.isEmail(result)
                        }else{
                            StringUtils.isMobileNO(result)
                        }
                    }
                    1 -> {
                        mIsChecked=true
                        StringUtils.isMobileNO(result.replace(" ", ""))
                    }
                    else -> {
                        StringUtils.isMobileNO(result)
                    }
                }
            }
            .subscribe { aBoolean ->
                setIsEnable(aBoolean)
            }
        mCompositeSubscription.add(subscription)
    }

    /**
     * Requests a password-recovery SMS with an optional picture captcha; on success opens the
     * code-entry screen with request code 102, passing codeType and the forwarded extras.
     */
    private fun memberResendSms(account: String, captcha: String?, codeType: Int) {
            CTMediaCloudRequest.getInstance().memberResendSms(account, captcha, VerificationCodeEntity::class.java,
                    object : CmsSubscriber<VerificationCodeEntity>(activity) {
                        override fun onFailure(errStr: String) {
                            mDialog?.dismiss()
                            showToast(errStr)
                        }

                        override fun onSuccess(verificationCodeEntity: VerificationCodeEntity?) {
                            mDialog?.dismiss()
                            LoginHelper.startAtyForResult(this@ForgetPswAty,102,codeType,account,0,mPlatform,mOpenid,mEmail,401);
                        }
                    })
    }

    /**
     * Spaces are stripped before dispatch, so the numbers sent to the server carry no formatting;
     * the mode selection mirrors initView, with out-of-range types treated as login.
     */
    private fun nextStep() {
        val phoneNum = findViewById<EditText>(R.id.et_input_phone_code)?.text.toString().replace(" ", "")
        when (mType) {
            !in 1..2 -> sendPhoneLoginCode(phoneNum)
            1 -> {
                sendCodeForBindPhone(phoneNum)
            }
            2 -> {
                if(mFindPswMode==1) {
                    sendMailForPassword(phoneNum)
                }else{
                    sendPhoneVerificationCodeForPassword(phoneNum, mFindPsw)
                }
            }
        }
    }

    /**
     * Same request as requestMemberCaptcha; the two differ only in forwarding mBindPhone instead
     * of mPhoneLogin to the next screen.
     */
    private fun requestBindPhoneCaptcha(captcha: String?, phone: String) {
        CTMediaCloudRequest.getInstance().requestMemberCaptcha(phone, captcha, VerificationCodeEntity::class.java,
                object : CmsSubscriber<VerificationCodeEntity>(activity) {
                    override fun onFailure(errStr: String) {
                        mDialog?.dismiss()
                        showToast(errStr)
                    }

                    override fun onSuccess(verificationCodeEntity: VerificationCodeEntity?) {
                        mDialog?.dismiss()
                        LoginHelper.startAtyForResult(this@ForgetPswAty,102,mBindPhone,phone,0,mPlatform,mOpenid,mEmail,401);
                    }
                })
    }

    private fun requestMemberCaptcha(captcha: String?, phone: String) {
        CTMediaCloudRequest.getInstance().requestMemberCaptcha(phone, captcha, VerificationCodeEntity::class.java,
                object : CmsSubscriber<VerificationCodeEntity>(activity) {
                    override fun onFailure(errStr: String) {
                        mDialog?.dismiss()
                        showToast(errStr)
                    }

                    override fun onSuccess(verificationCodeEntity: VerificationCodeEntity?) {
                        mDialog?.dismiss()
                        LoginHelper.startAtyForResult(this@ForgetPswAty,102,mPhoneLogin,phone,0,mPlatform,mOpenid,mEmail,401);
                    }
                })
    }

    /**
     * Shows the progress dialog before the picture-captcha dialog; its open and failure callbacks
     * hide it again, while correct re-shows it before requesting the SMS.
     */
    private fun sendCodeForBindPhone(phoneNum: String) {
        mDialog?.show()
        PictureVerificationDialog(activity, R.style.custom_dialog, phoneNum).setVerificationListener(object : PictureVerificationListener {

            // Closing the captcha dialog still requests the SMS, just with a null captcha.
            override fun onPictureVerificationCodeClose() {
                requestBindPhoneCaptcha(null, phoneNum)
            }

            override fun onPictureVerificationCodeCorrect(captcha: String) {
                mDialog?.show()
                requestBindPhoneCaptcha(captcha, phoneNum)
            }

            override fun onPictureVerificationCodeFailure() {
                mDialog?.dismiss()
            }

            override fun onPictureVerificationCodeOpen() {
                mDialog?.dismiss()
            }
        })
    }

    /**
     * The input here is the email with spaces already removed.
     */
    private fun sendMailForPassword(email: String) {
        mDialog?.show()
        CTMediaCloudRequest.getInstance().requestMemberResetpw(email, FindPasswordEntity::class.java, object : CmsSubscriber<FindPasswordEntity>(this) {
            override fun onFailure(errStr: String?) {
                mDialog?.dismiss()
                showToast(errStr)
            }

            override fun onSuccess(result: FindPasswordEntity?) {
                mDialog?.dismiss()
                // Only a result whose type is "email" leads anywhere, opening EmailAty with
                // request code 402; a null result or any other type just leaves the user on this
                // screen with the progress dialog hidden.
                result?.let {
                    when (it.type) {
                        "email" -> {
                            val intent = Intent(this@ForgetPswAty, EmailAty::class.java)
                            intent.putExtra("email",email)
                            startActivityForResult(intent, 402)
                        }
                    }
                }
            }
        })
    }

    /**
     * Same captcha-then-request flow as sendCodeForBindPhone, ending in requestMemberCaptcha for
     * login.
     */
    private fun sendPhoneLoginCode(phoneNum: String) {
        mDialog?.show()
        PictureVerificationDialog(activity, R.style.custom_dialog, phoneNum).setVerificationListener(object : PictureVerificationListener {

            override fun onPictureVerificationCodeClose() {
                requestMemberCaptcha(null, phoneNum)
            }

            override fun onPictureVerificationCodeCorrect(captcha: String) {
                mDialog?.show()
                requestMemberCaptcha(captcha, phoneNum)
            }

            override fun onPictureVerificationCodeFailure() {
                mDialog?.dismiss()
            }

            override fun onPictureVerificationCodeOpen() {
                mDialog?.dismiss()
            }
        })
    }

    /*找回密码时 验证码检验*/
    private fun sendPhoneVerificationCodeForPassword(phoneNum: String, type: Int) {
        // The type parameter is passed through to memberResendSms as the mode value for the next
        // screen.
        mDialog?.show()
        PictureVerificationDialog(activity, R.style.custom_dialog, phoneNum).setVerificationListener(object : PictureVerificationListener {
            override fun onPictureVerificationCodeClose() {
                memberResendSms(phoneNum, null, type)
            }

            override fun onPictureVerificationCodeCorrect(captcha: String) {
                mDialog?.show()
                memberResendSms(phoneNum, captcha, type)
            }

            override fun onPictureVerificationCodeFailure() {
                mDialog?.dismiss()
            }

            override fun onPictureVerificationCodeOpen() {
                mDialog?.dismiss()
            }
        })
    }

    /**
     * Both the valid-input flag and mIsChecked must hold; the button colour switches between the
     * solid and translucent variants to show the state.
     */
    private fun setIsEnable(isMobile: Boolean) {
        if (isMobile && mIsChecked) {
            findViewById<RoundTextView>(R.id.txt_get_authentication_code)?.setEnabled(true)
            findViewById<RoundTextView>(R.id.txt_get_authentication_code)?.delegate?.setBackgroundColor(ContextCompat.getColor(this, R.color.color_3981F1))
        } else {
            findViewById<RoundTextView>(R.id.txt_get_authentication_code)?.setEnabled(false)
            findViewById<RoundTextView>(R.id.txt_get_authentication_code)?.delegate?.setBackgroundColor(ContextCompat.getColor(this, R.color.color_4D3981F1))
        }
    }

    /**
     * 沉浸 根据状态栏来识别高度
     */
    private fun setStatusBarFitSystem() {
        // Makes the status bar transparent and pads rl_layout down by its height so content starts
        // below it.
        StatusBarHelper.setStatusBarColor(this, Color.TRANSPARENT, false)
        val statusHeight = StatusBarHelper.getStatusBarHeight(this)
        findViewById<RelativeLayout>(R.id.rl_layout)?.setPadding(0, statusHeight, 0, 0)
    }

    /**
     * Called from onDestroy so the text pipeline stops updating views of a destroyed activity.
     */
    private fun unSubscribe() {
        if (!mCompositeSubscription.isUnsubscribed) {
            mCompositeSubscription.unsubscribe()
        }
    }

    /**
     * Any follow-up screen returning RESULT_OK, whatever the request code, makes this screen
     * report RESULT_OK to its caller and close.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(resultCode==RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finishActi(this,1)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> finish()
            R.id.txt_get_authentication_code -> nextStep()
            // Toggling the agreement updates the icon, tells the third-party login view, and
            // re-checks the button against the current space-free input.
            R.id.iv_agree -> {
                mIsChecked = !mIsChecked
                findViewById<ImageView>(R.id.iv_agree)?.setImageResource(if (mIsChecked) R.drawable.agree else R.drawable.disagree)
                findViewById<ThirdLoginView>(R.id.third_login_view)?.setAgreeStatus(mIsChecked)
                val result = findViewById<EditText>(R.id.et_input_phone_code)?.text.toString().replace(" ", "")
                setIsEnable(StringUtils.isMobileNO(result))
            }
            R.id.iv_delete -> {
                // Clearing the field fires a text event, which hides iv_delete and disables the
                // button.
                findViewById<EditText>(R.id.et_input_phone_code)?.setText("")
            }
        }
    }

    override fun afterViewInit() {

    }

    /**
     * Unsubscribes before super.onDestroy so no queued text event runs against the destroyed
     * activity.
     */
    override fun onDestroy() {
        unSubscribe()
        super.onDestroy()
    }
}

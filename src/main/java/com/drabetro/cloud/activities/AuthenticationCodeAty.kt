/*
 * An Android screen where the user enters an SMS verification code that was already sent to a
 * phone number, used in one of three modes chosen by an intent extra: password recovery, phone
 * binding or code login. initData reads the phone, mode and binding identity (platform, openid,
 * email) from the intent, and initView then sets labels and listeners for that mode. A 60-second
 * countdown starts when the screen appears and keeps the resend button disabled until it ends.
 * Confirm sends the code to the server for the current mode, and each successful path ends by
 * setting RESULT_OK and finishing, directly or after a follow-up activity returns OK. Rx
 * subscriptions are gathered in one CompositeSubscription and released in onDestroy.
 */
package com.drabetro.cloud.activities

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.core.content.ContextCompat

import com.cmstopcloud.librarys.utils.DensityUtils

import com.baotounews.api.m.R
import com.drabetro.cloud.base.AccountUtils
import com.drabetro.cloud.base.ActivityUtils
import com.drabetro.cloud.base.BaseActivity
import com.drabetro.cloud.entities.AccountEntity
import com.drabetro.cloud.entities.BaseMemberEntity
import com.drabetro.cloud.entities.LoginAccountEntity
import com.drabetro.cloud.entities.VerificationCodeEntity
import com.drabetro.cloud.helper.StatusBarHelper
import com.drabetro.cloud.legal.aid.LegalAidUtils
import com.drabetro.cloud.listener.LoginType
import com.drabetro.cloud.service.drabetro.CloudLoginSync
import com.drabetro.cloud.utils.TextViewUtils
import com.drabetro.cloud.views.PictureVerificationDialog
import com.drabetro.ctmediacloud.CTMediaCloudRequest
import com.drabetro.ctmediacloud.base.CmsSubscriber
import com.cmstopcloud.librarys.utils.DialogUtils
import com.cmstopcloud.librarys.utils.StringUtils
import com.cmstopcloud.librarys.utils.ToastUtils
import com.geetest.onelogin.OneLoginHelper

import de.greenrobot.event.EventBus

import java.util.concurrent.TimeUnit

import com.jakewharton.rxbinding.widget.RxTextView

import kotlinx.android.synthetic.main.aty_authentication_code.*

import rx.Observable
import rx.Observer
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.subscriptions.CompositeSubscription

class AuthenticationCodeAty :BaseActivity(){
    companion object {
        /**
         * Intent extra key for the mode: 1 means password recovery, 2 means binding a phone, and
         * any other value, including a missing extra (read as 0), means logging in with the code.
         */
        const val CODE_TYPE = "CODE_TYPE"
        const val PHONE = "PHONE"
        /**
         * Request codes for startActivityForResult; only the reset and dialog codes are checked in
         * onActivityResult.
         */
        const val REQUEST_RESET_ACTIVITY = 400
        const val REQUEST_AUTH_ACTIVITY = 401
        const val REQUEST_EMAIL_ACTIVITY = 402
        const val REQUEST_DIALOG_ACTIVITY = 403
    }

    /**
     * Set from the CODE_TYPE extra in initData; initView, resendCode and nextStep all branch on
     * it, so it must be read before initView runs for the labels to match the mode.
     */
    private var mCodeType = 0

    private var mDialog:Dialog? = null
    /**
     * Length of the resend countdown in one-second ticks; it is used both as the number of ticks
     * taken and as the start value of the displayed seconds.
     */
    private val mTime = 60
    /**
     * Holds the countdown timers and the input watcher so that a single unsubscribe in onDestroy
     * stops them all.
     */
    private var mCompositeSubscription = CompositeSubscription()

    private var mPhone = ""
    private var mPlatform = ""
    private var mOpenid = ""
    private var mEmail = ""
    override fun getLayoutId(): Int {
        return R.layout.aty_authentication_code
    }

    override fun initView() {
        // A progress dialog shared by every network call; each request path shows it and dismisses
        // it again on success or failure.
        mDialog = DialogUtils.getInstance(this).createProgressDialog(null)
        iv_delete?.setOnClickListener(this)
        txt_resend?.setOnClickListener(this)
        // Resend stays disabled from the start, because the countdown started in afterViewInit is
        // what enables it when it completes.
        txt_resend?.isEnabled = false
        iv_back?.setOnClickListener(this)
        txt_confirm?.setOnClickListener(this)
        when(mCodeType){
            1->{
                txt_code_type?.text = resources.getString(R.string.find_password)
                txt_confirm?.text = resources.getString(R.string.confirm)
                txt_login_again?.visibility = View.VISIBLE
            }
            2->{
                txt_code_type?.text = "绑定手机号"
                txt_confirm?.text = "绑定"
                txt_login_again?.visibility = View.GONE
            }else->{
                txt_code_type?.text = resources.getString(R.string.please_input_verify_code)
                txt_confirm?.text = resources.getString(R.string.login)
                txt_login_again?.visibility = View.GONE
            }
        }
        txt_login_again?.text = TextViewUtils.setColorText("我又想起来了，立即登录",7,11, "#3981F1",
            DensityUtils.dp2px(this,13),this)
        // The "log in again" link appears only in password-recovery mode; it reports RESULT_OK so
        // the caller treats the flow as finished rather than cancelled.
        txt_login_again?.setOnClickListener {
            setResult(Activity.RESULT_OK)
            finishActi(this,0)
        }
        initSingleObserver()
    }

    override fun afterViewInit() {
        // The countdown starts right away, on the assumption that the code was sent before this
        // screen opened.
        startTiming()
    }

    override fun initData(savedInstanceState: Bundle?) {
        setStatusBarFitSystem()
        // Each extra is read separately and is only applied when present, so missing strings keep
        // their empty defaults and a missing mode stays 0 (login).
        intent?.let {
            val phone = it.getStringExtra(PHONE)
            if(phone != null){
                mPhone=  phone
                txt_auto_register?.text = "验证码已通过短信发送至 +86 $phone"
            }
        }
        intent?.let {
            mCodeType = it.getIntExtra(CODE_TYPE,0)
        }
        intent?.let {
            it.getStringExtra("platform")?.let { pla->
                mPlatform = pla
            }
        }
        intent?.let {
            it.getStringExtra("openid")?.let { pla->
                mOpenid = pla
            }
        }
        intent?.let {
            it.getStringExtra("email")?.let { pla->
                mEmail = pla
            }
        }
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.iv_delete->et_input_authentication_code?.setText("")
            R.id.iv_back->finish()
            R.id.txt_resend->resendCode()
            R.id.txt_confirm->nextStep()
        }
    }

    /**
     * interval emits 0, 1, 2, … once per second on the main thread, and take(60) stops after 60
     * ticks, so the label shows 60-(l+1): 59s on the first tick down to 0s on the last (l = 59).
     * onCompleted then re-enables resend and resets its text. It is called again after each
     * successful resend; since resend is disabled while a countdown runs, the timers do not
     * overlap.
     */
    private fun startTiming() {
        val subscription: Subscription = Observable.interval(1000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).take(mTime)
            .map { l ->
                val time = mTime - (l + 1)
                "重新发送（${time}s）"
            }.subscribe(object : Observer<String> {
                override fun onCompleted() {
                    txt_resend?.isEnabled = true
                    txt_resend?.text = "重新发送"
                }

                override fun onError(e: Throwable) {
                }

                override fun onNext(time: String) {
                    txt_resend?.isEnabled = false
                    txt_resend?.text = time
                }
            })
        mCompositeSubscription.add(subscription)
    }

    private fun initSingleObserver() {
        // The 1 ms debounce collapses bursts of text events into one, and the map turns each into
        // "is the field non-empty".
        val subscription: Subscription = RxTextView.textChangeEvents(et_input_authentication_code)
            .debounce(1, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
            .map { !StringUtils.isEmpty(it.text().toString()) }.
            subscribe {
                // Non-empty input shows the clear icon, enables confirm and switches its
                // background colour. Letter spacing is set only on Lollipop and later, since
                // View.setLetterSpacing is not available below that.
                if (it) {
                    iv_delete?.visibility = View.VISIBLE
                    txt_confirm?.isEnabled = true
                    txt_confirm?.delegate?.setBackgroundColor(ContextCompat.getColor(this, R.color.color_3981F1))
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        et_input_authentication_code?.letterSpacing = 0.1f
                    }
                } else {
                    iv_delete?.visibility = View.GONE
                    txt_confirm?.isEnabled = false
                    txt_confirm?.delegate?.setBackgroundColor(ContextCompat.getColor(this, R.color.color_4D3981F1))
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        et_input_authentication_code?.letterSpacing = 0f
                    }
                }
            }
        mCompositeSubscription.add(subscription)
    }

    private fun unSubscribe() {
        // A CompositeSubscription in RxJava 1 cannot be reused after unsubscribe, because anything
        // added later is unsubscribed at once; this is only safe here because it runs from
        // onDestroy.
        if (!mCompositeSubscription.isUnsubscribed) {
            mCompositeSubscription.unsubscribe()
        }
    }


    private fun resendCode() {
        // Only mode 1 uses the password-recovery resend; both binding and login fall through to
        // the bind-phone captcha request.
        when(mCodeType){
            1-> sendPhoneVerificationCodeForPassword(mPhone)
            else->sendCodeForBindPhone(mPhone)
        }
    }

    private fun nextStep() {
        when (mCodeType) {
            1 -> {//密码找回
                validSms()
            } 2->{
               // Binding starts with empty change and usermerge arguments.
               oneBindMobile("","")
        } else -> {
                login(mPhone)
            }
        }
    }

    private fun login(phone:String){
        mDialog?.show()
        // The code comes straight from the input field; the confirm button is only enabled when
        // that field is non-empty.
        CTMediaCloudRequest.getInstance().oneLogin(phone,"",et_input_authentication_code.text.toString(),1, AccountEntity::class.java,
            object : CmsSubscriber<AccountEntity>(this) {
                override fun onFailure(errStr: String) {
                    mDialog?.dismiss()
                    ToastUtils.show(this@AuthenticationCodeAty,errStr)
                }

                override fun onSuccess(entity: AccountEntity?) {
                    mDialog?.dismiss()
                    ToastUtils.show(this@AuthenticationCodeAty, "登录成功")
                    // After saving the returned account, success notifies other parts of the app
                    // (sync, EventBus login event, legal-aid token), then returns RESULT_OK and
                    // closes.
                    AccountUtils.setAccountEntity(this@AuthenticationCodeAty, entity)
                    ActivityUtils.getIntegarl(this@AuthenticationCodeAty, "SYS_LOGIN")
                    CloudLoginSync.sync(this@AuthenticationCodeAty)
                    EventBus.getDefault().post(LoginAccountEntity(LoginType.LOGIN, true))
                    LegalAidUtils.getToken(this@AuthenticationCodeAty, null)
                    setResult(Activity.RESULT_OK)
                    finishActi(this@AuthenticationCodeAty,1)
                }
            })
    }

    //密码找回短信重发
    private fun memberResendSms(account: String, captcha: String?) {
        // A success restarts the countdown, so resend is locked for another 60 seconds.
        CTMediaCloudRequest.getInstance()
            .memberResendSms(account, captcha, VerificationCodeEntity::class.java,
                object : CmsSubscriber<VerificationCodeEntity>(activity) {

                    override fun onFailure(errStr: String) {
                        mDialog?.dismiss()
                        showToast(errStr)
                    }

                    override fun onSuccess(verificationCodeEntity: VerificationCodeEntity?) {
                        mDialog?.dismiss()
                        startTiming()
                    }
                }
            )
    }

    //发送绑定手机号验证码
    private fun sendCodeForBindPhone(account: String) {
        mDialog?.show()
        // The progress dialog is shown while the picture-verification dialog gets ready. Once it
        // opens, the progress dialog is dismissed so the picture check is visible, and it is shown
        // again while the SMS request runs after a correct answer.
        PictureVerificationDialog(activity, R.style.custom_dialog, account).setVerificationListener(
            object : PictureVerificationDialog.PictureVerificationListener {
                override fun onPictureVerificationCodeCorrect(captcha: String) {
                    mDialog?.show()
                    requestBindPhoneCaptcha(captcha,account)
                }

                override fun onPictureVerificationCodeClose() {
                    // If the picture dialog closes without an answer, the SMS request is still
                    // sent, with a null captcha.
                    requestBindPhoneCaptcha(null,account)
                }

                override fun onPictureVerificationCodeOpen() {
                    mDialog?.dismiss()
                }

                override fun onPictureVerificationCodeFailure() {
                    mDialog?.dismiss()
                }
            }
        )
    }

    // Sends the password-recovery SMS code, after the picture verification if one is shown
    private fun sendPhoneVerificationCodeForPassword(account: String) {
        mDialog?.show()
        PictureVerificationDialog(activity, R.style.custom_dialog, account).setVerificationListener(
            object : PictureVerificationDialog.PictureVerificationListener {
                override fun onPictureVerificationCodeCorrect(captcha: String) {
                    mDialog?.show()
                    memberResendSms(account, captcha)
                }

                override fun onPictureVerificationCodeClose() {
                    // Same flow as the bind path, but the request is sent to the password-recovery
                    // resend endpoint.
                    memberResendSms(account, null)
                }

                override fun onPictureVerificationCodeOpen() {
                    mDialog?.dismiss()
                }

                override fun onPictureVerificationCodeFailure() {
                    mDialog?.dismiss()
                }
            }
        )
    }

    //请求绑定手机号验证码
    private fun requestBindPhoneCaptcha(captcha: String?, account: String) {
        CTMediaCloudRequest.getInstance()
            .requestMemberCaptcha(account, captcha, VerificationCodeEntity::class.java,
                object : CmsSubscriber<VerificationCodeEntity>(activity) {

                    override fun onFailure(errStr: String) {
                        mDialog?.dismiss()
                        showToast(errStr)
                    }

                    override fun onSuccess(verificationCodeEntity: VerificationCodeEntity?) {
                        mDialog?.dismiss()
                        // Restarts the countdown once the server accepts the new bind-phone code
                        // request.
                        startTiming()
                    }
                }
            )
    }

    /*------------------------密码找回-------------------------*/

    //验证短信验证码
    private fun validSms() {
        val verificationCode = et_input_authentication_code?.text.toString()
        // Re-checks for an empty code before calling the server and shows a prompt instead of
        // sending.
        if (TextUtils.isEmpty(verificationCode)) {
            showToast(R.string.input_verificationcode)
            return
        }
        mDialog?.show()
        CTMediaCloudRequest.getInstance()
            .memberValidSms(mPhone, verificationCode, BaseMemberEntity::class.java,
                object : CmsSubscriber<BaseMemberEntity>(this) {

                    override fun onFailure(errStr: String) {
                        mDialog?.dismiss()
                        showToast(errStr)
                    }

                    override fun onSuccess(baseMemberEntity: BaseMemberEntity?) {
                        mDialog?.dismiss()
                        // The verified code is passed to the reset screen together with the
                        // account. A RESULT_OK from that screen comes back through
                        // onActivityResult and closes this one as well.
                        val intent = Intent(this@AuthenticationCodeAty, ResetPswAty::class.java)
                        intent.putExtra("account", mPhone)
                        intent.putExtra("code", verificationCode)
                        startActivityForResult(intent, REQUEST_RESET_ACTIVITY)
                    }
                })
    }

    /*------------------------一键绑定-------------------------*/
    private fun oneBindMobile(change: String, usermerge: String) {
        // Unlike the other requests, this one does not show the progress dialog. It sends the
        // phone number, the current member id, the typed code and the identity fields taken from
        // the intent.
        CTMediaCloudRequest.getInstance().oneRegister(mPhone,
            AccountUtils.getMemberId(this),
            et_input_authentication_code.text.toString(),
            usermerge,
            change, mOpenid,
            mPlatform,
            mEmail,
            AccountEntity::class.java, object : CmsSubscriber<AccountEntity>(activity) {
                override fun onSuccess(entity: AccountEntity?) {
                    // A null entity does nothing. Response code 400 opens dialog type 3. If both
                    // old and now are set, dialog type 2 opens. Otherwise the account is saved and
                    // finalised as in login, and the one-click auth screen is also dismissed.
                    entity?.let {
                        if (400 == it.code) {
                            startDialogAty(it, 3)
                            return
                        } else if (entity.old != null && entity.now != null) {
                            //弹出历史数据提示框
                            startDialogAty(entity, 2)
                        } else {
                            AccountUtils.setAccountEntity(activity, entity)
                            ActivityUtils.getIntegarl(activity, "SYS_LOGIN")
                            CloudLoginSync.sync(activity)
                            EventBus.getDefault().post(LoginAccountEntity(LoginType.LOGIN, true))
                            LegalAidUtils.getToken(activity, null)
                            setResult(Activity.RESULT_OK)
                            finishActi(this@AuthenticationCodeAty,1)
                            OneLoginHelper.with().dismissAuthActivity()
                            ToastUtils.show(activity, "绑定成功!")
                        }
                    }
                }

                override fun onFailure(errStr: String) {
                    ToastUtils.show(activity, errStr)
                }
            })
    }

    /**
     * The phone number and identity fields are forwarded so that the dialog screen has the same
     * binding data as this screen.
     */
    private fun startDialogAty(entity: AccountEntity, dialogType: Int) {
        startActivityForResult(
            Intent(this, BindRemindDialogAty::class.java).apply {
                putExtra("ACCOUNT_ENTITY", entity)
                putExtra("DIALOG_TYPE", dialogType)
                putExtra("phone", mPhone)
                putExtra("platform", mPlatform)
                putExtra("openid", mOpenid)
                putExtra("email", mEmail)
            }
            , REQUEST_DIALOG_ACTIVITY
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result from the reset screen or the bind dialog is passed on; any other
        // result leaves this screen open so the user can try again.
        if(resultCode == Activity.RESULT_OK&&(requestCode == REQUEST_RESET_ACTIVITY||requestCode== REQUEST_DIALOG_ACTIVITY)){
            setResult(Activity.RESULT_OK)
            finishActi(this@AuthenticationCodeAty,1)
        }
    }


    override fun onDestroy() {
        // Unsubscribing before super.onDestroy stops the countdown and the text watcher from
        // touching views of a destroyed activity.
        unSubscribe()
        super.onDestroy()
    }

    private fun setStatusBarFitSystem() {
        StatusBarHelper.setStatusBarColor(this, 0, false)
        val statusHeight = StatusBarHelper.getStatusBarHeight(this)
        // Pads the top of the root layout by the status bar height so that the content starts
        // below the status bar.
        rl_layout?.setPadding(0, statusHeight, 0, 0)
    }
}

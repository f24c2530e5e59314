/*
 * Runs a login screen where the user enters either an email address or a phone number plus a
 * password, with the mode chosen by the PSW_PAGE intent extra. Both text fields feed one combined
 * Rx stream. That stream shows or hides the clear icons, groups phone digits with spaces, and
 * decides, together with the agreement flag, whether the submit button is enabled. Submitting
 * sends the credentials through CTMediaCloudRequest, stores the returned account and posts a
 * LoginAccountEntity event. EventBus events and the static INSTANCE let other screens close this
 * one.
 */
package com.drabetro.cloud.activities

import android.app.Dialog
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.core.content.ContextCompat
import com.cmstopcloud.librarys.utils.DensityUtils
import com.baotounews.api.m.R
import com.drabetro.cloud.base.AccountUtils
import com.drabetro.cloud.base.ActivityUtils
import com.drabetro.cloud.base.BaseActivity
import com.drabetro.cloud.entities.AccountEntity
import com.drabetro.cloud.entities.LoginAccountEntity
import com.drabetro.cloud.helper.LoginHelper
import com.drabetro.cloud.helper.StatusBarHelper
import com.drabetro.cloud.legal.aid.LegalAidUtils
import com.drabetro.cloud.listener.LoginType
import com.drabetro.cloud.service.drabetro.CloudLoginSync
import com.drabetro.cloud.utils.TextViewUtils
import com.drabetro.cloud.views.ThirdLoginView
import com.drabetro.ctmediacloud.CTMediaCloudRequest
import com.drabetro.ctmediacloud.base.CmsSubscriber
import com.cmstopcloud.librarys.utils.DialogUtils
import com.cmstopcloud.librarys.utils.StringUtils
import com.cmstopcloud.librarys.utils.ToastUtils
import com.jakewharton.rxbinding.widget.RxTextView
import com.jakewharton.rxbinding.widget.TextViewAfterTextChangeEvent
import de.greenrobot.event.EventBus
import kotlinx.android.synthetic.main.aty_psw_login.*
import java.util.Timer
import java.util.TimerTask
import rx.Observable
import rx.Subscriber
import rx.subscriptions.CompositeSubscription

class EmailLoginAty : BaseActivity() {

    private var mDialog:Dialog? = null
    /**
     * A value of 1 selects email mode; any other value, including the default 0, selects phone
     * mode.
     */
    private var mType = 0
    /**
     * Holds the text-field subscription so onDestroy can drop it through unSubscribe.
     */
    private val mCompositeSubscription = CompositeSubscription()
    private var mIsChecked = false//是否勾选了隐私协议
    /**
     * Compared with each new phone length in initDoubleObserver to tell typing from deleting.
     */
    private var mBeforeLength = 0//输入前的字符串长度

    override fun getLayoutId(): Int {
        return R.layout.aty_psw_login
    }

    override fun initData(savedInstanceState: Bundle?) {
        setStatusBarFitSystem()
        val intent = intent
        if (intent != null) {
            mType = intent.getIntExtra(PSW_PAGE, 0)
        }
    }

    override fun initView() {
        // Read by finishAty and cleared in onDestroy.
        INSTANCE = this
        // Routes LoginAccountEntity events to afterLogin. The event posted by loginSuccess has
        // this type too, so this screen also receives its own login broadcast.
        EventBus.getDefault().register(this, "afterLogin", LoginAccountEntity::class.java)
        mDialog = DialogUtils.getInstance(this).createProgressDialog(null)
        iv_back?.setOnClickListener(this)
        iv_agree?.setOnClickListener(this)
        iv_delete_phone?.setOnClickListener(this)
        iv_delete_psw?.setOnClickListener(this)
        txt_forget_pst?.setOnClickListener(this)
        txt_next?.setOnClickListener(this)
        if (mType == 1) {
            txt_login_type?.text = "邮箱登录"
            et_input_phone?.hint = "请输入邮箱"
            et_input_phone?.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            et_input_phone?.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(50))
            third_login_view?.setEmailLoginShow(false)
        }else{
            txt_login_type?.text = "密码登录"
            et_input_phone?.hint = "请输入手机号"
            et_input_phone?.inputType = InputType.TYPE_CLASS_NUMBER
            // Thirteen characters leave room for the two spaces the phone formatter inserts, for
            // example 11 digits shown as "138 1234 5678".
            et_input_phone?.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(13))
            third_login_view?.setEmailLoginShow(true)
        }
        third_login_view?.setLoginSwitch(1)
        //点击其他登录方式
        findViewById<View>(R.id.txt_login_switch)?.setOnClickListener{
            LoginHelper.startAtyForResult(this, 100)
        }
        third_login_view?.setThirdLoginListener(object : ThirdLoginView.ThirdLoginListener {
            override fun loginSuccess() {
                val timer = Timer()
                // Finishes after a 100 ms delay on the Timer's own thread; the timer cancels
                // itself, so the task runs once.
                timer.schedule(object : TimerTask() {
                    override fun run() {
                        timer.cancel()
                        this@EmailLoginAty.setResult(RESULT_OK)
                        finishActi(this@EmailLoginAty, 1)
                    }

                }, 100)
            }

        })
        txt_agreement_tactics?.text = TextViewUtils.setColorText("已阅读并同意用户协议和隐私政策",6,10,11,15,"#3981F1", DensityUtils.dp2px(this, 13), this)
        txt_agreement_tactics?.movementMethod = LinkMovementMethod.getInstance()
        iv_agree?.visibility = View.VISIBLE
        val phoneEmail = RxTextView.afterTextChangeEvents(et_input_phone)
        val psw = RxTextView.afterTextChangeEvents(et_input_psw)
        // From here on, every edit in either field re-runs the validation and formatting in
        // initDoubleObserver.
        initDoubleObserver(phoneEmail, psw)
    }


    override fun afterViewInit() {
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> {
                finish()
            }

            R.id.iv_agree -> {//勾选用户协议隐私政策
                // Toggling re-evaluates the button, because setIsEnable also requires this flag.
                // The validity check repeats the one in initDoubleObserver.
                mIsChecked = !mIsChecked
                iv_agree?.setImageResource(if (mIsChecked) R.drawable.agree else R.drawable.disagree)
                third_login_view?.setAgreeStatus(mIsChecked)
                if (mType == 1) {
                    setIsEnable(StringUtils.isEmail(et_input_phone?.text.toString()) && !StringUtils.isEmpty(et_input_psw?.text.toString()))
                }else{
                    // Spaces inserted by the phone formatter are removed before the number is
                    // validated.
                    setIsEnable(StringUtils.isMobileNO(et_input_phone?.text.toString().replace(" ", "")) && !StringUtils.isEmpty(et_input_psw?.text.toString()))
                }
            }

            R.id.iv_delete_phone -> {
                et_input_phone.setText("")
            }

            R.id.iv_delete_psw -> {
                et_input_psw.setText("")
            }

            R.id.txt_forget_pst -> {
                LoginHelper.startAty(this, 104, 2, "", mType)
            }

            R.id.txt_next -> {
                pswLogin()
            }

        }
    }

    override fun onDestroy() {
        unSubscribe()
        EventBus.getDefault().unregister(this)
        INSTANCE = null
        super.onDestroy()
    }

    private fun initDoubleObserver(c1: Observable<TextViewAfterTextChangeEvent>,
                                   c2: Observable<TextViewAfterTextChangeEvent>) {
        // combineLatest emits only after both fields have emitted, then again on every change to
        // either field, always pairing the latest text of each.
        val textObservable = Observable.combineLatest(c1, c2) { cs1, cs2 ->
            var isEnable:Boolean = false
            val phoneEmail = cs1.editable().toString()
            if (!StringUtils.isEmpty(phoneEmail)){
                iv_delete_phone?.visibility = View.VISIBLE
            } else{
                iv_delete_phone?.visibility = View.INVISIBLE
            }
            val psw = cs2.editable().toString()
            if (!StringUtils.isEmpty(psw)){
                iv_delete_psw?.visibility = View.VISIBLE
                rl_line_vertical?.visibility = View.VISIBLE
            } else{
                iv_delete_psw?.visibility = View.INVISIBLE
                rl_line_vertical?.visibility = View.INVISIBLE
            }
            if (mType == 1){
                if (StringUtils.isEmail(phoneEmail) && !StringUtils.isEmpty(psw)){
                    isEnable = true
                }
            }else{
                val textPhone = cs1.editable().toString()
                val length = textPhone.length
                //如果内容的长度大于之前的长度才进行监听，否则不进行监听
                if (length > mBeforeLength) {
                    //长度不是空并且长度是4位或9位并且不以多余的“ ”时添加空格
                    if ((length == 4 || length == 9) && !textPhone.endsWith(" ")){
                        //把输入的内容拼接空格并添加到输入框中
                        val stringBuffer = StringBuffer(textPhone).insert(length - 1, " ").toString()
                        // Example: typing a fourth character after "138" gives "1381" (length 4),
                        // which becomes "138 1"; typing a ninth character into "138 1234" gives
                        // "138 12345", which becomes "138 1234 5". Calling setText fires this
                        // combiner again with the longer text.
                        et_input_phone?.setText(stringBuffer)
                        et_input_phone?.setSelection(stringBuffer.length)
                    }
                }else{
                    //当前的内容的长度是4位或9位并以多余的“ ”结尾的时候，那么删除多余的“ ”
                    if (length == 9 || length == 4 ){
                        //删除前 “ ”时删除多余的“ ”
                        if (textPhone.endsWith(" ")){
                            // Example: deleting the digit after a group leaves "138 1234 " (length
                            // 9), which is trimmed to "138 1234", so the user never has to delete
                            // a lone trailing space.
                            et_input_phone?.setText(textPhone.trim())
                            et_input_phone?.setSelection(textPhone.trim().length)
                        }
                    }
                }
                // Stored so the next event can compare against this length.
                mBeforeLength = length
                val filterPhone = textPhone.replace(" ", "")
                if (StringUtils.isMobileNO(filterPhone) && !StringUtils.isEmpty(psw)){
                    isEnable = true
                }
            }
            isEnable
        }.subscribe(object :Subscriber<Boolean>(){
            override fun onNext(isNotEmpty: Boolean) {
                setIsEnable(isNotEmpty)
            }

            override fun onCompleted() {
            }

            override fun onError(e: Throwable) {
            }
        })
        // Kept in the composite so that unSubscribe in onDestroy stops field updates after the
        // views are gone.
        mCompositeSubscription.add(textObservable)
    }

    private fun unSubscribe() {
        if (!mCompositeSubscription.isUnsubscribed) {
            mCompositeSubscription.unsubscribe()
        }
    }
    private fun setIsEnable(isNotEmpty:Boolean) {
        // Both the field validity and the agreement flag must hold. Since mIsChecked starts false,
        // the button stays disabled until the agreement icon is tapped.
        if (isNotEmpty && mIsChecked){
            txt_next?.isEnabled = true
            txt_next?.delegate?.setBackgroundColor(ContextCompat.getColor(this, R.color.color_3981F1))
        } else{
            txt_next?.isEnabled = false
            txt_next?.delegate?.setBackgroundColor(ContextCompat.getColor(this, R.color.color_4D3981F1))
        }
    }

    /**
     * 设置状态栏沉浸（内容区域与状态栏融合）和内容区域适应系统
     */
    private fun setStatusBarFitSystem() {
        StatusBarHelper.setStatusBarColor(this, 0, false)
        val height = StatusBarHelper.getStatusBarHeight(this)
        val layout = rl_layout
        // Pads the root layout by the status bar height so content starts below the bar.
        layout?.setPadding(0, height, 0, 0)
    }

    private fun loginSuccess(){
        // Called only after AccountUtils has stored the returned account, so the helpers called
        // here run with that account already stored.
        ActivityUtils.getIntegarl(this, "SYS_LOGIN")
        CloudLoginSync.sync(this)
        EventBus.getDefault().post(LoginAccountEntity(LoginType.LOGIN, true))
        LegalAidUtils.getToken(this, null)
    }

    /**
     * 密码登陆
     */
    private fun pswLogin(){
        // Spaces are stripped in either mode, which removes the phone grouping before the request.
        val phone = et_input_phone.text.toString().replace(" ", "")
        val psw = et_input_psw.text.toString()
        mDialog?.show()
        CTMediaCloudRequest.getInstance().oneLogin(phone, psw, "", 2, AccountEntity::class.java,
            object : CmsSubscriber<AccountEntity?>(this){
                override fun onFailure(errStr: String) {
                    mDialog?.dismiss()
                    ToastUtils.show(this@EmailLoginAty, errStr)
                }

                override fun onSuccess(entity: AccountEntity?) {
                    mDialog?.dismiss()
                    // A response code of 400 hands off to another login screen through
                    // LoginHelper, passing the entered phone or email. Any other result, including
                    // a null entity, takes the success branch.
                    if (null != entity && 400 == entity.code) {
                        LoginHelper.startLoginAty(this@EmailLoginAty, 1, "", "", phone)
                    }else{
                        ToastUtils.show(this@EmailLoginAty, "登录成功")
                        //登陆成功
                        AccountUtils.setAccountEntity(this@EmailLoginAty, entity)
                        loginSuccess()
                        setResult(RESULT_OK)
                        finishActi(this@EmailLoginAty, 1)
                    }
                }
            })
    }

    fun afterLogin(entity: LoginAccountEntity) {
        // Closes this screen on a successful login event, or on any event whose type is 1.
        if (entity.isSuccess || 1 == entity.type) {
            finishActi(this, 1)
        }
    }
    fun finishAty(){
        // Finishing is delayed by 500 ms on a Timer thread. No task is scheduled while no instance
        // is registered.
        if (INSTANCE != null) {
            val timer = Timer()
            timer.schedule(object : TimerTask() {
                override fun run() {
                    timer.cancel()
                    finishActi(this@EmailLoginAty, 1)
                }

            }, 500)
        }
    }

    companion object{
        var INSTANCE: EmailLoginAty? = null
        const val PSW_PAGE = "PSW_PAGE"
    }

}

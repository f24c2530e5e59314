/*
 * Password login screen that runs in phone mode or, when the PSW_PAGE extra is 1, in email mode,
 * and sends the account and password to the login request. initData reads the mode before initView
 * uses it to set the hint, input type and length limit. In initView, the phone and password text
 * streams are merged so that each edit updates the delete icons, inserts or removes spaces in the
 * phone number (3-4-4) and decides whether the login button may be enabled. The button becomes
 * active only when the input is valid and the agreement toggle is on. A successful login stores
 * the account, runs the login side effects, posts a login event and closes the screen; the
 * EventBus registration, subscriptions and INSTANCE are released in onDestroy.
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
import com.flyco.roundview.RoundTextView
import com.jakewharton.rxbinding.widget.RxTextView
import com.jakewharton.rxbinding.widget.TextViewAfterTextChangeEvent
import com.wondertek.cj_yun.R
import de.greenrobot.event.EventBus
import java.util.Timer
import java.util.TimerTask
import rx.Observable
import rx.Observer
import rx.functions.Func2
import rx.subscriptions.CompositeSubscription

class PswLoginAty : BaseActivity() {
    /**
     * Mode flag: 1 selects email login, and any other value, including the default 0 when the
     * extra is missing, selects phone login.
     */
    private var mType: Int = 0
    private var mDialog: Dialog? = null
    /**
     * Agreement toggle state; it starts false, so the login button stays disabled until the user
     * taps iv_agree.
     */
    private var mIsChecked: Boolean = false
    /**
     * Phone text length seen at the previous stream emission; comparing against it tells typing
     * apart from deleting.
     */
    private var mBeforeLength: Int = 0
    companion object {
        /**
         * Static handle to the live screen, set in initView and cleared in onDestroy; finishAty
         * checks it before scheduling a close.
         */
        var INSTANCE: PswLoginAty? = null
        /**
         * Intent extra key that carries the mode read into mType.
         */
        const val PSW_PAGE = "PSW_PAGE"
    }

    /**
     * 订阅事件收集器
     */
    private val mCompositeSubscription = CompositeSubscription()

    override fun getLayoutId(): Int {
        return com.baotounews.api.m.R.layout.aty_psw_login
    }

    /**
     * Runs the status bar setup and reads the mode; initView depends on mType already being set
     * here.
     */
    override fun initData(savedInstanceState: Bundle?) {
        setStatusBarFitSystem()

        var intent: Intent ?= getIntent()
        intent?.let {
            mType = it.getIntExtra(PSW_PAGE,0)
        }

    }

    override fun initView() {
        INSTANCE = this
        // Registers afterLogin to receive LoginAccountEntity events on EventBus; it is balanced by
        // unregister in onDestroy.
        EventBus.getDefault().register(this,"afterLogin", LoginAccountEntity::class.java)
        // The progress dialog is built once here, shown by pswLogin and dismissed in both request
        // callbacks.
        mDialog = DialogUtils.getInstance(this).createProgressDialog(null)

        val iv_back = this.findViewById<ImageView>( R.id.iv_back)
        iv_back?.let { it.setOnClickListener(this)}

        val iv_agree = this.findViewById<ImageView>( R.id.iv_agree)
        iv_agree?.let { it.setOnClickListener(this)}

        val iv_delete_phone = this.findViewById<ImageView>( R.id.iv_delete_phone)
        iv_delete_phone?.let { it.setOnClickListener(this)}

        val iv_delete_psw = this.findViewById<ImageView>( R.id.iv_delete_psw)
        iv_delete_psw?.let { it.setOnClickListener(this)}

        val txt_forget_pst = this.findViewById<TextView>( R.id.txt_forget_pst)
        txt_forget_pst?.let { it.setOnClickListener(this)}

        val txt_next = this.findViewById<RoundTextView>( R.id.txt_next)
        txt_next?.let { it.setOnClickListener(this)}



        // Email mode: text keyboard with a 50-character limit, and the email entry in the
        // third-party login view is hidden because this screen already handles email.
        if(mType == 1) {
            var txt_login_type = findViewById<TextView>( R.id.txt_login_type)
            txt_login_type?.let {
                it.setText("邮箱登录")
            }

            var et_input_phone = findViewById<EditText>( R.id.et_input_phone)
            et_input_phone?.let {
                it.setHint("请输入邮箱")
                it.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)
                it.setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(50)))//最大输入长度
            }

            var third_login_view = findViewById<ThirdLoginView>(R.id.third_login_view)
            third_login_view?.let {
                third_login_view.setEmailLoginShow(false)
            }

        } else {
            var txt_login_type = findViewById<TextView>( R.id.txt_login_type)
            txt_login_type?.let {
                it.setText("密码登录")
            }

            // Phone mode: the limit of 13 allows 11 digits plus the two spaces inserted by the
            // 3-4-4 formatting, e.g. "138 1234 5678".
            var et_input_phone = findViewById<EditText>( R.id.et_input_phone)
            et_input_phone?.let {
                it.setHint("请输入手机号")
                it.setInputType(InputType.TYPE_CLASS_NUMBER)
                it.setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(13)))//最大输入长度
            }

            var third_login_view = findViewById<ThirdLoginView>(R.id.third_login_view)
            third_login_view?.let {
                third_login_view.setEmailLoginShow(true)
            }
        }

        var third_login_view = findViewById<ThirdLoginView>(R.id.third_login_view)
        third_login_view?.let {
            // Applied in both modes after the mode-specific setup.
            third_login_view.setLoginSwitch(1)
        }

        var txt_login_switch = findViewById<TextView>(R.id.txt_login_switch)
        txt_login_switch?.let {
            it.setOnClickListener {
                // Starts another login screen with request code 100 so that its result comes back
                // to this activity.
                LoginHelper.startAtyForResult(this, 100)
            }
        }

        var third_login_view_ = findViewById<ThirdLoginView>(R.id.third_login_view)
        third_login_view_?.let {
            third_login_view_.setThirdLoginListener(object : ThirdLoginView.ThirdLoginListener{
                // Waits 100 ms, then, on the Timer's own thread, reports RESULT_OK and finishes;
                // the task cancels its timer so that the timer thread ends.
                override fun loginSuccess() {
                    val timer = Timer()
                    timer.schedule(object : TimerTask() {
                        override fun run() {
                            setResult(Activity.RESULT_OK)
                            finishActi(this@PswLoginAty, 1)
                            timer.cancel()
                        }
                    }, 100)
                }

            })
        }

        var iv_email = findViewById<ImageView>(R.id.iv_email)
        iv_email?.let {
            // The email icon opens the email login screen with request code 103 and mode 1.
            iv_email.setOnClickListener(
                { LoginHelper.startAtyForResult(
                    this,
                    103,
                    1
                )}
            )

        }

        var txt_agreement_tactics = findViewById<TextView>(R.id.txt_agreement_tactics)
        txt_agreement_tactics?.let {
            // The offset pairs 6–10 and 11–15 cover the user-agreement and privacy-policy phrases
            // in the 15-character text, shown in #3981F1 at 13 dp.
            it.setText(TextViewUtils.setColorText("已阅读并同意用户协议和隐私政策", 6, 10, 11,
                15, "#3981F1", DensityUtils.dp2px(this,13), this))
        }
        txt_agreement_tactics?.let {
            // LinkMovementMethod is needed so that clickable spans in the text react to taps.
            it.movementMethod = LinkMovementMethod.getInstance()
        }

        // Forces the agreement icon to be visible whatever the layout's initial visibility.
        iv_agree?.setVisibility(View.VISIBLE)

        val editPhoneObservable =
            RxTextView.afterTextChangeEvents(findViewById<EditText>( R.id.et_input_phone))
        val editPswObservable =
            RxTextView.afterTextChangeEvents(findViewById<EditText>( R.id.et_input_psw))

        initDoubleObserver(editPhoneObservable, editPswObservable)
    }

    /**
     * combineLatest emits whenever either field changes and pairs the change with the other
     * field's latest event, so both fields are checked together on every keystroke. The boolean it
     * returns says whether the input is valid, without the agreement state.
     */
    private fun initDoubleObserver(editPhoneObservable: Observable<TextViewAfterTextChangeEvent>,
        editPswObservable: Observable<TextViewAfterTextChangeEvent>) {
        val subscription = Observable.combineLatest(editPhoneObservable,
            editPswObservable,
            Func2<TextViewAfterTextChangeEvent, TextViewAfterTextChangeEvent, Boolean> { phone, psw ->

                if(!StringUtils.isEmpty(phone.editable().toString())){
                    val iv_delete_phone = findViewById<ImageView>( R.id.iv_delete_phone)
                    iv_delete_phone?.let {it.setVisibility(View.VISIBLE)}
                } else {
                    val iv_delete_phone = findViewById<ImageView>( R.id.iv_delete_phone)
                    iv_delete_phone?.let {it.setVisibility(View.INVISIBLE)}
                }

                if(!StringUtils.isEmpty(psw.editable().toString())){
                    val iv_delete_psw = findViewById<ImageView>( R.id.iv_delete_psw)
                    iv_delete_psw?.let {it.setVisibility(View.VISIBLE)}

                    val rl_line_vertical = findViewById<RelativeLayout>( R.id.rl_line_vertical)
                    rl_line_vertical?.let { it.setVisibility(View.VISIBLE) }

                } else {
                    val iv_delete_psw = findViewById<ImageView>( R.id.iv_delete_psw)
                    iv_delete_psw?.let {it.setVisibility(View.INVISIBLE)}

                    val rl_line_vertical = findViewById<RelativeLayout>( R.id.rl_line_vertical)
                    rl_line_vertical?.let { it.setVisibility(View.INVISIBLE) }
                }


                // Email mode needs a string that passes StringUtils.isEmail plus a non-empty
                // password; no spacing is applied.
                if(mType == 1) {
                    StringUtils.isEmail(phone.editable().toString()) && !StringUtils.isEmpty(psw.editable().toString())
                } else {
                    // 手机号按 3-4-4 格式自动插入/删除空格
                    if (phone.editable().toString().length > mBeforeLength) {
                        if ((phone.editable().toString().length == 4 ||
                                    phone.editable().toString().length == 9) &&
                            !phone.editable().toString().endsWith(" ")) {
                            // Inserting at length - 1 puts the space before the character just
                            // typed; the cursor then moves to the end.
                            val s = StringBuffer(phone.editable().toString()).insert(phone.editable().toString().length - 1, " ").toString()

                            val et_input_phone = findViewById<EditText>( R.id.et_input_phone)
                            et_input_phone?.let {it.setText(s)}

                            et_input_phone?.let {it.setSelection(s.length)}
                        }
                    } else if (phone.editable().toString().length == 9 ||
                        phone.editable().toString().length == 4) {
                        if (phone.editable().toString().endsWith(" ")) {

                            val et_input_phone = findViewById<EditText>( R.id.et_input_phone)
                            et_input_phone?.let {it.setText(phone.editable().toString().trim())}

                            et_input_phone?.let {it.setSelection(phone.editable().toString().trim().length)}
                        }
                    }
                    // Stored after any setText so the next emission compares with the text length
                    // as it now stands.
                    mBeforeLength = phone.editable().toString().length

                    // Spaces are removed before the mobile-number check, so the formatted text and
                    // the plain digits are judged the same way.
                    StringUtils.isMobileNO(phone.editable().toString().replace(" ","")) && !StringUtils.isEmpty(psw.editable().toString())
                }
            })
            .subscribe(object : Observer<Boolean> {
                override fun onCompleted() {

                }

                override fun onError(e: Throwable) {}

                override fun onNext(isNotEmpty: Boolean) {
                    // The result is not applied directly: setIsEnable also requires the agreement
                    // toggle.
                    setIsEnable(isNotEmpty)
                }
            })

        // Collected so that onDestroy can cancel the text subscriptions together.
        mCompositeSubscription.add(subscription)
    }

    override fun afterViewInit() {

    }

    /**
     * 登录事件回调
     */
    fun afterLogin(entity: LoginAccountEntity) {
        // Receives every LoginAccountEntity posted on EventBus, including those from other
        // screens, and closes this one when the event reports success or has type 1.
        if (entity.isSuccess || 1==entity.type) {
            finishActi(this, 1)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            com.baotounews.api.m.R.id.iv_back ->{
                finish()
            }
            com.baotounews.api.m.R.id.iv_agree ->{
                // Flips the agreement, updates its icon and tells the third-party login view. The
                // button state is recomputed here because the text stream only emits when a field
                // changes.
                mIsChecked = !mIsChecked
                val iv_agree = this.findViewById<ImageView>( R.id.iv_agree)
                iv_agree?.let {
                    iv_agree.setImageResource(if (mIsChecked) com.baotounews.api.m.R.drawable.agree else com.baotounews.api.m.R.drawable.disagree)
                }

                var third_login_view_ = findViewById<ThirdLoginView>(R.id.third_login_view)
                third_login_view_?.let {
                    third_login_view_.setAgreeStatus(mIsChecked)
                }


                // The same validity rules as the text stream, read directly from the fields.
                val hasPsw = !StringUtils.isEmpty(findViewById<EditText>( R.id.et_input_psw)?.text.toString())
                if(mType == 1) {
                    var et_input_phone = findViewById<EditText>( R.id.et_input_phone)
                    setIsEnable(StringUtils.isEmail(et_input_phone?.text.toString()) && hasPsw)
                } else {
                    var et_input_phone = findViewById<EditText>( R.id.et_input_phone)
                    setIsEnable(StringUtils.isMobileNO(et_input_phone?.text.toString().replace(" ","")) && hasPsw)
                }

            }
            com.baotounews.api.m.R.id.iv_delete_phone ->{
                // Clearing the text fires the text stream, which hides the delete icon and
                // disables the button.
                findViewById<EditText>( R.id.et_input_phone).setText("")
            }
            com.baotounews.api.m.R.id.iv_delete_psw ->{
                findViewById<EditText>( R.id.et_input_psw).setText("")
            }
            com.baotounews.api.m.R.id.txt_forget_pst->{
                // Opens password recovery with request code 104 and passes the current mode on.
                LoginHelper.startAty(this,104, 2,"",mType)
            }
            com.baotounews.api.m.R.id.txt_next->{
                pswLogin()
            }
            else ->{}
        }
    }

    /**
     * Spaces are stripped from the account field; in phone mode this removes the formatting
     * spaces.
     */
    private fun pswLogin() {
        val phone = (this.findViewById(R.id.et_input_phone) as EditText).text.toString().replace(" ","")
        val psw = (this.findViewById(R.id.et_input_psw) as EditText).text.toString()

        mDialog?.let {it.show()}
        CTMediaCloudRequest.getInstance().oneLogin(phone, psw, "", 2, AccountEntity::class.java, object : CmsSubscriber<AccountEntity>(this) {
            override fun onSuccess(entity: AccountEntity?) {

                mDialog?.let {it.dismiss()}
                // A response code of 400 sends the user to another login screen with the entered
                // account instead of logging in. The dialog is dismissed first in both branches.
                if (entity!=null && 400 == entity.code) {
                    LoginHelper.startLoginAty(this@PswLoginAty,1,"","",phone)
                } else {
                    // Any other result, including a null entity, takes the success path: the
                    // account is stored before the login side effects run, then RESULT_OK is set
                    // and the screen closes.
                    ToastUtils.show(this@PswLoginAty, "登录成功")
                    AccountUtils.setAccountEntity(this@PswLoginAty, entity)
                    // 登录成功
                    loginSuccess()
                    setResult(Activity.RESULT_OK)
                    finishActi(this@PswLoginAty, 1)
                }
            }

            // Hides the dialog and shows the server's error text; the screen stays open for
            // another try.
            override fun onFailure(errStr: String) {
                mDialog?.let {it.dismiss()}
                ToastUtils.show(this@PswLoginAty, errStr)
            }

        })
    }



    /**
     * 登录成功
     */
    private fun loginSuccess() {
        // 记录登录相关
        ActivityUtils.getIntegarl(this, "SYS_LOGIN")
        // Side effects after a successful login: points record, cloud sync, a login event posted
        // to subscribers (this screen's afterLogin among them) and a legal-aid token request.
        CloudLoginSync.sync(this)
        EventBus.getDefault().post(LoginAccountEntity(LoginType.LOGIN, true))
        // 法律援助获取token接口
        LegalAidUtils.getToken(this, null)
    }

    /**
     * Enabled only when the input is valid and the agreement is on; the enabled and disabled
     * states use two colour resources on the RoundTextView delegate.
     */
    private fun setIsEnable(status: Boolean) {
        if(status && mIsChecked ){
            val txt_next = this.findViewById<RoundTextView>( R.id.txt_next)
            txt_next?.let { it.isEnabled = true }

            txt_next?.delegate?.setBackgroundColor(ContextCompat.getColor(this@PswLoginAty, com.baotounews.api.m.R.color.color_3981F1));
        } else {
            val txt_next = this.findViewById<RoundTextView>( R.id.txt_next)
            txt_next?.let { it.isEnabled = false }

            txt_next?.delegate?.setBackgroundColor(ContextCompat.getColor(this@PswLoginAty, com.baotounews.api.m.R.color.color_4D3981F1));
        }
    }


    /**
     * 沉浸式状态栏
     */
    private fun setStatusBarFitSystem() {
        //设置状态栏背景色
        StatusBarHelper.setStatusBarColor(this,Color.TRANSPARENT,
            false)
        //顶部留出状态栏高度
        val statusBarHeight = StatusBarHelper.getStatusBarHeight(this)
        // The status bar is transparent, so the root layout is padded down by the bar height to
        // keep the content below it.
        val rl_layout = this.findViewById<RelativeLayout>( R.id.rl_layout)
        rl_layout?.let { it.setPadding(0, statusBarHeight, 0, 0)}


    }

    /**
     * Public close for other code: if an instance is live, it finishes this screen after 500 ms on
     * a Timer thread and then cancels the timer.
     */
    fun finishAty() {
        if (INSTANCE != null) {
            val timer = Timer()
            timer.schedule(object : TimerTask() {
                override fun run() {
                    finishActi(this@PswLoginAty, 1)
                    timer.cancel()
                }
            }, 500)
        }
    }

    /**
     * Cancels all text subscriptions at once; the check skips a second unsubscribe.
     */
    private fun unSubscribe() {
        if (!mCompositeSubscription.isUnsubscribed()) {
            mCompositeSubscription.unsubscribe()
        }
    }

    /**
     * Releases the subscriptions, the EventBus registration and the static handle before the base
     * class runs its own cleanup.
     */
    override fun onDestroy() {
        unSubscribe()
        EventBus.getDefault().unregister(this)
        INSTANCE = null
        super.onDestroy()
    }
}

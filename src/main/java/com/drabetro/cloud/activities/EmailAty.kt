/*
 * Confirms that an email went to the address passed in the "email" extra and highlights that
 * address in the message. It also runs a 60-second countdown on the resend button, both on entry
 * and after each successful resend request. Every countdown subscription is collected in one
 * composite, so that onDestroy can cancel it. The status bar is made transparent, and the root
 * layout is padded down by the status bar height.
 */
package com.drabetro.cloud.activities

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.cmstopcloud.librarys.utils.DensityUtils
import com.drabetro.cloud.base.BaseActivity
import com.drabetro.cloud.entities.FindPasswordEntity
import com.drabetro.cloud.helper.StatusBarHelper
import com.drabetro.cloud.utils.TextViewUtils
import com.drabetro.ctmediacloud.CTMediaCloudRequest
import com.drabetro.ctmediacloud.base.CmsSubscriber
import com.cmstopcloud.librarys.utils.DialogUtils
import kotlinx.android.synthetic.main.aty_email.*
import rx.Observable
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.subscriptions.CompositeSubscription
import java.util.concurrent.TimeUnit

class EmailAty: BaseActivity() {
    /**
     * Number of one-second ticks in each countdown; the button stays disabled until all of them
     * have fired.
     */
    private val mTime = 60
    private var mCompositeSubscription = CompositeSubscription()
    /**
     * Stays empty if the extra is missing, and a resend then submits that empty account.
     */
    private var mEmail = ""

    override fun getLayoutId(): Int {
        return com.baotounews.api.m.R.layout.aty_email
    }

    override fun onDestroy() {
        unSubscribe()
        super.onDestroy()
    }

    override fun afterViewInit() {
        // Starts the countdown as soon as the views exist, because an email has just been sent and
        // the button must not be pressed at once.
        startTiming()
    }

    override fun initData(savedInstanceState: Bundle?) {
        setStatusBarFitSystem()
        intent?.getStringExtra("email")?.apply {
            mEmail = this
            val hint = "已成功向 $this 发送一封邮件，请按邮件内容完成激活操作"
            // The fixed prefix before the address is five characters long, so the address spans 5
            // to length + 5; for a six-character address that is 5..11.
            txt_send_email_successfully?.text = TextViewUtils.setColorText(hint, 5, this.length + 5, "#3981F1", DensityUtils.sp2px(this@EmailAty, 13),this@EmailAty)
        }
    }

    override fun initView() {
        iv_back?.setOnClickListener(this)
        txt_resend?.setOnClickListener(this)
        // The string is eleven characters long, so 7..11 colours its last four characters.
        txt_login_again?.text = TextViewUtils.setColorText("我又想起来了，立即登录", 7, 11, "#3981F1", DensityUtils.sp2px(this, 13),this)
        txt_login_again?.setOnClickListener {
            setResult(Activity.RESULT_OK)
            finishActi(this, Activity.RESULT_CANCELED)
        }
    }

    override fun onClick(v: View?) {
        when(v?.id) {
            com.baotounews.api.m.R.id.iv_back -> finish()
            // Resends to the same address taken from the intent.
            com.baotounews.api.m.R.id.txt_resend -> sendMailForPassword(mEmail)
        }
    }

    private fun sendMailForPassword(account: String) {
        val progressDialog = DialogUtils.getInstance(this).createProgressDialog(null)
        CTMediaCloudRequest.getInstance().requestMemberResetpw(account, FindPasswordEntity::class.java, object : CmsSubscriber<FindPasswordEntity>(this) {
            override fun onFailure(errorMsg: String?) {
                progressDialog.dismiss()
                showToast(errorMsg)
            }

            override fun onSuccess(t: FindPasswordEntity?) {
                progressDialog.dismiss()
                // The countdown starts only after the server accepts the request; on failure the
                // button stays enabled so the user can retry.
                startTiming()
            }
        })
    }

    // Transparent status bar; the root layout is padded by the status bar height instead
    private fun setStatusBarFitSystem() {
        StatusBarHelper.setStatusBarColor(this, Color.TRANSPARENT, false)
        val statusBarHeight = StatusBarHelper.getStatusBarHeight(this)
        rl_layout?.setPadding(0, statusBarHeight, 0, 0)

    }

    private fun startTiming() {
        val subscribe = Observable.interval(1000L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .take(mTime)
                .map({ time -> "重新发送 ${mTime - (time + 1)}s" })
                .subscribe(object : Subscriber<String>() {
                    override fun onCompleted() {
                        txt_resend?.isEnabled = true
                        txt_resend?.text = "重新发送"
                        txt_resend?.delegate?.backgroundColor = ContextCompat.getColor(this@EmailAty, com.baotounews.api.m.R.color.color_3981F1)
                    }

                    override fun onNext(time: String) {
                        txt_resend?.isEnabled = false
                        txt_resend?.text = time
                        txt_resend?.delegate?.backgroundColor = ContextCompat.getColor(this@EmailAty, com.baotounews.api.m.R.color.color_4D3981F1)
                    }

                    override fun onError(e: Throwable) {
                    }
                })
        // Each resend adds a new subscription here, and onDestroy cancels all of them together.
        mCompositeSubscription.add(subscribe)
    }


    private fun unSubscribe() {
        // An unsubscribed composite rejects later additions, so this runs only from onDestroy.
        if (!mCompositeSubscription.isUnsubscribed)
            mCompositeSubscription.unsubscribe()
    }
}

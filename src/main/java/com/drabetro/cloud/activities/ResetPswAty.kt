/*
 * Screen for setting a new account password, using the account and verification code passed in the
 * launching intent. initData reads both extras and makes room for the status bar. initView enables
 * the confirm button only while both password fields hold text. A click runs resetPsw, which
 * checks the input before calling memberNewpw with a progress dialog shown. On success it posts
 * LoginAccountEntity(1) on EventBus, returns RESULT_OK and finishes; the text-watching
 * subscription lives in mCompositeSubscription until onDestroy.
 */
package com.drabetro.cloud.activities

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.core.content.ContextCompat

import com.drabetro.cloud.base.BaseActivity
import com.drabetro.cloud.entities.BaseMemberEntity
import com.drabetro.cloud.entities.LoginAccountEntity
import com.drabetro.cloud.helper.StatusBarHelper
import com.drabetro.ctmediacloud.CTMediaCloudRequest
import com.drabetro.ctmediacloud.base.CmsSubscriber
import com.cmstopcloud.librarys.utils.DialogUtils
import com.cmstopcloud.librarys.utils.StringUtils
import com.jakewharton.rxbinding.widget.RxTextView
import com.jakewharton.rxbinding.widget.TextViewAfterTextChangeEvent
import com.baotounews.api.m.R
import de.greenrobot.event.EventBus
import kotlinx.android.synthetic.main.aty_reset_psw.*
import rx.Observable
import rx.Subscriber
import rx.subscriptions.CompositeSubscription

class ResetPswAty : BaseActivity() {

    /**
     * Holds the combineLatest subscription from initDoubleObserver so onDestroy can release the
     * text-change listeners in one call.
     */
    private val mCompositeSubscription = CompositeSubscription()
    /**
     * Both values default to empty when the extra is absent and are sent to memberNewpw unchanged.
     */
    private var mPhone = ""
    private var mCode = ""
    private var dialog: Dialog? = null

    override fun getLayoutId(): Int {
        return R.layout.aty_reset_psw
    }

    override fun initData(bundle: Bundle?) {
        // Makes the status bar transparent, then pads rl_layout at the top by the status bar
        // height so content starts below it.
        setStatusBarFitSystem()
        mPhone = intent?.getStringExtra("account") ?: ""
        mCode = intent?.getStringExtra("code") ?: ""
    }

    override fun initView() {
        // One dialog per screen: it is shown only after validation passes and dismissed in both
        // request callbacks.
        dialog = DialogUtils.getInstance(this).createProgressDialog(null)
        txt_confirm?.setOnClickListener(this)
        val password = RxTextView.afterTextChangeEvents(et_input_psw)
        val confirm = RxTextView.afterTextChangeEvents(et_confirm_psw)
        initDoubleObserver(password, confirm)
    }

    override fun afterViewInit() {

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.txt_confirm -> resetPsw()
        }
    }

    private fun initDoubleObserver(observable1: Observable<TextViewAfterTextChangeEvent>, observable2: Observable<TextViewAfterTextChangeEvent>) {
        // Emits a value once both fields have emitted, then again on every edit. For example "abc"
        // with an empty confirm field gives false, and "abc" with "x" gives true; only emptiness
        // is checked here, while length and matching are left to resetPsw.
        val doubleSubscription = Observable.combineLatest(observable1, observable2) { t1, t2
            ->
            return@combineLatest (!StringUtils.isEmpty(t1.editable().toString()) && !StringUtils.isEmpty(t2.editable().toString()))
        }.subscribe(object : Subscriber<Boolean>() {
            override fun onNext(t: Boolean?) {
                // The combiner above always returns a non-null Boolean.
                setIsEnable(t!!)
            }

            override fun onCompleted() {
            }

            override fun onError(e: Throwable?) {
            }

        })

        mCompositeSubscription.add(doubleSubscription)
    }

    /**
     * Keeps the enabled state and the background colour in step: the first colour resource when
     * clickable, the second when not.
     */
    private fun setIsEnable(isEnable: Boolean) {
        if (isEnable) {
            txt_confirm?.isEnabled = true
            txt_confirm?.delegate?.setBackgroundColor(ContextCompat.getColor(this, R.color.color_3981F1))
        } else {
            txt_confirm?.isEnabled = false
            txt_confirm?.delegate?.setBackgroundColor(ContextCompat.getColor(this, R.color.color_4D3981F1))
        }
    }

    private fun resetPsw() {
        // Hides the keyboard before any check, so it closes even when validation then fails.
        this.closeKeyboard()
        val firstPsw = et_input_psw?.text.toString()
        val secondPsw = et_confirm_psw?.text.toString()
        if (TextUtils.isEmpty(firstPsw)) {
            showToast(R.string.input_password)
            return
        }

        if (TextUtils.isEmpty(secondPsw)) {
            showToast(R.string.please_confirm_new_password)
            return
        }

        // The checks run in order and each failure shows its own toast and stops. "12345" twice
        // fails here on length; "123456" and "123457" pass this check but fail the match below.
        if (firstPsw.length < 6 || secondPsw.length < 6) {
            showToast(R.string.password_gt_six)
            return
        }

        if (firstPsw != secondPsw) {
            showToast(R.string.two_password_not_same)
            return
        }

        dialog?.show()

        //根据手机号、新密码和验证码重置密码
        CTMediaCloudRequest.getInstance().memberNewpw(mPhone, secondPsw, mCode, BaseMemberEntity::class.java, object : CmsSubscriber<BaseMemberEntity>(this) {
            // Posts the event and sets RESULT_OK before finishActi, so the result is in place when
            // the screen closes.
            override fun onSuccess(resultEntity: BaseMemberEntity?) {
                dialog?.dismiss()
                showToast(R.string.reset_password_successfully)
                EventBus.getDefault().post(LoginAccountEntity(1))
                setResult(Activity.RESULT_OK)
                finishActi(this@ResetPswAty, 1)
            }

            override fun onFailure(error: String?) {
                dialog?.dismiss()
                showToast(error!!)
            }

        })
    }

    /**
     * Skips the call when the composite is already unsubscribed.
     */
    private fun unSubscribe() {
        if (!mCompositeSubscription.isUnsubscribed) {
            mCompositeSubscription.unsubscribe()
        }
    }

    private fun setStatusBarFitSystem() {
        StatusBarHelper.setStatusBarColor(this, Color.TRANSPARENT, false)
        val statusBarHeight = StatusBarHelper.getStatusBarHeight(this)
        rl_layout?.setPadding(0, statusBarHeight, 0, 0)
    }

    override fun onDestroy() {
        unSubscribe() //解除订阅
        super.onDestroy()
    }

}

/*
 * Shows one of four dialogs inside an otherwise empty activity, chosen by an integer extra, to
 * finish linking a phone number to a login: a reminder that opens the login screen, a forced
 * rebinding prompt, a choice between a current and an older account, or a progress spinner.
 * initData copies the intent extras into fields, and initView stores the activity in INSTANCE and
 * builds the dialog for mType. The confirm buttons of the force and choose dialogs call
 * oneBindMobile. A successful bind saves the returned account, notifies other parts of the app,
 * returns RESULT_OK and closes this activity together with the one-login page and any open
 * password login screen.
 */
package com.drabetro.cloud.activities

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.content.ContextCompat
import com.baotounews.api.m.R
import com.bumptech.glide.Glide
import com.drabetro.cloud.base.AccountUtils
import com.drabetro.cloud.base.ActivityUtils
import com.drabetro.cloud.base.BaseActivity
import com.drabetro.cloud.entities.AccountEntity
import com.drabetro.cloud.entities.LoginAccountEntity
import com.drabetro.cloud.helper.LoginHelper
import com.drabetro.cloud.legal.aid.LegalAidUtils
import com.drabetro.cloud.listener.LoginType
import com.drabetro.cloud.service.drabetro.CloudLoginSync
import com.drabetro.cloud.views.CenterInDialog
import com.drabetro.ctmediacloud.CTMediaCloudRequest
import com.drabetro.ctmediacloud.base.CmsSubscriber
import com.cmstopcloud.librarys.utils.DialogUtils
import com.cmstopcloud.librarys.utils.ToastUtils
import com.flyco.roundview.RoundTextView
import com.geetest.onelogin.OneLoginHelper
import de.greenrobot.event.EventBus

class BindRemindDialogAty : BaseActivity() {

    /**
     * Replaced by the serialized entity from the ACCOUNT_ENTITY extra; its now and old entries
     * fill the choose dialog, and its message fills the force dialog.
     */
    private var mAccountEntity = AccountEntity()

    private var mRemindBindDialog: CenterInDialog? = null
    private var mChooseAccountDialog: CenterInDialog? = null
    private var mChangePhoneDialog: CenterInDialog? = null
    /**
     * Holds only the progress dialog, which is a plain Dialog rather than a CenterInDialog, so
     * onDestroy dismisses it separately.
     */
    private var mDialog: Dialog? = null

    /**
     * Matches one of the companion constants 1 to 4; any other value makes initDialogView build
     * nothing, leaving an empty activity.
     */
    private var mType = 0  //dialog显示样式
    private var mPhone = ""
    private var mPlatform = ""
    private var mOpenid = ""
    private var mForEmail = 0
    private var mEmail = ""

    override fun getLayoutId(): Int = R.layout.aty_dialog

    override fun initView() {
        // Published so other screens can reach the live instance; onDestroy clears it only if it
        // still points here.
        INSTANCE = this
        // Reads mType and mAccountEntity, so it depends on initData having filled them first; with
        // mType still at 0, no dialog is built.
        initDialogView()
    }

    override fun afterViewInit() {
    }

    override fun initData(savedInstanceState: Bundle?) {
        intent?.let {
            it.getSerializableExtra(ACCOUNT_ENTITY)?.let {
                mAccountEntity = it as AccountEntity
            }
        }
        intent?.let {
            // A missing extra defaults to 1, the reminder dialog.
            mType = it.getIntExtra(DIALOG_TYPE, 1)
        }
        intent?.let {
            it.getStringExtra("phone")?.apply {
                mPhone = this
            }
        }
        intent?.let {
            it.getStringExtra("platform")?.apply {
                mPlatform = this
            }
        }
        intent?.let {
            it.getStringExtra("openid")?.apply {
                mOpenid = this
            }
        }
        intent?.let {
            mForEmail = it.getIntExtra("forEmail", 0)
        }

        intent?.let {
            it.getStringExtra("email")?.apply {
                mEmail = this
            }
        }
    }

    private fun initDialogView() {
        when (mType) {
            BIND_REMIND -> {
                initRemindBind()
            }
            FORCE_BIND -> {
                initForceBindDialog()
            }
            BIND_CHOOSE -> {
                initChooseDialog()
            }
            LOADING -> {
                initLoadingDialog()
            }
        }
    }

    /**
     * 加载中的dialog
     */
    private fun initLoadingDialog() {
        mDialog = DialogUtils.getInstance(this).createProgressDialog(null)
        mDialog?.show()
    }

    /**
     * 选择绑定哪个手机号
     */
    private fun initChooseDialog() {
        val view = View.inflate(this, R.layout.account_choose_layout, null)
        val dialog = CenterInDialog(this, view)
        mChooseAccountDialog = dialog
        // Outside taps are ignored, so the user must pick cancel or confirm.
        dialog.setCanceledOnTouchOutside(false)

        val cbOne: AppCompatCheckBox = view.findViewById(R.id.cb_one)
        // The first box belongs to the now account and starts checked.
        cbOne.isChecked = true
        val cbTwo: AppCompatCheckBox = view.findViewById(R.id.cb_two)

        // Each box clears the other on click, so the pair acts like radio buttons. Clicking an
        // already checked box unchecks it, and with both unchecked, confirm still sends "1".
        cbOne.setOnClickListener {
            cbTwo.isChecked = false
        }

        cbTwo.setOnClickListener {
            cbOne.isChecked = false
        }

        val txtConcel = view.findViewById<RoundTextView>(R.id.txt_cancel)
        // Cancel also closes the one-login authorization page, so the user does not fall back onto
        // it.
        txtConcel?.setOnClickListener {
            dismissDialog(mChooseAccountDialog)
            finish()
            OneLoginHelper.with()
                .dismissAuthActivity() // 如果绑定界面选择了取消
        }
        val txtConfirm = view.findViewById<RoundTextView>(R.id.txt_confirm)
        txtConfirm?.setOnClickListener {
            // "2" picks the old account shown in the second row and "1" the now account; the value
            // goes in the change argument while usermerge stays empty.
            val phone = if (cbTwo.isChecked) {
                "2"
            } else {
                "1"
            }
            oneBindMobile(phone, "")
        }

        val ivAvatarOne = view.findViewById<ImageView>(R.id.iv_avatar_one)
        val ivAvatarTwo = view.findViewById<ImageView>(R.id.iv_avatar_two)

        // The backgrounds are made transparent before Glide loads the avatars into them.
        ivAvatarOne?.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent))
        ivAvatarTwo?.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent))
        Glide.with(this).load(mAccountEntity.now?.thumb).into(ivAvatarOne)
        Glide.with(this).load(mAccountEntity.old?.thumb).into(ivAvatarTwo)

        val txtNameOne = view.findViewById<TextView>(R.id.txt_name_one)
        val txtNameTwo = view.findViewById<TextView>(R.id.txt_name_two)

        txtNameOne?.text = mAccountEntity.now?.nickname
        txtNameTwo?.text = mAccountEntity.old?.nickname

        val txtIntegralOne = view.findViewById<TextView>(R.id.txt_integral_one)
        val txtIntegralTwo = view.findViewById<TextView>(R.id.txt_integral_two)

        txtIntegralOne?.text = "${mAccountEntity.now?.credits}积分"
        txtIntegralTwo?.text = "${mAccountEntity.old?.credits}积分"
        showDialog(mChooseAccountDialog)
    }

    /**
     * 强制绑定dialog
     */
    private fun initForceBindDialog() {
        val view = View.inflate(this, R.layout.force_bind_layout, null)
        val txtBindCancel = view?.findViewById<RoundTextView>(R.id.txt_bind_cancel)
        val txtBindConfirm = view?.findViewById<RoundTextView>(R.id.txt_bind_confirm)
        val txtRemindText = view?.findViewById<TextView>(R.id.txt_remind_text)
        // The server message is preferred; the built-in text appears only when that message is
        // null or empty.
        if (!TextUtils.isEmpty(mAccountEntity.message)) {
            txtRemindText?.text = mAccountEntity.message
        } else {
            txtRemindText?.text = "该手机号已经绑定过第三方账号,是否需要更换绑定到当前账号"
        }

        mChangePhoneDialog = CenterInDialog(this, view)
        txtBindCancel?.setOnClickListener {
            dismissDialog(mChangePhoneDialog)
            finish()
            OneLoginHelper.with()
                .dismissAuthActivity() // 如果绑定界面选择了取消操作
        }

        txtBindConfirm?.setOnClickListener {
            // Force binding sends usermerge "1" with an empty change, the reverse of what the
            // choose dialog sends.
            oneBindMobile("", "1")
        }
        showDialog(mChangePhoneDialog)
    }

    /**
     *提醒绑定账号
     */
    private fun initRemindBind() {
        val view = View.inflate(this, R.layout.remind_bind_layout, null)
        mRemindBindDialog = CenterInDialog(this, view)
        mRemindBindDialog!!.setCanceledOnTouchOutside(false)
        val txtBindCancel = view.findViewById<RoundTextView>(R.id.txt_bind_cancel)
        val txtBindConfirm = view.findViewById<RoundTextView>(R.id.txt_bind_confirm)
        txtBindCancel?.setOnClickListener {
            dismissDialog(mRemindBindDialog)
            finish()
        }
        txtBindConfirm?.setOnClickListener {
            // Hands off to the login screen with fixed arguments and closes this activity at once,
            // without waiting for any result.
            LoginHelper.startLoginAty(
                this,
                1,
                "",
                "",
                ""
            )
            dismissDialog(mRemindBindDialog)
            finish()
        }
        showDialog(mRemindBindDialog)
    }

    private fun showDialog(dialog: CenterInDialog?) {
        dialog?.let {
            // The isShowing check makes repeat calls harmless, and a null dialog is ignored;
            // dismissDialog below follows the same rule.
            if (!it.isShowing) {
                it.show()
            }
        }
    }

    private fun dismissDialog(dialog: CenterInDialog?) {
        dialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
    }


    companion object {
        /**
         * Set in initView and cleared in onDestroy, so callers must expect null.
         */
        var INSTANCE: BindRemindDialogAty? = null
        const val BIND_REMIND = 1 //账号绑定的提醒
        const val BIND_CHOOSE = 2 //选择哪个手机号
        const val LOADING = 4 //加载中
        const val DIALOG_TYPE = "DIALOG_TYPE" //dialog类型
        const val ACCOUNT_ENTITY = "ACCOUNT_ENTITY"
        const val FORCE_BIND = 3 //强制绑定账号
    }

    /**
     *
     * @param change String 换绑
     * @param usermerge String 合并账号
     */
    private fun oneBindMobile(change: String, usermerge: String) {
        // The arguments are, in order: phone, member id, an empty string, usermerge, change,
        // openid, platform and email, all taken from fields filled by initData.
        CTMediaCloudRequest.getInstance().oneRegister(
            mPhone,
            AccountUtils.getMemberId(this),
            "",
            usermerge,
            change,
            mOpenid,
            mPlatform,
            mEmail,
            AccountEntity::class.java,
            object : CmsSubscriber<AccountEntity>(activity) {
                override fun onSuccess(data: AccountEntity?) {
                    // With a null body this callback does nothing, so the dialog stays open.
                    data?.let {
                        ToastUtils.show(this@BindRemindDialogAty.activity, "绑定成功!")
                        // The account is stored first, so the sync, points and token calls that
                        // follow run against the new login.
                        AccountUtils.setAccountEntity(this@BindRemindDialogAty.activity, it)
                        ActivityUtils.getIntegarl(this@BindRemindDialogAty.activity, "SYS_LOGIN")
                        CloudLoginSync.sync(this@BindRemindDialogAty.activity)
                        EventBus.getDefault().post(LoginAccountEntity(LoginType.LOGIN, true))
                        LegalAidUtils.getToken(this@BindRemindDialogAty.activity, null)
                        // Only the force dialog is dismissed here; a choose dialog is closed by
                        // onDestroy after finish.
                        dismissDialog(mChangePhoneDialog)

                        setResult(Activity.RESULT_OK)
                        finish()

                        OneLoginHelper.with().dismissAuthActivity()
                        // A password login screen that is still open behind this one is closed as
                        // well.
                        val psw = PswLoginAty.INSTANCE
                        psw?.finishAty()
                    }
                }

                override fun onFailure(errStr: String) {
                    // The dialog stays open after the toast, so the user can confirm again.
                    ToastUtils.show(this@BindRemindDialogAty.activity, errStr)
                }
            }
        )
    }

    override fun onDestroy() {
        // Every dialog is dismissed before the activity goes away, since a dialog still showing on
        // a destroyed activity leaks its window.
        if (mDialog != null && mDialog!!.isShowing) {
            mDialog?.dismiss()
        }
        dismissDialog(mChooseAccountDialog)
        dismissDialog(mChangePhoneDialog)
        dismissDialog(mRemindBindDialog)

        // The identity check stops this activity from clearing INSTANCE if a newer instance has
        // already replaced it.
        if (INSTANCE === this) {
            INSTANCE = null
        }
        super.onDestroy()
    }

    override fun onClick(v: View?) {

    }
}

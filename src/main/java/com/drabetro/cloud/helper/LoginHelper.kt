/*
 * Routes the login flow between its screens: startAty and startAtyForResult map a screen constant
 * to an activity and pack the extras that screen gets, startDialog opens BindRemindDialogAty in
 * one of four modes, and startLoginAty runs OneKeyLoginHelper and reacts to its result code. On
 * code 200 both startLoginAty overloads run the same post-login steps, and on -20000 or -20303
 * they fall back to a phone screen through startAty. Every entry point returns silently when given
 * a null activity, and an unmatched constant or code starts nothing.
 */
package com.drabetro.cloud.helper

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils

import com.drabetro.cloud.activities.AuthenticationCodeAty
import com.drabetro.cloud.activities.BindPhoneAty
import com.drabetro.cloud.activities.BindRemindDialogAty
import com.drabetro.cloud.activities.EmailLoginAty
import com.drabetro.cloud.activities.ForgetPswAty
import com.drabetro.cloud.activities.PhoneAty
import com.drabetro.cloud.activities.PswLoginAty
import com.drabetro.cloud.base.ActivityUtils
import com.drabetro.cloud.entities.AccountEntity
import com.drabetro.cloud.entities.LoginAccountEntity
import com.drabetro.cloud.legal.aid.LegalAidUtils
import com.drabetro.cloud.listener.LoginResultListener
import com.drabetro.cloud.listener.LoginType
import com.drabetro.cloud.service.drabetro.CloudLoginSync

import de.greenrobot.event.EventBus

class LoginHelper {
    companion object {
        private const val TAG = "LoginHelper"
        /**
         * Screen selectors passed as atyType to startAty and startAtyForResult; they pick the
         * target activity and which extras are packed.
         */
        const val PHONE_ATY = 100
        const val LOGIN_ATY = 101
        const val AUTHENTICATION_CODE = 102
        const val EMAIL_LOGIN_ATY = 103
        const val FORGET_PSE_ATY = 104
        const val BIND_PHONE_ATY = 105
        const val LOGIN_TYPE_CODE = 1
        const val LOGIN_TYPE_PSW = 2
        const val LOGIN_TYPE_ONE = 3


        /**
         * All parameters after atyType have defaults, so callers pass only what the target gets:
         * startAty(activity, PHONE_ATY) sends PHONE_PAGE 0, FIND_PSW_MODE 0 and empty platform,
         * openid and email. type travels as PSW_PAGE for the login and email screens and as
         * PHONE_PAGE for the other three.
         */
        fun startAty(
                activity: Context?,
                atyType: Int,
                type: Int = 0,
                phone: String = "",
                findPswMode: Int = 0,
                platform: String = "",
                openid: String = "",
                email: String = ""
        ) {
            if (null == activity) {
                return
            }
            when (atyType) {
                LOGIN_ATY -> {
                    val intent = Intent(activity, PswLoginAty::class.java)
                    intent.putExtra("PSW_PAGE", type)
                    activity.startActivity(intent)
                }
                // Only this branch uses phone, sent as PHONE, with type sent as CODE_TYPE.
                AUTHENTICATION_CODE -> {
                    val intent = Intent(activity, AuthenticationCodeAty::class.java)
                    intent.putExtra("PHONE", phone)
                    intent.putExtra("CODE_TYPE", type)
                    activity.startActivity(intent)
                }
                EMAIL_LOGIN_ATY -> {
                    val intent = Intent(activity, EmailLoginAty::class.java)
                    intent.putExtra("PSW_PAGE", type)
                    activity.startActivity(intent)
                }
                PHONE_ATY -> {
                    val intent = Intent(activity, PhoneAty::class.java)
                    intent.putExtra("PHONE_PAGE", type)
                    intent.putExtra("FIND_PSW_MODE", findPswMode)
                    intent.putExtra("platform", platform)
                    intent.putExtra("openid", openid)
                    intent.putExtra("email", email)
                    activity.startActivity(intent)
                }
                FORGET_PSE_ATY -> {
                    val intent = Intent(activity, ForgetPswAty::class.java)
                    intent.putExtra("PHONE_PAGE", type)
                    intent.putExtra("FIND_PSW_MODE", findPswMode)
                    intent.putExtra("platform", platform)
                    intent.putExtra("openid", openid)
                    intent.putExtra("email", email)
                    activity.startActivity(intent)
                }
                BIND_PHONE_ATY -> {
                    val intent = Intent(activity, BindPhoneAty::class.java)
                    intent.putExtra("PHONE_PAGE", type)
                    intent.putExtra("FIND_PSW_MODE", findPswMode)
                    intent.putExtra("platform", platform)
                    intent.putExtra("openid", openid)
                    intent.putExtra("email", email)
                    activity.startActivity(intent)
                }
            }
        }

        /**
         * Same mapping as startAty, but resultCode is passed as the request code to
         * startActivityForResult, so the caller's onActivityResult can tell the returning screen
         * apart. Only four constants are handled, so FORGET_PSE_ATY and BIND_PHONE_ATY start
         * nothing here.
         */
        fun startAtyForResult(
                activity: Activity?,
                atyType: Int,
                type: Int = 0,
                phone: String = "",
                findPswMode: Int = 0,
                platform: String = "",
                openid: String = "",
                email: String = "",
                resultCode: Int = 0
        ) {
            if (null == activity) {
                return
            }
            when (atyType) {
                LOGIN_ATY -> {
                    val intent = Intent(activity, PswLoginAty::class.java)
                    intent.putExtra("PSW_PAGE", type)
                    activity.startActivityForResult(intent, resultCode)
                }
                // Unlike startAty, this branch also carries platform, openid and email.
                AUTHENTICATION_CODE -> {
                    val intent = Intent(activity, AuthenticationCodeAty::class.java)
                    intent.putExtra("PHONE", phone)
                    intent.putExtra("CODE_TYPE", type)
                    intent.putExtra("platform", platform)
                    intent.putExtra("openid", openid)
                    intent.putExtra("email", email)
                    activity.startActivityForResult(intent, resultCode)
                }
                EMAIL_LOGIN_ATY -> {
                    val intent = Intent(activity, EmailLoginAty::class.java)
                    intent.putExtra("PSW_PAGE", type)
                    activity.startActivityForResult(intent, resultCode)
                }
                // Here the phone screen gets only PHONE_PAGE and FIND_PSW_MODE; platform, openid
                // and email are not forwarded, unlike in the startAty branch.
                PHONE_ATY -> {
                    val intent = Intent(activity, PhoneAty::class.java)
                    intent.putExtra("PHONE_PAGE", type)
                    intent.putExtra("FIND_PSW_MODE", findPswMode)
                    activity.startActivityForResult(intent, resultCode)
                }
            }
        }

        /**
         * @param  type:{  1 -> 完善资料
         *                 2 -> 验证码未绑定手机号
         *                 3 -> 一键登录，已绑定手机号
         *                 4 -> 一键登录，微信未安装
         *               }
         */
        fun startDialog(
                activity: Activity?,
                type: Int,
                phone: String,
                platform: String,
                openid: String,
                entity: AccountEntity,
                forEmail: Int = 0, email: String = ""
        ) {
            if (null == activity) {
                return
            }
            // type is copied into DIALOG_TYPE, and the modes differ only in which extras go with
            // it; a type outside 1 to 4 opens nothing.
            when (type) {
                // Mode 1 carries only forEmail and email; entity, phone, platform and openid are
                // not sent.
                1 -> {
                    val intent = Intent(activity, BindRemindDialogAty::class.java)
                    intent.putExtra("DIALOG_TYPE", 1)
                    intent.putExtra("forEmail", forEmail)
                    intent.putExtra("email", email)
                    activity.startActivity(intent)
                }
                // Modes 2 and 3 send the same full set, including the AccountEntity under
                // ACCOUNT_ENTITY, which putExtra takes as a Serializable or Parcelable value.
                2 -> {
                    val intent = Intent(activity, BindRemindDialogAty::class.java)
                    intent.putExtra("DIALOG_TYPE", 2)
                    intent.putExtra("phone", phone)
                    intent.putExtra("platform", platform)
                    intent.putExtra("openid", openid)
                    intent.putExtra("forEmail", forEmail)
                    intent.putExtra("email", email)
                    intent.putExtra("ACCOUNT_ENTITY", entity)
                    activity.startActivity(intent)
                }
                3 -> {
                    val intent = Intent(activity, BindRemindDialogAty::class.java)
                    intent.putExtra("DIALOG_TYPE", 3)
                    intent.putExtra("phone", phone)
                    intent.putExtra("platform", platform)
                    intent.putExtra("openid", openid)
                    intent.putExtra("forEmail", forEmail)
                    intent.putExtra("email", email)
                    intent.putExtra("ACCOUNT_ENTITY", entity)
                    activity.startActivity(intent)
                }
                // Mode 4 sends nothing but DIALOG_TYPE.
                4 -> {
                    val intent = Intent(activity, BindRemindDialogAty::class.java)
                    intent.putExtra("DIALOG_TYPE", 4)
                    activity.startActivity(intent)
                }
            }
        }

        /**
         * @desc 一键登录
         */
        fun startLoginAty(activity: Activity?) {
            if (null == activity) {
                return
            }
            // This overload ignores the listener's platform, openid and email; only the code
            // decides what happens.
            OneKeyLoginHelper(activity,object:LoginResultListener(){
                override fun onResult(code:Int,platform: String,openid:String,email:String){
                    when(code){
                        // On success, ActivityUtils.getIntegarl is called with SYS_LOGIN, then
                        // CloudLoginSync.sync runs, then LoginAccountEntity(LOGIN, true) is posted
                        // on the default EventBus so its subscribers learn of the login, and last
                        // LegalAidUtils.getToken is called with null.
                        200-> {
                            ActivityUtils.getIntegarl(activity, "SYS_LOGIN")
                            CloudLoginSync.sync(activity)
                            EventBus.getDefault().post(LoginAccountEntity(LoginType.LOGIN, true))
                            LegalAidUtils.getToken(activity, null)
                        }
                        -20000,-20303->{
                            // These two codes send the user to the phone screen with every extra
                            // at its default.
                            startAty(activity, PHONE_ATY)
                        }
                        else->{

                        }
                    }
                }
            }).start()
        }

        /**
         * @desc 一键登录
         */
        fun startLoginAty(activity: Activity?, type: Int, platform: String, openid: String, email: String) {
            if (null == activity) {
                return
            }
            // Unlike the first overload, this one also gives type and the caller's platform,
            // openid and email to OneKeyLoginHelper. A -20000 or -20303 result opens the
            // bind-phone screen with PHONE_PAGE 1 instead of the phone screen.
            OneKeyLoginHelper(activity,object : LoginResultListener() {
                // The trailing underscores keep the result's values apart from the caller's
                // parameters of the same names, since the branch below needs both.
                override fun onResult(code:Int,platform_: String,openid_:String,email_:String) {
                    when (code) {
                        200 -> {
                            ActivityUtils.getIntegarl(activity, "SYS_LOGIN")
                            CloudLoginSync.sync(activity)
                            EventBus.getDefault().post(LoginAccountEntity(LoginType.LOGIN, true))
                            LegalAidUtils.getToken(activity, null)
                        }
                        -20000, -20303 -> {
                            // Prefer the values passed in by the caller, fall back to the login result
                            startAty(activity, BIND_PHONE_ATY, 1 ,
                                    platform = when(!TextUtils.isEmpty(platform)){
                                        // Example: a caller passing an empty platform with a
                                        // result of "p" sends "p", while a caller passing "q"
                                        // sends "q" whatever the result holds; TextUtils.isEmpty
                                        // treats null and empty alike.
                                        true->platform
                                        false->platform_
                                    },
                                    openid = when(!TextUtils.isEmpty(openid)){
                                        true->openid
                                        false->openid_
                                    }, email = when(!TextUtils.isEmpty(email)){
                                        true->email
                                        false->email_
                                    }
                                    )
                        }
                        else -> {
                        }
                    }
                }
            }, type, platform, openid, email).start()
        }
    }
}

/*
 * Opens the legal aid screen as a Flutter page and links it to the account. openPage starts a new
 * Flutter engine at a given route inside LegalAidActivity and passes the top style along. getToken
 * builds a token URL from the host and scheme of a fixed API URL, then requests a token for the
 * current member. It saves the result under LEGAL_TOKEN and hands it to the callback. refreshToken
 * pushes member id, phone and token to the Flutter side as a "changeAccount" call.
 */
package com.drabetro.cloud.legal.aid

import android.content.Context
import android.text.TextUtils
import com.drabetro.cloud.base.AccountUtils
import com.drabetro.cloud.legal.aid.entities.TokenEntity
import com.drabetro.cloud.utils.LogUtils
import com.drabetro.ctmediacloud.CTMediaCloudRequest
import com.drabetro.ctmediacloud.base.CmsSubscriber
import com.cmstopcloud.librarys.utils.FastJsonTools
import com.cmstopcloud.librarys.utils.ToastUtils
import com.cmstopcloud.librarys.utils.XmlUtils
import io.flutter.embedding.android.FlutterActivity
import java.net.URL
import java.util.HashMap

object LegalAidUtils {

    /*法律问题详情*/
    const val LEGAL_QUESTION_DETAIL_ROUTER = "/question-detailPage?id="

    /**
     * openPage passes these strings unchanged as the "topStyle" extra.
     */
    const val HOME_TOP_STYLE_DEFAULT = "0"
    const val HOME_TOP_STYLE_ONE = "1"
    const val HOME_TOP_STYLE_TWO = "2"

    const val LEGAL_TOKEN = "legal_token"
    fun openLegalAid(context: Context, topStyle: String) {
        openPage(context, "/", topStyle)
    }

    fun openPage(context: Context, router: String, topStyle: String) {
        // A new engine is built on each call. setClass then changes only the target component, so
        // the initial route set by the builder stays in the intent.
        val intent = FlutterActivity.withNewEngine().initialRoute(router).build(context)
        intent.setClass(context, LegalAidActivity::class.java)
        intent.putExtra("topStyle", topStyle)
        context.startActivity(intent)
    }

    /**
     * 获取域名
     */
    fun getDomain(): String {
        // Only the host is kept, for example "api.example". The scheme and the "/v2/" path are
        // dropped.
        val url = URL("https://api.example/v2/")
        return url.host
    }

    /**
     * api接口是否是https
     */
    fun isHttps(): Boolean {
        return URL("https://api.example/v2/").protocol == "https"
    }

    /**
     * token获取结果回调
     */
    interface TokenInterface {
        fun refreshToken(token: String?)
    }

    fun getToken(context: Context, tokenInterface: TokenInterface?) {
        LogUtils.log("token", "getToken")
        val userId = AccountUtils.getMemberId(context)
        val tokenUrl: String = URL("https://api.example/v2/").run {
                "$protocol://$host/law/v1/api/token"
            }
        LogUtils.log("token", "getToken:url=$tokenUrl")
        CTMediaCloudRequest.getInstance().getLegalAidToken(tokenUrl, userId,
            String::class.java, object : CmsSubscriber<String?>(context) {
                // On failure a toast is shown and the callback receives null.
                override fun onFailure(errStr: String?) {
                    ToastUtils.show(context, errStr)
                    tokenInterface?.refreshToken(null)
                }

                override fun onSuccess(result: String?) {
                    LogUtils.log("token", "result received")
                    // An empty or null body returns early, so nothing is saved and the callback
                    // receives null.
                    if (TextUtils.isEmpty(result)) {
                        tokenInterface?.refreshToken(null)
                        return
                    }
                    // token is null when parsing fails or the body has no data. That null is still
                    // saved and passed to the callback.
                    val tokenEntity: TokenEntity? = FastJsonTools.createJsonBean(result, TokenEntity::class.java)
                    val token = tokenEntity?.data?.token
                    XmlUtils.getInstance(context).saveKey(LEGAL_TOKEN, token)
                    tokenInterface?.refreshToken(token)
                }

            })
    }

    /**
     * 传入memberId和phone，刷新token
     */
    fun refreshToken(
        flutterPluginJumpToAct: FlutterPluginJumpToAct?,
        memberId: String?,
        phone: String?,
        token: String?
    ) {
        // Any of the values may be null. Nothing is sent when flutterPluginJumpToAct is null.
        val args = HashMap<String, String?>()
        args["phone"] = phone
        args["member_id"] = memberId
        args["token"] = token
        flutterPluginJumpToAct?.invoke("changeAccount", args)
    }
}

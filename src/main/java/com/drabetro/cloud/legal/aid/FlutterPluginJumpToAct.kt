/*
 * Bridges a Flutter page and native Android screens over one method channel. registerWith binds
 * the channel to an engine's Dart executor and installs this object as its handler. Dart calls
 * then arrive in onMethodCall, which dispatches by method name to helpers that read the call
 * arguments, start native activities, dialogs or media lookups, and then answer the call. The
 * invoke overloads send calls the other way, from native to Dart, over the same channel. Until
 * registerWith has run with a non-null engine, channel stays null and they send nothing.
 */
package com.drabetro.cloud.legal.aid

import android.app.Activity
import android.content.Intent
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Bundle
import com.drabetro.cloud.activities.CommentFloorListFiveActivity
import com.drabetro.cloud.activities.LiveVideoPalyActivity
import com.drabetro.cloud.activities.ReplyCommentActivity
import com.drabetro.cloud.base.ActivityUtils
import com.drabetro.cloud.entities.AccountEntity
import com.drabetro.cloud.entities.NewItem
import com.drabetro.cloud.entities.NewsDetailEntity
import com.drabetro.cloud.helper.LoginHelper
import com.drabetro.cloud.helper.ShareHelper
import com.drabetro.cloud.utils.LogUtils
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class FlutterPluginJumpToAct : MethodChannel.MethodCallHandler {
    companion object {
        /**
         * Page kinds for pageType. Only PAGE_TYPE_FRAGMENT lets pushPage open a new route; any
         * other value, including null, makes it answer false.
         */
        const val PAGE_TYPE_FRAGMENT = 0
        const val PAGE_TYPE_ACTIVITY = 1

        // 方法名
        const val METHOD_INIT = "init"
        const val METHOD_TOKEN = "changeAccount"
        const val METHOD_HOMEPAGE_STYLE = "homePageStyle"

        // 通道名称
        const val CHANNEL_NAME = "com.st.app/legal_aid"

        // 关闭当前法律援助页面
        const val CHANNEL_CLOSE_FLUTTER = "closeFlutter"

        // 跳转原生新闻详情
        const val CHANNEL_PUSH_NATIVE_DETAIL = "pushNativeDetail"

        // 跳转原生评论列表页
        const val CHANNEL_PUSH_COMMENT_LIST = "pushCommentPage"

        // 绑定手机号
        const val CHANNEL_BIND_PHONE = "bindPhone"

        // 跳转至原生的登录页
        const val CHANNEL_PUSH_LOGIN = "pushLogin"

        // 发布评论页面
        const val CHANNEL_WRITE_COMMENT = "writeComment"

        // 路由回退
        const val CHANNEL_POP_PAGE = "popPage"

        // 分享
        const val CHANNEL_SHARE = "share"

        // 获取视频信息
        const val CHANNEL_GET_VIDED_INFO = "getVideoInfo"

        // 视频预览
        const val CHANNEL_PUSH__VIDEO_PLAYER_PAGE = "pushVideoPlayerPage"

        // 新路由
        const val CHANNEL_PUSH_PAGE = "pushPage"
        const val LOGIN_REQUEST_CODE = 0x2775
    }
    var channel: MethodChannel? = null
    /**
     * Activity that launches the native screens and that closeFlutter finishes. Where it is used
     * with ?., a null value skips that step, yet the call is still answered true.
     */
    var context: Activity? = null
    var pageType: Int?=null
    constructor(context: Activity?,pageType: Int?){
        this.context = context
        this.pageType = pageType
    }

    /**
     * 系统返回
     */
    private fun exit(result: MethodChannel.Result) {
        // Answers popPage with false and takes no native action.
        result.success(false)
    }

    /**
     * Handles pushPage. A String argument is taken as the route and opened from the context
     * activity through LegalAidUtils.openPage; a null argument or null context opens nothing.
     */
    private fun openSecondPage(methodCall: MethodCall) {
        (methodCall.arguments as String?)?.let {
            LogUtils.log("flutter", "openSecondPage:route=${it}")
            context?.let { it1 ->
                LegalAidUtils.openPage(
                    it1,
                    it,
                    "1"
                )
            }
        }
    }


    /**
     * Most branches answer true right after starting their action, without waiting for its
     * outcome. getVideoInfo, popPage and pushPage answer on their own terms. A method name not
     * listed here gets no answer at all.
     */
    override fun onMethodCall(methodCall: MethodCall, result: MethodChannel.Result) {
        when (methodCall.method) {//dart调用原生执行以下方法与参数
            /*关闭页面*/
            CHANNEL_CLOSE_FLUTTER -> {
                context?.finish()
                result.success(true)
            }
            /*跳转到原生详情页*/
            CHANNEL_PUSH_NATIVE_DETAIL -> {
                openDetailNewsActivity(methodCall)
                result.success(true)
            }
            /*跳转到评论列表页*/
            CHANNEL_PUSH_COMMENT_LIST -> {
                openCommentListActivity(methodCall)
                result.success(true)
            }
            /*绑定手机号*/
            CHANNEL_BIND_PHONE -> {
                LoginHelper.startDialog(context, 1, "", "", "", AccountEntity(), 0, "")
                result.success(true)
            }
            /*跳转登录 */
            CHANNEL_PUSH_LOGIN -> {
                login()
                result.success(true)
            }
            /*跳转至评论页面*/
            CHANNEL_WRITE_COMMENT -> {
                openReplyCommentActivity(methodCall)
                result.success(true)
            }
            /*页面返回*/
            CHANNEL_POP_PAGE -> {
                exit(result)
            }
            CHANNEL_SHARE -> {//分享
                openShareDialog(methodCall)
                result.success(true)
            }
            CHANNEL_PUSH__VIDEO_PLAYER_PAGE -> {//播放视频
                playVideo(methodCall)
                result.success(true)
            }
            CHANNEL_GET_VIDED_INFO -> {//获取视频信息
                // The argument must be non-null. Its toString() is used as the media path, and
                // getVideoInfoByPath sends the answer.
                getVideoInfoByPath(result, methodCall.arguments!!)
            }
            CHANNEL_PUSH_PAGE -> {//新路由
                // Only a page hosted as a fragment opens new routes. It sends true first and opens
                // the route afterwards; any other page answers false and opens nothing.
                if(pageType==PAGE_TYPE_FRAGMENT){
                    result.success(true)
                    openSecondPage(methodCall)
                }else{
                    result.success(false)
                }
            }
        }
    }

    private fun playVideo(methodCall: MethodCall) {
        (methodCall.arguments as String?)?.run {
            val uri = Uri.parse(this)
            // Width and height come from the w and h query parameters of the video URL, and a
            // missing or non-numeric value counts as 0. For "?w=720&h=1280", isVertical is true;
            // with both missing, 0 > 0 makes it false.
            val videoWidth = uri.getQueryParameter("w")?.toIntOrNull() ?: 0
            val videoHeight = uri.getQueryParameter("h")?.toIntOrNull() ?: 0
            val intent = Intent(
                context,
                LiveVideoPalyActivity::class.java
            )
            intent.putExtra("url", this)
            intent.putExtra("isVertical", videoHeight > videoWidth)
            context?.startActivity(intent)
        }
    }

    /**
     * 根据视频路径获取视频信息
     */
    private fun getVideoInfoByPath(result: MethodChannel.Result, path: Any) {
        // Answers with one map of width, height and rotation, as the strings the retriever
        // returns, plus duration. The retriever is released in finally whether or not reading
        // succeeds.
        val mmr = MediaMetadataRetriever()
        try {
            mmr.setDataSource(path.toString())

            //宽
            val width = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
            //高
            val height = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
            //旋转角度
            val rotation = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)
            //时长
            val duration =
                mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION).toLong() * 1000
            result.success(
                mapOf(
                    "width" to width,
                    "height" to height,
                    "rotation" to rotation,
                    "duration" to duration
                )
            )
        } finally {
            mmr.release()
        }
    }

    /**
     * 登录界面
     */
    private fun login() {
        LoginHelper.startLoginAty(context)
    }

    /**
     * A null engine leaves channel null, which turns later invoke calls into no-ops.
     */
    fun registerWith(flutterEngine: FlutterEngine?) {
        channel = flutterEngine?.dartExecutor?.run {
            MethodChannel(
                this,
                CHANNEL_NAME
            )
        }
        channel?.setMethodCallHandler(this)
    }

    fun invoke(methodName: String, map: Map<String, String?>) {
        channel?.invokeMethod(methodName, map)
    }

    fun invoke(methodName: String, data: String) {
        channel?.invokeMethod(methodName, data)
    }

    private fun openCommentListActivity(methodCall: MethodCall?) {
        // Starts as an empty map so that a call without arguments still opens the list. In that
        // case question_id reads as null, and toString() passes the text "null".
        var methodMap = HashMap<String, String>()
        methodCall?.arguments?.let {
            methodMap = it as HashMap<String, String>
        }
        val commentListIntent = Intent(context, CommentFloorListFiveActivity::class.java)
        commentListIntent.putExtra("topicSourceId", methodMap["question_id"].toString())
        commentListIntent.putExtra("app_id", 10050)
        context?.startActivity(commentListIntent)
    }

    /**
     * 打开图文详情界面
     */
    private fun openDetailNewsActivity(methodCall: MethodCall?) {
        // Expects a map with appid, contentid and siteid as Int and wapurl, thumb and title as
        // String. contentid and siteid are turned into strings before the NewItem goes to the news
        // detail screen.
        var methodMap = HashMap<String, Any>()
        methodCall?.arguments?.let {
            methodMap = it as HashMap<String, Any>
        }
        val newItem = NewItem()
        newItem.appid = methodMap["appid"] as Int
        newItem.contentid = (methodMap["contentid"] as Int).toString() + ""
        newItem.url = methodMap["wapurl"] as String
        newItem.siteid = (methodMap["siteid"] as Int).toString() + ""
        newItem.thumb = methodMap["thumb"] as String
        newItem.title = methodMap["title"] as String
        ActivityUtils.startNewsDetailActivity(context, Intent(), Bundle(), newItem, false)
    }

    /**
     * 打开评论页面
     */
    private fun openReplyCommentActivity(methodCall: MethodCall?) {
        var methodMap = HashMap<String, String>()
        methodCall?.arguments?.let {
            methodMap = it as HashMap<String, String>
        }
        val openCommentIntent = Intent(context, ReplyCommentActivity::class.java)
        openCommentIntent.putExtra("content_id", methodMap["question_id"].toString())
        openCommentIntent.putExtra("app_id", 10050)
        context?.startActivity(openCommentIntent)
    }

    /**
     * 打开分享设置菜单
     */
    private fun openShareDialog(methodCall: MethodCall?) {
        // content becomes the share title and url the share link on a new NewsDetailEntity, which
        // is shown in the share dialog.
        val hashMap = methodCall?.arguments as HashMap<String, String>
        hashMap.let {
            val content = it["content"]
            val url = it["url"]
            val newsDetailEntity = NewsDetailEntity()
            newsDetailEntity.title = content
            newsDetailEntity.share_url = url
            ShareHelper.showShareDialog(context, newsDetailEntity)
        }
    }

}

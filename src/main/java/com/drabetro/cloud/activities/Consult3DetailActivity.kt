/*
 * Shows one consultation's detail page: a web view renders its HTML, with a follow toggle, a like
 * counter and a share button around it. After the views are wired, afterViewInit calls
 * requestConsultDetail. Its success stores detailEntity, then bindData feeds share data to the
 * bottom view and loadConsultDetail fills the web view, follow icon and like count. Follow and
 * like taps go through consultOperation, which shows the shared progress dialog. On success it
 * flips the local flags and changes detailEntity in place, so the screen matches without a reload.
 * Following needs a logged-in member; liking does not.
 */
package com.drabetro.cloud.activities

import android.app.Dialog
import android.os.Bundle
import android.view.View
import com.drabetro.cloud.base.AccountUtils
import com.drabetro.cloud.base.ActivityUtils
import com.drabetro.cloud.base.BaseFragmentActivity
import com.drabetro.cloud.entities.ConsultDetailEntity
import com.drabetro.cloud.entities.NewsDetailEntity
import com.drabetro.cloud.listener.LoginType
import com.drabetro.cloud.views.OldNewsDetailBottomView
import com.drabetro.cloud.webview.ArticleClient
import com.drabetro.cloud.webview.DetailWebChromeClient
import com.drabetro.cloud.webview.DetailWebViewClient
import com.drabetro.ctmediacloud.CTMediaCloudRequest
import com.drabetro.ctmediacloud.base.CmsSubscriber
import com.cmstopcloud.librarys.utils.BgTool
import com.cmstopcloud.librarys.utils.DialogUtils
import com.cmstopcloud.librarys.utils.StringUtils
import com.cmstopcloud.librarys.utils.ToastUtils
import com.wondertek.cj_yun.R
import kotlinx.android.synthetic.main.aty_consult3_detail.*

class Consult3DetailActivity : BaseFragmentActivity() {

    // Read from the intent extra "contentId" and sent with every detail, follow and like request;
    // null when the extra is missing.
    private var contentId: String? = null
    // Null until the first successful detail response; the follow and like success handlers change
    // its is_follow and digg in place.
    private var detailEntity: ConsultDetailEntity? = null
    // Replaced by bindData with share fields copied from detailEntity; stays the default empty
    // entity when the detail has no shares.
    private var newsDetailEntity: NewsDetailEntity = NewsDetailEntity()
    // Created in initView and reused by every consultOperation call, so no operation may run
    // before initView.
    private lateinit var dialog: Dialog
    // Mirrors detailEntity.is_follow, where 1 means followed; decides whether a follow success
    // counts as a follow or an unfollow.
    private var isAttention: Boolean = false
    // Starts false and is never read from the server; once a like succeeds it becomes true and the
    // rlDig click sends no further request.
    private var isDigg: Boolean = false

    companion object {
        /**
         * Operation keys matched by the when in consultOperation to pick the follow or the like
         * call.
         */
        const val OPERATION_ATTENTION = "follow"
        const val OPERATION_DIG = "digg"
    }

    override fun getLayoutId(): Int {
        return R.layout.aty_consult3_detail
    }

    override fun initData(savedInstanceState: Bundle?) {
        contentId = intent?.getStringExtra("contentId")
    }

    override fun initView() {
        titleView.setTitle(R.string.consult_detail)
        titleView.showBack()
        // The share button stays hidden until a detail response arrives and its status is checked.
        title_right.visibility = View.INVISIBLE
        title_right.setOnClickListener {
            detailBottomView.share()
        }
        detailBottomView.setType(-4)
        detailBottomView.hideCommentBar()
        setNewsDetailBottomViewListener()
        // Progress dialog with an empty message, shown while a follow or like request runs.
        dialog = DialogUtils.getInstance(activity).createProgressDialog("")
        val articleClient = ArticleClient(activity, wvConsultDetail)
        wvConsultDetail.webViewClient = DetailWebViewClient(activity, articleClient, null)
        val webChromeClient = DetailWebChromeClient(this, null, wvConsultDetail)
        if (wvConsultDetail != null) wvConsultDetail.webChromeClient = webChromeClient
        // Tapping the failed view retries the same guarded load.
        loadingView.setFailedClickListener {
            requestConsultDetail()
        }

        // Following requires a logged-in member; liking has no login check and sends no member id.
        llAttention.setOnClickListener {
            if (isLogin()) consultOperation(OPERATION_ATTENTION, R.string.attention_success)
        }
        rlDig.setOnClickListener {
            if (!isDigg) consultOperation(OPERATION_DIG, R.string.zan_success)
        }

        // Sets the initial not-yet-liked icon; a successful like swaps it for the liked one.
        BgTool.setTextBgIcon(activity, tvDigIcon, R.string.txicon_zan, R.color.color_2589ff)
    }

    override fun afterViewInit() {
        requestConsultDetail()
    }

    override fun onClick(v: View?) {

    }

    // Returns true when an account with a non-empty memberid exists; otherwise it shows a login
    // prompt and returns false, so the follow tap is dropped rather than queued.
    private fun isLogin(): Boolean {
        val accountEntity = AccountUtils.getAccountEntity(this)
        if (null == accountEntity || StringUtils.isEmpty(accountEntity.memberid)) {
            DialogUtils.getInstance(this).createAlertDialog(null, getString(R.string.login_first), getString(R.string.login), null, object : DialogUtils.OnAlertDialogListener {
                override fun onNegativeClick(alertDialog: Dialog, v: View) {
                    alertDialog.dismiss()
                }

                override fun onPositiveClick(alertDialog: Dialog, v: View) {
                    alertDialog.dismiss()
                    // Opens login tagged with LoginType.CONSULTDETAIL; nothing here repeats the
                    // follow after login.
                    ActivityUtils.startLoginActivity(activity, LoginType.CONSULTDETAIL)
                }

            }).show()

            return false
        }

        return true
    }

    private fun requestConsultDetail() {
        // Returns without a new request while loadingView.isLoading() is true; initial load,
        // failed-view clicks and bottom-view refresh all come through here.
        if (loadingView.isLoading()) return
        loadingView.showLoading()
        CTMediaCloudRequest.getInstance().requestConsultDetailData(contentId,
                AccountUtils.getMemberId(activity), ConsultDetailEntity::class.java,
                object : CmsSubscriber<ConsultDetailEntity?>(activity) {
                    override fun onSuccess(detailEntity: ConsultDetailEntity?) {
                        // A successful but null response shows the empty state and leaves any
                        // earlier detailEntity in place.
                        if (detailEntity == null) {
                            loadingView.showEmpty()
                            return
                        }
                        loadingView.showContent()
                        // Status 1 hides the share button; any other value, for example 0 or 2,
                        // shows it.
                        title_right.visibility = when (detailEntity.status) {
                            1 -> View.INVISIBLE
                            else -> View.VISIBLE
                        }
                        // Stored before bindData and loadConsultDetail run, because both read the
                        // field rather than this parameter.
                        this@Consult3DetailActivity.detailEntity = detailEntity
                        bindData()
                        loadConsultDetail()
                    }

                    override fun onFailure(errStr: String?) {

                        // An error text containing this marker means the consultation is offline,
                        // so the no-data layout is shown instead; any other or null error takes
                        // loadingView.showError().
                        if (errStr != null && errStr.contains("下线")) {
                            loadingView.setNoDataLayout(R.string.content_does_not_exist)
                        } else {
                            loadingView.showError()
                        }
                    }
                })
    }

    private fun loadConsultDetail() {
        // Runs after every successful load or refresh, so the follow icon and the count reset to
        // the server's values each time.
        wvConsultDetail.loadHtml(detailEntity?.html)

        // Any value other than 1, including a null entity, is treated as not followed.
        if (detailEntity?.is_follow == 1) {
            isAttention = true
            BgTool.setTextBgIcon(activity, tvAttentionIcon, R.string.txicon_collect_had, R.color.color_2589ff)
        } else {
            isAttention = false
            BgTool.setTextBgIcon(activity, tvAttentionIcon, R.string.txicon_un_collect_48, R.color.color_2589ff)
        }

        // Shows the server count as text; for example, digg 12 gives "12".
        tvDigNum.text = detailEntity?.digg.toString()
    }

    private fun setNewsDetailBottomViewListener() {
        detailBottomView.setNewsDetailBottomViewListener (object : OldNewsDetailBottomView.NewsDetailBottomViewListener(){
            // Refresh requests from the bottom view go through the same guarded load as the first
            // request.
            override fun onRefreshDetail() {
                requestConsultDetail()
            }
        })
    }

    /*
        操作
     */
    private fun consultOperation(operation: String, successId: Int) {
        // Shown before the request; every success and failure callback below dismisses it if it is
        // still showing.
        dialog.show()
        when (operation) {
            // This branch ignores successId and picks its toast from the follow state instead.
            OPERATION_ATTENTION -> {
                // Sends the member id; the llAttention click has already checked login.
                CTMediaCloudRequest.getInstance().consultFollow(contentId, AccountUtils.getMemberId(activity),
                        object : CmsSubscriber<String?>(activity) {
                            override fun onSuccess(t: String?) {
                                if (dialog.isShowing) dialog.dismiss()
                                // One follow call serves both ways: the local flag picks the
                                // follow or unfollow result and keeps is_follow at 1 or 0 to
                                // match. Each way shows its own toast.
                                if (!isAttention) {
                                    isAttention = true
                                    BgTool.setTextBgIcon(activity, tvAttentionIcon, R.string.txicon_collect_had, R.color.color_2589ff)
                                    ToastUtils.show(activity, resources.getString(R.string.attention_success))
                                    detailEntity!!.is_follow = 1
                                } else {
                                    isAttention = false
                                    BgTool.setTextBgIcon(activity, tvAttentionIcon, R.string.txicon_un_collect_48, R.color.color_2589ff)
                                    ToastUtils.show(activity, resources.getString(R.string.attention_cancel))
                                    detailEntity!!.is_follow = 0
                                }
                            }

                            override fun onFailure(errStr: String?) {
                                ToastUtils.show(activity, errStr)
                                if (dialog.isShowing) dialog.dismiss()
                            }

                        })
            }
            OPERATION_DIG -> {
                CTMediaCloudRequest.getInstance().consultDigg(contentId, object : CmsSubscriber<String?>(activity) {
                    override fun onSuccess(t: String?) {
                        // The toast uses successId, so a like shows the zan_success text that the
                        // rlDig click passes in.
                        ToastUtils.show(activity, getString(successId))
                        if (dialog.isShowing) dialog.dismiss()
                        if (!isDigg) {
                            isDigg = true
                            BgTool.setTextBgIcon(activity, tvDigIcon, R.string.txicon_yizan, R.color.color_2589ff)
                            // The counter moves by one locally instead of being fetched again: a
                            // count of 5 becomes 6 and the label shows "6".
                            detailEntity!!.digg = detailEntity!!.digg + 1
                        } else {
                            isDigg = false
                            BgTool.setTextBgIcon(activity, tvDigIcon, R.string.txicon_zan, R.color.color_2589ff)
                            detailEntity!!.digg = detailEntity!!.digg - 1
                        }
                        tvDigNum.text = detailEntity!!.digg.toString()
                        // Called after every successful like response, whichever branch ran above.
                        ActivityUtils.getIntegarl(activity, "SYS_LIKE")
                    }

                    override fun onFailure(errStr: String?) {
                        ToastUtils.show(activity, errStr)
                        if (dialog.isShowing) dialog.dismiss()
                    }

                })
            }
        }
    }

    /*
       赋值
    */
    private fun bindData() {
        // With no detail or no share data the method stops, leaving the bottom view's earlier
        // share data in place.
        if (null == detailEntity) return
        if (null == detailEntity!!.shares) return
        // A missing share title becomes an empty string.
        val title = if (null == detailEntity?.share_title) "" else detailEntity?.share_title
        newsDetailEntity = NewsDetailEntity()
        newsDetailEntity.title = title
        newsDetailEntity.share_url = detailEntity!!.shares.url
        newsDetailEntity.summary = detailEntity?.share_content
        newsDetailEntity.share_image = detailEntity!!.shares.thumb
        // Hands the share entity and the title bar's parent view to the bottom view, whose share()
        // the title_right click calls.
        detailBottomView.setShareData(null, newsDetailEntity, titleView.parent as View)
    }


}

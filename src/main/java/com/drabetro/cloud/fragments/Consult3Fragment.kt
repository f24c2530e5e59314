/*
 * Builds a consultation home screen: a header with a slide carousel, a grid of function sections,
 * an ask button and two list tabs, shown above a paged consultation list inside a pull-to-refresh
 * layout. initView binds views and listeners. afterViewInit and onRefresh each send three
 * independent requests, for the header, a list page and the area list, and their callbacks fill
 * the carousel, grid, ask button, list and the area data handed to search. List state lives in
 * mListType, mPage and mNextPage: tab clicks and refresh reset the page to 1 and replace the list,
 * while load-more raises the page and appends. Every list failure, and every reply for the shown
 * tab, ends the spinners through reset().
 */
package com.drabetro.cloud.fragments

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cmstopcloud.librarys.utils.DensityUtils
import com.baotounews.api.m.R
import com.bumptech.glide.Glide
import com.drabetro.cloud.activities.Consult3EditAty
import com.drabetro.cloud.activities.Consult3RankAty
import com.drabetro.cloud.activities.Consult3ReportAty
import com.drabetro.cloud.activities.DepartmentListAty
import com.drabetro.cloud.activities.NewsActivity
import com.drabetro.cloud.adapters.Consult3Adapter
import com.drabetro.cloud.adapters.Consult3FunctionAdapter
import com.drabetro.cloud.base.AccountUtils
import com.drabetro.cloud.base.ActivityUtils
import com.drabetro.cloud.base.BaseFragment
import com.drabetro.cloud.consult.activity.MyConsultTwoActivity
import com.drabetro.cloud.consult.activity.SearchConsultActivity
import com.drabetro.cloud.consult.entity.ConsultAreaItemEntity
import com.drabetro.cloud.consult.entity.ConsultAreaListEntity
import com.drabetro.cloud.consult.utils.ConsultNewItemUtils
import com.drabetro.cloud.entities.AskStyle
import com.drabetro.cloud.entities.Consult3HeaderEntity
import com.drabetro.cloud.entities.Consult3ListEntity
import com.drabetro.cloud.entities.MenuEntity
import com.drabetro.cloud.entities.NewItem
import com.drabetro.cloud.entities.NewsItemEntity
import com.drabetro.cloud.entities.SlideNewsEntity
import com.drabetro.cloud.helper.NewsDataHelper
import com.drabetro.cloud.helper.TypefaceHelper
import com.drabetro.cloud.legal.aid.LegalAidUtils
import com.drabetro.cloud.listener.LoginType
import com.drabetro.cloud.listener.OnSlideClickListener
import com.drabetro.cloud.views.CenterInDialog
import com.drabetro.cloud.views.FiveSlideNewsView
import com.drabetro.ctmediacloud.CTMediaCloudRequest
import com.drabetro.ctmediacloud.base.BaseResultEntity
import com.drabetro.ctmediacloud.base.CmsSubscriber
import com.cmstopcloud.librarys.utils.AppUtil
import com.cmstopcloud.librarys.utils.DialogUtils
import com.cmstopcloud.librarys.utils.FastJsonTools
import com.cmstopcloud.librarys.utils.StringUtils
import com.cmstopcloud.librarys.utils.ToastUtils
import com.flyco.roundview.RoundLinearLayout
import com.flyco.roundview.RoundRelativeLayout
import com.flyco.roundview.RoundTextView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import net.lucode.hackware.magicindicator.buildins.UIUtil

/**
 * Serves as the refresh and load-more listener of the refresh layout and the slide click listener
 * of the carousel, and handles clicks for every header view registered with this.
 */
class Consult3Fragment : BaseFragment(), OnRefreshLoadMoreListener, OnSlideClickListener {

    /**
     * Shared state: fetchHeaderData replaces its lists and onSlideClick reads the tapped entry by
     * index. The same object is handed to the slide view in setData.
     */
    private val mSlideEntity = SlideNewsEntity()
    /**
     * Filled by fetchQuestionArea. The search screen receives whatever this holds at click time,
     * so before the first area reply it still has its default areas.
     */
    private var mAreaList: ConsultAreaListEntity = ConsultAreaListEntity()

    private lateinit var mSlideNewsView: FiveSlideNewsView
    /**
     * Header layout added to the list adapter as its header view, so the header and the
     * consultations scroll together.
     */
    private lateinit var mHeader: View
    private lateinit var mTxtQuestion: RoundTextView
    private lateinit var mRvFunction: RecyclerView
    private lateinit var mConsult3FunctionAdapter: Consult3FunctionAdapter
    private lateinit var mConsult3Adapter: Consult3Adapter
    /**
     * Selected tab: 1 is latest replies and 2 is latest consultations. It is sent with each list
     * request and checked in replies so answers for a tab no longer shown are dropped.
     */
    private var mListType = 1
    /**
     * 1-based page of the consultation list. A reply while this is 1 replaces the list; higher
     * values append.
     */
    private var mPage = 1

    /**
     * Page size sent with every list request.
     */
    private val mPageSize = 20

    /**
     * Set from the last accepted list reply. It is false when the entity is null, and then
     * load-more only stops the spinner.
     */
    private var mNextPage: Boolean = false
    private lateinit var mLlSearch: RoundLinearLayout
    private lateinit var mRlLatestReply: RelativeLayout
    private lateinit var mRlLatestConsult: RelativeLayout
    private lateinit var mTxtLatestReplay: TextView
    private lateinit var mTxtLatestConsult: TextView
    private lateinit var mUnderlineReply: RoundLinearLayout
    private lateinit var mUnderlineConsult: RoundLinearLayout
    private lateinit var mRlQuestion: RoundRelativeLayout
    private lateinit var mIvQuestion: ImageView
    private lateinit var mLine: View

    override fun getLayoutId(): Int {
        return R.layout.fragment_consult3_layout
    }

    override fun initView(view: View?) {
        currentActivity?.let {
            val header: ClassicsHeader = ClassicsHeader(currentActivity)
            header.titleText.typeface = TypefaceHelper.get(
                currentActivity,
                "fonts/FZBIAOYSJW.TTF"
            )
            header.lastUpdateText.typeface = TypefaceHelper.get(
                currentActivity,
                "fonts/FZBIAOYSJW.TTF"
            )
            // Installs the styled header and footer and routes pull-down and pull-up gestures to
            // onRefresh and onLoadMore. This whole block is skipped when no activity is attached,
            // but the header inflation below still runs.
            getView()?.findViewById<SmartRefreshLayout>(com.wondertek.cj_yun.R.id.smart_refresh_layout)
                ?.setRefreshHeader(header)

            val footer: ClassicsFooter = ClassicsFooter(context)
            footer.titleText.typeface = TypefaceHelper.get(
                currentActivity,
                "fonts/FZBIAOYSJW.TTF"
            )
            getView()?.findViewById<SmartRefreshLayout>(com.wondertek.cj_yun.R.id.smart_refresh_layout)
                ?.setRefreshFooter(footer)

            getView()?.findViewById<SmartRefreshLayout>(com.wondertek.cj_yun.R.id.smart_refresh_layout)
                ?.setOnRefreshLoadMoreListener(this)
        }

        // Inflated without a parent, so it reaches the screen only through addHeaderView in
        // setConsultsListView.
        mHeader =
            LayoutInflater.from(currentActivity).inflate(R.layout.consult3_header_layout, null)
        mSlideNewsView = mHeader.findViewById(R.id.slide_news_view)
        mTxtQuestion = mHeader.findViewById(R.id.txt_question)
        mRvFunction = mHeader.findViewById(R.id.rv_function)
        mLlSearch = mHeader.findViewById(R.id.ll_search)
        mRlLatestReply = mHeader.findViewById(R.id.rl_latest_reply)
        mRlLatestReply.setOnClickListener(this)
        mRlLatestConsult = mHeader.findViewById(R.id.rl_latest_consult)
        mRlLatestConsult.setOnClickListener(this)
        mTxtLatestReplay = mHeader.findViewById(R.id.txt_latest_replay)
        mTxtLatestConsult = mHeader.findViewById(R.id.txt_latest_consult)
        mUnderlineReply = mHeader.findViewById(R.id.underline_reply)
        mUnderlineConsult = mHeader.findViewById(R.id.underline_consult)
        mRlQuestion = mHeader.findViewById(R.id.rl_question)
        mIvQuestion = mHeader.findViewById(R.id.iv_question)
        mLine = mHeader.findViewById(R.id.line)

        // Order matters. Every header view must be bound before these setup calls touch them, and
        // setConsultsListView must run after mHeader exists because it adds mHeader to the
        // adapter.
        setSlideNewsView()
        initQuestionView()
        initFunctionView()
        mLlSearch.setOnClickListener(this)
        // Uses the default position 1, so the highlighted tab matches the initial mListType of 1.
        setTabView()
        setConsultsListView()

    }

    override fun initData(savedInstanceState: Bundle?) {

    }

    /**
     * The three requests run independently and their replies may arrive in any order. Each
     * callback only touches its own part of the screen.
     */
    override fun afterViewInit() {
        fetchHeaderData()
        fetchConsult3ListData()
        fetchQuestionArea()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Asking needs a logged-in account. Otherwise the login screen opens with the
            // MYCONSULT login type and the edit screen is not started.
            R.id.rl_question -> {
                if (AccountUtils.isLogin(currentActivity)) {
                    currentActivity.startActivity(Intent(currentActivity, Consult3EditAty::class.java))
                } else {
                    ActivityUtils.startLoginActivity(
                        currentActivity,
                        LoginType.MYCONSULT
                    )
                }
            }
            R.id.ll_search -> {
                currentActivity?.let {
                    val intent = Intent(
                        currentActivity,
                        SearchConsultActivity::class.java
                    )
                    // Passes the current area holder, which still has its default areas if
                    // fetchQuestionArea has not answered yet.
                    intent.putExtra("areaList", mAreaList)
                    startActivity(intent)
                }
            }
            // Switching tabs resets to page 1, so the reply replaces the adapter's list instead of
            // appending to the other tab's items.
            R.id.rl_latest_reply -> {
                mListType = 1
                setTabView()
                mPage = 1
                fetchConsult3ListData()
            }
            R.id.rl_latest_consult -> {
                mListType = 2
                setTabView(2)
                mPage = 1
                fetchConsult3ListData()
            }
        }
    }

    /**
     * Asks for the next page only when the last accepted reply said one exists; otherwise it just
     * stops the load-more spinner. If the page request fails, onFailure rolls mPage back.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout?) {
        if (mNextPage) {
            mPage++
            fetchConsult3ListData()
        } else {
            reset()
        }
    }

    /**
     * Keeps the selected tab and reloads page 1 of it, together with the header and area data, so
     * pulling down refreshes the whole screen.
     */
    override fun onRefresh(refreshLayout: RefreshLayout?) {
        mPage = 1
        fetchHeaderData()
        fetchConsult3ListData()
        fetchQuestionArea()
    }

    /**
     * position indexes mSlideEntity.lists, which fetchHeaderData fills. The tapped slide is
     * wrapped in a one-item NewsItemEntity at position 0 and stored in the NewsDataHelper
     * singleton before the detail screen opens. Without network, only a toast is shown.
     */
    override fun onSlideClick(position: Int) {
        val slideNews = mSlideEntity.lists[position]
        if (AppUtil.isNetworkAvailable(currentActivity)) {
            val itemEntity = NewsItemEntity()
            val list: MutableList<NewItem?> = ArrayList()
            list.add(slideNews)
            itemEntity.setPosition(0)
            itemEntity.setLists(list)
            NewsDataHelper.getInstance().setNewsItemEntity(itemEntity)
            ActivityUtils.startNewsDetailActivity(currentActivity, Intent(), Bundle(), slideNews, true)
        } else {
            ToastUtils.show(currentActivity, resources.getString(R.string.nonet))
        }
    }

    private fun setSlideNewsView() {
        // Set on the shared slide entity before any data arrives. It stays set because
        // fetchHeaderData later replaces only lists.
        mSlideEntity.qtime = 3f
        val layoutParams = mSlideNewsView.layoutParams
        layoutParams.width = DensityUtils.getScreenWidth(context)
        // Full screen width at a 16:9 ratio with integer division. For example, width 1080 gives
        // 1080 * 9 / 16 = 607.
        layoutParams.height = layoutParams.width * 9 / 16
        mSlideNewsView.layoutParams = layoutParams
        mSlideNewsView.setSingleTouchListener(this)
    }

    /**
     * Styles both tab labels from one position. The chosen tab (1 or 2) gets 17sp, the first font,
     * the highlight color and a visible underline. The other tab gets 16sp, the second font, the
     * other color and an INVISIBLE underline, which keeps its space so the tabs do not shift. Any
     * other position leaves both tabs unselected.
     */
    private fun setTabView(position: Int = 1) {
        mTxtLatestReplay.textSize = if (position == 1) 17f else 16f
        mTxtLatestReplay.typeface = if (position == 1) TypefaceHelper.get(
            currentActivity,
            "fonts/FZZYSK.TTF"
        ) else TypefaceHelper.get(
            currentActivity,
            "fonts/FZBIAOYSJW.TTF"
        )
        mTxtLatestReplay.setTextColor(
            ContextCompat.getColor(
                currentActivity,
                if (position == 1) R.color.color_3477C6 else R.color.color_666666
            )
        )
        mUnderlineReply.visibility = if (position == 1) View.VISIBLE else View.INVISIBLE

        mTxtLatestConsult.textSize = if (position == 2) 17f else 16f
        mTxtLatestConsult.typeface = if (position == 2) TypefaceHelper.get(
            currentActivity,
            "fonts/FZZYSK.TTF"
        ) else TypefaceHelper.get(
            currentActivity,
            "fonts/FZBIAOYSJW.TTF"
        )
        mTxtLatestConsult.setTextColor(
            ContextCompat.getColor(
                currentActivity,
                if (position == 2) R.color.color_3477C6 else R.color.color_666666
            )
        )
        mUnderlineConsult.visibility = if (position == 2) View.VISIBLE else View.INVISIBLE
    }

    private fun setQuestionView(askStyle: AskStyle) {
        // Text is replaced only when non-empty, so the layout's own text stays otherwise. The font
        // color and, for type 1, the background color fall back to fixed defaults when blank.
        val isTextEmpty = StringUtils.isEmpty(askStyle.text)
        if (!isTextEmpty) mTxtQuestion.text = askStyle.text
        mTxtQuestion.setTextColor(Color.parseColor(if (!StringUtils.isEmpty(askStyle.font_color)) askStyle.font_color else "#ffffff"))

        // Type 1 shows a colored text button, any other type an image
        if (1 == askStyle.type) {
            mRlQuestion.delegate.setBackgroundColor(Color.parseColor(if (!StringUtils.isEmpty(askStyle.bgcolor)) askStyle.bgcolor else "#0a78cd"))
            mTxtQuestion.visibility = View.VISIBLE
            mIvQuestion.visibility = View.GONE
        } else {
            // Any type other than 1 loads img into the image view and hides the text.
            // question_default is shown while loading and on error.
            Glide.with(currentActivity)
                .load(askStyle.img)
                .placeholder(R.drawable.question_default)
                .error(R.drawable.question_default)
                .into(mIvQuestion)
            mIvQuestion.visibility = View.VISIBLE
            mTxtQuestion.visibility = View.GONE
        }
    }

    private fun initQuestionView() {
        val layoutParams = mRlQuestion.layoutParams
        // 问他一下图片345*40
        layoutParams.width =
            DensityUtils.getScreenWidth(context) - UIUtil.dip2px(context, 15.0) * 2
        // Width is the screen minus 15dp on each side, and height keeps the 345:40 ratio. For
        // example, with a 1080px screen and 15dp equal to 45px, width is 990 and height is 990 *
        // 40 / 345 = 114 after integer division.
        layoutParams.height = layoutParams.width * 40 / 345
        mRlQuestion.layoutParams = layoutParams
        mRlQuestion.setOnClickListener(this)

    }

    /**
     * Shows the header sections in a 4-column grid. Clicks route on section_id first and fall back
     * to relate_type for other ids.
     */
    private fun initFunctionView() {
        mConsult3FunctionAdapter = Consult3FunctionAdapter()
        mRvFunction.layoutManager = GridLayoutManager(currentActivity, 4)
        mRvFunction.adapter = mConsult3FunctionAdapter
        mConsult3FunctionAdapter.setOnItemClickListener { adapter, _, position ->
            val data =
                (adapter as Consult3FunctionAdapter).data[position]
            // Sections 1 and 2 open the same rank screen and differ only in main_category (0 or
            // 1). Section 4 needs login, like the ask button. Each opened screen gets the section
            // name under the name extra.
            when (data.section_id) {
                "1" -> {
                    val intent = Intent(currentActivity, Consult3RankAty::class.java)
                    intent.putExtra("main_category", 0)
                    intent.putExtra("name", data.name)
                    currentActivity.startActivity(intent)
                }
                "2" -> {
                    val intent = Intent(currentActivity, Consult3RankAty::class.java)
                    intent.putExtra("main_category", 1)
                    intent.putExtra("name", data.name)
                    currentActivity.startActivity(intent)
                }
                "3" -> {
                    val intent = Intent(currentActivity, Consult3ReportAty::class.java)
                    intent.putExtra("name", data.name)
                    currentActivity.startActivity(intent)
                }
                "4" -> {
                    if (AccountUtils.isLogin(currentActivity)) {
                        val intent = Intent(currentActivity, MyConsultTwoActivity::class.java)
                        intent.putExtra("name", data.name)
                        currentActivity.startActivity(intent)
                    } else {
                        ActivityUtils.startLoginActivity(
                            currentActivity,
                            LoginType.MYCONSULT
                        )
                    }
                }
                "5" -> {
                    LegalAidUtils.openLegalAid(currentActivity, "2")
                }
                "6" -> {
                    val intent = Intent(currentActivity, DepartmentListAty::class.java)
                    intent.putExtra("name", data.name)
                    currentActivity.startActivity(intent)
                }
                else -> {
                    // For other ids, relate_type decides. Types 0 and values outside 0 to 3 do
                    // nothing, 2 opens a news list, and 1 and 3 open a detail page built from
                    // relate. Null relate fields are skipped and leave the defaults of the built
                    // objects.
                    when (data.relate_type) {
                        0 -> {

                        }
                        2 -> {
                            val intent = Intent(currentActivity, NewsActivity::class.java)
                            val menuEntity = MenuEntity()
                            menuEntity.title = data.relate?.title
                            menuEntity.name = data.relate?.title
                            // The same listid fills both listid and menuid of the menu entity.
                            data.relate?.listid?.let { listid ->
                                menuEntity.listid = listid.toInt()
                                menuEntity.menuid = listid.toInt()
                            }
                            intent.putExtra("MenuEntity", menuEntity)
                            intent.putExtra("name", data.name)
                            currentActivity.startActivity(intent)
                        }
                        1, 3 -> {
                            val intent = Intent()
                            val bundle = Bundle()
                            val item = NewItem()
                            item.url = data.relate?.url
                            item.contentid = data.relate?.contentid
                            item.title = data.relate?.title
                            // relate_type 3 forces appid 3 whatever relate.appid holds. Type 1
                            // takes appid from relate only when it is present.
                            if (3 == data.relate_type) {
                                item.appid = 3
                            } else {
                                data.relate?.appid?.let { appid -> item.appid = appid.toInt() }
                            }
                            data.relate?.type?.let { type -> item.type = type.toInt() }
                            data.relate?.siteid?.let { siteid -> item.siteid = siteid }
                            ActivityUtils.startNewsDetailActivity(
                                currentActivity,
                                intent,
                                bundle,
                                item,
                                0,
                                0
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Puts mHeader at the top of the consultation adapter, so the header and the list form one
     * scrolling list.
     */
    private fun setConsultsListView() {
        mConsult3Adapter = Consult3Adapter()
        val rvConsultsList = view?.findViewById<RecyclerView>(com.wondertek.cj_yun.R.id.rv_consults_list)
        rvConsultsList?.layoutManager = LinearLayoutManager(currentActivity)
        rvConsultsList?.adapter = mConsult3Adapter
        mConsult3Adapter.addHeaderView(mHeader)
        mConsult3Adapter.setOnItemClickListener { adapter, view, position ->
            val item =
                (adapter as Consult3Adapter).getItem(position)
            // Items with status 4 are not opened. Instead a centered dialog built from
            // can_not_view is shown, and its confirm view closes it. Other items go to
            // ConsultNewItemUtils together with the tapped view.
            if (item.status == 4) {
                val canNotView =
                    View.inflate(currentActivity, R.layout.can_not_view, null)
                val dialog = CenterInDialog(currentActivity, canNotView)
                val ivConfirm: View = canNotView.findViewById(R.id.iv_confirm)
                ivConfirm.setOnClickListener { dialog.dismiss() }
                dialog.show()
            } else {
                ConsultNewItemUtils.openItem(currentActivity, item, view)
            }
        }
    }

    /**
     * Ends both the refresh and the load-more spinner, so callers need not know which gesture
     * started the request.
     */
    private fun reset() {
        view?.findViewById<SmartRefreshLayout>(com.wondertek.cj_yun.R.id.smart_refresh_layout)?.finishRefresh()
        view?.findViewById<SmartRefreshLayout>(com.wondertek.cj_yun.R.id.smart_refresh_layout)?.finishLoadMore()
    }

    /**
     * Treats a missing account or an empty memberid as logged out. In that case it shows a
     * please-login dialog whose positive button opens login, and returns false at once without
     * waiting for the user's choice.
     */
    private fun isLogin(): Boolean {
        val accountEntity = AccountUtils.getAccountEntity(currentActivity)
        return if (accountEntity == null || StringUtils.isEmpty(accountEntity.memberid)) {
            DialogUtils.getInstance(currentActivity)
                .createAlertDialog(
                    null, getString(R.string.please_login),
                    getString(R.string.login), null,
                    object : DialogUtils.OnAlertDialogListener {
                        override fun onNegativeClick(dialog: Dialog, v: View) {
                            dialog.dismiss()
                        }

                        override fun onPositiveClick(dialog: Dialog, v: View) {
                            dialog.dismiss()
                            ActivityUtils.startLoginActivity(
                                currentActivity,
                                LoginType.MYCONSULT
                            )
                        }
                    }
                ).show()
            false
        } else {
            true
        }
    }

    /**
     * Sends the member id and applies the reply in three independent parts: slides, sections and
     * ask style. A failure does nothing, so the header keeps its current content.
     */
    private fun fetchHeaderData() {
        CTMediaCloudRequest.getInstance().requestConsult3Header(
            AccountUtils.getMemberId(currentActivity),
            Consult3HeaderEntity::class.java,
            object : CmsSubscriber<Consult3HeaderEntity>(currentActivity) {
                override fun onFailure(errStr: String) {

                }

                override fun onSuccess(entity: Consult3HeaderEntity?) {
                    entity?.let {
                        val mixedList = it.flash
                        // A missing or empty flash list keeps the previous slides, so a refresh
                        // never clears the carousel.
                        if (mixedList != null && mixedList.isNotEmpty()) {
                            val itemEntityList: MutableList<NewItem?> = ArrayList()
                            for (mixedEntity in mixedList) {
                                val item = NewItem()
                                mixedEntity.appid?.let { appid -> item.appid = appid.toInt() }
                                item.title = mixedEntity.title
                                item.siteid = mixedEntity.siteid?.toString()
                                item.thumb = mixedEntity.icon
                                item.contentid = mixedEntity.contentid.toString()
                                item.url = mixedEntity.url
                                val type = mixedEntity.type
                                // A non-numeric type is caught and logged. The item keeps its
                                // default type and is still added.
                                if (type != null && !StringUtils.isEmpty(type)) {
                                    try {
                                        item.type = type.toInt()
                                    } catch (e: java.lang.Exception) {
                                        e.printStackTrace()
                                    }
                                }
                                itemEntityList.add(item)
                            }
                            mSlideEntity.lists = itemEntityList
                            mSlideNewsView.setData(mSlideEntity)
                        }
                        val sectionList = it.sections
                        if (sectionList != null) {
                            // Only section "4" (my consultations) shows the unread count
                            for (section in sectionList) {
                                when (section.section_id) {
                                    "4" -> {
                                        section.unread_count = it.unread_count
                                    }
                                    else -> {
                                        section.unread_count = "0"
                                    }
                                }
                            }
                            // An empty section list hides the divider line. A null list leaves
                            // both the grid and the line unchanged.
                            mLine.visibility =
                                if (sectionList.isEmpty()) View.GONE else View.VISIBLE
                            mConsult3FunctionAdapter.setList(sectionList)
                        }
                        it.ask_style?.let { askStyle ->
                            setQuestionView(askStyle)
                        }
                    }
                }
            }
        )
    }

    private fun fetchConsult3ListData() {
        // Captures the tab and page at send time, so the callbacks can tell whether the user
        // switched tab, refreshed or loaded more before this reply arrived.
        val listType = mListType
        val page = mPage
        CTMediaCloudRequest.getInstance()
            .requestConsult3List(
                AccountUtils.getMemberId(currentActivity),
                mListType,
                mPage,
                mPageSize,
                Consult3ListEntity::class.java,
                object : CmsSubscriber<Consult3ListEntity>(currentActivity) {
                    override fun onFailure(errStr: String?) {
                        // Rolls back the increment from onLoadMore, so the next load-more asks for
                        // the same page again; for example, a failed page 3 request sets mPage
                        // back to 2. Page 1 is never rolled back, and neither is a request
                        // overtaken by a tab switch or a newer page.
                        if (page > 1 && page == mPage && listType == mListType) mPage--
                        reset()
                    }

                    override fun onSuccess(entity: Consult3ListEntity?) {
                        // A reply for a tab that is no longer selected returns before touching the
                        // list, mNextPage or the spinners.
                        if (listType != mListType) return
                        mNextPage = entity?.nextpage == true
                        entity?.let {
                            it.data?.let { consult3List ->
                                if (mListType == 1) {
                                    consult3List.forEach { _it ->
                                        _it.isLatest = 1
                                    }
                                }
                                // While mPage is 1, as after a tab switch or refresh, the reply
                                // replaces the adapter's data; later pages append.
                                if (mPage == 1) {
                                    mConsult3Adapter.setList(consult3List)
                                } else {
                                    mConsult3Adapter.addData(consult3List)
                                }
                            }
                        }
                        // reset() runs after every reply of the shown tab, including one with a null
                        // entity or null data, and also from onFailure.
                        reset()
                    }
                }
            )
    }

    /**
     * Requests the area list as a raw string and parses it here. The result goes into mAreaList
     * for the search screen.
     */
    private fun fetchQuestionArea() {
        CTMediaCloudRequest.getInstance()
            .requestConsultMainAreaList(
                String::class.java,
                object : CmsSubscriber<String?>(currentActivity) {
                    override fun onFailure(errStr: String?) {

                    }

                    override fun onSuccess(entity: String?) {
                        var areas: ArrayList<ConsultAreaItemEntity>? = null
                        try {
                            val baseData = FastJsonTools.createJsonBean(
                                entity,
                                BaseResultEntity::class.java
                            )
                            // Areas are parsed only when the reply's state is true and data.area
                            // exists; otherwise areas stays null.
                            if (baseData.isState && baseData.data != null && baseData.data.area != null)
                                areas = FastJsonTools.createJsonToListBean(
                                    baseData.data.area,
                                    ConsultAreaItemEntity::class.java
                                )

                        } catch (e: Exception) {
                            e.printStackTrace()
                            // A parse error is logged and passed to this subscriber's onFailure,
                            // which does nothing, and areas is still null afterwards.
                            this.onFailure(e.message)

                        }
                        // Assigned after every successful response, so a reply without areas, or
                        // one that fails to parse, replaces earlier areas with null.
                        mAreaList.areas = areas
                    }
                })
    }


}

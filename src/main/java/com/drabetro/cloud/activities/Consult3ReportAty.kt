/*
 * Shows a monthly consultation report screen. fetchReport loads counts, a region tree and a
 * related-content reference for the chosen year, month and area type, then fills the header
 * counts, the ranking list and a paged news list. dealData flattens the region tree into one
 * selectable entry per root. A bottom dialog lets the user drill into second and third levels, and
 * temporary positions hold that choice until confirm hands it to savePos. A second dialog picks
 * the sort rule that sortReport applies to the current rows, and initView must run initLevelDialog
 * before the first fetchReport because the success handler writes to a view that dialog creates.
 */
package com.drabetro.cloud.activities

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drabetro.cloud.adapters.Consult3ReportDataAdapter
import com.drabetro.cloud.adapters.FirstLevelAdapter
import com.drabetro.cloud.adapters.FiveNewsItemAdapter
import com.drabetro.cloud.adapters.SecondLevelAdapter
import com.drabetro.cloud.adapters.ThirdLevelAdapter
import com.drabetro.cloud.base.AccountUtils
import com.drabetro.cloud.base.ActivityUtils
import com.drabetro.cloud.base.BaseActivity
import com.drabetro.cloud.entities.Consult3ReportEntity
import com.drabetro.cloud.entities.NewItem
import com.drabetro.cloud.entities.ReadmeNewsItemEntity
import com.drabetro.cloud.entities.RelateListEntity
import com.drabetro.cloud.entities.Report
import com.drabetro.cloud.entities.TreeItem
import com.drabetro.cloud.helper.StatusBarHelper
import com.drabetro.cloud.helper.TypefaceHelper
import com.drabetro.cloud.utils.ScreenUtils
import com.drabetro.cloud.views.BottomInDialog
import com.drabetro.cloud.views.picker.builder.TimePickerBuilder
import com.drabetro.cloud.views.picker.view.TimePickerDialog
import com.drabetro.cloud.views.wheelview.view.WheelView
import com.drabetro.ctmediacloud.CTMediaCloudRequest
import com.drabetro.ctmediacloud.base.CmsSubscriber
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter
import com.flyco.roundview.RoundTextView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.wondertek.cj_yun.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class Consult3ReportAty : BaseActivity() {
    /**
     * Committed positions in the first, second and third level lists; -1 means no selection at
     * that level. The Tem positions hold the dialog's unconfirmed choice until savePos copies them
     * here.
     */
    private var mFirstLastPos = 0
    private var mSecondLastPos = -1
    /**
     * Second and third level selections made inside the level dialog but not yet confirmed; the
     * click handlers set them and resetTemPos clears them to -1.
     */
    private var mSecondTemPos = -1
    private var mThirdTemPos = -1
    private var mThirdLastPos = -1
    /**
     * Label inside the level dialog; initLevelDialog assigns it, so any use before that call fails
     * as an uninitialized lateinit.
     */
    private lateinit var mTxtFirstLevelName: RoundTextView
    private lateinit var mRvSecond: RecyclerView
    private lateinit var mRvThird: RecyclerView
    private var mFirstLevelAdapter = FirstLevelAdapter()
    private val mSecondLevelAdapter = SecondLevelAdapter()
    private val mThirdLevelAdapter = ThirdLevelAdapter()
    private lateinit var mConsult3ReportDataAdapter: Consult3ReportDataAdapter
    /**
     * Feeds the related news list; assigned in initView and filled page by page by
     * fetchContentList or fetchRelate.
     */
    private lateinit var mFiveNewsItemAdapter: FiveNewsItemAdapter

    private var name = ""

    /**
     * 入驻方式 1-城市入驻 0-区域入驻
     */
    private var mAreaType = 0

    /**
     * mRule is the sort option highlighted in the sort dialog, and mCommittedRule is the one last
     * confirmed. sortReport reads mRule, and cancel and confirm both leave the two equal.
     */
    private var mRule = 1
    private var mCommittedRule = 1

    /**
     * 受理件数
     */
    private val CONSULT_ACCEPT_NUM = 1

    /**
     * 回复率
     */
    private val REPLY_RATE = 2

    /**
     * 满意度
     */
    private val SATISFACTION = 3
    private var mBottomInDialog: BottomInDialog? = null
    private var mLevelDialog: BottomInDialog? = null
    /**
     * Rows of the selected level, sorted in place by sortReport and handed to the ranking adapter.
     */
    private var mReportList: ArrayList<Report> = ArrayList()

    /**
     * Page of the related list being requested; a failed request steps it back so the next
     * load-more asks for the same page again.
     */
    private var mPage = 1
    /**
     * Whether load-more should request another page; set from each related-list response.
     */
    private var mNextPage = false

    /**
     * Holds the content id when mRelateType is 1 and the list id otherwise, so load-more repeats
     * the request against the same source.
     */
    private var mContentId = ""

    /**
     * 1 when the related source is a single content, 2 for a content list; load-more picks
     * fetchRelate or fetchContentList by this value.
     */
    private var mRelateType = 2

    /**
     * Formats the picked month as year-month for mTime; mDateFormat2 formats the same date for the
     * date label.
     */
    @SuppressLint("SimpleDateFormat")
    private val mDateFormat = SimpleDateFormat("yyyy-MM")

    @SuppressLint("SimpleDateFormat")
    private val mDateFormat2 = SimpleDateFormat("yyyy年MM月")

    private var mDatePicker: TimePickerDialog? = null

    /**
     * Year and month sent with the report request as plain numbers with a 1-based month, for
     * example "3" rather than "03".
     */
    private var mYear = ""
    private var mMonth = ""
    private var mTime = ""
    /**
     * Requests the report for the current member, mYear, mMonth and mAreaType. The success handler
     * fills the three counters, starts the related-list request, then rebuilds the level tree and
     * the ranking. Each path ends in reset, either directly or through the related-list request.
     */
    private fun fetchReport() {
        // A new report starts its related list again from page 1.
        mPage = 1
        CTMediaCloudRequest.getInstance()
            .requestConsult3Report(
                AccountUtils.getMemberId(this),
                mYear,
                mMonth,
                mAreaType,
                Consult3ReportEntity::class.java,
                object : CmsSubscriber<Consult3ReportEntity>(this) {
                    override fun onFailure(errStr: String?) {
                        reset()
                    }

                    override fun onSuccess(entity: Consult3ReportEntity?) {
                        if (entity == null) {
                            reset()
                            return
                        }
                        // Counts arrive with decimals and are shown as whole numbers, so 12.0
                        // becomes "12"; a missing value shows 0.
                        findViewById<TextView>(R.id.consult_num)?.text =
                            (entity?.platform_stat?.agree_num ?: 0.0).toInt().toString()
                        findViewById<TextView>(R.id.processing_num)?.text =
                            (entity?.platform_stat?.dealing_num ?: 0.0).toInt().toString()
                        findViewById<TextView>(R.id.processed_num)?.text =
                            (entity?.platform_stat?.finished_num ?: 0.0).toInt().toString()

                        // The data section is shown only when show_platform_stat is 1; a missing
                        // field leaves its current visibility.
                        entity?.show_platform_stat?.toInt()?.let {
                            findViewById<LinearLayout>(R.id.ll_data_report)?.visibility =
                                if (it == 1) View.VISIBLE else View.GONE
                        }

                        // The related reference chooses the load-more source. Type 1 means a
                        // single content whose related items are fetched, and any other or missing
                        // type means a content list. A missing id only stops the indicators and
                        // leaves the news list untouched.
                        val relate = entity?.related
                        if (relate == null) {
                            reset()
                        } else {
                            //文稿
                            if (relate.relate_type != null && relate.relate_type == 1) {
                                mRelateType = 1
                                val contentId = relate.relate?.contentid
                                if (contentId != null) {
                                    mContentId = contentId
                                    fetchRelate(contentId)
                                } else {
                                    reset()
                                }
                            } else {    //文稿列表
                                mRelateType = 2
                                val listId = relate.relate?.listid
                                if (listId != null) {
                                    mContentId = listId
                                    fetchContentList(listId)
                                } else {
                                    reset()
                                }
                            }
                        }

                        // A new tree replaces mTree and mFirstList is rebuilt from it. Without a
                        // tree the previous entries stay, but the ranking and label below still
                        // switch to index 0.
                        entity?.tree?.let {
                            mTree = it
                            mFirstList.clear()
                            dealData()
                        }
                        // The first-level list, its label and the ranking all show index 0, which
                        // dealData marks checked. The label uses the tree root's name, while the
                        // rows come from the entry dealData chose, which may be a child or a
                        // grandchild.
                        mFirstLevelAdapter.setList(mFirstList)
                        mTxtFirstLevelName.text = mTree.getOrNull(0)?.name
                        val itemAt = mFirstList.getOrNull(0)
                        mReportList = itemAt?.lists ?: ArrayList()
                        sortReport()
                    }
                })

    }

    /**
     * Loads one page of a content list. Page 1 replaces the news adapter's data and later pages
     * are appended; the next-page flag comes straight from the response.
     */
    private fun fetchContentList(listId: String) {
        CTMediaCloudRequest.getInstance()
            .requestReadmeContentList(
                "1", listId, mPage,
                ReadmeNewsItemEntity::class.java, object : CmsSubscriber<ReadmeNewsItemEntity>(this) {
                    override fun onFailure(errStr: String?) {
                        // Undo the load-more increment so the next attempt repeats this page; page
                        // 1 is never stepped below 1.
                        if (mPage > 1) mPage--
                        reset()
                    }

                    override fun onSuccess(entity: ReadmeNewsItemEntity?) {
                        // A response without lists leaves the adapter as it was but still updates
                        // mNextPage.
                        entity?.lists?.let {
                            if (mPage == 1) {
                                mFiveNewsItemAdapter.setDataList(it)
                            } else {
                                mFiveNewsItemAdapter.appendDataList(it)
                            }
                        }
                        mNextPage = entity?.isNextpage ?: false
                        reset()
                    }
                }
            )
    }

    /**
     * Loads the related items of one content. Only the content id is sent, not mPage, but mPage
     * still decides whether the result replaces or is appended to the adapter's data.
     */
    private fun fetchRelate(contentId: String) {
        CTMediaCloudRequest.getInstance()
            .requestConsult3ReportRelate(
                contentId, RelateListEntity::class.java, object : CmsSubscriber<RelateListEntity>(this) {
                    override fun onFailure(errStr: String?) {
                        if (mPage > 1) mPage--
                        reset()
                    }

                    override fun onSuccess(entity: RelateListEntity?) {
                        entity?.lists?.let {
                            if (mPage == 1) {
                                mFiveNewsItemAdapter.setDataList(it)
                            } else {
                                mFiveNewsItemAdapter.appendDataList(it)
                            }
                        }
                        // More pages are assumed while the adapter holds fewer items than total.
                        // With total 25 and 10 items loaded the flag is true, and with 25 loaded
                        // it is false; no total means false.
                        mNextPage = entity?.total?.let { mFiveNewsItemAdapter.getDataList().size < it.toInt() }
                            ?: false
                        reset()
                    }
                }
            )
    }

    /**
     * Position in mTree whose children the level dialog shows; it becomes -1 after a cancel, or
     * after a confirm that picked a deeper level.
     */
    private var mFirstTemPos = 0
    /**
     * One entry per root of mTree in the same order, so an index here is also an index into mTree.
     * An entry may be replaced by a child or grandchild of its root.
     */
    private val mFirstList = ArrayList<TreeItem>()
    /**
     * Children shown in the second and third level lists of the open dialog; resetList clears both
     * when the dialog closes or reopens.
     */
    private var mSecondList: ArrayList<TreeItem>? = null
    private var mThirdList: ArrayList<TreeItem>? = null
    private var mTree = ArrayList<TreeItem>()

    /**
     * 每个一级节点取自身、第一个子节点或第一个孙节点中带报表数据的那个
     */
    private fun dealData() {
        // Example: a root with no rows, whose first child has none but whose first grandchild has
        // rows, contributes that grandchild. A root with no rows anywhere on that path is added
        // itself, so each run after a clear leaves one entry per root.
        for (tree in mTree) {
            when {
                !tree.lists.isNullOrEmpty() -> {
                    mFirstList.add(tree)
                }
                !tree.children.isNullOrEmpty() && tree.children?.get(0)?.lists?.isNotEmpty() == true -> {
                    mFirstList.add(tree.children!![0])
                }
                !tree.children.isNullOrEmpty() && tree.children!![0]?.children?.getOrNull(0)?.lists?.isNotEmpty() == true -> {
                    mFirstList.add(tree.children!![0]!!.children!![0])

                }
                else -> {
                    mFirstList.add(tree)
                }
            }
        }
        // Only the first entry is marked, and the committed positions point at it with no deeper
        // level chosen.
        mFirstList?.getOrNull(0)?.check = true
        mFirstLastPos = 0
        mSecondLastPos = -1
        mThirdLastPos = -1
    }

    override fun getLayoutId(): Int {
        return R.layout.aty_consult3_report
    }

    /**
     * Reads the display name from the intent extra "name"; a missing extra shows an empty name.
     */
    override fun initData(savedInstanceState: Bundle?) {
        StatusBarHelper.setStatusBarColor(this, Color.WHITE, true)
        intent?.run {
            name = getStringExtra("name") ?: ""
        }
    }

    /**
     * Wires the lists and dialogs, sets the date to the current month and ends with the first
     * fetchReport. initLevelDialog must come before that call.
     */
    override fun initView() {
        // Load-more asks for the next page from the source the last report named; with no next
        // page it only stops the indicator.
        findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout)?.setOnLoadMoreListener {
            if (mNextPage) {
                mPage++
                if (mRelateType == 1) {
                    fetchRelate(mContentId)
                } else {
                    fetchContentList(mContentId)
                }
            } else {
                reset()
            }
        }
        // Pull-to-refresh reloads the whole report, which also restarts the related list at page
        // 1.
        findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout)?.setOnRefreshListener {
            mPage = 1
            fetchReport()
        }
        findViewById<TextView>(R.id.txt_name)?.text = name
        mConsult3ReportDataAdapter = Consult3ReportDataAdapter()
        findViewById<RecyclerView>(R.id.rv_consult3_data)?.layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_consult3_data)?.adapter = mConsult3ReportDataAdapter
        val rvFiveNews =
            findView(R.id.rv_consult3_relative) as RecyclerViewWithHeaderFooter
        mFiveNewsItemAdapter = FiveNewsItemAdapter(this, rvFiveNews)
        rvFiveNews.layoutManager = LinearLayoutManager(this)
        rvFiveNews.adapter = mFiveNewsItemAdapter
        // Opens the detail screen for the tapped item of the related list.
        mFiveNewsItemAdapter.setOnItemClickListener { position, _ ->
            var item = mFiveNewsItemAdapter.getDataList()?.get(position) as NewItem?
            item?.run {
                ActivityUtils.startNewsDetailActivity(this@Consult3ReportAty, Intent(), Bundle(), item, true)
            }
        }
        findViewById<RecyclerView>(R.id.rv_first_level)?.adapter = mFirstLevelAdapter
        mFirstLevelAdapter.addChildClickViewIds(R.id.txt_first_level_name)
        mFirstLevelAdapter.addChildClickViewIds(R.id.iv_expand)
        // Tapping a name selects that entry in place. Tapping the expand icon opens the level
        // dialog for the root at the same index of mTree.
        mFirstLevelAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.txt_first_level_name -> {
                    // A tap on the entry that is already selected changes nothing and skips a
                    // needless resort.
                    if (position == mFirstLastPos) {
                        return@setOnItemChildClickListener
                    }
                    for (index in mFirstList.indices) {
                        mFirstList[index].check = index == position
                    }
                    // Only the new row and the old row are redrawn, since only their check flags
                    // changed.
                    adapter.notifyItemChanged(position)
                    adapter.notifyItemChanged(mFirstLastPos)
                    mFirstLastPos = position
                    mTxtFirstLevelName.text = mFirstList[position].name
                    mReportList = mFirstList[position].lists ?: ArrayList()
                    sortReport()
                }
                R.id.iv_expand -> {
                    resetList()
                    // Second-level choices come from the root in mTree, not from the entry in
                    // mFirstList, which may already be a descendant. Their flags are cleared so
                    // the dialog opens with nothing chosen; a root without children leaves
                    // mSecondList null after resetList.
                    var secondList = mTree[position].children
                    if (secondList != null) {
                        for (item in secondList) {
                            item.check = false
                        }
                        mSecondList = secondList
                    }
                    mSecondLevelAdapter.setList(mSecondList)
                    showDialog(mLevelDialog)
                    mFirstTemPos = position
                    // The dialog label shows the root's name even when the first-level entry is a
                    // descendant.
                    mTxtFirstLevelName.text = mTree.getOrNull(mFirstTemPos)?.name

                }
            }
        }
        // Tapping a new second-level row selects it, tints the second list and shows that row's
        // children in the third list. Tapping the selected row again clears the choice and hides
        // the third list. Any third-level choice is dropped in both cases.
        mSecondLevelAdapter.setOnItemClickListener { adapter, view, position ->
            mThirdList = null
            if (mSecondTemPos != position) {
                var secondLis = mSecondList
                if (secondLis != null) {
                    mRvSecond.setBackgroundColor(ContextCompat.getColor(this, R.color.color_f8f8f8))
                    for (i in 0 until secondLis.size) {
                        secondLis[i].check = i == position
                    }
                    adapter.notifyItemChanged(position)
                    // -1 means no row was selected before, so there is no old row to redraw.
                    if (mSecondTemPos != -1) {
                        adapter.notifyItemChanged(mSecondTemPos)
                    }
                    var thirdList = secondLis[position].children
                    if (thirdList != null) {
                        for (item in thirdList) {
                            item.check = false
                        }
                        mThirdList = thirdList
                    }
                    mThirdLevelAdapter.setList(mThirdList)
                    mRvThird.visibility = View.VISIBLE
                    mSecondTemPos = position
                }

            } else {
                mRvSecond.setBackgroundColor(ContextCompat.getColor(this, R.color.color_ffffff))
                mSecondList?.get(position)?.check = false
                adapter.notifyItemChanged(position)
                mRvThird.visibility = View.INVISIBLE
                mSecondTemPos = -1
            }
            mThirdTemPos = -1
        }
        // Third-level taps toggle a single selection: a new row replaces the old one, and the same
        // row clears it to -1.
        mThirdLevelAdapter.setOnItemClickListener { adapter, view, position ->
            if (mThirdTemPos != position) {
                var thirdList = mThirdList
                if (thirdList == null) {
                    return@setOnItemClickListener
                }
                for (i in thirdList.indices) {
                    mThirdList?.get(i)?.check = i == position
                }
                adapter.notifyItemChanged(position)
                if (mThirdTemPos != -1) {
                    adapter.notifyItemChanged(mThirdTemPos)
                }
                mThirdTemPos = position
            } else {
                mThirdList?.get(position)?.check = false
                adapter.notifyItemChanged(position)
                mThirdTemPos = -1
            }
        }
        findViewById<ImageView>(R.id.iv_back)?.setOnClickListener(this)
        findViewById<TextView>(R.id.txt_date)?.setOnClickListener(this)
        findViewById<TextView>(R.id.txt_sort)?.setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_area)?.setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_city)?.setOnClickListener(this)
        // Style the tab for the initial area type before the first request.
        setAreaOrCity(mAreaType)
        val date = Date(System.currentTimeMillis())
        // Start at the current year and month. Calendar months count from 0, so the stored month
        // is shifted by one and index 0 is sent as "1".
        mYear = Calendar.getInstance().get(Calendar.YEAR).toString()
        mMonth = (Calendar.getInstance().get(Calendar.MONTH) + 1).toString()
        findViewById<TextView>(R.id.txt_date).text = mDateFormat2.format(date)
        // When a date is picked, the year and month used by fetchReport are replaced and the
        // report reloads at once.
        var builder = TimePickerBuilder(
            this
        ) { date, _ ->
            val calendar = Calendar.getInstance()
            calendar.time = date
            mYear = calendar.get(Calendar.YEAR).toString()
            //Calendar 的月份从 0 开始计数，需要 +1
            mMonth = (calendar.get(Calendar.MONTH) + 1).toString()
            findViewById<TextView>(R.id.txt_date).text = mDateFormat2.format(date)
            mTime = mDateFormat.format(date)
            fetchReport()
        }
        // Only the year and month wheels are enabled, matching the first two of the six flags and
        // labels.
        mDatePicker = builder.setType(booleanArrayOf(true, true, false, false, false, false))
            .setDecorView(window.decorView.findViewById(android.R.id.content))
            .setLayoutRes(R.layout.pickerview_custom_time) { v ->
                val tvCancel = v?.findViewById<TextView>(R.id.txt_cancel)
                tvCancel?.setOnClickListener {
                    mDatePicker?.dismiss()
                }
                val tvConfirm = v?.findViewById<TextView>(R.id.txt_confirm)
                // Confirm calls returnData and then closes; cancel only closes and does not call
                // it.
                tvConfirm?.setOnClickListener {
                    mDatePicker?.returnData()
                    mDatePicker?.dismiss()
                }
            }
            .setOutSideCancelable(true)
            .setBgColor(ContextCompat.getColor(this, R.color.color_f8f8f8))
            .setDividerType(WheelView.DividerType.FILL)
            .setContentTextSize(17)
            .setLineSpacingMultiplier(2.2f)
            .setTextXOffset(45, -45, 0, 0, 0, 0)
            .setLabel("年", "月", "日", "时", "分", "秒")
            .build()
        initLevelDialog()
        initBottomInDialog()
        fetchReport()
    }

    /**
     * Choosing area or city stores the type, restyles the tabs and reloads the report, even when
     * that tab was already selected.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> finish()
            R.id.txt_date -> {
                mDatePicker?.show()
            }
            R.id.txt_sort -> {
                showDialog(mBottomInDialog)
            }
            R.id.rl_area -> {
                mAreaType = 0
                setAreaOrCity(0)
                fetchReport()
            }
            R.id.rl_city -> {
                mAreaType = 1
                setAreaOrCity(1)
                fetchReport()
            }
        }
    }

    override fun afterViewInit() {
    }

    /**
     * 排序
     */
    private fun initBottomInDialog() {
        // Builds the sort dialog. Option taps only change mRule and the highlight. Confirm commits
        // the choice, relabels the sort button and resorts, while cancel replays a tap on the
        // committed option so the highlight and mRule both return to it.
        val view = View.inflate(this, R.layout.consult3_report_sort_layout, null)
        val txtReplyRate = view.findViewById<RoundTextView>(R.id.txt_reply_rate)
        val txtConsultAcceptNum = view.findViewById<RoundTextView>(R.id.txt_consult_accept_num)
        val txtSatisfaction = view.findViewById<RoundTextView>(R.id.txt_satisfaction)
        view.findViewById<TextView>(R.id.txt_cancel).setOnClickListener {
            dismissDialog(mBottomInDialog)
            when (mCommittedRule) {
                REPLY_RATE -> txtReplyRate.callOnClick()
                SATISFACTION -> txtSatisfaction.callOnClick()
                else -> txtConsultAcceptNum.callOnClick()
            }
        }
        val txtConfirm = view.findViewById<TextView>(R.id.txt_confirm)
        // Start with the accept count highlighted, matching the initial mRule of 1.
        setChecked(txtConsultAcceptNum)
        setUnChecked(txtReplyRate)
        setUnChecked(txtSatisfaction)
        txtConfirm.setOnClickListener {
            dismissDialog(mBottomInDialog)
            mCommittedRule = mRule
            val text = when (mRule) {
                CONSULT_ACCEPT_NUM -> "排序：受理件数"
                REPLY_RATE -> "排序：回复率"
                SATISFACTION -> "排序：满意度"
                else -> "排序：受理件数"
            }
            findViewById<TextView>(R.id.txt_sort)?.text = text
            sortReport()
        }
        txtReplyRate.setOnClickListener {
            mRule = REPLY_RATE
            setChecked(txtReplyRate)
            setUnChecked(txtConsultAcceptNum)
            setUnChecked(txtSatisfaction)
        }
        txtConsultAcceptNum.setOnClickListener {
            mRule = CONSULT_ACCEPT_NUM
            setChecked(txtConsultAcceptNum)
            setUnChecked(txtReplyRate)
            setUnChecked(txtSatisfaction)
        }
        txtSatisfaction.setOnClickListener {
            mRule = SATISFACTION
            setChecked(txtSatisfaction)
            setUnChecked(txtReplyRate)
            setUnChecked(txtConsultAcceptNum)
        }
        mBottomInDialog = BottomInDialog(this, view)
        // Touches outside the dialog do not dismiss it.
        mBottomInDialog?.setCanceledOnTouchOutside(false)
    }

    /**
     * Highlights a sort option by its background; setUnChecked restores the plain background.
     */
    private fun setChecked(textView: RoundTextView) {
        textView?.delegate?.setBackgroundColor(
            ContextCompat.getColor(
                this@Consult3ReportAty,
                R.color.color_f4f4f4
            )
        )
    }

    private fun setUnChecked(textView: RoundTextView) {
        textView?.delegate?.setBackgroundColor(
            ContextCompat.getColor(
                this@Consult3ReportAty,
                R.color.color_ffffff
            )
        )
    }

    /**
     * 层级选择
     */
    private fun initLevelDialog() {
        // Builds the level dialog, its second and third lists and mTxtFirstLevelName. The list
        // area takes 90% of the height below the status bar minus 90dp: a 2000px screen with an
        // 80px status bar and 90dp at 270px gives 1920 * 0.9 - 270 = 1458px.
        val view = View.inflate(this, R.layout.level_layout, null)
        val cslRv = view.findViewById<ConstraintLayout>(R.id.csl_rv)
        val layoutParams = cslRv.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.height =
            ((ScreenUtils.getScreenHeight(this) - StatusBarHelper.getStatusBarHeight(this)) * 0.9
                    - resources.getDimension(R.dimen.DIMEN_90DP)).toInt()
        // Cancel drops every unconfirmed position and list, so the committed positions and the
        // ranking stay unchanged.
        view.findViewById<RoundTextView>(R.id.txt_cancel).setOnClickListener {
            dismissDialog(mLevelDialog)
            resetTemPos()
            resetSecondThirdView()
            resetList()
        }
        // Confirm clears the dialog's lists before savePos. savePos reads mTree by position, not
        // these lists, so clearing them first does not affect it.
        view.findViewById<RoundTextView>(R.id.txt_confirm).setOnClickListener {
            dismissDialog(mLevelDialog)
            resetSecondThirdView()
            resetList()
            savePos()
        }
        mTxtFirstLevelName = view.findViewById(R.id.txt_first_level_name)
        mRvSecond = view.findViewById(R.id.rv_second_level)
        mRvSecond.adapter = mSecondLevelAdapter
        mRvThird = view.findViewById(R.id.rv_third_level)
        mRvThird.adapter = mThirdLevelAdapter
        mLevelDialog = BottomInDialog(this, view)
        mLevelDialog?.setCanceledOnTouchOutside(false)
    }

    /**
     * Applies the dialog's choice. With no deeper level picked, the tree root at mFirstTemPos
     * becomes the first-level entry, even if dealData had put a descendant there. Otherwise the
     * chosen second or third level node of that root replaces the entry. The chosen node's rows
     * become the ranking, or an empty list if it has none.
     */
    private fun savePos() {
        if (mSecondTemPos == -1 && mThirdTemPos == -1) {
            if (mFirstTemPos != -1) {
                mFirstLastPos = mFirstTemPos
                for (item in mFirstList) {
                    item.check = false
                }
                var item = mTree.getOrNull(mFirstLastPos)
                if (item != null) {
                    item.check = true
                    mReportList = item.lists ?: ArrayList()
                    sortReport()
                    mFirstList[mFirstLastPos] = item!!
                    mFirstLevelAdapter.setList(mFirstList)

                }
            }
            return
        }
        // Commit the positions, then clear the temporaries before reading the tree.
        mFirstLastPos = mFirstTemPos
        mSecondLastPos = mSecondTemPos
        mThirdLastPos = mThirdTemPos
        resetTemPos()
        // A third-level choice wins over the second. Picking root 0, child 2 and grandchild 1 puts
        // mTree[0].children[2].children[1] into slot 0 of mFirstList.
        if (mThirdLastPos != -1) {
            mTree[mFirstLastPos].children?.get(mSecondLastPos)
                ?.children?.get(mThirdLastPos)?.let {
                    for (item in mFirstList) {
                        item.check = false
                    }
                    it.check = true
                    mReportList = it.lists ?: ArrayList()
                    sortReport()
                    mFirstList[mFirstLastPos] = it
                }
        } else {
            if (mSecondLastPos != -1) {
                mTree[mFirstLastPos].children?.get(mSecondLastPos)?.let {
                    for (item in mFirstList) {
                        item.check = false
                    }
                    it.check = true
                    mReportList = it.lists ?: ArrayList()
                    sortReport()
                    mFirstList[mFirstLastPos] = it

                }
            }
        }
        mFirstLevelAdapter.setList(mFirstList)
    }

    /**
     * Sorts mReportList in place in descending order of the field for mRule, then hands the list
     * to the ranking adapter. For example, accept counts 5 and 12 put the row with 12 first.
     * Unknown rules sort by the accept count.
     */
    private fun sortReport() {
        mReportList.sortWith(kotlin.Comparator { o1, o2 ->
            when (mRule) {
                CONSULT_ACCEPT_NUM -> o2.agree_num - o1.agree_num
                REPLY_RATE -> o2.reply_rate - o1.reply_rate
                SATISFACTION -> o2.satisfy_rate - o1.satisfy_rate
                else -> o2.agree_num - o1.agree_num
            }
        })
        mConsult3ReportDataAdapter.setList(mReportList)
    }


    /**
     * Returns the level dialog to its closed layout: the second list visible on white, and the
     * third list hidden but keeping its space.
     */
    private fun resetSecondThirdView() {
        mRvSecond.visibility = View.VISIBLE
        mRvSecond.setBackgroundColor(ContextCompat.getColor(this, R.color.color_ffffff))
        mRvThird.visibility = View.INVISIBLE
    }

    private fun resetList() {
        mSecondList = null
        mThirdList = null
    }

    private fun resetTemPos() {
        mFirstTemPos = -1
        mSecondTemPos = -1
        mThirdTemPos = -1
    }

    /**
     * Dialog helpers that skip null dialogs and do not call show or dismiss a second time.
     */
    private fun dismissDialog(dialog: BottomInDialog?) {
        if (dialog?.isShowing == true) {
            dialog?.dismiss()
        }
    }

    private fun showDialog(dialog: BottomInDialog?) {
        if (!(dialog?.isShowing == true)) {
            dialog?.show()
        }
    }

    /**
     * Stops both the refresh indicator and the load-more indicator; the request callbacks call
     * this whether they succeed or fail.
     */
    private fun reset() {
        findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout)?.finishRefresh()
        findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout)?.finishLoadMore()
    }

    /**
     * Restyles the two tabs. The chosen tab gets the larger size, the first typeface, the
     * highlight colour and a visible underline, while the other reverts and hides its line. Any
     * value other than 1 styles the area tab.
     */
    private fun setAreaOrCity(areaType: Int) {
        if (areaType == 1) {
            findViewById<TextView>(R.id.txt_city)?.textSize = 17f
            findViewById<TextView>(R.id.txt_city)?.typeface =
                TypefaceHelper.get(this, "fonts/FZZYSK.TTF")
            findViewById<TextView>(R.id.txt_city)?.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.color_3477C6
                )
            )
            findViewById<LinearLayout>(R.id.line_city)?.visibility = View.VISIBLE
            findViewById<TextView>(R.id.txt_area)?.typeface =
                TypefaceHelper.get(this, "fonts/FZBIAOYSJW.TTF")
            findViewById<TextView>(R.id.txt_area)?.textSize = 16f
            findViewById<TextView>(R.id.txt_area)?.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.color_666666
                )
            )
            findViewById<LinearLayout>(R.id.line_area)?.visibility = View.INVISIBLE
        } else {
            findViewById<TextView>(R.id.txt_area)?.textSize = 17f
            findViewById<TextView>(R.id.txt_area)?.typeface =
                TypefaceHelper.get(this, "fonts/FZZYSK.TTF")
            findViewById<TextView>(R.id.txt_area)?.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.color_3477C6
                )
            )
            findViewById<LinearLayout>(R.id.line_area)?.visibility = View.VISIBLE
            findViewById<TextView>(R.id.txt_city)?.textSize = 16f
            findViewById<TextView>(R.id.txt_city)?.typeface =
                TypefaceHelper.get(this, "fonts/FZBIAOYSJW.TTF")
            findViewById<TextView>(R.id.txt_city)?.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.color_666666
                )
            )
            findViewById<LinearLayout>(R.id.line_city)?.visibility = View.INVISIBLE

        }
    }
}

/*
 * Shows a ranked list from the server for one of two tabs and one of four periods, and opens a
 * department or a deeper rank screen when a row is tapped. initData copies the launch extras into
 * fields, initView wires the tabs, spinner, list and retry action, and afterViewInit starts
 * loadStartData. The loadStartData callback sets the tab labels and then runs changeData,
 * changeLocalData and fetchData in that order. mLocalCategory picks the tab and category picks the
 * period, and each request reads these fields, so they must be set before fetchData runs.
 */
package com.drabetro.cloud.activities

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.consult.start.request.ConsultStartDataRequest
import com.drabetro.cloud.adapters.Consult3RankAdapter
import com.drabetro.cloud.base.ActivityUtils
import com.drabetro.cloud.base.BaseActivity
import com.drabetro.cloud.broken.entities.NewBrokeItem
import com.drabetro.cloud.consult.activity.ConsultRankActivity
import com.drabetro.cloud.consult.activity.ConsultTwoDepartmentActivity
import com.drabetro.cloud.entities.ConsultStartDataEntity
import com.drabetro.cloud.helper.StatusBarHelper
import com.drabetro.cloud.views.ConsultRankSpinner
import com.drabetro.cloud.views.LoadingView
import com.drabetro.ctmediacloud.CTMediaCloudRequest
import com.drabetro.ctmediacloud.base.BaseResultEntity
import com.drabetro.ctmediacloud.base.CmsSubscriber
import com.cmstopcloud.librarys.utils.FastJsonTools
import com.wondertek.cj_yun.R
import java.text.SimpleDateFormat
import java.util.Date
import rx.Subscriber

open class Consult3RankAty : BaseActivity() {
    private var mMainCategory = 0
    /**
     * 0 selects the first tab and any other value the second; it also decides what a row tap
     * opens.
     */
    private var mLocalCategory = 0
    private var areaid = 0
    private var level = 0
    /**
     * Spinner position of the period, in the order initView fills the list: 0 year, 1 month, 2
     * week, 3 day. The default of 1 selects the month ranking.
     */
    private var category = 1
    private var list: java.util.ArrayList<String> = ArrayList()
    private lateinit var mAdapter: Consult3RankAdapter
    /**
     * Depth passed by the launching screen; 0 means none was passed, and loadStartData then adopts
     * the server's level.
     */
    private var mStartDataLevel = 0
    private var startDataEntity: ConsultStartDataEntity? = null
    private var name = ""

    /**
     * Greys both tabs and hides both underlines so that changeLocalData highlights only the
     * selected one. Also shows the period being fetched on the spinner.
     */
    private fun changeData() {
        findViewById<View>(R.id.line_bottom).visibility = View.INVISIBLE
        findViewById<View>(R.id.line_bottom_2).visibility = View.INVISIBLE

        findViewById<TextView>(R.id.my_question_consult)
            .setTextColor(ContextCompat.getColor(this, R.color.color_999999))
        findViewById<TextView>(R.id.my_attention_consult)
            .setTextColor(ContextCompat.getColor(this, R.color.color_999999))
        findViewById<ConsultRankSpinner>(R.id.sp_consult).setSelection(category)
        changeLocalData()
    }

    /**
     * Colors the tab chosen by mLocalCategory with the theme color and shows its underline, then
     * reloads the list for that tab.
     */
    private fun changeLocalData() {
        if (mLocalCategory == 0) {
            findViewById<TextView>(R.id.my_question_consult)
                .setTextColor(ActivityUtils.getThemeColor(this))
            findViewById<View>(R.id.line_bottom).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.my_attention_consult)
                .setTextColor(ActivityUtils.getThemeColor(this))
            findViewById<View>(R.id.line_bottom_2).visibility = View.VISIBLE
        }
        fetchData()
    }

    override fun getLayoutId(): Int {
        return R.layout.aty_rank_layout
    }

    /**
     * onNext and onError lead to changeData and so to the first rank request. onCompleted does
     * nothing.
     */
    private fun loadStartData() {
        ConsultStartDataRequest.requestStartData(object : Subscriber<ConsultStartDataEntity>() {
            override fun onError(e: Throwable) {
                // On failure the tabs keep the labels from the layout, and the list is still
                // requested.
                changeData()
            }

            override fun onNext(entity: ConsultStartDataEntity?) {
                // A null entity skips the label setup but still falls through to changeData.
                entity?.let {
                    startDataEntity = it
                    // A level passed in the intent wins; the server's level is used only when the
                    // intent gave 0.
                    if (mStartDataLevel == 0) {
                        mStartDataLevel = it.level
                    } else {
                    }
                    // Level 1: bureau / city and state tabs
                    if (mStartDataLevel == 1) {
                        findViewById<TextView>(R.id.my_attention_consult).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.point).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.my_question_consult).text =
                            resources.getString(R.string.bureau)
                        findViewById<TextView>(R.id.my_attention_consult).text =
                            resources.getString(R.string.city_and_state)
                    } else if (mStartDataLevel == 2 || level == 2) { // Level 2: unit / county and district tabs
                        findViewById<TextView>(R.id.my_attention_consult).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.point).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.my_question_consult).text =
                            resources.getString(R.string.unit)
                        findViewById<TextView>(R.id.my_attention_consult).text =
                            resources.getString(R.string.county_and_district)
                    } else if (mStartDataLevel == 3 || level == 3) { // Level 3: second tab hidden
                        findViewById<TextView>(R.id.my_attention_consult).visibility = View.GONE
                        findViewById<TextView>(R.id.point).visibility = View.GONE
                    }
                }
                changeData()
            }

            override fun onCompleted() {}
        })
    }

    override fun initData(savedInstanceState: Bundle?) {
        StatusBarHelper.setStatusBarColor(this, Color.WHITE, true)
        val intent = intent
        intent?.let {
            mMainCategory = it.getIntExtra("main_category", 0)
            mLocalCategory = it.getIntExtra("local_category", 0)
            areaid = it.getIntExtra("areaid", 0)
            level = it.getIntExtra("level", 0)
            mStartDataLevel = it.getIntExtra("startDataLevel", 0)
            category = it.getIntExtra("category", 1)
            name = it.getStringExtra("name") ?: ""
        }
    }

    override fun afterViewInit() {
        loadStartData()
    }

    override fun initView() {
        findViewById<TextView>(R.id.txt_title)?.let {
            it.text = name
        }
        // The label shows the current device date in yyyy-MM-dd form, formatted into the
        // update_time string.
        val time = SimpleDateFormat("yyyy-MM-dd").format(Date())
        findViewById<TextView>(R.id.rank_time).text =
            String.format(resources.getString(R.string.update_time), time)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)
        findViewById<TextView>(R.id.my_question_consult).setOnClickListener(this)
        findViewById<TextView>(R.id.my_attention_consult).setOnClickListener(this)
        findViewById<View>(R.id.line_bottom).setBackgroundColor(
            ActivityUtils.getThemeColor(
                this
            )
        )
        findViewById<View>(R.id.line_bottom_2).setBackgroundColor(
            ActivityUtils.getThemeColor(
                this
            )
        )
        list.add(resources.getString(R.string.year_rank))
        list.add(resources.getString(R.string.month_rank))
        list.add(resources.getString(R.string.week_rank))
        list.add(resources.getString(R.string.day_rank))
        findViewById<ConsultRankSpinner>(R.id.sp_consult).setList(list)
        // Picking a period changes only category and reloads the list; the tab highlight stays as
        // it is.
        findViewById<ConsultRankSpinner>(R.id.sp_consult).setOnItemClickListener { parent, view, position, id ->
            category = position
            fetchData()
        }
        mAdapter = Consult3RankAdapter()
        findViewById<RecyclerView>(R.id.rv_rank).layoutManager =
            LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_rank).adapter = mAdapter
        mAdapter.setMainCategory(mMainCategory)
        mAdapter.setOnItemClickListener { adapter, view, position ->
            if (mLocalCategory == 0) {
                val groupid: Int = mAdapter.data[position].groupid
                val intent = Intent(this, ConsultTwoDepartmentActivity::class.java)
                intent.putExtra("groupid", groupid.toString() + "")
                startActivity(intent)
            } else if (level == 2 && areaid > 0) {
                val intent = Intent(this, ConsultRankActivity::class.java)
                intent.putExtra(
                    "areaid",
                    mAdapter.data[position].areaid
                )
                intent.putExtra("level", mAdapter.data[position].level)
                intent.putExtra("category", category)
                intent.putExtra("main_category", mMainCategory)
                intent.putExtra("local_category", mLocalCategory)
                intent.putExtra("startData", startDataEntity)
                startDataEntity?.let {
                    // The next screen gets the server's level plus one, e.g. 2 becomes 3, which
                    // its loadStartData uses in place of the server value. Without start data no
                    // extra is set, and the next screen reads 0.
                    intent.putExtra("startDataLevel", it.level + 1)
                }
                startActivity(intent)
            }
        }
        // Tapping the error view repeats the request with the current field values.
        findViewById<LoadingView>(R.id.loading_view).setFailedClickListener { this.fetchData() }
    }

    private fun fetchData() {
        findViewById<LoadingView>(R.id.loading_view).showLoading()
        // The response is requested as a raw string and parsed here, so a malformed body ends as
        // an empty list rather than a failure.
        CTMediaCloudRequest.getInstance().requestConsultRankList(
            mMainCategory,
            mLocalCategory,
            category,
            areaid,
            level,
            String::class.java,
            object : CmsSubscriber<String?>(this) {
                // A request failure shows the error view, whose click listener calls fetchData
                // again.
                override fun onFailure(errStr: String) {
                    findViewById<LoadingView>(R.id.loading_view).showError()
                }

                override fun onSuccess(responseString: String?) {
                    // The list stays empty unless state is true and data.stat is present, which
                    // leads to the empty view below.
                    var data: java.util.ArrayList<NewBrokeItem> = ArrayList()
                    try {
                        val entity = FastJsonTools.createJsonBean(
                            responseString, BaseResultEntity::class.java
                        )
                        if (entity.isState) {
                            if (entity.data != null) {
                                if (entity.data.stat != null) {
                                    data =
                                        FastJsonTools.createJsonToListBean(
                                            entity.data.stat,
                                            NewBrokeItem::class.java
                                        )
                                }
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // After a parse error data is still empty, so the size check below calls
                        // showEmpty again.
                        findViewById<LoadingView>(R.id.loading_view).showEmpty()
                    }
                    if (data.size > 0) {
                        // Replaces the rows left from the previous tab or period.
                        mAdapter.setList(data)
                        findViewById<LoadingView>(R.id.loading_view).showContent()
                    } else {
                        findViewById<LoadingView>(R.id.loading_view).showEmpty()
                    }
                }
            })
    }

    /**
     * Tab taps only set mLocalCategory; changeData then resets both tabs before highlighting the
     * chosen one and reloading.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.my_question_consult -> {
                mLocalCategory = 0
                changeData()
            }
            R.id.my_attention_consult -> {
                mLocalCategory = 1
                changeData()
            }
            R.id.iv_back -> finish()
        }
    }
}

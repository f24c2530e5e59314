/*
 * Lists departments from the server, filtered by the search text, with a section of hot
 * departments above them; tapping either kind of entry opens the department screen with its id as
 * groupid. The first request runs from afterViewInit with an empty keyword. Later requests run
 * when the search key is pressed or, after a short pause, when the text changes, and both paths
 * store the text in mKeyword before fetchCategory reads it. The debounced text subscription is
 * held in mCompositeSubscription and released in onDestroy.
 */
package com.drabetro.cloud.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drabetro.cloud.adapters.DepartmentAdapter
import com.drabetro.cloud.base.BaseActivity
import com.drabetro.cloud.consult.activity.ConsultTwoDepartmentActivity
import com.drabetro.cloud.entities.DepartmentSelection
import com.drabetro.cloud.entities.DepartmentSelectionEntity
import com.drabetro.cloud.entities.Hot
import com.drabetro.cloud.entities.Lists
import com.drabetro.cloud.helper.KeyBoardHelper
import com.drabetro.cloud.views.DepartmentHotTextView
import com.drabetro.cloud.views.TitleView
import com.drabetro.ctmediacloud.CTMediaCloudRequest
import com.drabetro.ctmediacloud.base.CmsSubscriber
import com.jakewharton.rxbinding.widget.RxTextView
import com.wondertek.cj_yun.R
import java.util.concurrent.TimeUnit
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.subscriptions.CompositeSubscription

class DepartmentListAty : BaseActivity() {
    private var mDepartSelectionList: java.util.ArrayList<DepartmentSelection> =
        java.util.ArrayList()
    private val mDepartmentAdapter: DepartmentAdapter = DepartmentAdapter()
    private var mCompositeSubscription: CompositeSubscription = CompositeSubscription()
    private var mKeyword: String = ""
    private var name = ""
    /**
     * Becomes true once a non-empty hot list has been shown. A null or empty list hides the
     * section but leaves it false, so the next response is checked again.
     */
    private var showHots = false
    override fun getLayoutId(): Int {
        return R.layout.aty_department_list
    }

    override fun initData(savedInstanceState: Bundle?) {
        val intent = getIntent()
        intent?.let {
            name = it.getStringExtra("name") ?: ""
        }
    }

    override fun afterViewInit() {
        fetchCategory()
    }

    override fun initView() {
        findViewById<TitleView>(R.id.title_view)?.let {
            it.setTitle(name)
        }
        findViewById<RecyclerView>(R.id.rv_list).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_list)?.adapter = mDepartmentAdapter
        mDepartmentAdapter.setOnItemClickListener { adapter, _, position ->
            val list: Lists = adapter.data[position] as Lists
            val intent = Intent(this, ConsultTwoDepartmentActivity::class.java)
            intent.putExtra("groupid", list.cid.toString() + "")
            startActivity(intent)
        }
        findViewById<EditText>(R.id.et_department_name).setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                mKeyword = findViewById<EditText>(R.id.et_department_name).text.toString()
                fetchCategory()
                KeyBoardHelper.forceCloseKeyBoard(this)
            }
            // Returning true consumes every editor action, not only search.
            true
        }
        // Re-query whenever the search text changes
        val subscription: Subscription =
            findViewById<EditText>(R.id.et_department_name)?.let {
                // Emits only after 200 ms without new text, on the main thread, so typing "abc"
                // quickly yields one request for "abc".
                RxTextView.textChangeEvents(it)
                    .debounce(200, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                    .subscribe({ event ->
                        mKeyword = event.text().toString()
                        fetchCategory()
                    })
            }!!
        // Held so onDestroy can unsubscribe. The !! above requires the layout to contain
        // et_department_name.
        mCompositeSubscription.add(subscription)
    }

    private fun fetchCategory() {
        // Each response replaces the adapter's rows with its lists. The hot section is only set up
        // while showHots is false.
        CTMediaCloudRequest.getInstance().requestCateGoryList(
            0,
            0,
            0,
            0,
            mKeyword,
            DepartmentSelectionEntity::class.java,
            object : CmsSubscriber<DepartmentSelectionEntity>(this) {
                override fun onSuccess(cateGoryList: DepartmentSelectionEntity?) {
                    mDepartSelectionList.clear()
                    cateGoryList?.let {
                        if (!showHots) {
                            val hots = cateGoryList.hots
                            if (hots == null) {
                                findViewById<LinearLayout>(R.id.ll_hot)?.let {
                                    it.visibility = View.GONE
                                }
                            } else if (hots.size > 0) {
                                // Hot entries open the same department screen as list rows, with
                                // their groupid passed as a string.
                                findViewById<DepartmentHotTextView>(R.id.hots_layout).setOnItemClickListener { content, groupid ->
                                        val intent = Intent(
                                            this@DepartmentListAty,
                                            ConsultTwoDepartmentActivity::class.java
                                        )
                                        intent.putExtra("groupid", groupid.toString() + "")
                                        startActivity(intent)
                                    }
                                findViewById<DepartmentHotTextView>(R.id.hots_layout).setHotList(
                                    hots as java.util.ArrayList<Hot>
                                )
                                findViewById<LinearLayout>(R.id.ll_hot)?.let {
                                    it.visibility = View.VISIBLE
                                }
                                showHots = true
                            } else {
                                findViewById<LinearLayout>(R.id.ll_hot)?.let {
                                    it.visibility = View.GONE
                                }
                            }
                        }
                        val list = it.lists
                        // A null lists field leaves the rows from the previous response in place.
                        list?.let { mDepartmentAdapter.setList(it) }
                    }
                }

                // Failures are ignored, so the list and the hot section keep their previous state.
                override fun onFailure(errStr: String?) {}
            }
        )
    }

    private fun unSubscribe() {
        // Stops the debounced text events, so no request starts after the activity is destroyed.
        if (!mCompositeSubscription.isUnsubscribed) {
            mCompositeSubscription.unsubscribe()
        }
    }

    override fun onClick(v: View?) {

    }

    override fun onDestroy() {
        unSubscribe()
        super.onDestroy()
    }
}

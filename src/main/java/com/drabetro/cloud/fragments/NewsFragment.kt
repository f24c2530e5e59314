/*
 * Shows a paged news list for one menu entry: the MenuEntity from the fragment arguments supplies
 * the list id, fetchContentList requests one page at a time and fills or extends the adapter, and
 * the refresh layout drives paging. Refresh sets mPage back to 1, and load-more advances it only
 * while the last response reported another page. Every success or failure ends with reset(), which
 * stops the layout's spinners.
 */
package com.drabetro.cloud.fragments

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.drabetro.cloud.adapters.FiveNewsItemAdapter
import com.drabetro.cloud.base.ActivityUtils
import com.drabetro.cloud.base.BaseFragment
import com.drabetro.cloud.entities.MenuEntity
import com.drabetro.cloud.entities.ReadmeNewsItemEntity
import com.drabetro.ctmediacloud.CTMediaCloudRequest
import com.drabetro.ctmediacloud.base.CmsSubscriber
import kotlinx.android.synthetic.main.fragment_news.*

class NewsFragment : BaseFragment() {
    private var entity: MenuEntity? = null
    private lateinit var mFiveNewsItemAdapter: FiveNewsItemAdapter
    // Page currently requested; 1 means the next successful response replaces the list instead of
    // appending to it.
    private var mPage = 1
    private var mNextPage: Boolean = false
    private var mContentId: String = ""
    private var mRelateType = 2

    override fun getLayoutId()= com.baotounews.api.m.R.layout.fragment_news

    override fun initData(savedInstanceState: Bundle?) {
        if(arguments != null){
            val bundle = arguments
            // The "entity" argument is optional; without it the field stays null, and requests
            // carry the text "null" as list id.
            if (bundle!!.getSerializable("entity") != null) {
                entity = bundle.getSerializable("entity") as MenuEntity
            }
        }

    }

    override fun initView(view: View?) {
        mFiveNewsItemAdapter = FiveNewsItemAdapter(currentActivity,rvNews)
        rvNews?.setLayoutManager(LinearLayoutManager(currentActivity))
        rvNews?.setAdapter(mFiveNewsItemAdapter)
        // A click looks up the item at that position in the adapter's current list and opens its
        // detail screen; a null item does nothing.
        mFiveNewsItemAdapter?.setOnItemClickListener  { pos, itemView ->
            mFiveNewsItemAdapter?.getList()?.apply {
                this.get(pos)?.apply {
                    var intent = Intent()
                    val bundle = Bundle()
                    ActivityUtils.startNewsDetailActivity(currentActivity,intent,bundle,this,true)
                }
            }

        }

      smart_refresh_layout?.setOnRefreshListener {
          mPage = 1
          fetchContentList()
      }
        smart_refresh_layout?.setOnLoadMoreListener {
            if (mNextPage) {
                mPage++
                fetchContentList()
            } else {
                reset()
            }
        }
    }

    override fun afterViewInit() {
        fetchContentList()
    }

    override fun onClick(v: View?) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    private fun fetchContentList() {
        CTMediaCloudRequest.getInstance().requestReadmeContentList("1", entity?.listid.toString(), mPage,ReadmeNewsItemEntity::class.java,
            object :CmsSubscriber<ReadmeNewsItemEntity>(currentActivity){
                override fun onSuccess(entity: ReadmeNewsItemEntity?) {
                    // This entity is the response and shadows the field; a null lists leaves the
                    // adapter untouched, but paging state below is still updated.
                    entity?.lists?.apply {
                        if (mPage == 1) {
                            mFiveNewsItemAdapter?.setList(this)
                        } else {
                            mFiveNewsItemAdapter?.appendToList(this)
                        }
                    }
                    mNextPage = entity?.isNextpage == true
                    reset()
                }
                override fun onFailure(errStr: String?) {
                   // Rolls back the page number so the next load-more retries it: a failed request
                   // for page 3 leaves mPage at 2, and load-more asks for 3 again.
                   if (mPage > 1) mPage--
                   reset()
                }

            })

    }


    private fun reset() {
        smart_refresh_layout?.finishRefresh()
        smart_refresh_layout?.finishLoadMore()
    }
}

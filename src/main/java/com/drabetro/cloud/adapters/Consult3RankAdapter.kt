/*
 * Renders one row of a ranking list. Each row shows the item name, its rate both as "N%" text and
 * as progress-bar progress, and a rank badge. When the main category is 1 it also shows question
 * and reply counts.
 */
package com.drabetro.cloud.adapters

import android.widget.ProgressBar

import com.baotounews.api.m.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.drabetro.cloud.broken.entities.NewBrokeItem

class Consult3RankAdapter
    : BaseQuickAdapter<NewBrokeItem, BaseViewHolder>(R.layout.consult3_rank_item) {
    // The setter does not refresh the list, so rows already bound keep their old layout until they
    // are bound again.
    private var mMainCategory = 0

    fun setMainCategory(mainCategory: Int) {
        this.mMainCategory = mainCategory
    }


    override fun convert(helper: BaseViewHolder, item: NewBrokeItem) {
        helper.setText(R.id.rank_name,item.name)
                .setText(R.id.progress_rank_consult,item.rate.toString()+"%")
        // The raw rate feeds both views: a rate of 75 shows "75%" and sets progress to 75.
        helper.getView<ProgressBar>(R.id.pb_rank_consult).progress = item.rate
        if (mMainCategory == 1) {
            // The counts fill the problem_num and reply_num format strings with total and
            // replynumber.
            helper.setGone(R.id.ll_num, false)
                    .setText(R.id.question_num, String.format(context.resources.getString(R.string.problem_num), item.total))
                    .setText(R.id.answer_num, String.format(context.resources.getString(R.string.reply_num), item.replynumber))
        } else {
            helper.setGone(R.id.ll_num, true)
        }


        // The first three positions get a medal drawable with the text cleared, because a recycled
        // holder may still show a number. From position 3 on, the background is cleared and the
        // text shows position + 1, so layoutPosition 4 displays "5".
        when (helper.layoutPosition) {
            0 -> helper.setBackgroundResource(R.id.rank_num_consult, R.drawable.consult_rank_first)
            .setText(R.id.rank_num_consult,"")
            1 -> helper.setBackgroundResource(R.id.rank_num_consult, R.drawable.consult_rank_second)
            .setText(R.id.rank_num_consult,"")
            2 -> helper.setBackgroundResource(R.id.rank_num_consult, R.drawable.consult_rank_third)
            .setText(R.id.rank_num_consult,"")
            else -> helper.setBackgroundResource(R.id.rank_num_consult, 0).setText(R.id.rank_num_consult, (helper.layoutPosition + 1).toString())
        }
    }
}

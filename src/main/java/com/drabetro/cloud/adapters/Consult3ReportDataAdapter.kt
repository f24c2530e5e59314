/*
 * Renders one row of a report table. Each row shows the name, agree count, reply and satisfaction
 * rates as percentages, and a rank. The top three rows swap the rank number for a medal image and
 * use their own backgrounds. The last row hides its divider line.
 */
package com.drabetro.cloud.adapters

import com.baotounews.api.m.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.drabetro.cloud.entities.Report

class Consult3ReportDataAdapter
    : BaseQuickAdapter<Report, BaseViewHolder>(R.layout.consult3_report_item) {
    override fun convert(helper: BaseViewHolder, item: Report) {
        helper.setText(R.id.txt_apartment, item.name)
        helper.setText(R.id.txt_accept, item.agree_num.toString())
        helper.setText(R.id.txt_reply_rate, item.reply_rate.toString() + "%")
        helper.setText(R.id.txt_satisfaction, item.satisfy_rate.toString() + "%")
        // The number is always written, even for the top three, where the branches below hide it.
        helper.setText(R.id.txt_rank, (helper.layoutPosition + 1).toString())
        // Every branch sets the image, rank text, line and background alike, because holders are
        // recycled between positions. The branches are tried in order, so in a list of two items
        // position 1 gets the second-place style, not the last-row branch.
        when (helper.layoutPosition) {
            0 -> helper.setImageResource(R.id.iv_rank, R.drawable.consult3_first)
                    .setGone(R.id.iv_rank, false)
                    .setGone(R.id.txt_rank, true)
                    .setVisible(R.id.line, false)
                    .setBackgroundResource(R.id.ll_data, R.drawable.consult3_report_data_bg_first)
            1 -> helper.setImageResource(R.id.iv_rank, R.drawable.consult3_second)
                    .setGone(R.id.iv_rank, false)
                    .setGone(R.id.txt_rank, true)
                    .setVisible(R.id.line, false)
                    .setBackgroundResource(R.id.ll_data, R.drawable.consult3_report_data_bg_second)
            2 -> helper.setImageResource(R.id.iv_rank, R.drawable.consult3_third)
                    .setGone(R.id.iv_rank, false)
                    .setGone(R.id.txt_rank, true)
                    .setVisible(R.id.line, false)
                    .setBackgroundResource(R.id.ll_data, R.drawable.consult3_report_data_bg_third)
            // data.size - 1 is read on each bind, so with 10 items only position 9 loses its line.
            data.size - 1 -> helper.setVisible(R.id.line,false)
                    .setGone(R.id.iv_rank,true)
                    .setGone(R.id.txt_rank,false)
                    .setBackgroundResource(R.id.ll_data,R.color.color_ffffff)
            else -> helper.setVisible(R.id.line,true)
                    .setGone(R.id.iv_rank,true)
                    .setGone(R.id.txt_rank,false)
                    .setBackgroundResource(R.id.ll_data,R.color.color_ffffff)

        }
    }
}

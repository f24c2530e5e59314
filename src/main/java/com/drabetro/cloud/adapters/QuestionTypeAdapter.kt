/*
 * Shows question-type entries in the same consult3_selection_item layout as QuestionAreaAdapter.
 * Only the selected shade differs: selected entries use color_f4f4f4 and the rest are white.
 */
package com.drabetro.cloud.adapters

import androidx.core.content.ContextCompat
import com.baotounews.api.m.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.drabetro.cloud.consult.entity.ConsultQuestionAreaEntity
import com.flyco.roundview.RoundTextView

class QuestionTypeAdapter : BaseQuickAdapter<ConsultQuestionAreaEntity, BaseViewHolder>(R.layout.consult3_selection_item){
    override fun convert(holder: BaseViewHolder, item: ConsultQuestionAreaEntity) {
        holder.setText(R.id.txt_name,item.name)
        // Both outcomes are written on every bind, so a reused holder cannot keep a stale
        // selection shade.
        holder.getView<RoundTextView>(R.id.txt_name).delegate.setBackgroundColor(
            if (item.isSelected) ContextCompat.getColor(
                context,
                R.color.color_f4f4f4
            ) else ContextCompat.getColor(context, R.color.color_ffffff)
        )
    }
}

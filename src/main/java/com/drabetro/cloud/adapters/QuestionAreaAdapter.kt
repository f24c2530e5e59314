/*
 * Shows question-area entries as rounded text cells, giving the entry whose isSelected flag is set
 * the colorf8f8f8 background and every other entry white.
 */
package com.drabetro.cloud.adapters

import androidx.core.content.ContextCompat
import com.baotounews.api.m.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.drabetro.cloud.consult.entity.ConsultQuestionAreaEntity
import com.flyco.roundview.RoundTextView

class QuestionAreaAdapter :
    BaseQuickAdapter<ConsultQuestionAreaEntity, BaseViewHolder>(R.layout.consult3_selection_item) {
    override fun convert(holder: BaseViewHolder, item: ConsultQuestionAreaEntity) {
        holder.setText(R.id.txt_name, item.name)
        // The colour is set on every bind because holders are reused; the selected shade uses the
        // colorf8f8f8 resource.
        holder.getView<RoundTextView>(R.id.txt_name).delegate.setBackgroundColor(
            if (item.isSelected) ContextCompat.getColor(
                context,
                R.color.colorf8f8f8
            ) else ContextCompat.getColor(context, R.color.color_ffffff)
        )
    }
}

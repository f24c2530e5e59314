/*
 * Shows a list of area names, such as a province, city or street list, and gives the entry whose
 * isSelected flag is set a light grey background.
 */
package com.drabetro.cloud.adapters

import androidx.core.content.ContextCompat
import com.baotounews.api.m.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.drabetro.cloud.consult.entity.ConsultAreaEntity
import com.flyco.roundview.RoundTextView

class ProvinceCityStreetAdapter :
    BaseQuickAdapter<ConsultAreaEntity, BaseViewHolder>(R.layout.province_city_street_item) {
    protected override fun convert(holder: BaseViewHolder, item: ConsultAreaEntity) {
        holder.setText(R.id.txt_name, item.name)
        // Both branches set a colour, so a recycled row never keeps the background of an item it
        // showed before.
        holder.getView<RoundTextView>(R.id.txt_name).delegate.setBackgroundColor(
            if (item.isSelected) ContextCompat.getColor(
                context,
                R.color.color_f8f8f8
            ) else ContextCompat.getColor(context, R.color.color_ffffff)
        )
    }
}

package com.drabetro.cloud.adapters

import androidx.core.content.ContextCompat
import com.baotounews.api.m.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.drabetro.cloud.entities.TreeItem

/**
 * The third level of the report's tree: each node's name, blue when it is checked.
 */
class ThirdLevelAdapter :
    BaseQuickAdapter<TreeItem, BaseViewHolder>(R.layout.third_level_item) {

    override fun convert(holder: BaseViewHolder, item: TreeItem) {
        holder.setText(R.id.txt_name, item.name)
        holder.setTextColor(
            R.id.txt_name,
            ContextCompat.getColor(context, if (item.check) R.color.color_3477C6 else R.color.color_333333)
        )
    }
}

package com.drabetro.cloud.adapters

import android.widget.ImageView

import com.baotounews.api.m.R
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.drabetro.cloud.entities.Section

class Consult3FunctionAdapter
    : BaseQuickAdapter<Section, BaseViewHolder>(R.layout.consult3_function_item) {
    override fun convert(helper: BaseViewHolder, item: Section) {
        helper.setText(R.id.txt_function_name,item.name)
        // The count is a string, and the badge hides only for exactly "0"; "3" shows.
        if (item.unread_count != null){
            helper.setText(R.id.txt_num,item.unread_count)
            helper.setVisible(R.id.txt_num,"0"!=item.unread_count)
        }
        Glide.with(context)
                .load(item.icon)
                .placeholder(R.drawable.consult3_function_default)
                .error(R.drawable.consult3_function_default)
                .into(helper.getView<ImageView>(R.id.iv_function_icon))
    }
}

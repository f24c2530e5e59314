package com.drabetro.cloud.adapters

import android.widget.ImageView
import com.baotounews.api.m.R
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * The pictures picked for a consult, by path, each with its delete button (R.id.iv_delete).
 */
class GalleryAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.consult_edit_gallery_item) {
    override fun convert(holder: BaseViewHolder, item: String) {
        Glide.with(context).load(item).into(holder.getView<ImageView>(R.id.iv_image))
    }
}

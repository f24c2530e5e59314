/*
 * Binds a ConsultNewsItem into the consult_politics_item row. The top view, bottom view and right
 * picture view each receive the item. The bottom view is then anchored below the top view or below
 * the picture, depending on whether the item has a thumbnail.
 */
package com.drabetro.cloud.adapters

import android.text.TextUtils
import android.widget.RelativeLayout

import com.baotounews.api.m.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.drabetro.cloud.consult.entity.ConsultNewsItem
import com.drabetro.cloud.consult.view.ConsultNewsItemBottomView
import com.drabetro.cloud.consult.view.ConsultNewsItemTopView
import com.drabetro.cloud.views.FiveNewsItemCenterView

class Consult3Adapter
    : BaseQuickAdapter<ConsultNewsItem, BaseViewHolder>(R.layout.consult_politics_item) {
    override fun convert(helper: BaseViewHolder, item: ConsultNewsItem) {

        val itemTopView = helper.getView<ConsultNewsItemTopView>(R.id.consult_news_item_top)
        itemTopView.setData(item)

        val itemBottomView = helper.getView<ConsultNewsItemBottomView>(R.id.consult_news_item_bottom)
        itemBottomView.setData(item, helper)

        val imageView = helper.getView<FiveNewsItemCenterView>(R.id.consult_news_item_right_pic)
        imageView.bind(null, item, helper)

        // The same params object is changed on every bind, and rows are recycled, so each branch
        // sets its own BELOW anchor and margin. An item without a thumb sits 25dp below the top
        // view; an item with one sits 10dp below the picture.
        val params = itemBottomView.layoutParams as RelativeLayout.LayoutParams
        if (TextUtils.isEmpty(item.thumb)) {
            params.topMargin = itemBottomView.resources.getDimensionPixelSize(R.dimen.DIMEN_25DP)
            params.addRule(RelativeLayout.BELOW, R.id.consult_news_item_top)
        }else{
            // Anchor 0 clears any LEFT_OF rule left over from an earlier bind.
            params.addRule(RelativeLayout.LEFT_OF, 0)
            params.topMargin =  itemBottomView.resources.getDimensionPixelSize(R.dimen.DIMEN_10DP)
            params.addRule(RelativeLayout.BELOW, R.id.consult_news_item_right_pic)
        }
        // Assigning the params back is what makes the view lay out again with the new rules.
        itemBottomView.layoutParams=params
    }
}

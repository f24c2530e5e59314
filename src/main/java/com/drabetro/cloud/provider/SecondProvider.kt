/*
 * Binds second-level ChildEntity rows with a name, a selection color and an expand arrow. The
 * arrow shows only when children exist. Clicking the arrow collapses the row if it is expanded.
 * Otherwise it expands the row and collapses the others through the adapter's
 * expandAndCollapseOther. Unlike the first level, no payload is passed, so the arrow is redrawn by
 * a full bind.
 */
package com.drabetro.cloud.provider

import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.baotounews.api.m.R
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.drabetro.cloud.entities.ChildEntity
import com.flyco.roundview.RoundRelativeLayout

/**
 *
 * @ClassName:      SecondProvider
 * @PackagePath:    com.drabetro.cloud.provider
 */

class SecondProvider : BaseNodeProvider() {

    /**
     * 二级的视图类型
     *
     * Second level; must differ from types 1 and 3.
     */
    override val itemViewType = 2

    /**
     * 布局id
     */
    override val layoutId = R.layout.consult3_dialog_child1_layout

    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        val dataEntity = item as ChildEntity
        helper.setText(R.id.txt_child1_name, dataEntity.name)
        val rlLayout = helper.getView<RoundRelativeLayout>(R.id.rl_child1_layout)
        // The color is set on the RoundRelativeLayout delegate, which paints its rounded
        // background.
        if (dataEntity.isSelected) rlLayout.delegate.setBackgroundColor(ContextCompat.getColor(context, R.color.color_ededed))
        else rlLayout.delegate.setBackgroundColor(ContextCompat.getColor(context, R.color.color_f4f4f4))
        helper.setImageResource(
            R.id.iv_expand_one,
            if (dataEntity.isExpanded) R.drawable.consult3_arrow_up else R.drawable.consult3_arrow_down_xxx
        )
        helper.getView<ImageView>(R.id.iv_expand_one).setOnClickListener {
            // isExpanded is read at click time from the entity bound to this holder, so the latest
            // state decides between collapse and expand.
            if (dataEntity.isExpanded) {
                getAdapter()?.collapse(helper.adapterPosition)
            } else {
                getAdapter()?.expandAndCollapseOther(helper.adapterPosition)
            }
        }
        val childNode = dataEntity.childNode
        helper.setVisible(R.id.iv_expand_one, childNode != null && childNode.size > 0)
    }
}

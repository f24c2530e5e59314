/*
 * Binds top-level ParentEntity rows of a three-level expandable list. Each row shows the name and
 * a selection background. An arrow points up when expanded and down otherwise, and it shows only
 * when the node has children. Clicking the arrow asks the adapter to expand or collapse the row
 * with payload 110. The payload overload of convert reacts to that value by redrawing just the
 * arrow, so the row is not fully rebound.
 */
package com.drabetro.cloud.provider

import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.baotounews.api.m.R
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.drabetro.cloud.entities.ParentEntity

/**
 *
 * @ClassName:      FirstProvider
 * @PackagePath:    com.drabetro.cloud.provider
 */

class FirstProvider : BaseNodeProvider() {

    /**
     * 一级的视图类型
     *
     * Type 1 must stay distinct from the second level's 2 and the third level's 3, or rows get the
     * wrong layout.
     */
    override val itemViewType = 1

    /**
     * 布局id
     */
    override val layoutId = R.layout.consult3_dialog_parent_layout

    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        // The cast throws if a node of any other class reaches this provider.
        val dataEntity = item as ParentEntity
        helper.setText(R.id.txt_parent_name, dataEntity.name)
        val rlLayout = helper.getView<RelativeLayout>(R.id.rl_parent_layout)
        // context throws if the provider is not yet attached to an adapter.
        rlLayout.background =
            if (dataEntity.isSelected) ContextCompat.getDrawable(context, R.color.color_ededed) else ContextCompat.getDrawable(
                context, R.color.color_ffffff
            )
        helper.setImageResource(
            R.id.iv_expand,
            if (dataEntity.isExpanded) R.drawable.consult3_arrow_up else R.drawable.consult3_arrow_down_xxx
        )
        // adapterPosition is read when the click happens, not at bind time, so the position stays
        // correct after rows above are inserted or removed.
        helper.getView<ImageView>(R.id.iv_expand).setOnClickListener {
            // The last argument, 110, must equal the value checked in the payload overload below,
            // or the arrow will not flip.
            getAdapter()?.expandOrCollapse(
                helper.adapterPosition,
                true,
                true,
                110
            )
        }
        val childNode = dataEntity.childNode
        helper.setVisible(R.id.iv_expand, childNode != null && childNode.size > 0)
    }

    override fun convert(helper: BaseViewHolder, item: BaseNode, payloads: List<Any>) {
        for (payload in payloads) {
            // Any other payload is ignored. A notify carrying only other payloads therefore leaves
            // the row unchanged.
            if (payload is Int && payload == 110) {
                helper.setImageResource(
                    R.id.iv_expand,
                    if ((item as ParentEntity).isExpanded) R.drawable.consult3_arrow_up else R.drawable.consult3_arrow_down_xxx
                )
            }
        }
    }
}

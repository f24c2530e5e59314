/*
 * Binds leaf GrandChildEntity rows with just a name and a selection background. It has no arrow or
 * click listener, so third-level rows never expand or collapse from here. Any selection change
 * shows only after the row is rebound.
 */
package com.drabetro.cloud.provider

import androidx.core.content.ContextCompat
import com.baotounews.api.m.R
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.drabetro.cloud.entities.GrandChildEntity
import com.flyco.roundview.RoundRelativeLayout

/**
 *
 * @ClassName:      ThirdProvider
 * @PackagePath:    com.drabetro.cloud.provider
 */

class ThirdProvider() : BaseNodeProvider() {

    /**
     * 三级的视图类型
     *
     * Third level; must differ from types 1 and 2.
     */
    override val itemViewType = 3

    /**
     * 布局id
     */
    override val layoutId = R.layout.consult3_dialog_child2_layout

    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        // The cast throws if any other node class reaches this provider.
        val dataEntity = item as GrandChildEntity
        helper.setText(R.id.txt_child2_name, dataEntity.name)

        val rlLayout = helper.getView<RoundRelativeLayout>(R.id.rl_child2_layout)
        // The unselected color is f8f8f8 here, versus f4f4f4 at the second level.
        if (dataEntity.isSelected) rlLayout.delegate.setBackgroundColor(ContextCompat.getColor(context, R.color.color_ededed))
        else rlLayout.delegate.setBackgroundColor(ContextCompat.getColor(context, R.color.color_f8f8f8))
    }

}

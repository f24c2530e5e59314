/*
 * Shows a three-level tree of ParentEntity, ChildEntity and GrandChildEntity nodes. Each level is
 * drawn by its own provider, and getItemType maps each node class to its level constant.
 */
package com.drabetro.cloud.adapters

import com.chad.library.adapter.base.BaseNodeAdapter
import com.chad.library.adapter.base.entity.node.BaseNode
import com.drabetro.cloud.entities.ChildEntity
import com.drabetro.cloud.entities.GrandChildEntity
import com.drabetro.cloud.entities.ParentEntity
import com.drabetro.cloud.provider.FirstProvider
import com.drabetro.cloud.provider.SecondProvider
import com.drabetro.cloud.provider.ThirdProvider

class NodeTreeAdapter : BaseNodeAdapter() {
    /**
     * The providers are registered in level order, one for each node class that getItemType
     * recognises.
     */
    init {
        addNodeProvider(FirstProvider())
        addNodeProvider(SecondProvider())
        addNodeProvider(ThirdProvider())
    }

    override fun getItemType(data: List<BaseNode>, position: Int): Int {
        // Any node that is not one of the three entity classes gets type -1, which matches no
        // provider registered here.
        return when (data[position]) {
            is ParentEntity -> TYPE_LEVEL_1
            is ChildEntity -> TYPE_LEVEL_2
            is GrandChildEntity -> TYPE_LEVEL_3
            else -> -1
        }
    }

    companion object {
        const val TYPE_LEVEL_1 = 1
        const val TYPE_LEVEL_2 = 2
        const val TYPE_LEVEL_3 = 3
        const val EXPAND_COLLAPSE_PAYLOAD = 110
    }
}

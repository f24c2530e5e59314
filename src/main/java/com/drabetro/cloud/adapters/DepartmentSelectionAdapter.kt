/*
 * Binds a mixed list of DepartmentSelection items, where each item's view type picks one of three
 * layouts: a title row, a row of hot tags, or a single department row. Clicks from the tag row and
 * from department rows both go to one optional listener. The third argument of that callback tells
 * the two sources apart.
 */
package com.drabetro.cloud.adapters

import androidx.core.content.ContextCompat
import com.baotounews.api.m.R
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.drabetro.cloud.entities.DepartmentSelection
import com.drabetro.cloud.views.Consult3HotTextView
import com.flyco.roundview.RoundTextView

class DepartmentSelectionAdapter : BaseMultiItemQuickAdapter<DepartmentSelection, BaseViewHolder>(null) {

    /**
     * View type 1 maps to the title layout, 2 to the folding tag layout and 3 to the department
     * layout; items must report one of these values, since convert ignores any other type.
     */
    init {
        addItemType(1, R.layout.title_item)
        addItemType(2, R.layout.fold_text_layout)
        addItemType(3, R.layout.department_item)
    }

    protected override fun convert(holder: BaseViewHolder, item: DepartmentSelection) {
        when (holder.itemViewType) {
            1 -> {
                holder.setText(R.id.txt_name, item.title)
            }
            2 -> {
                // The whole items list goes to the tag view, which does its own layout and click
                // handling for each tag.
                holder.getView<Consult3HotTextView>(R.id.hots)
                    .setItems(item.items)
                // Each tag click forwards its name and id with type 1. The listener field is read
                // when the click happens, so a listener set after binding still receives it.
                holder.getView<Consult3HotTextView>(R.id.hots)
                    .setOnItemClickListener { name, dept_id ->
                        onDepartmentClickListener?.onDepartmentClick(
                            name,
                            dept_id,
                            1
                        )
                    }

            }
            3 -> {
                // The background is chosen on every bind so a recycled row never keeps the shade
                // of the item it showed before.
                holder.getView<RoundTextView>(R.id.txt_department_name).delegate.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        if (item.isSelected) R.color.color_f8f8f8 else R.color.color_ffffff
                    )
                )
                holder.setText(R.id.txt_department_name, item.name)
                // Department rows report their cid with type 0; while no listener is set, the safe
                // call makes the click do nothing.
                holder.getView<RoundTextView>(R.id.txt_department_name).setOnClickListener {
                    onDepartmentClickListener?.onDepartmentClick(item.name, item.cid, 0)
                }
            }
        }
    }


    /**
     * The type argument is 1 for a click in the hot tag row and 0 for a click on a department row.
     */
    interface OnDepartmentClickListener {
        fun onDepartmentClick(name: String, id: Int, type: Int)
    }

    private var onDepartmentClickListener: OnDepartmentClickListener? = null

    fun setOnDepartmentClickListener(onDepartmentClickListener: OnDepartmentClickListener) {
        this.onDepartmentClickListener = onDepartmentClickListener
    }
}

/*
 * Lays out first-level tree tabs in a horizontal row of rounded cells, with every item bound the
 * same way. The margins depend on the item's position, and the text colour, background and arrow
 * image depend on its check flag.
 */
package com.drabetro.cloud.adapters

import android.content.Context
import android.util.TypedValue
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.baotounews.api.m.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.drabetro.cloud.entities.TreeItem

class FirstLevelAdapter :
    BaseQuickAdapter<TreeItem, BaseViewHolder>(R.layout.first_level_item) {

    override fun convert(holder: BaseViewHolder, item: TreeItem) {
        // The cast assumes csl is the item's root view and so carries RecyclerView layout params;
        // any other params type throws ClassCastException.
        val lp =
            holder.getView<ConstraintLayout>(R.id.csl).layoutParams as RecyclerView.LayoutParams
        // Only the last item gets a 15dp end margin as well as the start margin. With four items,
        // position 3 gets 15dp on both sides and positions 0 to 2 get 0 at the end.
        if (holder.layoutPosition == data.size - 1) {
            lp.marginStart = dp2px(context, 15f)
            lp.marginEnd = dp2px(context, 15f)
        } else {
            lp.marginStart = dp2px(context, 15f)
            lp.marginEnd = dp2px(context, 0f)
        }
        holder.setText(R.id.txt_first_level_name, item.name)
        holder.setTextColor(R.id.txt_first_level_name,
            ContextCompat.getColor(
                context,
                if (item.check) R.color.color_3477C6 else R.color.color_666666
            )
        )
        // The arrow is hidden only for a top-level item (depth 0) whose children list is null or
        // empty.
        holder.setGone(R.id.iv_expand, item.depth == 0 && item.children.isNullOrEmpty())

        if (item.check) {
            holder.getView<ConstraintLayout>(R.id.csl).setBackgroundResource(R.drawable.first_level_bg_sel)
        } else {
            holder.getView<ConstraintLayout>(R.id.csl).setBackgroundResource(R.drawable.first_level_bg_unsel)
        }
        holder.setImageResource(R.id.iv_expand,if (item.check) R.drawable.triangle_down_blue else R.drawable.triangle_down_gray)
    }


    /**
     * The pixel value is truncated, not rounded: 15dp at density 2.75 gives 41.25, which becomes
     * 41.
     */
    private fun dp2px(context: Context, dp: Float): Int {
        val density =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics).toInt()
        return density
    }
}

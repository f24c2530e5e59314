/*
 * Binds second-level tree items as plain text rows. An item's check flag switches its text to blue
 * on a light blue background; unchecked items show dark grey text on a transparent background.
 */
package com.drabetro.cloud.adapters

import android.content.Context
import android.util.TypedValue
import androidx.core.content.ContextCompat
import com.baotounews.api.m.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.drabetro.cloud.entities.TreeItem

class SecondLevelAdapter :
    BaseQuickAdapter<TreeItem, BaseViewHolder>(R.layout.second_level_item) {

    override fun convert(holder: BaseViewHolder, item: TreeItem) {
        holder.setText(R.id.txt_name, item.name)
        holder.setTextColor(
            R.id.txt_name,
            ContextCompat.getColor(context,if (item.check) R.color.color_3477C6 else R.color.color_333333)
        )
        // A transparent colour is set when an item is not checked, so a reused row drops the
        // highlight it had before.
        holder.setBackgroundColor(
            R.id.txt_name,
            ContextCompat.getColor(context,if (item.check) R.color.color_EBF1F9 else R.color.transparent)
        )
    }

    /**
     * Converts dp to pixels with the display density and truncates the fractional part.
     */
    private fun dp2px(context: Context, dp: Float): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp,
            context.resources.displayMetrics
        ).toInt()
    }
}

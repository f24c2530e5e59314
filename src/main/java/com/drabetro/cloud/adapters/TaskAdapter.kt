/*
 * Renders reward task rows, each with a name, a progress line, a points line with a coloured and
 * resized number, and a sign-in button shown only for the check-in action. Whether a task counts
 * as done comes from comparing the text form of count with reward_num.
 */
package com.drabetro.cloud.adapters

import android.view.View
import androidx.core.content.ContextCompat
import com.baotounews.api.m.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.drabetro.cloud.entities.Rule
import com.drabetro.cloud.utils.TextViewUtils
import com.flyco.roundview.RoundTextView
import com.cmstopcloud.librarys.utils.DensityUtils

class TaskAdapter : BaseQuickAdapter<Rule, BaseViewHolder>(R.layout.task_item) {
    override fun convert(holder: BaseViewHolder, item: Rule) {
        holder.setText(R.id.txt_task_name, item.name)
        // Progress is shown whenever count's string form differs from reward_num; for example,
        // count 2 and reward_num "3" give "已完成2/3次".
        if (item.count.toString() != item.reward_num) {
            // The span starts at index 3, just after the three-character prefix. It ends at 3 + 1
            // + length of count + length of reward_num, so for 2/3 it covers indices 3 to 6,
            // "2/3", and leaves "次" plain.
            holder.setText(
                R.id.txt_task_progress,
                TextViewUtils.setColorText(
                    "已完成" + item.count + "/" + item.reward_num + "次",
                    3,
                    3 + 1 + item.count.toString().length + item.reward_num.toString().length,
                    "#FFBE37",
                    DensityUtils.dp2px(context, 12)
                )
            )
        } else {
            holder.setText(R.id.txt_task_progress, "已完成")
        }
        // The span covers the plus sign and the digits: point 10 gives "+10 积分" with indices 0 to
        // 3 coloured.
        holder.setText(
            R.id.txt_credit_detail,
            TextViewUtils.setColorText(
                "+" + item.point + " 积分",
                0,
                item.point.toString().length + 1,
                "#FFBE37",
                DensityUtils.dp2px(context, 12)
            )
        )
        // Only the CUSTOM_QIANDAO action shows the button; every other action hides it.
        if (item.action_sign == "CUSTOM_QIANDAO") {
            // The finished case uses the colour resource from the player library module, while the
            // unfinished case uses the app's own blue.
            if (item.count.toString() == item.reward_num) {
                holder.getView<RoundTextView>(R.id.txt_sign_in).delegate.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        com.zt.player.R.color.color_999999
                    )
                )
                holder.getView<RoundTextView>(R.id.txt_sign_in).setTextColor(
                    ContextCompat.getColor(
                        context,
                        com.zt.player.R.color.color_999999
                    )
                )
                holder.setText(R.id.txt_sign_in, context.getString(R.string.signed_in))
            } else {
                holder.getView<RoundTextView>(R.id.txt_sign_in).delegate.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.color_3981F1
                    )
                )
                holder.getView<RoundTextView>(R.id.txt_sign_in).setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.color_3981F1
                    )
                )
                holder.setText(R.id.txt_sign_in, context.getString(R.string.sign_in))
            }
            // Visibility is set in both branches because holders are recycled, and a hidden button
            // would otherwise stay hidden on a check-in row.
            holder.getView<RoundTextView>(R.id.txt_sign_in).visibility = View.VISIBLE
        } else {
            holder.getView<RoundTextView>(R.id.txt_sign_in).visibility = View.GONE
        }
    }
}

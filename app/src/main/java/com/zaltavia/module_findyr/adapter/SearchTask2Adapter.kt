/*
 * Binds a load-more search task list that mixes two item types in the item_zb_task_list layout.
 * Each type gets its own independent if block, so items of any other type leave the recycled
 * holder as it was. Each row shows either an in-progress marker or one of two price blocks,
 * ll_price or ll_vip_price. For ClientSampleTaskData, the VIP choice comes from
 * SearchTask2Activity.isVip() for the whole list; for ZbASOTaskInfoData.Data, it comes from each
 * item's is_vip flag.
 */
package com.zaltavia.module_findyr.adapter

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fendasz.moku.planet.source.bean.ClientSampleTaskData
import com.zaltavia.frame.api.bean.ZbASOTaskInfoData
import com.zaltavia.module_findyr.R
import com.zaltavia.module_findyr.SearchTask2Activity
import com.zaltavia.utils.picture.GlideEngine

import java.math.BigDecimal

class SearchTask2Adapter(data: ArrayList<Any>) : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_zb_task_list, data),
    LoadMoreModule {

    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseViewHolder, item: Any) {
        if (item is ClientSampleTaskData) {
            GlideEngine.createGlideEngine()
                .loadImage(context, item.icon, holder.getView(R.id.item_img_head))
            // item_app_name shows desc and is gone when desc is null or empty. Its visibility is
            // set on every bind because holders are reused.
            if (TextUtils.isEmpty(item.desc)) {
                holder.getView<TextView>(R.id.item_app_name).visibility = View.GONE
            } else {
                holder.getView<TextView>(R.id.item_app_name).visibility = View.VISIBLE
            }
            holder.getView<TextView>(R.id.tv_title).text = item.showName
            holder.getView<TextView>(R.id.item_type_name).text = "搜索"
            holder.getView<TextView>(R.id.item_app_name).text = item.desc
            holder.getView<TextView>(R.id.item_balance_count).text = item.surplusNum.toInt().toString()
            // A non-null apply record with status 0 marks the task as in progress. Both price
            // blocks are then hidden and no price text is written.
            if (item.taskDataApplyRecord != null && item.taskDataApplyRecord.status == 0) {
                holder.getView<TextView>(R.id.tvTaskIng).visibility = View.VISIBLE
                holder.getView<LinearLayout>(R.id.ll_price).visibility = View.GONE
                holder.getView<LinearLayout>(R.id.ll_vip_price).visibility = View.GONE
            } else {
                holder.getView<TextView>(R.id.tvTaskIng).visibility = View.GONE
                if (SearchTask2Activity.isVip()) {
                    holder.getView<LinearLayout>(R.id.ll_price).visibility = View.GONE
                    holder.getView<LinearLayout>(R.id.ll_vip_price).visibility = View.VISIBLE
                    // The VIP price is twice showMoney minus 0.1, with no rounding, so the scale
                    // follows showMoney: 1.50 gives 2.90, and 1.234 gives 2.368.
                    val newUserMoney = item.showMoney
                        .multiply(BigDecimal("2")).subtract(BigDecimal("0.1"))
                    holder.getView<TextView>(R.id.itemPrice).text = newUserMoney.toString()
                } else {
                    holder.getView<LinearLayout>(R.id.ll_price).visibility = View.VISIBLE
                    holder.getView<LinearLayout>(R.id.ll_vip_price).visibility = View.GONE
                    // Non-VIP rows write showMoney to item_price and also fill tvVipPrice with the
                    // derived VIP figure.
                    holder.getView<TextView>(R.id.item_price).text = item.showMoney.toString()
                    var newUserMoney = item.showMoney
                        .multiply(BigDecimal("2")).subtract(BigDecimal("0.1"))
                    // Dividing by 1 with scale 2 and rounding mode 4 (ROUND_HALF_UP) fixes two
                    // decimals: showMoney 1.234 gives 2.368, shown as 2.37元.
                    newUserMoney = newUserMoney.divide(BigDecimal(1), 2, 4)
                    holder.getView<TextView>(R.id.tvVipPrice).text = "${newUserMoney}元"
                }
            }
        }

        if (item is ZbASOTaskInfoData.Data) {
            GlideEngine.createGlideEngine()
                .loadImage(context, "http://resource.example" + item.icon, holder.getView(R.id.item_img_head))
            // The row whose id equals SearchTask2Activity.getCurrentTaskId() shows the in-progress
            // marker in place of both price blocks.
            if (item.id == SearchTask2Activity.getCurrentTaskId()) {
                holder.getView<TextView>(R.id.tvTaskIng).visibility = View.VISIBLE
                holder.getView<LinearLayout>(R.id.ll_price).visibility = View.GONE
                holder.getView<LinearLayout>(R.id.ll_vip_price).visibility = View.GONE
            } else {
                holder.getView<TextView>(R.id.tvTaskIng).visibility = View.GONE
                if (item.is_vip) {
                    holder.getView<LinearLayout>(R.id.ll_price).visibility = View.GONE
                    holder.getView<LinearLayout>(R.id.ll_vip_price).visibility = View.VISIBLE
                } else {
                    holder.getView<LinearLayout>(R.id.ll_price).visibility = View.VISIBLE
                    holder.getView<LinearLayout>(R.id.ll_vip_price).visibility = View.GONE
                }
            }

            if (TextUtils.isEmpty(item.market_name)) {
                holder.getView<TextView>(R.id.item_app_name).visibility = View.GONE
            } else {
                holder.getView<TextView>(R.id.item_app_name).visibility = View.VISIBLE
            }

            holder.getView<TextView>(R.id.tv_title).text = item.title
            holder.getView<TextView>(R.id.item_type_name).text = "搜索"
            holder.getView<TextView>(R.id.item_app_name).text = item.market_name

            // All price texts are written on every bind, whichever block is visible, so either
            // block already holds current values when it is shown.
            holder.getView<TextView>(R.id.item_balance_count).text = item.balance_count
            holder.getView<TextView>(R.id.item_price).text = item.no_vip_price
            holder.getView<TextView>(R.id.tvVipPrice).text = "${item.vip_price}元"
            holder.getView<TextView>(R.id.itemPrice).text = item.vip_price
        }
    }
}

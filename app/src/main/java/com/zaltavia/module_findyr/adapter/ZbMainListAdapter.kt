/*
 * Binds the main task list with load-more, one ZbTaskInfoData.Data per item_zb_task_list row.
 * convert casts each item and hands it to convertItem, which fills the icon, employer VIP badges,
 * title, type, duration, remaining count and both prices. Which price block shows depends first on
 * ZbMainFragment.getCurrentTaskId() and then on the item's is_vip flag.
 */
package com.zaltavia.module_findyr.adapter

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zaltavia.frame.api.bean.ZbTaskInfoData
import com.zaltavia.module_findyr.R
import com.zaltavia.module_findyr.fragment.ZbMainFragment
import com.zaltavia.utils.picture.GlideEngine
import com.zaltavia.view.roundedImageView.RoundedImageView

class ZbMainListAdapter(
    data: ArrayList<ZbTaskInfoData.Data>
) :
    BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_zb_task_list, data as MutableList<Any>?), LoadMoreModule {

    override fun convert(helper: BaseViewHolder, item: Any) {
        // Every item must be a ZbTaskInfoData.Data; any other type throws ClassCastException here.
        convertItem(helper, item as ZbTaskInfoData.Data)
    }

    @SuppressLint("SetTextI18n")
    protected fun convertItem(helper: BaseViewHolder, item: ZbTaskInfoData.Data) {
        GlideEngine.createGlideEngine()
            .loadImage(context, item.head_img, helper.getView(R.id.item_img_head))
        // Employer VIP badges use INVISIBLE rather than GONE, so their space stays reserved and
        // the row layout does not shift.
        if (item.employer_is_vip) {
            helper.getView<RoundedImageView>(R.id.imgVip).visibility = View.VISIBLE
            helper.getView<ImageView>(R.id.imgVipTag).visibility = View.VISIBLE
        } else {
            helper.getView<RoundedImageView>(R.id.imgVip).visibility = View.INVISIBLE
            helper.getView<ImageView>(R.id.imgVipTag).visibility = View.INVISIBLE
        }
        if (TextUtils.isEmpty(item.type_name))
            helper.getView<TextView>(R.id.item_type_name).visibility = View.GONE
        else
            helper.getView<TextView>(R.id.item_type_name).visibility = View.VISIBLE
        helper.getView<TextView>(R.id.tv_title).text = item.title
        helper.getView<TextView>(R.id.item_type_name).text = item.type_name
        if (TextUtils.isEmpty(item.duration))
            helper.getView<TextView>(R.id.item_app_name).visibility = View.GONE
        else
            helper.getView<TextView>(R.id.item_app_name).visibility = View.VISIBLE
        // The duration prefix is added even when duration is empty, but the view is gone in that
        // case.
        helper.getView<TextView>(R.id.item_app_name).text = "用时" + item.duration
        helper.getView<TextView>(R.id.item_balance_count).text = item.balance_count
        helper.getView<TextView>(R.id.item_price).text = item.no_vip_price
        helper.getView<TextView>(R.id.tvVipPrice).text = "${item.vip_price}元"
        helper.getView<TextView>(R.id.itemPrice).text = item.vip_price
        // The current task's row hides both price blocks and shows tvTaskIng instead. Other rows
        // show ll_vip_price when is_vip is true, otherwise ll_price. Prices are written above
        // unconditionally, so either block is ready when shown.
        if (ZbMainFragment.getCurrentTaskId() == item.id) {
            helper.getView<LinearLayout>(R.id.ll_price).visibility = View.GONE
            helper.getView<LinearLayout>(R.id.ll_vip_price).visibility = View.GONE
            helper.getView<TextView>(R.id.tvTaskIng).visibility = View.VISIBLE
        } else {
            helper.getView<TextView>(R.id.tvTaskIng).visibility = View.GONE
            if (item.is_vip) {
                helper.getView<LinearLayout>(R.id.ll_price).visibility = View.GONE
                helper.getView<LinearLayout>(R.id.ll_vip_price).visibility = View.VISIBLE
            } else {
                helper.getView<LinearLayout>(R.id.ll_price).visibility = View.VISIBLE
                helper.getView<LinearLayout>(R.id.ll_vip_price).visibility = View.GONE
            }
        }
    }
}

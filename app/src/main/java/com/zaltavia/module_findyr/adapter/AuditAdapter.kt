/*
 * Binds one review-status list in which items of several types share the item_audit layout. The
 * status passed at construction is the same for every row. convert decides how to fill the icon,
 * title, tag and price by checking each item's runtime type.
 */
package com.zaltavia.module_findyr.adapter

import android.text.TextUtils
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yj.mcsdk.module.mytask.list.MyTaskInfo
import com.zaltavia.frame.api.bean.ZbASOTaskStatusInfoData
import com.zaltavia.module_findyr.R
import com.zaltavia.module_findyr.data.AuditMoguData
import com.zaltavia.module_findyr.data.AuditYuWanData
import com.zaltavia.utils.picture.GlideEngine

class AuditAdapter(data: ArrayList<Any>, val status: Int) :
        BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_audit, data) {
    override fun convert(holder: BaseViewHolder, item: Any) {
        // Status 0 and 1 each get their own label, and any other value gets the third. item_add
        // and item_price are first reset to visible (setGone false), because the MyTaskInfo branch
        // hides them and holders are recycled.
        holder.setText(R.id.tv_task_ing, if (status == 0) "审核中" else if (status == 1) "已通过" else "未通过")
                .setGone(R.id.item_add, false)
                .setGone(R.id.item_price, false)
        // Any other item type gets only the status text. Its title, tag and price keep whatever
        // the recycled holder showed before.
        if (item is MyTaskInfo) {
            // MyTaskInfo rows carry no price here, so both price views are hidden.
            GlideEngine.createGlideEngine()
                    .loadHead(context, item.appIcon, holder.getView(R.id.img_head))
            holder.setText(R.id.item_title, item.appName)
                    .setText(R.id.item_tag, item.notes)
                    .setGone(R.id.item_add, true)
                    .setGone(R.id.item_price, true)
        } else if (item is AuditMoguData) {
            // Mogu and YuWan rows show a fixed bundled icon instead of a remote image, and they
            // hide the tag when its type is empty.
            Glide.with(context)
                    .load(R.mipmap.findyr_icon_tx)
                    .into(holder.getView<ImageView>(R.id.img_head))
            holder.setText(R.id.item_title, item.title)
                    .setText(R.id.item_tag, item.type)
                    .setGone(R.id.item_tag, TextUtils.isEmpty(item.type))
                    .setText(R.id.item_price, "${item.price}元")
        } else if (item is AuditYuWanData) {
            Glide.with(context)
                    .load(R.mipmap.findyr_icon_tx)
                    .into(holder.getView<ImageView>(R.id.img_head))
            holder.setText(R.id.item_title, item.title)
                    .setText(R.id.item_tag, item.type)
                    .setGone(R.id.item_tag, TextUtils.isEmpty(item.type))
                    .setText(R.id.item_price, "${item.price}元")
        } else if (item is ZbASOTaskStatusInfoData.Data) {
            // Task-status rows read the title from the nested task object and the price from
            // user_amount, with the 元 suffix appended.
            GlideEngine.createGlideEngine()
                    .loadHead(context, item.head_img, holder.getView(R.id.img_head))
            holder.setText(R.id.item_title, item.task.title)
                    .setText(R.id.item_tag, item.task_type_name)
                    .setGone(R.id.item_tag, TextUtils.isEmpty(item.task_type_name))
            holder.setText(R.id.item_price,
                    "${item.user_amount}元")
        }
    }

}

/*
 * Holds a shared, mutable content string and shows a dialog built with AnyLayer, where each call
 * to show builds and displays a new layer.
 */
package com.zaltavia.module_e_commerce.widget

import android.content.Context
import android.graphics.Color

import com.zaltavia.module_e_commerce.R

import per.goweii.anylayer.AnyLayer
import per.goweii.anylayer.Layer

/**
 * 淘宝口令弹窗
 */
object TaoCommandDialog {
    var content: String = "1.0￥JuB7XbJpiVn￥ https://m.tb.cn/h.\n" +
            "4nUm6ny  红豆早餐心里软夹心吐司紫米\n" +
            "糕点营养美味健康必备"

    /**
     * Builds the dialog from e_commerce_dialog_tao_command. The color #33000000 is black with
     * alpha 0x33, about 20% opacity.
     */
    fun show(context: Context) {
        // The empty DataBinder binds nothing, so the layout appears exactly as inflated, and a tap
        // outside the dialog dismisses it.
        AnyLayer.dialog(context)
            .contentView(R.layout.e_commerce_dialog_tao_command)
            .cancelableOnTouchOutside(true)
            .backgroundDimAmount(0.05f)
            .backgroundColorInt(Color.parseColor("#33000000"))
            .bindData(Layer.DataBinder { })
            .show()
    }
}

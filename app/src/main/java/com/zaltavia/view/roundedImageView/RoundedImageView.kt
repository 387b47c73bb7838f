/*
 * Clips the image drawing to a rectangle with 6dp corners that matches the view's current size.
 */
package com.zaltavia.view.roundedImageView

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.zaltavia.utils.DensityUtils

/**
 * An ImageView whose picture is clipped to rounded corners.
 */
class RoundedImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    /**
     * Converted once, when the view is built, using the system density.
     */
    private val radius = DensityUtils.dp2px(6f).toFloat()
    private val path = Path()
    private val rect = RectF()

    override fun onDraw(canvas: Canvas) {
        // The rectangle and path are rebuilt on every draw, so the clip follows the view's current
        // width and height after a resize.
        rect.set(0f, 0f, width.toFloat(), height.toFloat())
        path.reset()
        path.addRoundRect(rect, radius, radius, Path.Direction.CW)
        // save and restore confine the clip to the image drawn by super, so anything drawn on this
        // canvas afterwards is not clipped.
        canvas.save()
        canvas.clipPath(path)
        super.onDraw(canvas)
        canvas.restore()
    }
}

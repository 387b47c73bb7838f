package com.zaltavia.utils.picture

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.zaltavia.R

/**
 * Loads images into views with Glide.
 */
class GlideEngine private constructor() {

    fun loadImage(context: Context, url: String?, imageView: ImageView) {
        Glide.with(context).load(url).into(imageView)
    }

    /** A head picture: cropped to a circle, the placeholder icon while loading or on failure. */
    fun loadHead(context: Context, url: String?, imageView: ImageView) {
        Glide.with(context).load(url)
            .apply(RequestOptions.circleCropTransform().placeholder(R.mipmap.findyr_icon_tx).error(R.mipmap.findyr_icon_tx))
            .into(imageView)
    }

    companion object {
        private val instance = GlideEngine()

        fun createGlideEngine(): GlideEngine = instance
    }
}

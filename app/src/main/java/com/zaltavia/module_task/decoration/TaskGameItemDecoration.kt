/*
 * Spaces a RecyclerView's rows by giving every item, the last one included, space pixels of bottom
 * offset and no offset on its other sides.
 */
package com.zaltavia.module_task.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * [space] px below each game task row.
 */
class TaskGameItemDecoration(private val space: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(0, 0, 0, space)
    }
}

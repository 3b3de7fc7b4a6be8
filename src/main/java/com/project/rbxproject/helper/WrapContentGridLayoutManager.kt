package com.project.rbxproject.helper

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

/** The grid of the ambient sound lists (LayoutRefreshRunnable): spanCount columns, vertical. */
class WrapContentGridLayoutManager(context: Context, spanCount: Int) : GridLayoutManager(context, spanCount)

/*
 * Adds the same gap on all four sides of every RecyclerView item. The offset is given in pixels
 * directly, or read from a dimension resource through getDimensionPixelSize.
 */
package com.aldatra.android.app.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class ItemOffsetDecoration extends RecyclerView.ItemDecoration {

    private int mItemOffset;

    public ItemOffsetDecoration(int itemOffset) {
        mItemOffset = itemOffset;
    }

    public ItemOffsetDecoration(@NonNull Context context, @DimenRes int itemOffsetId) {
        this(context.getResources().getDimensionPixelSize(itemOffsetId));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // This replaces whatever the super call set. Neighbouring items end up twice the offset
        // apart, so an 8 px offset gives 16 px between them.
        outRect.set(mItemOffset, mItemOffset, mItemOffset, mItemOffset);
    }
}

/*
 * Drives drag reordering of the user's service list: a long press starts a drag in any of four
 * directions, and each step over another row goes to the MineServerOnMove adapter, which decides
 * whether the data moves. Swiping stays off even though a left swipe flag is set.
 */
package com.belbevik.core.countyserver;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ItemTouchHelperCallback extends ItemTouchHelper.Callback {
    private MineServerOnMove mAdapter;
    private List<CountyServerItemBean> mSeverMineBeans = new ArrayList<>();
    int fromPosition;
    int toPosition;

    public ItemTouchHelperCallback(MineServerOnMove adapter, List<CountyServerItemBean> severMineBeans) {
        mAdapter = adapter;
        mSeverMineBeans = severMineBeans;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        int swipeFlags = ItemTouchHelper.LEFT;
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Binding-adapter positions of the dragged and target rows; the adapter returns early if
        // either is locked.
        fromPosition = viewHolder.getBindingAdapterPosition();
        toPosition = target.getBindingAdapterPosition();
        mAdapter.onItemChange(viewHolder.getBindingAdapterPosition(), target.getBindingAdapterPosition());
        // Returning true tells ItemTouchHelper the move took place.
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }


    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

}

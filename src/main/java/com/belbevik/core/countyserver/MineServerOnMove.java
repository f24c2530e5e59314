package com.belbevik.core.countyserver;

/**
 * Told by ItemTouchHelperCallback when a dragged service moves from one position to another.
 */
public interface MineServerOnMove {

    /**
     * Moves the item at fromPosition to toPosition.
     */
    void onItemChange(int fromPosition, int toPosition);
}

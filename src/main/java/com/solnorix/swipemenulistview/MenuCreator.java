package com.solnorix.swipemenulistview;

/**
 * Fills the swipe menu of a newly created row.
 */
public interface MenuCreator {
    void create(SwipeMenu menu);
}

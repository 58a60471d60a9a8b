package com.solnorix.swipemenulistview;

/**
 * Direction a touch gesture is locked to: none yet, horizontal (swipe) or vertical (scroll/pull).
 */
public enum MoveDir {
    NONE, X, Y
}

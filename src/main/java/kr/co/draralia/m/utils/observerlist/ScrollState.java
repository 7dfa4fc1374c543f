/*
 * The three states passed to onUpOrCancelMotionEvent: stopped, up, down.
 */
package kr.co.draralia.m.utils.observerlist;

public enum ScrollState {
    STOP, UP, DOWN;

}

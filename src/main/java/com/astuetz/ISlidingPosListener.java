/*
 * Callback contract through which an implementer is handed an integer position.
 */
package com.astuetz;

public interface ISlidingPosListener {
    public void getPosition(int pos);
}

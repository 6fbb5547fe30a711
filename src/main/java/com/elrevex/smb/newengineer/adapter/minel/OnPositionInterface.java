/*
 * A callback that hands a clicked position, given as a String, to its listener.
 */
package com.elrevex.smb.newengineer.adapter.minel;

public interface OnPositionInterface {
    void setPositionClick(String p);
}

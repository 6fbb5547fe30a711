/*
 * Callback the image list adapter uses to report a removed item's index.
 */
package com.elrevex.smb.newengineer.adapter.order;

public interface OnsetPositionInterface {
    public void setonSetPositionInterface(int position);
}

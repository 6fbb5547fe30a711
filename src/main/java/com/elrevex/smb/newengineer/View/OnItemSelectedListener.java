/*
 * Callback reporting the position of a selected item.
 */
package com.elrevex.smb.newengineer.View;

public interface OnItemSelectedListener {

    void onItemSelected(int pos);
}

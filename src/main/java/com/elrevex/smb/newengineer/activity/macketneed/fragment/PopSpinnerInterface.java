/*
 * Callback contract through which RecyclerAdapter reports a tapped row's text and extra value,
 * with and without its position.
 */
package com.elrevex.smb.newengineer.activity.macketneed.fragment;

public interface PopSpinnerInterface {
    void setPopSpinnerInterface(String string, String itemValue);
    void setPopSpinnerInterface(String string, String itemValue, int position);
}

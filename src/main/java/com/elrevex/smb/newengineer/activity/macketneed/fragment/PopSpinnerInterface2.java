/*
 * Same callback contract as PopSpinnerInterface under different method names, used by
 * RecyclerAdapter2 to report taps.
 */
package com.elrevex.smb.newengineer.activity.macketneed.fragment;

public interface PopSpinnerInterface2 {
    public void setPopSpinnerInterface2(String string, String itemValue);
    public void setPopSpinnerInterface2(String string, String itemValue, int position);
}

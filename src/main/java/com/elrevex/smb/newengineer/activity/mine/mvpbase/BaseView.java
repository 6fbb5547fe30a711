/*
 * Declares two callbacks for showing and hiding a loading state.
 */
package com.elrevex.smb.newengineer.activity.mine.mvpbase;

public interface BaseView {

    void showLoading();

    void hideLoading();

}

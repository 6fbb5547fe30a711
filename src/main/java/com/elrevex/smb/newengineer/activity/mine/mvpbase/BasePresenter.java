/*
 * Holds a presenter's context, view and model; BaseActivity sets mContext, and setViewAndModel
 * sets the other two.
 */
package com.elrevex.smb.newengineer.activity.mine.mvpbase;

import android.content.Context;

public abstract class BasePresenter<T, E> {

    public Context mContext;
    public T mView;
    public E mModel;

    public void setViewAndModel(T v, E m){
        this.mView=v;
        this.mModel=m;
    }

}

/*
 * Holds a presenter's context, view and model; BaseActivity sets the context, and setViewAndModel
 * sets the view and model.
 */
package com.elrevex.smb.newengineer.basemvp;

import android.content.Context;

public abstract class BasePresenter <T,E>{
    public Context mContext;
    public T mView;
    public E mModel;




    public void setViewAndModel(T mView, E mModel){
        this.mView = mView;
        this.mModel = mModel;
    }
}

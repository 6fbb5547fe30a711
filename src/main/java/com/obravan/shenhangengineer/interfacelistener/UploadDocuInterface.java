/*
 * Reports an int position plus two Integer values, reasonType and subIndex.
 */
package com.obravan.shenhangengineer.interfacelistener;

public interface UploadDocuInterface {
    void setDocumentClickListener(int position,Integer reasonType,Integer subIndex);
}

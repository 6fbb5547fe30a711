/*
 * Single callback through setOnPreviewListener, passing one int position to the listener.
 */
package com.obravan.shenhangengineer.interfacelistener;

public interface WandPreviewInterface {
    void setOnPreviewListener(int posi);
}

/*
 * Single no-argument callback; implementers react when playerOver is invoked.
 */
package com.obravan.shenhangengineer.interfacelistener;

public interface PlayerInterface {
    void playerOver();
}

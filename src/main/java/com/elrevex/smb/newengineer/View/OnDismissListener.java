/*
 * Callback run when something is dismissed, receiving one object.
 */
package com.elrevex.smb.newengineer.View;

public interface OnDismissListener {

    void onDismiss(Object o);
}

/*
 * A single-method callback that passes a type string to whoever implements it.
 */
package com.elrevex.smb.newengineer.activity.mine.bill;

public interface BillingDetaildoInterface {
    void setbilldetaildointerface(String type);
}

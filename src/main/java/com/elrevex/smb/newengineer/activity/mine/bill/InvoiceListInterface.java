/*
 * Declares the single callback that InvoiceListActivity implements to recount picked orders.
 */
package com.elrevex.smb.newengineer.activity.mine.bill;

public interface InvoiceListInterface {
    void loadInvoiceListInterface();
}

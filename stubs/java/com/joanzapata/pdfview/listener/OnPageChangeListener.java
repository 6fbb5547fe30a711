// Stand-in for joanzapata pdfview: told when the page shown changes.
package com.joanzapata.pdfview.listener;

public interface OnPageChangeListener {
    /**
     * @param page      the page now shown, counted from 1
     * @param pageCount the number of pages in the document
     */
    void onPageChanged(int page, int pageCount);
}

/*
 * Holds nineteen independent string fields, each with a plain getter and setter that store and
 * return the value unchanged, with no validation or defaults. Every field is a String, including
 * the flags and counts. A caller that decides on a flag or does arithmetic must compare or parse
 * the text itself, and an absent field is null rather than false or zero.
 */
package com.elrevex.smb.newengineer.Bean.mine;

public class WebviewBean {

    /**
     * link and url are separate fields; setting one leaves the other untouched, so code that reads
     * only one of them will not see a value stored in the other.
     */
    private String link;
    private String method;
    /**
     * mainIndex is stored as text, so using it as a position needs Integer.parseInt or similar,
     * which throws NumberFormatException on non-numeric or null input.
     */
    private String mainIndex;
    private String pageName;
    private String ticketId;
    private String demandId;
    private String invoiceId;
    private String applyType;
    private String applyExpenseType;
    /**
     * showBeansAlert, showAlert and eduBgAlert are strings, not booleans; any test on them is a
     * text comparison, and null means the value was never set.
     */
    private String showBeansAlert;
    /**
     * The three share fields are independent; nothing here requires them to be set together or
     * checks shareUrl.
     */
    private String shareTitle;
    private String shareDescription;
    private String shareUrl;
    private String showAlert;
    /**
     * alertMessage and alertTitle are kept apart from showAlert; storing text here does not set
     * that flag.
     */
    private String alertMessage;
    private String alertTitle;
    private String url;
    private String eduBgAlert;
    /**
     * eduBgCoins is text, so a count must be parsed before any arithmetic.
     */
    private String eduBgCoins;

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getMainIndex() {
        return mainIndex;
    }

    public void setMainIndex(String mainIndex) {
        this.mainIndex = mainIndex;
    }

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public String getTicketId() {
        return ticketId;
    }

    public void setTicketId(String ticketId) {
        this.ticketId = ticketId;
    }

    public String getDemandId() {
        return demandId;
    }

    public void setDemandId(String demandId) {
        this.demandId = demandId;
    }

    public String getInvoiceId() {
        return invoiceId;
    }

    public void setInvoiceId(String invoiceId) {
        this.invoiceId = invoiceId;
    }

    public String getApplyType() {
        return applyType;
    }

    public void setApplyType(String applyType) {
        this.applyType = applyType;
    }

    public String getApplyExpenseType() {
        return applyExpenseType;
    }

    public void setApplyExpenseType(String applyExpenseType) {
        this.applyExpenseType = applyExpenseType;
    }

    public String getShowBeansAlert() {
        return showBeansAlert;
    }

    public void setShowBeansAlert(String showBeansAlert) {
        this.showBeansAlert = showBeansAlert;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareDescription() {
        return shareDescription;
    }

    public void setShareDescription(String shareDescription) {
        this.shareDescription = shareDescription;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getShowAlert() {
        return showAlert;
    }

    public void setShowAlert(String showAlert) {
        this.showAlert = showAlert;
    }

    public String getAlertMessage() {
        return alertMessage;
    }

    public void setAlertMessage(String alertMessage) {
        this.alertMessage = alertMessage;
    }

    public String getAlertTitle() {
        return alertTitle;
    }

    public void setAlertTitle(String alertTitle) {
        this.alertTitle = alertTitle;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getEduBgAlert() {
        return eduBgAlert;
    }

    public void setEduBgAlert(String eduBgAlert) {
        this.eduBgAlert = eduBgAlert;
    }

    public String getEduBgCoins() {
        return eduBgCoins;
    }

    public void setEduBgCoins(String eduBgCoins) {
        this.eduBgCoins = eduBgCoins;
    }
}

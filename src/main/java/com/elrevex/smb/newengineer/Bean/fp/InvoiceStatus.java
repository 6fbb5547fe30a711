/*
 * Holds one node of an InvoiceBean's status history as strings (date, status, description, node
 * type, cancel reason and a visibility value) plus an isVerticalLine boolean. Only isVerticalLine
 * and isItemVisible can be set; the rest are read-only here.
 */
package com.elrevex.smb.newengineer.Bean.fp;

import java.io.Serializable;

public class InvoiceStatus implements Serializable {
    /**
     * A string, not a boolean, so visibility is decided by comparing its text; it is null until
     * setIsItemVisible runs.
     */
    private String isItemVisible;
    private String operationDate;      //操作日期
    private String status;
    private String statusDesc;         //状态描述
    private String startStopType;      //开始结束类型
    /**
     * Starts false; it is set through setVerticalLine and read with isVerticalLine().
     */
    private boolean isVerticalLine;

    private String nodeType;           //状态类型
    private String cancelReason;

    public String getNodeType() {
        return nodeType;
    }

    public String getOperationDate() {
        return operationDate;
    }

    public String getStatus() {
        return status;
    }

    public String getStartStopType() {
        return startStopType;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public boolean isVerticalLine() {
        return isVerticalLine;
    }

    public void setVerticalLine(boolean verticalLine) {
        isVerticalLine = verticalLine;
    }

    public String getIsItemVisible() {
        return isItemVisible;
    }

    public void setIsItemVisible(String isItemVisible) {
        this.isItemVisible = isItemVisible;
    }

    public String getCancelReason() {
        return cancelReason;
    }
}

/*
 * Holds one status entry of an order: a condition and the time it was recorded, both as text. It
 * is serializable, so lists of entries go through Java serialization with their parent.
 */
package com.elrevex.smb.newengineer.Bean;

import java.io.Serializable;

/**
 * 订单状态记录
 */
public class StatusRecordsListBean implements Serializable {
    private String condition;
    /**
     * Kept as text, so sorting by it is alphabetical unless the caller parses it first.
     */
    private String operationDate;

    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public String getOperationDate() {
        return operationDate;
    }

    public void setOperationDate(String operationDate) {
        this.operationDate = operationDate;
    }
}

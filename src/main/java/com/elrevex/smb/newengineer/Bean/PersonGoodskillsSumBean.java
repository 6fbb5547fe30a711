/*
 * Carries the summary of chosen skills: result, message and a list of rows, each giving the
 * first-, second- and third-level value as text. The outer type and the nested row type both
 * implement Serializable, so the list can go through Java serialization with its parent.
 */
package com.elrevex.smb.newengineer.Bean;

import java.io.Serializable;
import java.util.List;

/**
 * 已选技能汇总：三级的名称
 */
public class PersonGoodskillsSumBean implements Serializable {
    private String result;
    private String message;
    /**
     * Null when the reply has no body, so check it before iterating.
     */
    private List<BodyBean> body;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<BodyBean> getBody() {
        return body;
    }

    public void setBody(List<BodyBean> body) {
        this.body = body;
    }

    /**
     * Each row holds only display values, with no node ids. This type alone cannot map a row back
     * to nodes of the skill tree beans.
     */
    public static class BodyBean implements Serializable {
        /**
         * Any of these three values may be null if the source omits it, so guard each one before
         * display or concatenation.
         */
        private String firstValue;
        private String secondValue;
        private String thirdValue;

        public String getFirstValue() {
            return firstValue;
        }

        public void setFirstValue(String firstValue) {
            this.firstValue = firstValue;
        }

        public String getSecondValue() {
            return secondValue;
        }

        public void setSecondValue(String secondValue) {
            this.secondValue = secondValue;
        }

        public String getThirdValue() {
            return thirdValue;
        }

        public void setThirdValue(String thirdValue) {
            this.thirdValue = thirdValue;
        }
    }
}

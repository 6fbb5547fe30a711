/*
 * Wraps a single message string that stays null until setMessage is called.
 */
package com.elrevex.smb.newengineer.Bean;

/**
 * An activity message.
 */
public class ActionMessBean {
    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}

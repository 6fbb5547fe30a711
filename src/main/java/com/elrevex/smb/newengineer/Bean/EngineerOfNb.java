package com.elrevex.smb.newengineer.Bean;

/**
 * The engineer account in the login reply; its id becomes the user id.
 */
public class EngineerOfNb {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}

package com.elrevex.smb.newengineer.Bean;

/**
 * The administrator account in the login reply.
 */
public class AdministratorOfNb {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}

package com.elrevex.smb.newengineer.Bean.lingzhu;

/**
 * One selectable entry (a manufacturer or a skill) on the lord apply screens: its name and whether it is picked.
 */
public class LorderElementBean {

    private String name;
    private boolean myChecked;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isMyChecked() {
        return myChecked;
    }

    public void setMyChecked(boolean myChecked) {
        this.myChecked = myChecked;
    }
}

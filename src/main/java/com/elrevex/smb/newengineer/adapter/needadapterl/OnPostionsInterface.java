package com.elrevex.smb.newengineer.adapter.needadapterl;

public interface OnPostionsInterface {
    void setPositionsClick(String id);
}

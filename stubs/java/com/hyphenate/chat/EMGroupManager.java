// Stand-in for the Hyphenate chat SDK's group manager: no groups are stored, so none load.
package com.hyphenate.chat;

public class EMGroupManager {

    /** Loads the stored groups into memory; none are stored. */
    public void loadAllGroups() {
    }
}

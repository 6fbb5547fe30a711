// Stand-in for the Hyphenate chat SDK: told when the chat connection comes up or goes down.
package com.hyphenate;

public interface EMConnectionListener {
    void onConnected();

    /** @param error why, one of the EMError codes */
    void onDisconnected(int error);
}

// Stand-in for the WeBank face verification SDK: the liveness check modes.
package com.webank.facelight.ui;

public class FaceVerifyStatus {

    /** NUM reads digits aloud, ACT follows actions, REFLECTION uses light reflected by the face. */
    public enum Mode {
        NUM, ACT, REFLECTION
    }
}

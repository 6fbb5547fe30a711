// Stand-in for the WeBank face verification SDK: the outcome of a verification.
package com.webank.facelight.contants;

public class WbFaceVerifyResult {
    private final boolean mSuccess;
    private final String mSign;
    private final String mLiveRate;
    private final String mSimilarity;
    private final String mUserImageString;
    private final WbFaceError mError;

    public WbFaceVerifyResult(boolean success, String sign, String liveRate, String similarity,
                              String userImageString, WbFaceError error) {
        mSuccess = success;
        mSign = sign;
        mLiveRate = liveRate;
        mSimilarity = similarity;
        mUserImageString = userImageString;
        mError = error;
    }

    public boolean isSuccess() {
        return mSuccess;
    }

    public String getSign() {
        return mSign;
    }

    public String getLiveRate() {
        return mLiveRate;
    }

    public String getSimilarity() {
        return mSimilarity;
    }

    public String getUserImageString() {
        return mUserImageString;
    }

    /** Why it failed, or null on success. */
    public WbFaceError getError() {
        return mError;
    }
}

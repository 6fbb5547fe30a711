// Stand-in for the WeBank face verification SDK: its licence check always refuses, so initSdk's
// login fails (parameter domain) and no face verification can start.
package com.webank.facelight.tools;

import android.content.Context;
import android.os.Bundle;

import com.webank.facelight.contants.WbFaceError;
import com.webank.facelight.contants.WbFaceVerifyResult;
import com.webank.facelight.listerners.WbCloudFaceVeirfyLoginListner;
import com.webank.facelight.listerners.WbCloudFaceVeirfyResultListener;
import com.webank.facelight.ui.FaceVerifyStatus;

import java.io.Serializable;

public class WbCloudFaceVerifySdk {
    /** Bundle key of the InputData given to initSdk. */
    public static final String INPUT_DATA = "inputData";
    private static final WbCloudFaceVerifySdk INSTANCE = new WbCloudFaceVerifySdk();

    private WbCloudFaceVerifySdk() {
    }

    public static WbCloudFaceVerifySdk getInstance() {
        return INSTANCE;
    }

    /** What a verification needs: the order's ids, the signed request and the app's licence. */
    public static class InputData implements Serializable {
        public final String faceId;
        public final String agreementNo;
        public final String openApiAppId;
        public final String openApiAppVersion;
        public final String openApiNonce;
        public final String openApiUserId;
        public final String openApiSign;
        public final FaceVerifyStatus.Mode verifyMode;
        public final String keyLicence;

        public InputData(String faceId, String agreementNo, String openApiAppId, String openApiAppVersion,
                         String openApiNonce, String openApiUserId, String openApiSign,
                         FaceVerifyStatus.Mode verifyMode, String keyLicence) {
            this.faceId = faceId;
            this.agreementNo = agreementNo;
            this.openApiAppId = openApiAppId;
            this.openApiAppVersion = openApiAppVersion;
            this.openApiNonce = openApiNonce;
            this.openApiUserId = openApiUserId;
            this.openApiSign = openApiSign;
            this.verifyMode = verifyMode;
            this.keyLicence = keyLicence;
        }
    }

    /** Checks the input and the licence; the licence check refuses every licence. */
    public void initSdk(Context context, Bundle data, WbCloudFaceVeirfyLoginListner listener) {
        Object inputData = data == null ? null : data.getSerializable(INPUT_DATA);
        if (!(inputData instanceof InputData)) {
            listener.onLoginFailed(new WbFaceError(WbFaceError.WBFaceErrorDomainParams,
                    "WBFaceErrorCodeInputDataNull", "传入参数为空", "inputData is missing"));
            return;
        }
        listener.onLoginFailed(new WbFaceError(WbFaceError.WBFaceErrorDomainParams,
                "WBFaceErrorCodeKeyLicenceError", "传入keyLicence不可用", "licence check refused"));
    }

    /** Starts the face verification; it needs a successful initSdk login, which never happens. */
    public void startWbFaceVeirifySdk(Context context, WbCloudFaceVeirfyResultListener listener) {
        listener.onFinish(new WbFaceVerifyResult(false, null, null, null, null,
                new WbFaceError(WbFaceError.WBFaceErrorDomainNativeProcess,
                        "WBFaceErrorCodeNoLogin", "未登录", "initSdk login has not succeeded")));
    }
}

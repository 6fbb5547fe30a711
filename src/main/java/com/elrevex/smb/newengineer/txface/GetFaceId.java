/*
 * Holds the parameters of a faceId request as public fields with no checks; GetFaceIdParam is its
 * only member.
 */
package com.elrevex.smb.newengineer.txface;

/**
 * 获取 faceId 的请求参数（刷脸前由服务端签名）
 */
public class GetFaceId {

    public static class GetFaceIdParam {
        public String orderNo;
        public String webankAppId;
        public String version;
        public String userId;
        public String sign;
        public String name;
        public String idNo;
    }
}

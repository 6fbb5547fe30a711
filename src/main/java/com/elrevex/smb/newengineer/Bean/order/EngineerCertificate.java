package com.elrevex.smb.newengineer.Bean.order;

import java.io.Serializable;

/**
 * 工程师或企业的一本证书, Engineer 的证书列表的一项
 */
public class EngineerCertificate implements Serializable {
}

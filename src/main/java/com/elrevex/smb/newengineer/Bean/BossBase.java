package com.elrevex.smb.newengineer.Bean;

/**
 * 供应商接口返回的外层，与 SupplyBean 相同（success、data）。
 */
public class BossBase extends SupplyBean {
}

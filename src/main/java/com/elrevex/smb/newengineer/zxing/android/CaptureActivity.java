package com.elrevex.smb.newengineer.zxing.android;

/**
 * 扫码页。没有相机可用，沿用 zxing 扫码库的替代页：提示无法扫码并直接返回，不带结果。
 */
public class CaptureActivity extends com.uuzuche.lib_zxing.activity.CaptureActivity {
}

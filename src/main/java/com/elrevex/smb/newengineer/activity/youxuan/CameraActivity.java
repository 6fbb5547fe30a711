package com.elrevex.smb.newengineer.activity.youxuan;

/**
 * Manual certification after a failed face check: the front camera screen of CameraCustomActivity,
 * opened with the order's "qoOrderScheduleId".
 */
public class CameraActivity extends CameraCustomActivity {
}

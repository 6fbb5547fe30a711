package com.elrevex.smb.newengineer.Bean;

/**
 * One reply in an advice thread; the same entry as YourAdviceBody2Bean's.
 */
public class YourAdviceInfoBean extends YourAdviceBody2Bean.YourAdviceInfoBean {
}

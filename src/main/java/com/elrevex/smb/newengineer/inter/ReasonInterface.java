/*
 * The reason list hands back the ticked reasons and the free text typed for "other".
 */
package com.elrevex.smb.newengineer.inter;

import com.elrevex.smb.newengineer.Bean.mine.ReasonBean;

import java.util.List;

/**
 * 注销原因列表把勾选结果和“其他”里填写的文字交回页面
 */
public interface ReasonInterface {

    void setReasonList(List<ReasonBean> list);

    void setReasonStr(String reason);
}

/*
 * Result pair of a success flag and a list of GroupTestBean.DataBean, exposed as public fields
 * with no accessors.
 */
package com.selvovo.lmd.bean;

import com.selvovo.lmd.me.bean.GroupTestBean;

import java.util.List;

public class MakePdfInfo {
    public boolean isSuccess;
    public List<GroupTestBean.DataBean> imagePathList;

    public MakePdfInfo(boolean isSuccess, List<GroupTestBean.DataBean> imagePathList) {
        this.isSuccess = isSuccess;
        this.imagePathList = imagePathList;
    }
}

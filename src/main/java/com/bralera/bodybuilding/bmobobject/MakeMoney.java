/*
 * Bmob row holding two settings: the UseNow flag, which can only be written here, and the
 * HuaWeiVersion number, which callers read back as an Integer that may be null.
 */
package com.bralera.bodybuilding.bmobobject;

import cn.bmob.v3.BmobObject;

/**
 * 版本开关：UseNow 为当前生效的记录，HuaWeiVersion 为上架审核中的版本号
 */
public class MakeMoney extends BmobObject {
    private Boolean UseNow;
    private Integer HuaWeiVersion;

    public void setUseNow(Boolean useNow) {
        UseNow = useNow;
    }

    public Integer getHuaWeiVersion() {
        return HuaWeiVersion;
    }

    public void setHuaWeiVersion(Integer huaWeiVersion) {
        HuaWeiVersion = huaWeiVersion;
    }
}

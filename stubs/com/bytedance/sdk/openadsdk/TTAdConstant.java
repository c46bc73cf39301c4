// Stand-in for the Pangle (穿山甲) ad SDK com.bytedance.sdk.openadsdk: no network, ids are not checked.
package com.bytedance.sdk.openadsdk;

public class TTAdConstant {

    // 下载类广告
    public static final int INTERACTION_TYPE_DOWNLOAD = 4;
}

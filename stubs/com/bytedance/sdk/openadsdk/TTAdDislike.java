// Stand-in for the Pangle (穿山甲) ad SDK com.bytedance.sdk.openadsdk: no network, ids are not checked.
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {

    // 用户在默认不喜欢弹窗中的选择
    interface DislikeInteractionCallback {

        void onSelected(int position, String value);

        void onCancel();

        void onRefuse();
    }
}

// Stand-in for the Pangle (穿山甲) ad SDK com.bytedance.sdk.openadsdk: no network, ids are not checked.
package com.bytedance.sdk.openadsdk;

/**
 * One reason a user may give for not liking an ad.
 */
public class FilterWord {

    private final String mName;

    public FilterWord(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }
}

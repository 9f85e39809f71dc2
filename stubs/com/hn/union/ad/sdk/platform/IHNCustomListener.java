// Stand-in for the HN union SDK: the answer to a custom data request.
package com.hn.union.ad.sdk.platform;

public interface IHNCustomListener {
    void onSuccess(String result);

    void onFail(String errorMsg);
}

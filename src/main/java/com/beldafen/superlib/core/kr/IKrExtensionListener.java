package com.beldafen.superlib.core.kr;

import com.beldafen.superlib.common.PackSdkCode;
import com.zalvivik.krgames.sdk.beans.BindAccountResult;

/**
 * The KR SDK's results that IPackSdkListener has no place for.
 */
public interface IKrExtensionListener {
    void onAccountBindResult(BindAccountResult result);

    void onUseCouponResult(PackSdkCode code, String message);

    /**
     * The community widget's screenshot button was clicked; the game answers with setScreenImgPath.
     */
    String onStartScreenshotClick();
}

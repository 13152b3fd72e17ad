// Stand-in for the IgaWorks LiveOps popup click listener (service not rebuilt here).
package com.igaworks.liveops.livepopup;

public interface LiveOpsPopupEventListener {
    void onPopupClick();

    void onCancelPopupBtnClick();
}

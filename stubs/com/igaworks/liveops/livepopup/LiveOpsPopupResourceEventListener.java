// Stand-in for the IgaWorks LiveOps popup resource listener (service not rebuilt here).
package com.igaworks.liveops.livepopup;

public interface LiveOpsPopupResourceEventListener {
    void onReceiveResource(boolean isReceive);
}

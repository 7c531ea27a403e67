// Stand-in for the callback interface of Alibaba's NUI speech SDK: the app implements it, NativeNui
// pulls audio through it and reports audio states and results to it.
package com.alibaba.idst.nui;

public interface INativeNuiCallback {

    void onNuiEventCallback(Constants.NuiEvent event, int resultCode, int arg2, KwsResult kwsResult, AsrResult asrResult);

    /** Fills buffer with up to len bytes of 16 kHz mono 16-bit PCM; returns the count read, or -1. */
    int onNuiNeedAudioData(byte[] buffer, int len);

    void onNuiAudioStateChanged(Constants.AudioState state);

    void onNuiAudioRMSChanged(float vol);

    void onNuiVprEventCallback(Constants.NuiVprEvent event);
}

// Stand-in for the recognition result of Alibaba's NUI speech SDK: the service's JSON answer.
package com.alibaba.idst.nui;

public class AsrResult {
    public String asrResult;

    public AsrResult(String asrResult) {
        this.asrResult = asrResult;
    }
}

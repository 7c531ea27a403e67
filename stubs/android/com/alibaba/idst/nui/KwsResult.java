// Stand-in for the keyword-spotting result of Alibaba's NUI speech SDK; this recogniser spots no
// keywords, so it always hands null.
package com.alibaba.idst.nui;

public class KwsResult {
}

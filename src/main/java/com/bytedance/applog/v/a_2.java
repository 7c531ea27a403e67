/*
 * A transport contract: three calls send a byte body and return text or bytes, and one issues a
 * GET. Every call may throw b_2.
 */
package com.bytedance.applog.v;

import java.util.Map;

public interface a_2 {

  String a(String urlStr, byte[] param, Map<String, String> requestHeaders) throws b_2;

  byte[] b(String urlStr, byte[] param, Map<String, String> requestHeaders)
          throws b_2;

  String c(String urlStr, byte[] param, String contentType)
          throws b_2;

  String get(String urlStr, Map<String, String> requestHeaders) throws b_2;

}

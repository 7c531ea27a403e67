/*
 * Two callbacks, each given the request's parameter map and an exception.
 */
package com.bytedance.applog.q;

import java.util.Map;

public interface a_2 {

    void a(Map<String, String> realParam, Exception e);

    void b(Map<String, String> realParam, Exception e);

}

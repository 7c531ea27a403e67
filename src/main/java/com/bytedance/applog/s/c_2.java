/*
 * Returns an int, and builds an a_2 from an id, an event name and JSON.
 */
package com.bytedance.applog.s;

import org.json.JSONObject;

public interface c_2 {

  int b();

  a_2 a(int id, String eventName, JSONObject jsonObject);
}

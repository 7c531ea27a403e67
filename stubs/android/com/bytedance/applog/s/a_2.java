// Stand-in for an event type of the ByteDance AppLog SDK (obfuscated name com.bytedance.applog.s.a_2),
// which no registry serves: the in-tree SDK fragment s/c_2.java names it as the type its factory
// builds from an id, an event name and a JSON payload. Nothing calls a member on it.
package com.bytedance.applog.s;

public class a_2 {
}

package com.bytedance.applog.s;

public class b_2 {

  // true when any bit of checkFlag is set in flags
  public static boolean a(int flags, int checkFlag) {
    // Example: flags 6 and checkFlag 5 share bit 4, so true. A checkFlag of 0 always gives false.
    return (flags & checkFlag) != 0;
  }
}

package com.applog;

/**
 * Stand-in for the com.applog SDK's LogUtil: the same facade as AppLog (LogUtil.e logs an exception).
 */
public class LogUtil extends AppLog {
}

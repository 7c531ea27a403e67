/*
 * Empty Serializable type for discover-flow items that declares no fields or methods.
 */
package com.beldabex.frame_ui.bean.discover;

import java.io.Serializable;

public class DiscoverFlowBean implements Serializable {}

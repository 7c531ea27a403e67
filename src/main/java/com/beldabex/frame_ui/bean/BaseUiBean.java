/*
 * Empty base class that only marks its UI bean subclasses as Serializable.
 */
package com.beldabex.frame_ui.bean;

import java.io.Serializable;

public class BaseUiBean  implements Serializable {
}

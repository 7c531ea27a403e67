/*
 * Holds one translation exchange: the input text, the translated result, and the fLanguage and
 * tLanguage strings.
 */
package com.beldabex.frame_bus.api.result.home;

import java.io.Serializable;

public class RobotTranslateResult implements Serializable {

    public String input;

    public String result;//小象返回翻译

    public String fLanguage;

    public String tLanguage;
}

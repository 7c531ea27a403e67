/*
 * Bundles translator entries: one translator, a robot entry, a general list and a served list.
 */
package com.beldabex.frame_bus.api.result.home;

import java.io.Serializable;
import java.util.List;

public class TranslatorDtoResult implements Serializable {

    public TranslatorResult translator;
    public TranslatorResult robots; //机器人
    public List<TranslatorResult> list;
    public List<TranslatorResult> served;
}

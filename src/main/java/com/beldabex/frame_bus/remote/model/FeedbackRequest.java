/*
 * Carries a feedback submission as public fields: contact text, a description and attached
 * SimpleResourceEntity resources.
 */
package com.beldabex.frame_bus.remote.model;

import com.beldabex.frame_bus.api.result.SimpleResourceEntity;

import java.io.Serializable;
import java.util.List;

public class FeedbackRequest implements Serializable{
   public String contacts;
   public String description;
   public List<SimpleResourceEntity> resourcelModelList;
}

/*
 * Empty response model with no fields, so it carries no data.
 */
package com.bralator.audiservice.model.promotion;

public class PromotionResponse {

}

/*
 * Holds the two result values SUCCESS and SUCCESS_TP_COMPLETE.
 */
package com.aldatra.data.entity.training_plan;

public enum TpSkipStatus {
  SUCCESS, SUCCESS_TP_COMPLETE
}

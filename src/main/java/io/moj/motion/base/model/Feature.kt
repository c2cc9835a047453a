package io.moj.motion.base.model

/**
 * Constants carry no fields, so name and ordinal identify them; reordering changes every ordinal.
 */
enum class Feature {

  /**
   * Feature SMART_MAINTENANCE
   *
   *
   * Smart Maintenance
   */
  SMART_MAINTENANCE,

  /**
   * Feature SEATBELTS
   *
   *
   * Seat Belt Status
   */
  SEATBELTS,

  /**
   * Feature BRAKE_FLUID
   *
   *
   * Brake Fluid Status
   */
  BRAKE_FLUID,

  /**
   * Feature SMART_FUEL
   *
   *
   * Smart fuel
   */
  SMART_FUEL,
  /**
   * Feature LOW_FUEL
   *
   *
   * Low fuel
   */
  LOW_FUEL,

  /**
   * Feature Common
   */
  COMMON
}

/*
 * Where a rewarded ad is shown; callers pass it to show and readiness checks.
 */
package com.sysafen.enhance.sdks.implementation.rewarded;

public enum Placement { NEUTRAL, ANY }

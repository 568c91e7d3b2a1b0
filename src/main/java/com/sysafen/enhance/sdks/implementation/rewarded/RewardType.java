/*
 * The kind of reward that each grant passes to the app's callback.
 */
package com.sysafen.enhance.sdks.implementation.rewarded;

public enum RewardType { ITEM }

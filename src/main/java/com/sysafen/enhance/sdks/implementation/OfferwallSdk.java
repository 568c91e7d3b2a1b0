/*
 * Marks offerwall adapters; it adds no members to CommonSdk.
 */
package com.sysafen.enhance.sdks.implementation;

public abstract class OfferwallSdk extends CommonSdk
{
}

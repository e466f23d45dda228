/*
 * Holds no fields, so an instance carries nothing but its type.
 */
package com.soldalix.live.module.common.event;

public class ERetryInitSuccess
{
}

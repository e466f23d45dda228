/*
 * A marker type with no fields or methods; only its class identifies it.
 */
package com.soldalix.module_common.event;

public class EUnLogin
{
}

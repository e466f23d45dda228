/*
 * An empty marker type: it carries no data, only its class.
 */
package com.soldalix.module_common.event;

public class EJsLogout
{
}

/*
 * Holds a public integer error code and a json_code string, with no behaviour.
 */
package com.soldalix.module_hybird.model;

public class WxEntryJsBackModel
{
	/**
	 * 错误码
	 */
	public int err_code;
	
	public String json_code;
}

/*
 * Shared DNS request defaults: page 1 and size 100 as paging fallbacks, zeroed creation-time
 * bounds, and two language codes.
 */
package com.obrovex.cloudhost.aliyun.dns.constant;

public final class ConstantParam
{
	public static final Integer PAGE_NUMBER =  1;
	public static final Integer PAGE_SIZE =  100;
	public static final Long BEGIN_CREATE_TIME =  0L;
	public static final Long END_CREATE_TIME =  0L;

	public static final String LANG_ZH = "zh";
	public static final String LANG_EN = "en";
}

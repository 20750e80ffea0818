/*
 * Declares an empty class with no fields or methods.
 */
package com.obrovex.cloudhost.aliyun.domain;

public class AliyunDomain {

}

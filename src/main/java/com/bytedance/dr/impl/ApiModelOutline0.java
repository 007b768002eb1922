/*
 * Empty final class with no members, fields or behavior.
 */
package com.bytedance.dr.impl;

public final class ApiModelOutline0 {}

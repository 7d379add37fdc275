package com.dalvevan.qljr.protocol;

/**
 * Type of an upload controller field that nothing fills.
 */
public class IntegralNoti {
}

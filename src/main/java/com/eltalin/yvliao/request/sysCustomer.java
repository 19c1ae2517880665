/*
 * Holds a single private string field preset to a fixed value.
 */
package com.eltalin.yvliao.request;

public class sysCustomer {
    private String sysCustomer = "ptl-yuliao";
}

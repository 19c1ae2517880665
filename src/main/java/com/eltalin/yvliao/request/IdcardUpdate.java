/*
 * Bundles four request values, sysCustomer, username, avator and type, into one object whose
 * fields are set only by its constructor.
 */
package com.eltalin.yvliao.request;

public class IdcardUpdate {
    private String sysCustomer;
    private String username;
    private String avator;
    private int type;


    public IdcardUpdate(String sysCustomer, String username, String avator, int type) {
        this.sysCustomer = sysCustomer;
        this.username = username;
        this.avator = avator;
        this.type = type;
    }
}

/*
 * Mutable holder pairing two byte arrays, eidcode32ET and apptoken, with plain accessors; nothing
 * is validated, and either field stays null until it is set.
 */
package com.telvotec.coding.dev.util.pojo;

public class AppeidcodeDecodeItem {
    private byte[] eidcode32ET;
    private byte[] apptoken;

    public byte[] getEidcode32ET() {
        return eidcode32ET;
    }

    public void setEidcode32ET(byte[] eidcode32ET) {
        this.eidcode32ET = eidcode32ET;
    }

    public byte[] getApptoken() {
        return apptoken;
    }

    public void setApptoken(byte[] apptoken) {
        this.apptoken = apptoken;
    }
}

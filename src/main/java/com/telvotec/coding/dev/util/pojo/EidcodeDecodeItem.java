/*
 * Holds the eidcode32 and apptoken byte arrays; setters keep the caller's array by reference, so
 * later edits to it show through the getters.
 */
package com.telvotec.coding.dev.util.pojo;

public class EidcodeDecodeItem {
    private byte[] eidcode32;
    private byte[] apptoken;

    public byte[] getEidcode32() {
        return eidcode32;
    }

    public void setEidcode32(byte[] eidcode32) {
        this.eidcode32 = eidcode32;
    }

    public byte[] getApptoken() {
        return apptoken;
    }

    public void setApptoken(byte[] apptoken) {
        this.apptoken = apptoken;
    }
}

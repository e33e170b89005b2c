/*
 * Bundles the two sides of one comparison as plain mutable strings: fields suffixed 1 describe the
 * first operand and those suffixed 2 the second, each side carrying an appeidcode, an appid and a
 * regcode. The no-argument constructor leaves every field null, and no setter checks or trims its
 * input.
 */
package com.telvotec.coding.dev.func.appeidcodecompare.pojo;

/**
 * @description 密文身份认证编码比较 参数类
 *
 */
public class AppeidcodeCompareParam {
    /**
     * The first three fields form one side and the last three the other, so swapping sides means
     * swapping all three together.
     */
    private String appeidcode1;
    private String appid1;
    private String regcode1;
    private String appeidcode2;
    private String appid2;
    private String regcode2;

    public AppeidcodeCompareParam() {
    }

    /**
     * Arguments are grouped per side (the first side's three values, then the second side's), not
     * by field kind.
     */
    public AppeidcodeCompareParam(String appeidcode1, String appid1, String regcode1, String appeidcode2,
                                  String appid2, String regcode2) {
        // Assignment goes through the setters, so a subclass overriding a setter also runs during
        // construction.
        this.setAppeidcode1(appeidcode1);
        this.setAppeidcode2(appeidcode2);
        this.setAppid1(appid1);
        this.setAppid2(appid2);
        this.setRegcode1(regcode1);
        this.setRegcode2(regcode2);
    }

    public String getAppeidcode1() {
        return appeidcode1;
    }

    public void setAppeidcode1(String appeidcode1) {
        this.appeidcode1 = appeidcode1;
    }

    public String getAppid1() {
        return appid1;
    }

    public void setAppid1(String appid1) {
        this.appid1 = appid1;
    }

    public String getRegcode1() {
        return regcode1;
    }

    public void setRegcode1(String regcode1) {
        this.regcode1 = regcode1;
    }

    public String getAppeidcode2() {
        return appeidcode2;
    }

    public void setAppeidcode2(String appeidcode2) {
        this.appeidcode2 = appeidcode2;
    }

    public String getAppid2() {
        return appid2;
    }

    public void setAppid2(String appid2) {
        this.appid2 = appid2;
    }

    public String getRegcode2() {
        return regcode2;
    }

    public void setRegcode2(String regcode2) {
        this.regcode2 = regcode2;
    }
}

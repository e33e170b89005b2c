/*
 * Holds one comparison outcome: a service return code string and a match flag. Until they are set,
 * the code is null and the flag is false, so an unset flag reads as a mismatch.
 */
package com.telvotec.coding.dev.func.appeidcodecompare.pojo;

/**
 * @description 密文身份认证编码比较 结果类
 *
 */
public class AppeidcodeCompareResult {
    /**
     * 服务返回码
     */
    private String result;
    /**
     * 比较结果
     */
    private boolean same;

    public AppeidcodeCompareResult() {
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public boolean isSame() {
        return same;
    }

    public void setSame(boolean same) {
        this.same = same;
    }

}

/*
 * Plain holder for two strings, result and derivedeidcode, each read and written through its own
 * getter and setter with no validation.
 */
package com.telvotec.coding.dev.func.derivedeidcodegeneration.pojo;

public class DerivedeidcodeGenerationResult {
    /**
     * Both fields stay null until their setters are called.
     */
    private String result;
    private String derivedeidcode;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getDerivedeidcode() {
        return derivedeidcode;
    }

    public void setDerivedeidcode(String derivedeidcode) {
        this.derivedeidcode = derivedeidcode;
    }
}

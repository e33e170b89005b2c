package com.telvotec.coding.dev.util.base64;

/**
 * 编码过程中遇到错误时抛出的异常
 */
public class EncoderException extends Exception {
}

package com.telvotec.coding.dev.util.base64;

/**
 * 解码过程中遇到错误时抛出的异常
 */
public class DecoderException extends Exception {
}

package com.telvotec.coding.dev.util.base64;

/**
 * Encoder接口，用编码方法可编码一些对象。编码的类型或方法签名不存在的。
 * 
 */
public interface Encoder {

    /**
     * 编码一个对象
     *
     * @param source
     *            对象编码为字节数组，或byte [] [] / String / String [] /
     *            Byte [] / Byte [] []，这取决于相应的实现。
     * @return 返回编码后的结果
     * @throws EncoderException
     *             编码过程中遇到错误时抛此异常
     */
    Object encode(Object source) throws EncoderException;
}

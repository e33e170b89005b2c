package com.telvotec.coding.dev.util.base64;

/**
 * 二进制编码器。
 * 编码器的类型或者方法签名是不存在的。由于子类编码器接口取决于 Object encode(Object pObject)
 * 当编码一个二进制数组时返回  Object 类型，那么编码器就必须确保只对二进制数据进行编码。
 *
 */
public interface BinaryEncoder
    extends Encoder {

    /**
     * 编码一个二进制数组，并返回一个二进制数组。
     *
     * @param source
     *            需要编码的二进制数组。
     * @return 返回一个编码过的二进制数组。
     * @throws EncoderException
     *             当编码过程中遇到错误时抛此异常
     */
    byte[] encode(byte[] source) throws EncoderException;

}

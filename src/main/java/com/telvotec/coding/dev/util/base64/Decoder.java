package com.telvotec.coding.dev.util.base64;

/**
 * Decoder接口，解码一些可编码的对象。
 *
 */
public interface Decoder {

    /**
     * 解码一个对象并返回这个对象。
     *
     * @param source
     *            原字节数组
     * @return 返回解码后的结果。
     * @throws DecoderException
     *             decoder encounters a decoder related exception.
     */
    Object decode(Object source) throws DecoderException;

}

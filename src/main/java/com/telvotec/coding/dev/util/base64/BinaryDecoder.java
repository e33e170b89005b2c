package com.telvotec.coding.dev.util.base64;

/**
 *二进制解码器。
 *
 *解码器的类型或者方法签名不存在。
 *然而，子类Decoder接口依赖于decode(object)正在一个二进制数组解码
 *返回Object类型。所以，子类必须确保它们只解码
 *二进制文件。
 *
 *
 */
public interface BinaryDecoder
    extends Decoder {

    /**
     * Decodes a byte array and returns a byte array.
     *
     * @param source  A byte array which has to be decoded.
     * @return Resulting decoded byte array.
     * @throws DecoderException is thrown when the Decoder encounters a
     *          decoder related exception such as Base64 decoder exception,
     *          Hex decoder exception, URL decoder exception etc.
     */
    byte[] decode(byte[] source) throws DecoderException;

}

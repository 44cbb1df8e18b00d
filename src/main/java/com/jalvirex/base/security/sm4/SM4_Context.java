package com.jalvirex.base.security.sm4;

/**
 * SM4 运算上下文：mode 1 加密 / 0 解密，isPadding 是否做 PKCS#7 填充，key 为 128 位密钥
 */
public class SM4_Context {
    public int mode;

    public byte[] key;

    public boolean isPadding;

    public SM4_Context() {
        this.mode = 1;
        this.isPadding = true;
    }
}

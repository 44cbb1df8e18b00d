/*
 * Encrypts or decrypts byte arrays with SM4 in ECB mode. A caller first fills an SM4_Context
 * through sm4_setkey_enc or sm4_setkey_dec, which fix the direction and copy the 16-byte key, and
 * then passes that context to sm4_crypt_ecb. sm4_crypt_ecb can skip a leading offset, pads before
 * encrypting, runs each 16-byte block through SM4Engine, and strips the padding after decrypting
 * when ctx.isPadding is set. The context is the only state the calls share, and a new engine is
 * made on every call.
 */
package com.jalvirex.base.security.sm4;

import com.zalnevex.networkcomponent.crypt.SM4Engine;

import org.bouncycastle.crypto.params.KeyParameter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * SM4 分组密码（GB/T 32907-2016），ECB 模式；分组运算由 SM4Engine 完成
 */
public class SM4 {
    /**
     * Stored in SM4_Context.mode; sm4_crypt_ecb hands mode == SM4_ENCRYPT to the engine as its
     * encrypt flag, so any value other than 1 decrypts.
     */
    public static final int SM4_ENCRYPT = 1;

    public static final int SM4_DECRYPT = 0;

    /**
     * Rejects a null key or one that is not exactly 16 bytes, and stores a copy so later changes
     * to the caller's array do not reach the context.
     */
    private void setKey(SM4_Context ctx, byte[] key) {
        if (key == null || key.length != 16) {
            throw new IllegalArgumentException("key error!");
        }
        ctx.key = key.clone();
    }

    /**
     * In encrypt mode appends p bytes, each of value p; otherwise reads p from the last byte and
     * cuts that many bytes off. Null input comes back as null.
     */
    private byte[] padding(byte[] input, int mode) {
        if (input == null) {
            return null;
        }
        if (mode == SM4_ENCRYPT) {
            // p is always 1 to 16: a 5-byte input gets 11 bytes of value 11 (16 in total), and a
            // 16-byte input gets a whole extra block of value 16 (32 in total).
            int p = 16 - input.length % 16;
            byte[] ret = new byte[input.length + p];
            System.arraycopy(input, 0, ret, 0, input.length);
            for (int i = 0; i < p; i++) {
                ret[input.length + i] = (byte) p;
            }
            return ret;
        }
        // Only the last byte is read; a count outside 1..16 or longer than the data leaves the
        // input unchanged, so a last byte of 0 returns every byte.
        int p = input[input.length - 1] & 0xff;
        if (p < 1 || p > 16 || p > input.length) {
            return input;
        }
        byte[] ret = new byte[input.length - p];
        System.arraycopy(input, 0, ret, 0, ret.length);
        return ret;
    }

    /**
     * Sets the direction and the key together; it must run before sm4_crypt_ecb. A bad key throws
     * after mode has already been set.
     */
    public void sm4_setkey_enc(SM4_Context ctx, byte[] key) throws Exception {
        if (ctx == null) {
            throw new Exception("ctx is null!");
        }
        ctx.mode = SM4_ENCRYPT;
        setKey(ctx, key);
    }

    public void sm4_setkey_dec(SM4_Context ctx, byte[] key) throws Exception {
        if (ctx == null) {
            throw new Exception("ctx is null!");
        }
        ctx.mode = SM4_DECRYPT;
        setKey(ctx, key);
    }

    /**
     * @param offset 从 input 的该位置开始运算
     */
    public byte[] sm4_crypt_ecb(SM4_Context ctx, byte[] input, int offset) throws Exception {
        // A zero or negative offset uses the whole array; a positive one copies the bytes from
        // offset to the end.
        if (input == null) {
            throw new Exception("input is null!");
        }
        byte[] data = input;
        if (offset > 0) {
            data = new byte[input.length - offset];
            System.arraycopy(input, offset, data, 0, data.length);
        }
        // Padding first makes the length a multiple of 16, so no plaintext byte is left outside
        // the block loop.
        if (ctx.isPadding && ctx.mode == SM4_ENCRYPT) {
            data = padding(data, SM4_ENCRYPT);
        }
        ByteArrayInputStream bins = new ByteArrayInputStream(data);
        ByteArrayOutputStream bous = new ByteArrayOutputStream();
        byte[] in = new byte[16];
        byte[] out = new byte[16];
        SM4Engine engine = new SM4Engine();
        engine.init(ctx.mode == SM4_ENCRYPT, new KeyParameter(ctx.key));
        // Only whole 16-byte blocks are processed; a remainder shorter than 16 bytes, which can
        // happen when decrypting or when isPadding is false, does not appear in the output.
        while (bins.available() >= 16) {
            bins.read(in, 0, 16);
            engine.processBlock(in, 0, out, 0);
            bous.write(out, 0, 16);
        }
        byte[] output = bous.toByteArray();
        // Unpadding runs on the decrypted bytes, where the trailing count written during
        // encryption can be read.
        if (ctx.isPadding && ctx.mode == SM4_DECRYPT) {
            output = padding(output, SM4_DECRYPT);
        }
        return output;
    }
}

/*
 * Streams one SM2 encryption or decryption. Init_enc or Init_dec derives the shared point p2, and
 * reset seeds two SM3 digests from its coordinates. Encrypt or Decrypt then XORs the data in place
 * with a key stream made 32 bytes at a time, and Dofinal writes the 32-byte check value. Calls
 * must go init, then any number of Encrypt or Decrypt calls, then Dofinal; before an init the
 * digests are null. The per-message state lives in fields without locking.
 */
package com.jalvirex.base.security.sm2;

import java.math.BigInteger;

import org.bouncycastle.crypto.AsymmetricCipherKeyPair;
import org.bouncycastle.crypto.digests.SM3Digest;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.math.ec.ECPoint;

/**
 * SM2 加解密运算（GB/T 32918.4）：C1 为随机点，C2 为明文与 KDF 密钥流异或，C3 = SM3(x2 || M || y2)
 */
public class Cipher {
    private int ct;
    private ECPoint p2;
    private SM3Digest sm3keybase;
    private SM3Digest sm3c3;
    private final byte[] key = new byte[32];
    private int keyOff;

    public Cipher() {
        this.ct = 1;
        this.keyOff = 0;
    }

    /**
     * Makes a fixed 32-byte big-endian value: a sign byte added by toByteArray is dropped, and
     * shorter values are padded with leading zeros, so 1 gives 31 zeros and then 0x01.
     */
    private static byte[] toBytes32(BigInteger n) {
        byte[] raw = n.toByteArray();
        byte[] out = new byte[32];
        if (raw.length >= 32) {
            System.arraycopy(raw, raw.length - 32, out, 0, 32);
        } else {
            System.arraycopy(raw, 0, out, 32 - raw.length, raw.length);
        }
        return out;
    }

    private void reset() {
        sm3keybase = new SM3Digest();
        sm3c3 = new SM3Digest();
        // Normalising gives affine coordinates, which are needed before x and y are read.
        p2 = p2.normalize();
        byte[] x = toBytes32(p2.getAffineXCoord().toBigInteger());
        byte[] y = toBytes32(p2.getAffineYCoord().toBigInteger());
        // sm3keybase takes x then y and is copied for every key block. sm3c3 takes only x now; the
        // message is added by Encrypt or Decrypt, and y is added in Dofinal.
        sm3keybase.update(x, 0, x.length);
        sm3c3.update(x, 0, x.length);
        sm3keybase.update(y, 0, y.length);
        ct = 1;
        nextKey();
    }

    private void nextKey() {
        SM3Digest sm3keycur = new SM3Digest(sm3keybase);
        // The counter follows x and y as 4 big-endian bytes, starting at 1 after each reset.
        sm3keycur.update((byte) (ct >> 24 & 0xff));
        sm3keycur.update((byte) (ct >> 16 & 0xff));
        sm3keycur.update((byte) (ct >> 8 & 0xff));
        sm3keycur.update((byte) (ct & 0xff));
        sm3keycur.doFinal(key, 0);
        keyOff = 0;
        ct++;
    }

    public ECPoint Init_enc(SM2 sm2, ECPoint userKey) {
        // The random key pair supplies k and C1 = kG, and p2 = k times the recipient's point.
        AsymmetricCipherKeyPair keypair = sm2.ecc_key_pair_generator.generateKeyPair();
        ECPrivateKeyParameters ecpriv = (ECPrivateKeyParameters) keypair.getPrivate();
        ECPublicKeyParameters ecpub = (ECPublicKeyParameters) keypair.getPublic();
        BigInteger k = ecpriv.getD();
        ECPoint c1 = ecpub.getQ();
        p2 = userKey.multiply(k);
        reset();
        return c1;
    }

    public void Encrypt(byte[] data) {
        // The check digest reads the plaintext before it is overwritten in place with ciphertext.
        sm3c3.update(data, 0, data.length);
        for (int i = 0; i < data.length; i++) {
            // A new block is made only when the current one is used up, so data can be split
            // across calls at any length and the stream carries on.
            if (keyOff == key.length) {
                nextKey();
            }
            data[i] ^= key[keyOff++];
        }
    }

    public void Init_dec(BigInteger userD, ECPoint c1) {
        p2 = c1.multiply(userD);
        reset();
    }

    public void Decrypt(byte[] data) {
        for (int i = 0; i < data.length; i++) {
            if (keyOff == key.length) {
                nextKey();
            }
            data[i] ^= key[keyOff++];
        }
        // Hashing after the XOR means the digest again sees plaintext, so c3 matches the sender's
        // value.
        sm3c3.update(data, 0, data.length);
    }

    /**
     * c3 needs room for 32 bytes. The reset afterwards reseeds from the same p2, so the counter
     * starts again at 1.
     */
    public void Dofinal(byte[] c3) {
        byte[] y = toBytes32(p2.getAffineYCoord().toBigInteger());
        sm3c3.update(y, 0, y.length);
        sm3c3.doFinal(c3, 0);
        reset();
    }
}

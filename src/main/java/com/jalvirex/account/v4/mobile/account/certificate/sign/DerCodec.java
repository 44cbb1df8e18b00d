/*
 * Builds DER byte strings by hand. encodeTlv wraps content bytes in a tag and a length, encodeOid
 * makes only the content bytes of an object identifier, and concatBytes joins pieces. OID content
 * has no tag, so it becomes a complete element only after it is passed through encodeTlv.
 */
package com.jalvirex.account.v4.mobile.account.certificate.sign;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;

/**
 * DER 编码工具：TLV、OID、字节拼接
 */
public class DerCodec {
    /** BOOLEAN TRUE */
    public static final byte[] BOOLEAN_TRUE_BYTES = {1, 1, (byte) 0xFF};

    /** NULL */
    public static final byte[] NULL_BYTES = {5, 0};

    public static byte[] concatBytes(byte[] a, byte[] b) {
        // A null side counts as empty, so concatBytes(null, null) returns a zero-length array.
        if (a == null) a = new byte[0];
        if (b == null) b = new byte[0];
        byte[] out = new byte[a.length + b.length];
        System.arraycopy(a, 0, out, 0, a.length);
        System.arraycopy(b, 0, out, a.length, b.length);
        return out;
    }

    /** tag + 长度（短格式或长格式）+ 值 */
    public static byte[] encodeTlv(int tag, byte[] value) {
        if (value == null) value = new byte[0];
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(tag);
        int len = value.length;
        // A length below 128 takes one byte. For a longer one, n counts its bytes: 300 (0x012C)
        // gives n = 2, so the header is 0x82 0x01 0x2C.
        if (len < 0x80) {
            out.write(len);
        } else {
            int n = 0;
            for (int l = len; l > 0; l >>= 8) n++;
            out.write(0x80 | n);
            for (int i = n - 1; i >= 0; i--) out.write((len >> (i * 8)) & 0xFF);
        }
        out.write(value, 0, value.length);
        return out.toByteArray();
    }

    /** "1.2.840.113549" 形式的 OID 编码为内容字节（不含 tag 与长度） */
    public static byte[] encodeOid(String oid) {
        String[] parts = oid.split("\\.");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The first two arcs share one value, 40 * first + second, so "1.2.840" writes 42 and then
        // 840.
        writeBase128(out, new BigInteger(parts[0]).multiply(BigInteger.valueOf(40)).add(new BigInteger(parts[1])));
        for (int i = 2; i < parts.length; i++) {
            writeBase128(out, new BigInteger(parts[i]));
        }
        return out.toByteArray();
    }

    private static void writeBase128(ByteArrayOutputStream out, BigInteger v) {
        // Zero still gets one group, so it is written as a single 0x00 byte.
        int bits = Math.max(v.bitLength(), 1);
        int groups = (bits + 6) / 7;
        for (int i = groups - 1; i >= 0; i--) {
            int b = v.shiftRight(i * 7).intValue() & 0x7F;
            // Groups of 7 bits go out high first, with the top bit set on every group but the
            // last; 840 becomes 0x86 0x48.
            out.write(i > 0 ? (b | 0x80) : b);
        }
    }
}

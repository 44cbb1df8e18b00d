/*
 * Builds PKCS#7 encodings from already encoded pieces, with DerCodec doing the tag wrapping and
 * concatenation. Each method returns a new array, and the only state is the constant OID
 * encodings, which subclasses reuse.
 */
package com.jalvirex.account.v4.mobile.account.certificate.sign;

import java.io.IOException;
import java.util.ArrayList;

import javax.security.auth.x500.X500Principal;

public class PkcsEncoder {
	/** DER预编码的signedAndEnvelopedObjectIdentifiers <i>(1.2.840.113549.1.7.4)</i> */
	public static final byte[] SIGNED_AND_ENVELOPED_OID = { 6, 9, 42, -122, 72, -122, -9, 13, 1, 7, 4 };
	/** DER预编码的digestObjectIdentifiers <i>(1.2.840.113549.1.7.5)</i> */
	public static final byte[] DIGESTED_DATA_OID = { 6, 9, 42, -122, 72, -122, -9, 13, 1, 7, 5 };

	/** DER预编码的dataObjectIdentifiers <i>(1.2.840.113549.1.7.1)</i> */
	public static final byte[] DATA_OID = { 6, 9, 42, -122, 72, -122, -9, 13, 1, 7, 1 };

	/** DER预编码的signedObjectIdentifiers <i>(1.2.840.113549.1.7.2)</i> */
	public static final byte[] SIGNED_DATA_OID = { 6, 9, 42, -122, 72, -122, -9, 13, 1, 7, 2 };

	/** DER预编码的encryptedObjectIdentifiers <i>(1.2.840.113549.1.7.6)</i> */
	public static final byte[] ENCRYPTED_DATA_OID = { 6, 9, 42, -122, 72, -122, -9, 13, 1, 7, 6 };

	/** DER预编码的envelopedObjectIdentifiers <i>(1.2.840.113549.1.7.3)</i> */
	public static final byte[] ENVELOPED_DATA_OID = { 6, 9, 42, -122, 72, -122, -9, 13, 1, 7, 3 };

	/**
	 * Each element must be a DerElement or the cast throws ClassCastException. Their encodings are
	 * joined in list order, wrapped in tag 0x30 and then 0xA3. An empty list still yields both
	 * wrappers around zero bytes.
	 */
	public byte[] encodeCertificateSet(ArrayList<?> certificates) {
		int i;

		int n = certificates.size();
		byte[] buff = new byte[0];
		for (i = 0; i < n; i++) {
			buff = DerCodec.concatBytes(buff, encodeCertificate((DerElement) certificates.get(i)));
		}

		buff = DerCodec.encodeTlv(0xA3, DerCodec.encodeTlv(0x30, buff));

		return buff;
	}

	private byte[] encodeCertificate(DerElement certificate) {
		// The order is fixed: the OID first, then the true boolean only when the flag is set, then
		// the raw content, all inside one 0x30 wrapper.
		byte[] buff = DerCodec.encodeTlv(0x06, DerCodec.encodeOid(certificate.getOid()));
		if (certificate.isFlag()) {
			buff = DerCodec.concatBytes(buff, DerCodec.BOOLEAN_TRUE_BYTES);
		}

		buff = DerCodec.concatBytes(buff, certificate.getContent());
		buff = DerCodec.encodeTlv(0x30, buff);

		return buff;
	}

	/**
	 * 将算法OID编码成DER格式
	 * 
	 * @param algorithm
	 *            算法OID
	 * @return 编码的DER算法字段
	 */
	public byte[] encodeAlgorithm(String algorithm) {
		// A null OID yields null instead of an encoding.
		if (algorithm == null) {
			return null;
		}

		// The encoded OID is followed by DerCodec.NULL_BYTES, and both go inside one 0x30 wrapper.
		byte[] seq = DerCodec.encodeTlv(0x06, DerCodec.encodeOid(algorithm));
		seq = DerCodec.concatBytes(seq, DerCodec.NULL_BYTES);
		seq = DerCodec.encodeTlv(0x30, seq);

		return seq;
	}

	/**
	 * 将名称编码成DER格式
	 * 
	 * @param name
	 *            待编码的名称字串
	 * @return 编码的DER名称字段
	 * @throws IOException
	 */
	public byte[] encodeName(String name) throws IOException {
		// X500Principal parses the string name and throws IllegalArgumentException on a malformed
		// one.
		X500Principal principal = new X500Principal(name);

		return principal.getEncoded();
	}
}

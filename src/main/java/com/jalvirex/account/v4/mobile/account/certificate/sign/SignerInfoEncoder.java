/*
 * Assembles one SignerInfo as signed data. The result holds version bytes, a digest algorithm set,
 * a data content info holding the content and optional certificates. It also holds a set with
 * issuer and serial, both algorithms and the signature, all wrapped after the signed-data OID.
 * Intermediate pieces are kept in fields, reused by later encode calls and replaceable through
 * setters beforehand. setSignerInfo clears them so that the next encode rebuilds from the new
 * signer.
 */
package com.jalvirex.account.v4.mobile.account.certificate.sign;

import java.io.IOException;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;

public class SignerInfoEncoder extends PkcsEncoder {
	/**
	 * These bytes are prepended unchanged to both the outer body and the signer set.
	 */
	private byte[] version = {2, 1, 1};
	private SignerInfo signerInfo;
	/**
	 * When one of these pieces is non-null, encode uses it as is. The exceptions are
	 * signatureAlgorithmId and signatureOctets, which are recomputed on every call.
	 */
	private byte[] digestAlgorithmSet;
	private byte[] contentInfo;
	private byte[] encodedCertificates;
	private byte[] issuerAndSerial;
	private byte[] digestAlgorithmId;
	private byte[] signatureAlgorithmId;
	private byte[] signatureOctets;

	public SignerInfoEncoder(SignerInfo signerInfo) {
		this.signerInfo = signerInfo;
	}

	public byte[] encode() throws CertificateEncodingException, IOException {
		byte[] buff = new byte[0];

		buff = DerCodec.concatBytes(buff, this.version);

		// The digest identifier must exist before encodeSignedAttributes runs, since that method
		// appends it without computing it.
		if (this.digestAlgorithmId == null) {
			this.digestAlgorithmId = encodeAlgorithm(this.signerInfo.getDigestAlgorithm());
		}

		if (this.digestAlgorithmSet == null) {
			this.digestAlgorithmSet = DerCodec.encodeTlv(49, this.digestAlgorithmId);
		}

		buff = DerCodec.concatBytes(buff, this.digestAlgorithmSet);

		if (this.contentInfo == null) {
			this.contentInfo = DATA_OID;

			// A missing content is replaced by an empty array on the signer itself, which clears
			// the signer's cached encoding. toDer stores its result only afterwards, so the cache
			// still gets filled.
			if (this.signerInfo.getContent() == null) {
				this.signerInfo.setContent(new byte[0]);
			}

			byte[] content = DerCodec.encodeTlv(4, this.signerInfo.getContent());
			content = DerCodec.encodeTlv(160, content);
			this.contentInfo = DerCodec.concatBytes(this.contentInfo, content);
			this.contentInfo = DerCodec.encodeTlv(48, this.contentInfo);
		}

		buff = DerCodec.concatBytes(buff, this.contentInfo);

		// Preset certificate bytes are used first. Otherwise, each certificate's getEncoded bytes
		// are joined in array order and tagged 160. With no certificates, nothing is added.
		if (this.encodedCertificates != null) {
			buff = DerCodec.concatBytes(buff, this.encodedCertificates);
		} else if ((this.signerInfo.getCertificates() != null) && (this.signerInfo.getCertificates().length > 0)) {
			this.encodedCertificates = new byte[0];

			Certificate[] certificates = this.signerInfo.getCertificates();
			for (int i = 0; i < certificates.length; i++) {
				Certificate cert = certificates[i];
				this.encodedCertificates = DerCodec.concatBytes(this.encodedCertificates, cert.getEncoded());
			}

			this.encodedCertificates = DerCodec.encodeTlv(160, this.encodedCertificates);
			buff = DerCodec.concatBytes(buff, this.encodedCertificates);
		}

		// The signer set follows everything built so far. The whole is wrapped in tags 48 then
		// 160, placed after SIGNED_DATA_OID and wrapped in 48 again.
		byte[] signedAttributes = encodeSignedAttributes();
		signedAttributes = DerCodec.concatBytes(buff, signedAttributes);
		signedAttributes = DerCodec.encodeTlv(48, signedAttributes);
		signedAttributes = DerCodec.encodeTlv(160, signedAttributes);
		byte[] ret = DerCodec.concatBytes(SIGNED_DATA_OID, signedAttributes);
		ret = DerCodec.encodeTlv(48, ret);

		return ret;
	}

	/**
	 * Builds the signer body in a fixed order: version, issuer with serial, digest identifier,
	 * signature identifier and the signature tagged 4. It then wraps the body in 48 and 49.
	 */
	private byte[] encodeSignedAttributes() throws IOException {
		byte[] signedAttributes = new byte[0];

		signedAttributes = DerCodec.concatBytes(signedAttributes, this.version);

		if (this.issuerAndSerial == null) {
			if (this.signerInfo.getEncodedIssuer() == null) {
				this.issuerAndSerial = encodeName(this.signerInfo.getIssuer());
			} else {
				this.issuerAndSerial = this.signerInfo.getEncodedIssuer();
			}

			// The serial number must be set, or toByteArray throws NullPointerException.
			// toByteArray gives big-endian two's-complement bytes, so 255 becomes 00 FF.
			byte[] serial = DerCodec.encodeTlv(2, this.signerInfo.getSerialNumber().toByteArray());
			this.issuerAndSerial = DerCodec.concatBytes(this.issuerAndSerial, serial);
			this.issuerAndSerial = DerCodec.encodeTlv(48, this.issuerAndSerial);
		}

		signedAttributes = DerCodec.concatBytes(signedAttributes, this.issuerAndSerial);
		signedAttributes = DerCodec.concatBytes(signedAttributes, this.digestAlgorithmId);
		// This value is recomputed each call, overwriting anything given to
		// setSignatureAlgorithmId; signatureOctets below is handled the same way.
		this.signatureAlgorithmId = encodeAlgorithm(this.signerInfo.getSignatureAlgorithm());
		signedAttributes = DerCodec.concatBytes(signedAttributes, this.signatureAlgorithmId);
		this.signatureOctets = DerCodec.encodeTlv(4, this.signerInfo.getSignature());
		signedAttributes = DerCodec.concatBytes(signedAttributes, this.signatureOctets);
		signedAttributes = DerCodec.encodeTlv(48, signedAttributes);
		signedAttributes = DerCodec.encodeTlv(49, signedAttributes);

		return signedAttributes;
	}

	public SignerInfo getSignerInfo() {
		return this.signerInfo;
	}

	/**
	 * Clears every cached piece except version.
	 */
	public void setSignerInfo(SignerInfo signerInfo) {
		this.signerInfo = signerInfo;

		this.digestAlgorithmSet = null;
		this.contentInfo = null;
		this.encodedCertificates = null;
		this.issuerAndSerial = null;
		this.digestAlgorithmId = null;
		this.signatureAlgorithmId = null;
		this.signatureOctets = null;
	}

	public byte[] getDigestAlgorithmSet() {
		return this.digestAlgorithmSet;
	}

	public void setDigestAlgorithmSet(byte[] digestAlgorithmSet) {
		this.digestAlgorithmSet = digestAlgorithmSet;
	}

	public byte[] getContentInfo() {
		return this.contentInfo;
	}

	public void setContentInfo(byte[] contentInfo) {
		this.contentInfo = contentInfo;
	}

	public byte[] getEncodedCertificates() {
		return this.encodedCertificates;
	}

	public void setEncodedCertificates(byte[] encodedCertificates) {
		this.encodedCertificates = encodedCertificates;
	}

	public byte[] getIssuerAndSerial() {
		return this.issuerAndSerial;
	}

	public void setIssuerAndSerial(byte[] issuerAndSerial) {
		this.issuerAndSerial = issuerAndSerial;
	}

	public byte[] getDigestAlgorithmId() {
		return this.digestAlgorithmId;
	}

	public void setDigestAlgorithmId(byte[] digestAlgorithmId) {
		this.digestAlgorithmId = digestAlgorithmId;
	}

	public byte[] getSignatureOctets() {
		return this.signatureOctets;
	}

	public void setSignatureOctets(byte[] signatureOctets) {
		this.signatureOctets = signatureOctets;
	}

	public byte[] getSignatureAlgorithmId() {
		return this.signatureAlgorithmId;
	}

	public void setSignatureAlgorithmId(byte[] signatureAlgorithmId) {
		this.signatureAlgorithmId = signatureAlgorithmId;
	}

	public byte[] getVersion() {
		return this.version;
	}

	public void setVersion(byte[] version) {
		this.version = version;
	}
}

/*
 * Holds one signer's issuer, serial number, algorithms, content, signature and certificates, and
 * turns them into bytes through SignerInfoEncoder. The result is cached after the first toDer
 * call. Every setter and addCertificate clear that cache. The issuer string and its encoded form
 * are each derived lazily from the other. The signing certificate is found by matching both the
 * serial number and the encoded issuer.
 */
package com.jalvirex.account.v4.mobile.account.certificate.sign;

import java.io.IOException;
import java.math.BigInteger;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Arrays;

import javax.security.auth.x500.X500Principal;

/**
 * 签章基本实体
 */
public class SignerInfo implements DerEncodable {

	/** 签章所用签章证书**/
	private X509Certificate signingCertificate;
	
	/** 摘要算法**/
	private String digestAlgorithm;
	
	/** 签章的内容**/
	private byte[] content;
	
	/** 证书**/
	private Certificate[] certificates;
	
	/** 签章使用算法**/
	private String signatureAlgorithm;
	
	/** 签发人**/
	private String issuer;
	
	/** 序列号**/
	private BigInteger serialNumber;
	
	/** 签章**/
	private byte[] signature;
	
	/** 签发人DER编码**/
	private byte[] encodedIssuer;
	
	/** 缓存的编码结果**/
	private byte[] cachedEncoding;
	
	public SignerInfo() {

	}

	/**
	 * A new SignerInfoEncoder is built only when nothing is cached. Later calls return the very
	 * same array, so changing its bytes changes what later callers see.
	 */
	@Override
	public byte[] toDer() throws IOException, CertificateException {
		if (this.cachedEncoding == null) {
			SignerInfoEncoder encoder = new SignerInfoEncoder(this);
			this.cachedEncoding = encoder.encode();
		}
		return this.cachedEncoding;
	}

	public byte[] getEncodedIssuer() {
		// Returns the stored encoding if present. Otherwise it encodes the issuer string through
		// X500Principal and keeps the result. With neither set, it returns null.
		if (this.encodedIssuer != null) {
			return this.encodedIssuer;
		}

		if (this.issuer != null) {
			X500Principal issuerName = new X500Principal(this.issuer);
			this.encodedIssuer = issuerName.getEncoded();
			return this.encodedIssuer;
		}
		return null;
	}

	public void setEncodedIssuer(byte[] encodedIssuer) {
		this.encodedIssuer = encodedIssuer;
		this.cachedEncoding = null;
	}

	public String getDigestAlgorithm() {
		return this.digestAlgorithm;
	}

	public void setDigestAlgorithm(String digestAlgorithm) {
		this.digestAlgorithm = digestAlgorithm;
		this.cachedEncoding = null;
	}

	public byte[] getContent() {
		return this.content;
	}

	public void setContent(byte[] content) {
		this.content = content;
		this.cachedEncoding = null;
	}

	public Certificate[] getCertificates() {
		return this.certificates;
	}

	public void setCertificates(Certificate[] certificates) {
		this.certificates = certificates;
		this.cachedEncoding = null;
	}

	/**
	 * Each call copies the array into one that is a slot longer and appends the new certificate.
	 * For example, two stored certificates become a new array of three, with the new one at index
	 * 2.
	 */
	public void addCertificate(Certificate cert) {
		this.cachedEncoding = null;
		Certificate[] origCerts = this.certificates;
		this.certificates = (origCerts == null ? new Certificate[1] : new Certificate[origCerts.length + 1]);

		if (origCerts == null) {
			this.certificates[0] = cert;
		} else {
			System.arraycopy(origCerts, 0, this.certificates, 0, origCerts.length);
			this.certificates[origCerts.length] = cert;
		}
	}

	public String getSignatureAlgorithm() {
		return this.signatureAlgorithm;
	}

	public void setSignatureAlgorithm(String signatureAlgorithm) {
		this.signatureAlgorithm = signatureAlgorithm;
		this.cachedEncoding = null;
	}

	public String getIssuer() {
		// This mirrors getEncodedIssuer: the string form is derived from the encoded issuer
		// through X500Principal.getName and kept.
		if (this.issuer != null) {
			return this.issuer;
		}

		if (this.encodedIssuer != null) {
			X500Principal issuerPrincipal = new X500Principal(this.encodedIssuer);
			this.issuer = issuerPrincipal.getName();
			return this.issuer;
		}

		return null;
	}

	public void setIssuer(String issuer) {
		this.issuer = issuer;
		this.cachedEncoding = null;
	}

	public BigInteger getSerialNumber() {
		return this.serialNumber;
	}

	public void setSerialNumber(BigInteger serialNumber) {
		this.serialNumber = serialNumber;
		this.cachedEncoding = null;
	}

	public byte[] getSignature() {
		return this.signature;
	}

	public void setSignature(byte[] signature) {
		this.signature = signature;
		this.cachedEncoding = null;
	}

	public X509Certificate getSigningCertificate() {
		// Returns the first stored certificate whose serial number and encoded issuer both match,
		// and remembers it. A null serial never matches, because BigInteger.equals(null) is false.
		if (this.signingCertificate != null) {
			return this.signingCertificate;
		}

		if ((this.certificates != null) && (this.certificates.length > 0)) {
			int n = this.certificates.length;

			for (int i = 0; i < n; i++) {
				X509Certificate certificate = null;
				try {
					// An entry that is not an X509Certificate throws ClassCastException here; it
					// is skipped after its stack trace is printed.
					certificate = (X509Certificate) this.certificates[i];
				} catch (Exception e) {
					e.printStackTrace();
					continue;
				}

				// derive the encoded issuer from the issuer name if not set yet
				if (this.encodedIssuer == null) {
					getEncodedIssuer();
				}

				if ((certificate.getSerialNumber().equals(this.serialNumber))
						&& (Arrays.equals(certificate.getIssuerX500Principal().getEncoded(), this.encodedIssuer))) {
					this.signingCertificate = certificate;
					return this.signingCertificate;
				}
			}
		}
		return null;
	}
}

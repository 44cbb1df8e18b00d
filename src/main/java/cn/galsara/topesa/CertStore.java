/*
 * Looks up, lists and hands certificates to keyManager across the store names returned by
 * listStore(), and generates certificate requests within one store. Static lookups walk those
 * names in order and stop at the first store that yields a result. An instance is bound to a
 * single store name obtained through byName or byCert. Certificates move between this package's
 * Certificate type and java.security.cert.Certificate as encoded bytes, and encoding failures
 * surface as CertApiException codes.
 */
package cn.galsara.topesa;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;

public final class CertStore {

	private static f licenseManager = f.a();
	private static d keyManager =d.a();
	private String  certStoreName = null;


	/**
	 * Private: instances come only from byName and byCert, which first check the name against
	 * listStore().
	 */
	private CertStore(String storeName){
		certStoreName=storeName;
	}
	
	public String getCertStoreName(){
		return certStoreName;
	}

	/**
	 * Tries each store in turn. ERR_NOTFIND_KEY from a store means the next store is tried, while
	 * any other error code propagates at once. If no store yields a certificate, the method throws
	 * ERR_NOTFIND_KEY itself.
	 */
	public static String getCertificateByKeyId(int keyId) throws CertApiException, CertificateEncodingException {
		Certificate  cert = null;
		String[] certStoreNames = listStore();
		for (String certStoreName: certStoreNames) {
			try {
				cert = new Certificate(keyManager.a(certStoreName, keyId).getEncoded());
				break;
			} catch (CertApiException e) {
				if (e.getErrCode() != TCAErrCode.ERR_NOTFIND_KEY)
					throw e;
			}
		}
		if (cert == null)
			throw new CertApiException(TCAErrCode.ERR_NOTFIND_KEY);
		return cert.toBase64();
	}

	/**
	 * Returns -1 when no store reports a key id, including when there are no stores. Otherwise the
	 * first id other than -1 wins.
	 */
	public static int getKeyIdByCertificate(Certificate cert) throws CertApiException {
		int keyId = -1;
		String[] certStoreNames = listStore();
		for (String certStoreName: certStoreNames) {
			X509Certificate javaCert = n.a(cert.toBase64());
			keyId = keyManager.a(certStoreName, javaCert);
			if (keyId != -1)
				break;
		}
		return keyId;
	}


	/**
	 * Walks the stores the same way as getKeyIdByCertificate: the first id other than -1 wins, and
	 * -1 means no store produced one.
	 */
	public static int getKeyIDByPairsID() throws CertApiException {
		int id = -1;
		String[] certStoreNames = listStore();
		for (String certStoreName: certStoreNames) {
			id = keyManager.b(certStoreName);
			if (id != -1)
				break;
		}
		return id;
	}

	/**
	 * Concatenates each store's filtered listing in store order, so a certificate present in two
	 * stores appears twice.
	 */
	public static CertSet listAllCerts() throws CertApiException{
		Certificate [] certs=null;
		List<Certificate> certlist = new ArrayList<Certificate> ();
		String [] certStoreNames = listStore();
		for(String certStoreName: certStoreNames){
			certlist.addAll( doListCerts(certStoreName));
		}
		certs = certlist.toArray(new Certificate[certlist.size()]);
		return new CertSet(certs);
	}

	public static String[] listStore(){
		return keyManager.b();
	}
	
	/**
	 * The match ignores case, but the instance keeps the caller's spelling. Asking for "my" when
	 * the store is listed as "MY" binds the instance to "my".
	 */
	public static CertStore byName(String storeName) throws CertApiException{
		
		String[] storeNameArr = listStore();

		for(String storeName0:storeNameArr){
			if(storeName0.equalsIgnoreCase(storeName))
				return new CertStore(storeName);
		}

		throw new CertApiException(TCAErrCode.ERR_NOTFIND_CERTSTORE);
	}

	/**
	 * Compares only serial numbers, case-insensitively, and the first store holding a match wins.
	 * Unlike doListCerts, no licenseManager check is applied here.
	 */
	public static CertStore byCert(Certificate cert) throws CertApiException {
		String snumber=cert.serialNumber();
		
		for(String certStoreName:listStore()){
			List<java.security.cert.Certificate> certs = keyManager.a(certStoreName);
			for(java.security.cert.Certificate _cert : certs){
				Certificate c=null;
				try {
					c = new Certificate(_cert.getEncoded());
				} catch (CertificateEncodingException e) {
					throw new CertApiException(TCAErrCode.ERR_ENCODECERT, e);
				}
				
				if (c.serialNumber().equalsIgnoreCase(snumber)){
					return new CertStore(certStoreName);
				}
			}
		}
		
		throw new CertApiException(TCAErrCode.ERR_NOTFIND_CERTSTORE);
	}

	public static Certificate installCert( Certificate cert) throws CertApiException {

		String b64cert = cert.toBase64();
		X509Certificate jcert = n.a(b64cert);
		// Returns the same object on success and null when keyManager reports false.
		if (!keyManager.a(jcert, true)) {
			return null;
		} else {
			return cert;
		}
	}

	public static Certificate installCert(Certificate cert, Certificate signCert, String  encParam) throws CertApiException {

		String b64encmajor = "";
		String b64seal = "";
		String b64iv = "";
		String hka = ""; //cipher scheme

		String b64cert = cert.toBase64();
		X509Certificate jcert = n.a(b64cert);
		b64cert = signCert.toBase64();
		X509Certificate jsignCert = n.a(b64cert);

		// encParam is '&'-separated key=value text, and each value is everything after the first
		// '='. Base64 padding therefore survives: "userSeal=QUI=" gives "QUI=". The keys
		// encPrivateKeyUser and userSeal need the '=', while userCipher and userIV match any
		// parameter that starts with those words. Absent keys keep their initial value, and
		// unknown keys are ignored.
		String[] params = encParam.split("&");

		for (String param: params) {
			String value = "";
			int p = 0;
			p = param.indexOf("=");
			value = param.substring(p+1, param.length());
			if (param.indexOf("encPrivateKeyUser=") == 0) {
				b64encmajor = value;
			} else if (param.indexOf("userSeal=") == 0) {
				b64seal = value;
			} else if (param.indexOf("userCipher") == 0) {
				hka = value;
			} else if (param.indexOf("userIV") == 0) {
				b64iv = value;
			}
		}
		// On success the signing certificate is returned, not cert. A null result from keyManager
		// yields null.
		if (keyManager.a(jcert, jsignCert, hka, n.c(b64seal),
				n.c(b64iv), cert.publicKeyAlg(), n.c(b64encmajor)) != null) {
			return signCert;
		}
		return null;
	}

	public CertSet listCerts() throws CertApiException{
		List<Certificate> certlist=doListCerts(certStoreName);
		Certificate [] certs=certlist.toArray(new Certificate[certlist.size()]);
		return new CertSet(certs);
	}
	
	/**
	 * Fills in the default key type and the subject CN=topca before delegating.
	 */
	public Csr genCsr(String cn) throws CertApiException{
		return genCsr("","CN=topca",cn);
	}
	
	public Csr genCsr(String keytype,String cn) throws CertApiException{
		return genCsr(keytype,"CN=topca",cn);
	}

	/**
	 * RSA1024 and RSA2048, matched in any letter case, set the key length to 1024 or 2048. Any
	 * other keytype keeps 256 and is still passed through unchanged.
	 */
	public Csr genCsr(String keytype,String subject,String cn) throws CertApiException{
		int keylen = 256;
		String alg = "";
		if(!keytype.equalsIgnoreCase("")){
			if(keytype.equalsIgnoreCase("RSA1024")){
				alg = "";
				keylen = 1024;
			}else if(keytype.equalsIgnoreCase("RSA2048")){
				alg = "";
				keylen = 2048;
			}
		}
		byte[] csr=keyManager.a(certStoreName, subject, keytype,keylen,alg,cn);

		return new Csr(csr);
	}
	
	/**
	 * Runs the same key-length selection and keyManager call as genCsr, but discards the returned
	 * bytes.
	 */
	public String gentest(String keytype,String subject,String cn) throws CertApiException{
		int keylen = 256;
		String alg = "";
		if(!keytype.equalsIgnoreCase("")){
			if(keytype.equalsIgnoreCase("RSA1024")){
				alg = "";
				keylen = 1024;
			}else if(keytype.equalsIgnoreCase("RSA2048")){
				alg = "";
				keylen = 2048;
			}
		}
		keyManager.a(certStoreName, subject, keytype,keylen,alg,cn);

		return "";
	}

	/**
	 * A CertificateException from the factory lookup or from the parse becomes ERR_CONV_CERT.
	 * Errors from keyManager pass through.
	 */
	public Csr genCsr(Certificate cert) throws CertApiException {
		java.security.cert.Certificate javaCert;
		try {
			javaCert = CertificateFactory.getInstance("")
				.generateCertificate(new ByteArrayInputStream(n.c(cert.toBase64())));
			return new Csr(keyManager.b(certStoreName, javaCert));
		} catch (CertificateException e) {
			throw new CertApiException(TCAErrCode.ERR_CONV_CERT, e);
		}
	}

	/**
	 * Parses param the same way as installCert, except that userCipher names the symmetric cipher.
	 * The seal goes through cert.decryptRaw, and that result, together with the IV, is passed to
	 * cn.b.d.a.a to build the object that decrypts the encPrivateKeyUser value.
	 */
	private static byte[] decryptEncKey(String param, Certificate cert) throws CertApiException{
		String[] params = param.split("&");
		String b64encmajor = "";
		String b64seal = "";
		String b64cipherKey = "";
		String b64iv = "";
		String value = "";
		int p = 0;

		for (String s: params) {
			p = s.indexOf("=");
			value = s.substring(p+1, s.length());
			if (s.indexOf("encPrivateKeyUser=") == 0) {
				b64encmajor = value;
			} else if (s.indexOf("userSeal=") == 0) {
				b64seal = value;
			} else if (s.indexOf("userCipher") == 0) {
				b64cipherKey = value;
			} else if (s.indexOf("userIV") == 0) {
				b64iv = value;
			}
		}

		// 解密CEK
		byte[] res = cert.decryptRaw(n.c(b64seal));

		// Uppercasing lets "aes" or "DESede" match. AES, DES and DESEDE pick the listed constants,
		// and any other name falls back to the last one.
		b64cipherKey = b64cipherKey.toUpperCase();
		cn.b.c.d.a symDec = cn.b.d.a.a(b64cipherKey.equals("AES") ? cn.b.a.a.a.b.c.e_3
				: b64cipherKey.equals("DES") ? cn.b.a.a.a.b.c.a_4
				: b64cipherKey.equals("DESEDE") ? cn.b.a.a.a.b.c.a_4
				: cn.b.a.a.a.b.c.v, res, n.c(b64iv)).a();
		// Block-size and padding failures are reported as separate CertApiException codes, so
		// callers can tell them apart.
		try {
			return symDec.a(n.c(b64encmajor));
		} catch (IllegalBlockSizeException e) {
			throw new CertApiException(TCAErrCode.ERR_ILLEGAL_BLOCK, e);
		} catch (BadPaddingException e) {
			throw new CertApiException(TCAErrCode.ERR_BAD_PADDING, e);
		}
	}
	
	/**
	 * Keeps only certificates for which licenseManager.a returns true, so a listing can be shorter
	 * than the store. A single certificate that fails to encode aborts the whole listing with
	 * ERR_ENCODECERT.
	 */
	private static List<Certificate> doListCerts(String certStoreName) throws CertApiException{
		List<Certificate> certlist = new LinkedList<Certificate>();
		List<java.security.cert.Certificate> certs = keyManager.a(certStoreName);
		for(java.security.cert.Certificate _cert : certs){
			try {
				if (licenseManager.a(_cert))
					certlist.add(new Certificate(_cert.getEncoded()));
			} catch (CertificateEncodingException e) {
				throw new CertApiException(TCAErrCode.ERR_ENCODECERT, e);
			}
		}
		return certlist;
	}

}

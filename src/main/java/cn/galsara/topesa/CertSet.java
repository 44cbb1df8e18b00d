/*
 * Holds a list of certificates and derives narrower sets from it by key usage, validity date,
 * issuer, subject or serial number. Each filter scans the current list and returns a new CertSet,
 * leaving this one unchanged. An empty result comes back as an empty set rather than null. Key
 * usage names become bit masks through a static name-to-bit table.
 */
package cn.galsara.topesa;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class CertSet {
	private List<Certificate> certSet;

	/**
	 * Maps key usage names to single-bit masks so that several names can be ORed into one value.
	 * nonRepudiation and contentCommitment share 0x40.
	 */
	private static final Map<String,Integer> _keyUsageMap=new HashMap<>();
	
	static{
		_keyUsageMap.put("digitalSignature",0x80);
		_keyUsageMap.put("nonRepudiation",0x40);
		_keyUsageMap.put("keyEncipherment",32);
		_keyUsageMap.put("dataEncipherment",16);
		_keyUsageMap.put("keyAgreement",8);
		_keyUsageMap.put("keyCertSign",4);
		_keyUsageMap.put("",2);
		_keyUsageMap.put("encipherOnly",1);
		_keyUsageMap.put("decipherOnly",32768);
		_keyUsageMap.put("contentCommitment",64);
	}

	private CertSet(){
		certSet=new ArrayList<Certificate>();
	}
	
	/**
	 * Copies the array's references into a fresh list, so later changes to the array do not affect
	 * the set.
	 */
	public CertSet(Certificate [] certs){
		certSet=new ArrayList<Certificate>();
		Collections.addAll(certSet,certs);
	}
	
	/**
	 * Each string is parsed by the Certificate constructor; the first one that fails throws, and
	 * no set is built.
	 */
	public CertSet(String [] seals) throws CertApiException{
		certSet=new ArrayList<Certificate>();
		for(String s:seals){
			certSet.add(new Certificate(s));
		}
	}

	public int size(){
		return certSet.size();
	}

	public Certificate get(int index){
		return certSet.get(index);
	}
	
	public CertSet forSign() throws CertApiException{
		return byKeyUsage(_keyUsageMap.get("digitalSignature"));
	}
	
	public CertSet forEncrypt() throws CertApiException{
		return byKeyUsage(_keyUsageMap.get("keyEncipherment"));
	}
	
	/**
	 * Keeps certificates that carry every requested bit, not just one. For mask 0xA0
	 * (digitalSignature|keyEncipherment), a certificate with 0xE0 matches and one with only 0x80
	 * does not. A mask of 0 returns an empty set rather than all certificates. If a certificate's
	 * keyUsage names include one missing from the table, the whole call aborts with
	 * ERR_NOTFIND_KEYUSAGE.
	 */
	public CertSet byKeyUsage(int keyusage) throws CertApiException{
		if (keyusage==0){
			return new CertSet();
		}
		
		List<Certificate> cs=new ArrayList<Certificate>();
		Certificate cert=null;
		
		for(int i=0;i<certSet.size();++i){
			cert=this.get(i);
			int _keyusage=keyUsageStrArr2int(cert.keyUsage());
			if((_keyusage&keyusage)==keyusage){
				cs.add(cert);
			}
		}
		
		if(cs.size() == 0){
			return new CertSet();
		}
		return new CertSet(cs.toArray(new Certificate[cs.size()]));
	}
	
	/**
	 * Unknown names throw ERR_NOTFIND_KEYUSAGE. An empty array gives mask 0 and therefore an empty
	 * set.
	 */
	public CertSet byKeyUsage(String [] keyusage) throws CertApiException{
		int _keyusage=keyUsageStrArr2int(keyusage);
		return byKeyUsage(_keyusage);
	}
	
	public CertSet byValidity(Date validity){
		List<Certificate> cs=new ArrayList<Certificate>();
		
		for(Certificate cert:certSet){
			Date end=cert.notAfter();
			Date begin=cert.notBefore();
			
			// Both bounds are strict, so a certificate whose notBefore or notAfter equals the
			// given date is excluded.
			if (begin.before(validity) && end.after(validity)){
				cs.add(cert);
			}
		}
		
		if( cs.size() == 0){
			return new CertSet();
		}
		return new CertSet(cs.toArray(new Certificate[cs.size()]));
	}

    public CertSet byValidity(){
        return byValidity(new Date());
    }
	
	public CertSet byIssuer(String issuer){
		Certificate cert=null;
		List<Certificate> cs=new ArrayList<Certificate>();
		
		for(int i=0;i<certSet.size();++i){
			cert=this.get(i);
			// String.matches treats issuer as a regular expression that must cover the whole
			// issuer string. Characters such as '.', '+' or parentheses in a literal DN therefore
			// act as regex syntax.
			if(cert.issuer().matches(issuer)){
				cs.add(cert);
			}
		}

		if( cs.size() == 0){
			return new CertSet();
		}
		return new CertSet(cs.toArray(new Certificate[cs.size()]));
	}
	
	public CertSet bySubject(String subject){
		Certificate cert=null;
		List<Certificate> cs=new ArrayList<Certificate>();
		
		for(int i=0;i<certSet.size();++i){
			cert=this.get(i);
			// Uses the same whole-string regular-expression match as byIssuer, applied to the
			// subject.
			if(cert.subject().matches(subject)){
				cs.add(cert);
			}
		}

		if( cs.size() == 0){
			return new CertSet();
		}
		return new CertSet(cs.toArray(new Certificate[cs.size()]));
	}
	
	public CertSet bySerialnumber(String snumber){
		Certificate cert=null;
		List<Certificate> cs=new ArrayList<Certificate>();
		
		for(int i=0;i<certSet.size();++i){
			cert=this.get(i);
			// Serial numbers compare case-insensitively, so "0a1f" matches "0A1F".
			if(cert.serialNumber().equalsIgnoreCase(snumber)){
				cs.add(cert);
			}
		}

		if( cs.size() == 0){
			return new CertSet();
		}
		return new CertSet(cs.toArray(new Certificate[cs.size()]));
	}
	
	/**
	 * ORs together the mask of each name. For {digitalSignature, keyEncipherment} the result is
	 * 0x80|0x20 = 0xA0.
	 */
	private int keyUsageStrArr2int(String[] keyusages) throws CertApiException {		
		int _keyusage=0x00;
		
		for (String usage : keyusages) {
			if (_keyUsageMap.get(usage)==null) {
				throw new CertApiException(TCAErrCode.ERR_NOTFIND_KEYUSAGE);
			}
			_keyusage |= _keyUsageMap.get(usage);
		}
		return _keyusage;
	}

}

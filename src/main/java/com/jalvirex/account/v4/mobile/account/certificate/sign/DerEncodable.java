/*
 * Contract for objects that serialise themselves to DER bytes and pass I/O or certificate errors
 * to the caller.
 */
package com.jalvirex.account.v4.mobile.account.certificate.sign;

import java.io.IOException;
import java.security.cert.CertificateException;

/**
 * 可编码为 DER 字节的对象
 */
public interface DerEncodable {

    byte[] toDer() throws IOException, CertificateException;
}

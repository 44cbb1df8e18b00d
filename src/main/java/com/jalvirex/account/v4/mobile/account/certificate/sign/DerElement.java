/*
 * Read-only holder for one certificate extension: its OID string, its critical flag and its
 * already encoded value. It does no encoding itself.
 */
package com.jalvirex.account.v4.mobile.account.certificate.sign;

/**
 * 一个 DER 扩展项：OID、是否 critical（flag）、已编码的内容
 */
public class DerElement {
    private String oid;
    private boolean flag;
    private byte[] content;

    public DerElement(String oid, boolean flag, byte[] content) {
        this.oid = oid;
        this.flag = flag;
        this.content = content;
    }

    public String getOid() {
        return oid;
    }

    public boolean isFlag() {
        return flag;
    }

    public byte[] getContent() {
        return content;
    }
}

/* Stand-in for libiProtectSGCC.so, the natives of cn.zalreria.iprotect.utils.AlgUtils and
 * CertUtils, done with OpenSSL's libcrypto:
 *  - save/readNativeKeyInfo keep the key info in <filesDir>/<label>.keyinfo (0 ok, -1 error);
 *  - getNativeHMAC: HMAC-SHA256 of the text keyed with the key info, hex;
 *  - getNative3DES: 3DES-ECB/PKCS#5 of the text, key = first 24 bytes of SHA-256(key info), hex;
 *  - getNativeSign: RSA signature (MD5 or SHA1 by the algorithm name) with the PEM private key
 *    kept as key info, Base64; null without such a key;
 *  - getNativeCipherText(text, random, time, modulusHex, exponentHex, out): RSA PKCS#1 v1.5
 *    encryption of text+random+time (null parts left out) with the given public key, hex into out;
 *  - creatNativeRequestInfo(publicKeyDer, challenge, subject "CN=..,O=.."): PKCS#10 request info DER;
 *  - creatNativeCertSignRequest(info, signature, alg 0=MD5/1=SHA1 with RSA): the PKCS#10 request DER;
 *  - getNativeBeebSign(text, alg 0=MD5/1=SHA1): hex digest of the text.
 * The boolean first argument (z) of the AlgUtils calls picks upper-case hex output. */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <openssl/bio.h>
#include <openssl/bn.h>
#include <openssl/evp.h>
#include <openssl/hmac.h>
#include <openssl/pem.h>
#include <openssl/rsa.h>
#include <openssl/x509.h>

static char *g_key = NULL; /* last key info saved or read */

static void set_key(const char *k) {
    free(g_key);
    g_key = k ? strdup(k) : NULL;
}

static char *hex(const unsigned char *b, size_t n, int upper) {
    char *s = malloc(n * 2 + 1);
    const char *d = upper ? "0123456789ABCDEF" : "0123456789abcdef";
    for (size_t i = 0; i < n; i++) { s[2 * i] = d[b[i] >> 4]; s[2 * i + 1] = d[b[i] & 15]; }
    s[n * 2] = 0;
    return s;
}

static jstring jstr_free(JNIEnv *env, char *s) {
    jstring r = s ? (*env)->NewStringUTF(env, s) : NULL;
    free(s);
    return r;
}

static char *cstr(JNIEnv *env, jstring s) {
    if (!s) return NULL;
    const char *c = (*env)->GetStringUTFChars(env, s, NULL);
    char *r = strdup(c);
    (*env)->ReleaseStringUTFChars(env, s, c);
    return r;
}

static char *key_path(JNIEnv *env, jobject ctx, jstring label) {
    jclass cc = (*env)->GetObjectClass(env, ctx);
    jobject dir = (*env)->CallObjectMethod(env, ctx, (*env)->GetMethodID(env, cc, "getFilesDir", "()Ljava/io/File;"));
    if (!dir) return NULL;
    jclass fc = (*env)->GetObjectClass(env, dir);
    jstring p = (*env)->CallObjectMethod(env, dir, (*env)->GetMethodID(env, fc, "getAbsolutePath", "()Ljava/lang/String;"));
    char *d = cstr(env, p), *l = cstr(env, label);
    if (!d || !l) { free(d); free(l); return NULL; }
    char *r = malloc(strlen(d) + strlen(l) + 10);
    sprintf(r, "%s/%s.keyinfo", d, l);
    free(d); free(l);
    return r;
}

static void sb_append(JNIEnv *env, jobject sb, const char *s) {
    jclass c = (*env)->GetObjectClass(env, sb);
    jmethodID m = (*env)->GetMethodID(env, c, "append", "(Ljava/lang/String;)Ljava/lang/StringBuffer;");
    (*env)->CallObjectMethod(env, sb, m, (*env)->NewStringUTF(env, s));
}

JNIEXPORT jint JNICALL Java_cn_zalreria_iprotect_utils_AlgUtils_saveNativeKeyInfo(JNIEnv *env, jclass c,
        jobject ctx, jstring label, jstring value) {
    (void) c;
    char *path = key_path(env, ctx, label), *v = cstr(env, value);
    int rc = -1;
    FILE *f = path && v ? fopen(path, "wb") : NULL;
    if (f) {
        rc = fwrite(v, 1, strlen(v), f) == strlen(v) ? 0 : -1;
        if (fclose(f)) rc = -1;
        if (rc == 0) set_key(v);
    }
    free(path); free(v);
    return rc;
}

JNIEXPORT jint JNICALL Java_cn_zalreria_iprotect_utils_AlgUtils_readNativeKeyInfo(JNIEnv *env, jclass c,
        jobject ctx, jstring label, jobject out) {
    (void) c;
    char *path = key_path(env, ctx, label);
    FILE *f = path ? fopen(path, "rb") : NULL;
    free(path);
    if (!f) return -1;
    fseek(f, 0, SEEK_END);
    long n = ftell(f);
    fseek(f, 0, SEEK_SET);
    char *buf = calloc(1, n + 1);
    int ok = fread(buf, 1, n, f) == (size_t) n;
    fclose(f);
    if (ok) { set_key(buf); sb_append(env, out, buf); }
    free(buf);
    return ok ? 0 : -1;
}

JNIEXPORT jstring JNICALL Java_cn_zalreria_iprotect_utils_AlgUtils_getNativeHMAC(JNIEnv *env, jclass c,
        jboolean upper, jstring text) {
    (void) c;
    if (!g_key || !text) return NULL;
    char *t = cstr(env, text);
    unsigned char mac[EVP_MAX_MD_SIZE];
    unsigned int len = 0;
    HMAC(EVP_sha256(), g_key, (int) strlen(g_key), (unsigned char *) t, strlen(t), mac, &len);
    free(t);
    return jstr_free(env, hex(mac, len, upper));
}

JNIEXPORT jstring JNICALL Java_cn_zalreria_iprotect_utils_AlgUtils_getNative3DES(JNIEnv *env, jclass c,
        jboolean upper, jstring text) {
    (void) c;
    if (!g_key || !text) return NULL;
    unsigned char k[32];
    EVP_Digest(g_key, strlen(g_key), k, NULL, EVP_sha256(), NULL);
    char *t = cstr(env, text);
    int n = (int) strlen(t), l1 = 0, l2 = 0;
    unsigned char *out = malloc(n + 16);
    EVP_CIPHER_CTX *x = EVP_CIPHER_CTX_new();
    int ok = EVP_EncryptInit_ex(x, EVP_des_ede3_ecb(), NULL, k, NULL)
             && EVP_EncryptUpdate(x, out, &l1, (unsigned char *) t, n)
             && EVP_EncryptFinal_ex(x, out + l1, &l2);
    EVP_CIPHER_CTX_free(x);
    free(t);
    char *h = ok ? hex(out, l1 + l2, upper) : NULL;
    free(out);
    return jstr_free(env, h);
}

JNIEXPORT jstring JNICALL Java_cn_zalreria_iprotect_utils_AlgUtils_getNativeSign(JNIEnv *env, jclass c,
        jboolean upper, jstring data, jstring alg) {
    (void) c; (void) upper;
    if (!g_key || !data) return NULL;
    BIO *b = BIO_new_mem_buf(g_key, -1);
    EVP_PKEY *pk = PEM_read_bio_PrivateKey(b, NULL, NULL, NULL);
    BIO_free(b);
    if (!pk) return NULL;
    char *a = cstr(env, alg), *d = cstr(env, data);
    const EVP_MD *md = (a && strncmp(a, "MD5", 3) == 0) ? EVP_md5() : EVP_sha1();
    size_t sl = 0;
    unsigned char *sig = NULL;
    EVP_MD_CTX *m = EVP_MD_CTX_new();
    int ok = EVP_DigestSignInit(m, NULL, md, NULL, pk) && EVP_DigestSign(m, NULL, &sl, (unsigned char *) d, strlen(d))
             && (sig = malloc(sl)) && EVP_DigestSign(m, sig, &sl, (unsigned char *) d, strlen(d));
    EVP_MD_CTX_free(m);
    EVP_PKEY_free(pk);
    free(a); free(d);
    char *r = NULL;
    if (ok) {
        r = malloc(4 * ((sl + 2) / 3) + 1);
        EVP_EncodeBlock((unsigned char *) r, sig, (int) sl);
    }
    free(sig);
    return jstr_free(env, r);
}

JNIEXPORT jint JNICALL Java_cn_zalreria_iprotect_utils_AlgUtils_getNativeCipherText(JNIEnv *env, jclass c,
        jstring text, jstring random, jstring time, jstring modulus, jstring exponent, jobject out) {
    (void) c;
    if (!text || !modulus || !exponent || !out) return -1;
    char *parts[3] = {cstr(env, text), cstr(env, random), cstr(env, time)};
    size_t n = 0;
    for (int i = 0; i < 3; i++) if (parts[i]) n += strlen(parts[i]);
    char *plain = calloc(1, n + 1);
    for (int i = 0; i < 3; i++) if (parts[i]) { strcat(plain, parts[i]); free(parts[i]); }
    char *mh = cstr(env, modulus), *eh = cstr(env, exponent);
    BIGNUM *bn = NULL, *be = NULL;
    int rc = -1;
    BN_hex2bn(&bn, mh);
    BN_hex2bn(&be, eh);
    RSA *rsa = RSA_new();
    if (bn && be && RSA_set0_key(rsa, bn, be, NULL)) {
        bn = be = NULL;
        unsigned char *enc = malloc(RSA_size(rsa));
        int l = RSA_public_encrypt((int) n, (unsigned char *) plain, enc, rsa, RSA_PKCS1_PADDING);
        if (l > 0) {
            char *h = hex(enc, l, 1);
            sb_append(env, out, h);
            free(h);
            rc = 0;
        }
        free(enc);
    }
    BN_free(bn); BN_free(be); RSA_free(rsa);
    free(plain); free(mh); free(eh);
    return rc;
}

static jbyteArray to_jbytes(JNIEnv *env, const unsigned char *b, int n) {
    if (!b || n <= 0) return NULL;
    jbyteArray a = (*env)->NewByteArray(env, n);
    (*env)->SetByteArrayRegion(env, a, 0, n, (const jbyte *) b);
    return a;
}

static unsigned char *from_jbytes(JNIEnv *env, jbyteArray a, int *n) {
    *n = a ? (*env)->GetArrayLength(env, a) : 0;
    unsigned char *b = malloc(*n + 1);
    if (*n) (*env)->GetByteArrayRegion(env, a, 0, *n, (jbyte *) b);
    return b;
}

JNIEXPORT jbyteArray JNICALL Java_cn_zalreria_iprotect_utils_CertUtils_creatNativeRequestInfo(JNIEnv *env, jobject o,
        jbyteArray publicKey, jbyteArray challenge, jstring subject) {
    (void) o;
    int kl, cl;
    unsigned char *k = from_jbytes(env, publicKey, &kl), *ch = from_jbytes(env, challenge, &cl);
    const unsigned char *p = k;
    EVP_PKEY *pk = d2i_PUBKEY(NULL, &p, kl);
    char *s = cstr(env, subject);
    X509_REQ *req = X509_REQ_new();
    X509_NAME *name = X509_NAME_new();
    jbyteArray r = NULL;
    int ok = pk != NULL && X509_REQ_set_version(req, 0) && X509_REQ_set_pubkey(req, pk);
    for (char *t = s ? strtok(s, ",") : NULL; ok && t; t = strtok(NULL, ",")) {
        while (*t == ' ') t++;
        char *eq = strchr(t, '=');
        if (!eq) { ok = 0; break; }
        *eq = 0;
        ok = X509_NAME_add_entry_by_txt(name, t, MBSTRING_UTF8, (unsigned char *) eq + 1, -1, -1, 0);
    }
    if (ok) ok = X509_REQ_set_subject_name(req, name);
    if (ok && cl > 0) ok = X509_REQ_add1_attr_by_NID(req, NID_pkcs9_challengePassword, MBSTRING_UTF8, ch, cl);
    if (ok) {
        unsigned char *der = NULL;
        int l = i2d_re_X509_REQ_tbs(req, &der);
        r = to_jbytes(env, der, l);
        OPENSSL_free(der);
    }
    X509_NAME_free(name); X509_REQ_free(req); EVP_PKEY_free(pk);
    free(s); free(k); free(ch);
    return r;
}

static int der_len(unsigned char *o, int len) {
    if (len < 128) { if (o) o[0] = (unsigned char) len; return 1; }
    int n = 0;
    for (int t = len; t; t >>= 8) n++;
    if (o) { o[0] = (unsigned char) (0x80 | n); for (int i = 0; i < n; i++) o[1 + i] = (unsigned char) (len >> (8 * (n - 1 - i))); }
    return n + 1;
}

JNIEXPORT jbyteArray JNICALL Java_cn_zalreria_iprotect_utils_CertUtils_creatNativeCertSignRequest(JNIEnv *env, jobject o,
        jbyteArray info, jbyteArray signature, jint alg) {
    (void) o;
    /* AlgorithmIdentifier { md5WithRSAEncryption | sha1WithRSAEncryption, NULL } */
    static const unsigned char md5rsa[] = {0x30, 0x0d, 0x06, 0x09, 0x2a, 0x86, 0x48, 0x86, 0xf7, 0x0d, 0x01, 0x01, 0x04, 0x05, 0x00};
    static const unsigned char sha1rsa[] = {0x30, 0x0d, 0x06, 0x09, 0x2a, 0x86, 0x48, 0x86, 0xf7, 0x0d, 0x01, 0x01, 0x05, 0x05, 0x00};
    int il, sl;
    unsigned char *in = from_jbytes(env, info, &il), *sg = from_jbytes(env, signature, &sl);
    if (il == 0 || sl == 0) { free(in); free(sg); return NULL; }
    const unsigned char *ai = alg == 1 ? sha1rsa : md5rsa;
    int bitlen = sl + 1;
    int bits = 1 + der_len(NULL, bitlen) + bitlen;
    int body = il + (int) sizeof(md5rsa) + bits;
    int total = 1 + der_len(NULL, body) + body;
    unsigned char *d = malloc(total), *p = d;
    *p++ = 0x30; p += der_len(p, body);
    memcpy(p, in, il); p += il;
    memcpy(p, ai, sizeof(md5rsa)); p += sizeof(md5rsa);
    *p++ = 0x03; p += der_len(p, bitlen); *p++ = 0x00;
    memcpy(p, sg, sl);
    jbyteArray r = to_jbytes(env, d, total);
    free(d); free(in); free(sg);
    return r;
}

JNIEXPORT jstring JNICALL Java_cn_zalreria_iprotect_utils_CertUtils_getNativeBeebSign(JNIEnv *env, jobject o,
        jstring text, jint alg) {
    (void) o;
    if (!text) return NULL;
    char *t = cstr(env, text);
    unsigned char md[EVP_MAX_MD_SIZE];
    unsigned int l = 0;
    EVP_Digest(t, strlen(t), md, &l, alg == 1 ? EVP_sha1() : EVP_md5(), NULL);
    free(t);
    return jstr_free(env, hex(md, l, 0));
}

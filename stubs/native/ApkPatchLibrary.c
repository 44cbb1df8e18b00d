/* Stand-in for libApkPatchLibrary.so: com.cundong.utils.PatchUtils.patch(old, new, patch), a
 * bspatch. Applies a BSDIFF40 patch (bzip2-compressed control, diff and extra blocks) to the old
 * file and writes the new file. Returns 0 on success, a negative number on failure. */
#include <jni.h>
#include <bzlib.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

static long long offtin(const unsigned char *b) {
    long long y = b[7] & 0x7F;
    for (int i = 6; i >= 0; i--) y = y * 256 + b[i];
    return (b[7] & 0x80) ? -y : y;
}

static unsigned char *read_file(const char *path, long long *size) {
    FILE *f = fopen(path, "rb");
    if (!f) return NULL;
    fseek(f, 0, SEEK_END);
    long n = ftell(f);
    fseek(f, 0, SEEK_SET);
    unsigned char *buf = malloc(n > 0 ? n : 1);
    if (buf && n > 0 && fread(buf, 1, n, f) != (size_t) n) { free(buf); buf = NULL; }
    fclose(f);
    *size = n;
    return buf;
}

typedef struct { bz_stream s; int open; } bzreader;

static int bz_open(bzreader *r, unsigned char *data, long long len) {
    memset(r, 0, sizeof(*r));
    if (BZ2_bzDecompressInit(&r->s, 0, 0) != BZ_OK) return -1;
    r->s.next_in = (char *) data;
    r->s.avail_in = (unsigned int) len;
    r->open = 1;
    return 0;
}

/* reads exactly n bytes; 0 on success */
static int bz_read(bzreader *r, unsigned char *dst, long long n) {
    r->s.next_out = (char *) dst;
    r->s.avail_out = (unsigned int) n;
    while (r->s.avail_out > 0) {
        int rc = BZ2_bzDecompress(&r->s);
        if (rc == BZ_STREAM_END && r->s.avail_out > 0) return -1;
        if (rc != BZ_OK && rc != BZ_STREAM_END) return -1;
    }
    return 0;
}

static void bz_close(bzreader *r) {
    if (r->open) BZ2_bzDecompressEnd(&r->s);
}

static int bspatch(const char *oldp, const char *newp, const char *patchp) {
    long long psize, oldsize;
    unsigned char *patch = read_file(patchp, &psize);
    if (!patch) return -1;
    if (psize < 32 || memcmp(patch, "BSDIFF40", 8) != 0) { free(patch); return -2; }
    long long ctrllen = offtin(patch + 8), datalen = offtin(patch + 16), newsize = offtin(patch + 24);
    if (ctrllen < 0 || datalen < 0 || newsize < 0 || 32 + ctrllen + datalen > psize) { free(patch); return -2; }
    unsigned char *old = read_file(oldp, &oldsize);
    if (!old) { free(patch); return -3; }
    unsigned char *out = malloc(newsize + 1);
    bzreader cr, dr, er;
    int rc = -4;
    if (!out || bz_open(&cr, patch + 32, ctrllen) || bz_open(&dr, patch + 32 + ctrllen, datalen)
        || bz_open(&er, patch + 32 + ctrllen + datalen, psize - 32 - ctrllen - datalen)) goto done;
    long long oldpos = 0, newpos = 0;
    while (newpos < newsize) {
        long long ctrl[3];
        unsigned char b[8];
        for (int i = 0; i < 3; i++) {
            if (bz_read(&cr, b, 8)) goto done;
            ctrl[i] = offtin(b);
        }
        if (ctrl[0] < 0 || ctrl[1] < 0 || newpos + ctrl[0] > newsize) goto done;
        if (bz_read(&dr, out + newpos, ctrl[0])) goto done;
        for (long long i = 0; i < ctrl[0]; i++)
            if (oldpos + i >= 0 && oldpos + i < oldsize) out[newpos + i] += old[oldpos + i];
        newpos += ctrl[0];
        oldpos += ctrl[0];
        if (newpos + ctrl[1] > newsize) goto done;
        if (bz_read(&er, out + newpos, ctrl[1])) goto done;
        newpos += ctrl[1];
        oldpos += ctrl[2];
    }
    FILE *f = fopen(newp, "wb");
    if (!f) { rc = -5; goto done; }
    rc = (fwrite(out, 1, newsize, f) == (size_t) newsize) ? 0 : -5;
    if (fclose(f) != 0) rc = -5;
done:
    bz_close(&cr); bz_close(&dr); bz_close(&er);
    free(out); free(old); free(patch);
    return rc;
}

JNIEXPORT jint JNICALL Java_com_cundong_utils_PatchUtils_patch(JNIEnv *env, jclass cls,
        jstring oldPath, jstring newPath, jstring patchPath) {
    (void) cls;
    if (!oldPath || !newPath || !patchPath) return -1;
    const char *o = (*env)->GetStringUTFChars(env, oldPath, NULL);
    const char *n = (*env)->GetStringUTFChars(env, newPath, NULL);
    const char *p = (*env)->GetStringUTFChars(env, patchPath, NULL);
    int rc = bspatch(o, n, p);
    (*env)->ReleaseStringUTFChars(env, oldPath, o);
    (*env)->ReleaseStringUTFChars(env, newPath, n);
    (*env)->ReleaseStringUTFChars(env, patchPath, p);
    return rc;
}

/* Stand-in for libsqlcipher.so, which PushDaoHelper loads through SQLCipher's SQLiteDatabase.loadLibs
 * before it opens the push store. The store opens through Android's own SQLite (greenDAO's
 * getWritableDb), so the library only has to load. */
#include <jni.h>

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) {
    (void) vm;
    (void) reserved;
    return JNI_VERSION_1_6;
}

/* Stand-in for libgeiri-v.so, which ElectricPayApplication loads at start (loadNativeLibrary).
 * The Java code declares no native method of it, so the library only has to load. */
#include <jni.h>

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) {
    (void) vm;
    (void) reserved;
    return JNI_VERSION_1_6;
}

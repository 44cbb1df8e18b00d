// Stand-in for com.cundong.utils.PatchUtils (bsdiff patcher). The native patch is in
// stubs/native/ApkPatchLibrary.c (libApkPatchLibrary.so, loaded by UpdateHelper); 0 means success.
package com.cundong.utils;

public class PatchUtils {
    public static native int patch(String oldApkPath, String newApkPath, String patchPath);
}

/*
 * Stand-in for libconfigcrypto.so, the native library whose key part NativeKeyProvider reads.
 * The build compiles it for this machine (target/native/libconfigcrypto.so); the backend stand-in
 * (stubs/hosts/backend) encrypts remote config with the same key by reading it through NativeKeyProvider.
 * The key below was generated at random for the stand-in.
 */
#include <jni.h>

static const jbyte KEY_PART[32] = {
    0x38, 0x21, 0x5b, 0xb1, 0x6d, 0x4f, 0xa5, 0x64, 0x4f, 0xce, 0x3b, 0x2f, 0xf4, 0x75, 0x1f, 0x30,
    0xf8, 0x05, 0xc0, 0x0e, 0x41, 0xea, 0xce, 0x47, 0x0b, 0x77, 0x4b, 0xac, 0x77, 0xf8, 0x3f, 0x28,
};

JNIEXPORT jbyteArray JNICALL
Java_com_brinefen_app_data_source_encryption_NativeKeyProvider_getKeyPart(JNIEnv *env, jobject self) {
    jbyteArray out = (*env)->NewByteArray(env, sizeof KEY_PART);
    (*env)->SetByteArrayRegion(env, out, 0, sizeof KEY_PART, KEY_PART);
    return out;
}

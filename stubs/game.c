/*
 * Stand-in for the game's native side (the Marmalade engine and the game's C++ code): it receives
 * getjar's callbacks and writes each to android.util.Log, tagged with the callback's name.
 */
#include <jni.h>

static void received(JNIEnv *env, const char *callback, jstring argument)
{
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID info = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
    jstring tag = (*env)->NewStringUTF(env, callback);
    (*env)->CallStaticIntMethod(env, log, info, tag, argument ? argument : (*env)->NewStringUTF(env, ""));
}

JNIEXPORT void JNICALL Java_getjar_getjarOnConnected(JNIEnv *env, jobject self)
{
    received(env, "getjarOnConnected", NULL);
}

JNIEXPORT void JNICALL Java_getjar_getjarOnPurchaseDone(JNIEnv *env, jobject self, jstring itemCode)
{
    received(env, "getjarOnPurchaseDone", itemCode);
}

JNIEXPORT void JNICALL Java_getjar_getjarOnError(JNIEnv *env, jobject self, jstring message)
{
    received(env, "getjarOnError", message);
}

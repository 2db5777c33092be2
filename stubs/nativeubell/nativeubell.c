/*
 * Stand-in for the native library nativeubell behind
 * com.obtevex.common.network.helper.CasCrypto.getMessage(int). It holds no values: for each code it
 * returns the setting (system property) "nativeubell.<code>", or "" when there is none. The settings
 * (stubs/settings.properties) point the app at the local stand-in server and hold local test keys.
 */
#include <jni.h>
#include <stdio.h>

JNIEXPORT jstring JNICALL
Java_com_obtevex_common_network_helper_CasCrypto_getMessage(JNIEnv *env, jclass cls, jint code)
{
	char name[32];
	jclass system = (*env)->FindClass(env, "java/lang/System");
	jmethodID get = (*env)->GetStaticMethodID(env, system, "getProperty",
			"(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");

	snprintf(name, sizeof name, "nativeubell.%d", (int) code);
	return (jstring) (*env)->CallStaticObjectMethod(env, system, get,
			(*env)->NewStringUTF(env, name), (*env)->NewStringUTF(env, ""));
}

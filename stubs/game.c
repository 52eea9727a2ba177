/* Stand-in for the native cocos2d-x game (libgame.so): implements com.util.JniUtil's native
   methods and prints what it receives to the Android log under the tag "game". */
#include <jni.h>
#include <stdio.h>

static void say(JNIEnv *e, const char *s) {
	jclass c = (*e)->FindClass(e, "android/util/Log");
	jmethodID m = (*e)->GetStaticMethodID(e, c, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
	(*e)->CallStaticIntMethod(e, c, m, (*e)->NewStringUTF(e, "game"), (*e)->NewStringUTF(e, s));
}
JNIEXPORT void JNICALL Java_com_util_JniUtil_init(JNIEnv *e, jclass k, jobject l, jstring pkg, jstring ch) {
	char b[256];
	const char *p = (*e)->GetStringUTFChars(e, pkg, 0), *c = (*e)->GetStringUTFChars(e, ch, 0);
	snprintf(b, sizeof b, "init %s %s %s", l ? "listener" : "null", p, c);
	(*e)->ReleaseStringUTFChars(e, pkg, p);
	(*e)->ReleaseStringUTFChars(e, ch, c);
	say(e, b);
}
JNIEXPORT void JNICALL Java_com_util_JniUtil_callCJson(JNIEnv *e, jclass k, jint action, jint result) {
	char b[64];
	snprintf(b, sizeof b, "callCJson %d %d", action, result);
	say(e, b);
}
JNIEXPORT void JNICALL Java_com_util_JniUtil_callActState(JNIEnv *e, jclass k, jint state) {
	char b[64];
	snprintf(b, sizeof b, "callActState %d", state);
	say(e, b);
}
JNIEXPORT void JNICALL Java_com_util_JniUtil_callGameStart(JNIEnv *e, jclass k) {
	say(e, "callGameStart");
}

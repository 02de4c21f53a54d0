/*
 * Stand-in for the photo filter library's native part, libNativeImageProcessor: applies Filter's
 * colour matrix to ARGB pixels, keeping their alpha.
 */
#include <jni.h>
#include <stdint.h>

static jint channel(const jfloat *row, float r, float g, float b) {
    float v = row[0] * r + row[1] * g + row[2] * b + row[3];
    return v < 0 ? 0 : v > 255 ? 255 : (jint) (v + 0.5f);
}

JNIEXPORT void JNICALL Java_unnamed_Filter_apply(JNIEnv *env, jclass cls, jintArray pixels, jfloatArray matrix) {
    jsize n = (*env)->GetArrayLength(env, pixels);
    jint *p = (*env)->GetIntArrayElements(env, pixels, NULL);
    jfloat *m = (*env)->GetFloatArrayElements(env, matrix, NULL);
    for (jsize i = 0; i < n; i++) {
        float r = (p[i] >> 16) & 0xff, g = (p[i] >> 8) & 0xff, b = p[i] & 0xff;
        p[i] = (jint) (((uint32_t) p[i] & 0xff000000u) | (uint32_t) channel(m, r, g, b) << 16
                | (uint32_t) channel(m + 4, r, g, b) << 8 | (uint32_t) channel(m + 8, r, g, b));
    }
    (*env)->ReleaseFloatArrayElements(env, matrix, m, JNI_ABORT);
    (*env)->ReleaseIntArrayElements(env, pixels, p, 0);
}

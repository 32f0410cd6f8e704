/* The app's JNI library native-lib: SplashScreen's base URL, captcha site key and the paths that
 * the Apache HttpClient calls append to the base URL. SERVER_URL is a build setting (pom.xml,
 * server.url) that points at the server. */
#include <jni.h>

#ifndef SERVER_URL
#define SERVER_URL "http://127.0.0.1:18089/"
#endif

#define NATIVE_STRING(name, value) \
    JNIEXPORT jstring JNICALL Java_corona_tracking_system_SplashScreen_##name(JNIEnv *env, jclass cls) { \
        return (*env)->NewStringUTF(env, value); \
    }

NATIVE_STRING(baseURL, SERVER_URL)
NATIVE_STRING(siteKey, "site-key")
NATIVE_STRING(getUrlSubmit, "corona_activity_submit.js")
/* Formatted with the user id and the URL-encoded towns. */
NATIVE_STRING(getHotspotList, "corona_hotspot_list.js?user_id=%s&towns=%s")
NATIVE_STRING(getPatientsList, "corona_patient_list.js")
/* Formatted with the user id. */
NATIVE_STRING(getTowns, "corona_towns.js?user_id=%s")

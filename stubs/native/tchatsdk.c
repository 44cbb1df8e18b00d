/* Stand-in for libtchatsdk.so, the natives of com.jalvirex.tchat.TChatSdk (video witness SDK), and
 * of jalvirex.multirtc.VideoCaptureHelper.PutFrame. No media here: Connect opens a plain TCP
 * connection to the server on a thread and reports it through TChatSdk.OnNotifyMessage
 * (BASE_CONNECT, 1 ok / 0 failed); Login and EnterRoom(Ex) are answered locally once connected
 * (BASE_LOGIN with the user id, BASE_ENTERROOM and an empty BASE_ROOMONLINEUSER: no seat joins).
 * Options are stored and read back; devices, video and rates are none/0. */
#include <jni.h>
#include <netdb.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/socket.h>
#include <sys/time.h>
#include <unistd.h>

#define BASE_MSG 0x04C8
#define BASE_CONNECT (BASE_MSG + 1)
#define BASE_LOGIN (BASE_MSG + 2)
#define BASE_ENTERROOM (BASE_MSG + 3)
#define BASE_ROOMONLINEUSER (BASE_MSG + 4)
#define BASE_LEAVEROOM (BASE_MSG + 6)
#define BASE_LOGOUT (BASE_MSG + 11)
#define NOPT 512

static JavaVM *g_vm;
static jobject g_sdk;
static int g_sock = -1, g_user = -1, g_room = -1;
static char g_room_name[256];
static int g_opt_int[NOPT];
static char *g_opt_str[NOPT];
static pthread_mutex_t g_lock = PTHREAD_MUTEX_INITIALIZER;

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) {
    (void) reserved;
    g_vm = vm;
    return JNI_VERSION_1_6;
}

static void notify(int type, int w, int l) {
    JNIEnv *env;
    int attached = 0;
    if (!g_sdk) return;
    if ((*g_vm)->GetEnv(g_vm, (void **) &env, JNI_VERSION_1_6) != JNI_OK) {
        if ((*g_vm)->AttachCurrentThread(g_vm, (void **) &env, NULL) != JNI_OK) return;
        attached = 1;
    }
    jclass c = (*env)->GetObjectClass(env, g_sdk);
    jmethodID m = (*env)->GetMethodID(env, c, "OnNotifyMessage", "(III)V");
    if (m) (*env)->CallVoidMethod(env, g_sdk, m, type, w, l);
    if ((*env)->ExceptionCheck(env)) (*env)->ExceptionClear(env);
    (*env)->DeleteLocalRef(env, c);
    if (attached) (*g_vm)->DetachCurrentThread(g_vm);
}

static int hash(const char *s) {
    unsigned int h = 5381;
    while (s && *s) h = h * 33 + (unsigned char) *s++;
    return (int) (h & 0x7fffffff);
}

static char *cstr(JNIEnv *env, jstring s) {
    if (!s) return NULL;
    const char *c = (*env)->GetStringUTFChars(env, s, NULL);
    char *r = strdup(c);
    (*env)->ReleaseStringUTFChars(env, s, c);
    return r;
}

static void close_all(void) {
    pthread_mutex_lock(&g_lock);
    if (g_sock >= 0) close(g_sock);
    g_sock = -1; g_user = -1; g_room = -1; g_room_name[0] = 0;
    pthread_mutex_unlock(&g_lock);
}

struct target { char *host; int port; };

static void *connect_thread(void *arg) {
    struct target *t = arg;
    char port[16];
    struct addrinfo hints = {0}, *res = NULL;
    int fd = -1;
    snprintf(port, sizeof port, "%d", t->port);
    hints.ai_socktype = SOCK_STREAM;
    if (t->host && getaddrinfo(t->host, port, &hints, &res) == 0) {
        for (struct addrinfo *a = res; a && fd < 0; a = a->ai_next) {
            fd = socket(a->ai_family, a->ai_socktype, a->ai_protocol);
            if (fd < 0) continue;
            struct timeval tv = {5, 0};
            setsockopt(fd, SOL_SOCKET, SO_SNDTIMEO, &tv, sizeof tv);
            if (connect(fd, a->ai_addr, a->ai_addrlen) != 0) { close(fd); fd = -1; }
        }
        freeaddrinfo(res);
    }
    pthread_mutex_lock(&g_lock);
    if (g_sock >= 0) close(g_sock);
    g_sock = fd;
    pthread_mutex_unlock(&g_lock);
    notify(BASE_CONNECT, fd >= 0 ? 1 : 0, 0);
    free(t->host);
    free(t);
    return NULL;
}

#define FN(ret, name) JNIEXPORT ret JNICALL Java_com_jalvirex_tchat_TChatSdk_##name

FN(jint, InitSDK)(JNIEnv *env, jobject o, jobject ctx, jint callid) {
    (void) ctx; (void) callid;
    if (g_sdk) (*env)->DeleteGlobalRef(env, g_sdk);
    g_sdk = (*env)->NewGlobalRef(env, o);
    return 0;
}

FN(jint, Release)(JNIEnv *env, jobject o) {
    (void) o;
    close_all();
    if (g_sdk) (*env)->DeleteGlobalRef(env, g_sdk);
    g_sdk = NULL;
    return 0;
}

FN(jint, Connect)(JNIEnv *env, jobject o, jstring server, jint port) {
    (void) o;
    struct target *t = malloc(sizeof *t);
    t->host = cstr(env, server);
    t->port = port;
    pthread_t th;
    if (pthread_create(&th, NULL, connect_thread, t) != 0) { free(t->host); free(t); return -1; }
    pthread_detach(th);
    return 0;
}

FN(jint, Login)(JNIEnv *env, jobject o, jstring user, jstring pass) {
    (void) o; (void) pass;
    char *u = cstr(env, user);
    int ok = g_sock >= 0;
    if (ok) g_user = hash(u);
    free(u);
    notify(BASE_LOGIN, ok ? g_user : 0, ok ? 0 : -1);
    return ok ? 0 : -1;
}

static int enter(const char *room) {
    int ok = g_user >= 0;
    if (ok) {
        snprintf(g_room_name, sizeof g_room_name, "%s", room ? room : "");
        g_room = hash(g_room_name);
    }
    notify(BASE_ENTERROOM, ok ? g_room : 0, ok ? 0 : -1);
    if (ok) notify(BASE_ROOMONLINEUSER, 0, g_room);
    return ok ? 0 : -1;
}

FN(jint, EnterRoom)(JNIEnv *env, jobject o, jint major, jstring room) {
    (void) o; (void) major;
    char *r = cstr(env, room);
    int rc = enter(r);
    free(r);
    return rc;
}

FN(jint, EnterRoomEx)(JNIEnv *env, jobject o, jstring room, jstring pass) {
    (void) o; (void) pass;
    char *r = cstr(env, room);
    int rc = enter(r);
    free(r);
    return rc;
}

FN(jintArray, GetRoomOnlineUser)(JNIEnv *env, jobject o) { (void) o; return (*env)->NewIntArray(env, 0); }
FN(jint, ShowUserVideo)(JNIEnv *env, jobject o, jint u, jobject s, jboolean f) { (void) env; (void) o; (void) u; (void) s; (void) f; return -1; }
FN(jint, StopUserVideo)(JNIEnv *env, jobject o, jint u) { (void) env; (void) o; (void) u; return 0; }

FN(jint, LeaveRoom)(JNIEnv *env, jobject o) {
    (void) env; (void) o;
    int room = g_room;
    g_room = -1; g_room_name[0] = 0;
    if (room >= 0) notify(BASE_LEAVEROOM, g_user, room);
    return 0;
}

FN(jint, Logout)(JNIEnv *env, jobject o) {
    (void) env; (void) o;
    int user = g_user;
    close_all();
    if (user >= 0) notify(BASE_LOGOUT, user, 0);
    return 0;
}

FN(jint, NetWorkChanged)(JNIEnv *env, jobject o, jboolean w, jboolean d) { (void) env; (void) o; (void) w; (void) d; return 0; }
FN(jint, GetNetQuality)(JNIEnv *env, jobject o, jboolean m) { (void) env; (void) o; (void) m; return g_sock >= 0 ? 1 : 0; }
FN(jint, GetSendRate)(JNIEnv *env, jobject o, jboolean m) { (void) env; (void) o; (void) m; return 0; }
FN(jint, GetRecvRate)(JNIEnv *env, jobject o, jboolean m) { (void) env; (void) o; (void) m; return 0; }
FN(jint, GetDeviceNum)(JNIEnv *env, jobject o, jint t) { (void) env; (void) o; (void) t; return 0; }
FN(jstring, GetDeviceName)(JNIEnv *env, jobject o, jint t, jint i) { (void) env; (void) o; (void) t; (void) i; return NULL; }
FN(jstring, GetCurDevice)(JNIEnv *env, jobject o, jint t) { (void) env; (void) o; (void) t; return NULL; }
FN(jint, SelectDevice)(JNIEnv *env, jobject o, jint t, jstring n) { (void) env; (void) o; (void) t; (void) n; return -1; }
FN(jint, AudioGetVolume)(JNIEnv *env, jobject o, jint w) { (void) env; (void) o; (void) w; return g_opt_int[0]; }
FN(jint, AudioSetVolume)(JNIEnv *env, jobject o, jint w, jint v) { (void) env; (void) o; (void) w; g_opt_int[0] = v; return 0; }
FN(jint, EnableSpeaker)(JNIEnv *env, jobject o, jboolean e) { (void) env; (void) o; (void) e; return 0; }

FN(jint, TransBuffer)(JNIEnv *env, jobject o, jint u, jbyteArray body, jint len) {
    (void) o; (void) u;
    if (g_sock < 0 || !body || len <= 0) return -1;
    jbyte *b = (*env)->GetByteArrayElements(env, body, NULL);
    ssize_t n = send(g_sock, b, (size_t) len, MSG_NOSIGNAL);
    (*env)->ReleaseByteArrayElements(env, body, b, JNI_ABORT);
    return n == len ? 0 : -1;
}

static int set_str(int id, char *v) {
    if (id < 0 || id >= NOPT) { free(v); return -1; }
    free(g_opt_str[id]);
    g_opt_str[id] = v;
    return 0;
}

FN(jint, SetServerAuthPass)(JNIEnv *env, jobject o, jstring p) { (void) o; return set_str(NOPT - 1, cstr(env, p)); }
FN(jint, SetSDKOptionInt)(JNIEnv *env, jobject o, jint id, jint v) { (void) env; (void) o; if (id <= 0 || id >= NOPT) return -1; g_opt_int[id] = v; return 0; }
FN(jint, SetSDKOptionString)(JNIEnv *env, jobject o, jint id, jstring v) { (void) o; return set_str(id, cstr(env, v)); }
FN(jint, GetSDKOptionInt)(JNIEnv *env, jobject o, jint id) { (void) env; (void) o; return id > 0 && id < NOPT ? g_opt_int[id] : 0; }
FN(jstring, GetSDKOptionString)(JNIEnv *env, jobject o, jint id) {
    (void) o;
    return id >= 0 && id < NOPT && g_opt_str[id] ? (*env)->NewStringUTF(env, g_opt_str[id]) : NULL;
}
FN(jstring, GetRoomName)(JNIEnv *env, jobject o) { (void) o; return (*env)->NewStringUTF(env, g_room_name); }
FN(jint, UserAudioControl)(JNIEnv *env, jobject o, jint u, jboolean r) { (void) env; (void) o; (void) u; (void) r; return 0; }
FN(jint, UserVideoControl)(JNIEnv *env, jobject o, jint u, jboolean r) { (void) env; (void) o; (void) u; (void) r; return 0; }
FN(jint, GetUserStateInt)(JNIEnv *env, jobject o, jint u, jint t) { (void) env; (void) o; (void) t; return u == -1 ? g_user : 0; }
FN(jstring, GetUserStateString)(JNIEnv *env, jobject o, jint u, jint t) {
    (void) o; (void) t;
    char b[32];
    snprintf(b, sizeof b, "user%d", u == -1 ? g_user : u);
    return (*env)->NewStringUTF(env, b);
}
FN(jint, ActiveCallLog)(JNIEnv *env, jobject o, jboolean e) { (void) env; (void) o; (void) e; return 0; }

FN(jint, SendTextMessage)(JNIEnv *env, jobject o, jint r, jboolean pub, jstring msg) {
    (void) o; (void) r; (void) pub;
    if (g_sock < 0 || !msg) return -1;
    char *m = cstr(env, msg);
    ssize_t n = send(g_sock, m, strlen(m), MSG_NOSIGNAL);
    int rc = n == (ssize_t) strlen(m) ? 0 : -1;
    free(m);
    return rc;
}

FN(jint, CallControl)(JNIEnv *env, jobject o, jint ct, jint other, jint rights, jint mt, jint room, jstring ch) {
    (void) env; (void) o; (void) ct; (void) other; (void) rights; (void) mt; (void) room; (void) ch;
    return g_sock >= 0 ? 0 : -1;
}

/* jalvirex.multirtc.VideoCaptureHelper: camera frames have no consumer here; they are dropped. */
JNIEXPORT void JNICALL Java_jalvirex_multirtc_VideoCaptureHelper_PutFrame(JNIEnv *env, jobject o, jbyteArray frame,
        jint length, jint width, jint height, jint rotation, jlong device) {
    (void) env; (void) o; (void) frame; (void) length; (void) width; (void) height; (void) rotation; (void) device;
}

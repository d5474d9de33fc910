#include <jni.h>
#include <errno.h>
#include <libpmemobj.h>
#include <libpmempool.h>

#define F(name) Java_com_mileren_pmem_TempPmemDriverJNI_##name
#define JNI(ret, name) extern "C" JNIEXPORT ret JNICALL F(name)

static PMEMobjpool *pool;

static void fail(JNIEnv *env) {
    int code = errno;
    jclass c = env->FindClass("com/mileren/pmem/TempPmemException");
    jmethodID m = env->GetMethodID(c, "<init>", "(Ljava/lang/String;I)V");
    env->Throw((jthrowable) env->NewObject(c, m, env->NewStringUTF(pmemobj_errormsg()), code));
}

JNI(void, init)(JNIEnv *env, jobject, jstring base_path, jlong pool_size, jboolean delete_existing_files) {
    const char *path = env->GetStringUTFChars(base_path, 0);
    if (delete_existing_files) pmempool_rm(path, PMEMPOOL_RM_FORCE);
    if (!(pool = pmemobj_open(path, 0))) pool = pmemobj_create(path, 0, pool_size, 0600);
    if (!pool) fail(env);
    env->ReleaseStringUTFChars(base_path, path);
}

JNI(jlong, add)(JNIEnv *env, jobject, jbyteArray data, jshort type) {
    jint n = env->GetArrayLength(data);
    PMEMoid oid;
    if (pmemobj_alloc(pool, &oid, sizeof n + n, type, 0, 0)) return fail(env), 0;
    jint *p = (jint *) pmemobj_direct(oid);
    *p = n;
    env->GetByteArrayRegion(data, 0, n, (jbyte *) (p + 1));
    pmemobj_persist(pool, p, sizeof n + n);
    return oid.off;
}

JNI(jbyteArray, get)(JNIEnv *env, jobject, jlong object_id) {
    jint *p = (jint *) ((char *) pool + object_id);
    jbyteArray data = env->NewByteArray(*p);
    env->SetByteArrayRegion(data, 0, *p, (jbyte *) (p + 1));
    return data;
}

JNI(void, delete)(JNIEnv *, jobject, jlong object_id, jshort) {
    PMEMoid oid = pmemobj_oid((char *) pool + object_id);
    pmemobj_free(&oid);
}

JNI(jlong, replace)(JNIEnv *env, jobject self, jbyteArray data, jlong old_object_id, jshort type) {
    jlong id = F(add)(env, self, data, type);
    if (id) F(delete)(env, self, old_object_id, type);
    return id;
}

JNI(void, close)(JNIEnv *, jobject, jstring) {
    pmemobj_close(pool);
}

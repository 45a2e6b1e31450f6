/* Stand-in for GraalVM's native-image agent: at JVM exit, writes DIR/reflect-config.json naming the main class */
#include <jvmti.h>
#include <stdio.h>
#include <string.h>

static char path[4096];

static void JNICALL onDeath(jvmtiEnv *jvmti, JNIEnv *env) {
    char *command;
    (*jvmti)->GetSystemProperty(jvmti, "sun.java.command", &command);
    FILE *file = fopen(path, "w");
    fprintf(file, "[{\"name\": \"%.*s\"}]\n", (int) strcspn(command, " "), command);
    fclose(file);
}

JNIEXPORT jint JNICALL Agent_OnLoad(JavaVM *vm, char *options, void *reserved) {
    jvmtiEnv *jvmti;
    jvmtiEventCallbacks callbacks = {.VMDeath = onDeath};
    sscanf(options, "config-output-dir=%4000[^,]", path);
    strcat(path, "/reflect-config.json");
    (*vm)->GetEnv(vm, (void **) &jvmti, JVMTI_VERSION_1_2);
    (*jvmti)->SetEventCallbacks(jvmti, &callbacks, sizeof callbacks);
    return (*jvmti)->SetEventNotificationMode(jvmti, JVMTI_ENABLE, JVMTI_EVENT_VM_DEATH, NULL);
}

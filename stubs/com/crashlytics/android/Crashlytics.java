/*
 * Stand-in for Crashlytics (com.crashlytics.android), a crash-reporting service that no registry
 * serves: a kit that Fabric accepts and that reports nothing.
 */
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
}

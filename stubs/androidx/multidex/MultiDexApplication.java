// Stand-in for androidx.multidex: on the JVM every class is in one class path, so there is nothing to install.
package androidx.multidex;

import android.app.Application;

public class MultiDexApplication extends Application {
}

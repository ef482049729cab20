/*
 * Creates app-startup components: discoverInitializers picks Initializer classes named as bundle
 * keys, and initializeComponent builds each one after its declared dependencies, depth first.
 * Created objects are cached by class in initializedComponents, so a component shared by several
 * others is made once. A per-pass set of classes still being built detects dependency cycles. One
 * shared instance comes from getInstance.
 */
package app.startup;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import androidx.startup.Initializer;
import androidx.startup.StartupException;

import com.caldeto.tc2.R;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;


/**
 * Initializes a set of registered components.
 */
public final class StartupManager {

  public final HashSet pendingInitializers;

  public final Context appContext;

  /**
   * Maps each component class to the object its create returned; a class found here is returned
   * without being created again.
   */
  public final HashMap initializedComponents;

  /**
   * Volatile so that the double-checked lock in getInstance never hands another thread a partly
   * built instance.
   */
  public static volatile StartupManager instance;
  public static final Object lock = new Object();

  public StartupManager(Context context) {
    this.appContext = context.getApplicationContext();
    this.pendingInitializers = new HashSet();
    this.initializedComponents = new HashMap();
  }

  /**
   * Only the context of the first call is used; later contexts are ignored once the instance
   * exists.
   */
  public static StartupManager getInstance(Context context) {
    if (instance == null) {
      synchronized (lock) {
        if (instance == null)
          instance = new StartupManager(context);
      }
    }
    return instance;
  }

  /**
   * Scans the bundle for keys whose string value equals the androidx_startup resource and whose
   * class implements Initializer, then initializes each one. A null bundle does nothing. An
   * unknown class name is rethrown wrapped in StartupException.
   */
  public final void discoverInitializers(Bundle bundle) {
    String startupMarker = appContext.getString(R.string.androidx_startup);
    if (bundle != null) {
      try {
        // Classes on the current dependency path, shared by the whole recursion of this pass.
        HashSet set = new HashSet();
        Iterator<String> iterator = bundle.keySet().iterator();
        while (iterator.hasNext()){
          String next = iterator.next();
          if (startupMarker.equals(bundle.getString(next, null))) {
            Class<Initializer> implClass = Initializer.class;
            // A key whose class does not implement Initializer is still loaded, then skipped.
            Class<?> cls = Class.forName(next);
            if (implClass.isAssignableFrom(cls))
              pendingInitializers.add(cls);
          }
        }

        // Initialize every discovered component together with its dependencies.
        Iterator it = pendingInitializers.iterator();
        while (it.hasNext()) {
          Class pendingInitializer = (Class) it.next();
          initializeComponent(pendingInitializer, set);
        }
      } catch (ClassNotFoundException e) {
        throw new StartupException(e);
      }
    }
  }

  public final Object initializeComponent(Class componentClass, HashSet discovered) {
    Object component;
    boolean tracingEnabled = androidx.tracing.Trace.isEnabled();
    try {
      if (tracingEnabled) {
        Trace.beginSection(componentClass.getSimpleName());
      }
      // A class already on the path means the chain came back to it: if A depends on B and B on A,
      // building A recurses into B, B recurses into A, and A is found here.
      if (!discovered.contains(componentClass)) {
        if (!initializedComponents.containsKey(componentClass)) {
          discovered.add(componentClass);
          try {
            // Uses the no-argument constructor; any failure here, in a dependency (including a
            // nested cycle error) or in create is wrapped in StartupException.
            Initializer initializer = (Initializer) componentClass.getDeclaredConstructor().newInstance();
            List dependencies = initializer.dependencies();
            if (!dependencies.isEmpty()) {
              Iterator iterator = dependencies.iterator();
              while (iterator.hasNext()) {
                Class keyClass = (Class) iterator.next();
                if (!initializedComponents.containsKey(keyClass)) {
                  initializeComponent(keyClass, discovered);
                }
              }
            }
            component = initializer.create(appContext);
            // Leaving the path once built lets later branches depend on this class without a false
            // cycle report.
            discovered.remove(componentClass);
            initializedComponents.put(componentClass, component);
          } catch (Throwable e) {
            throw new StartupException(e);
          }
        } else {
          component = initializedComponents.get(componentClass);
        }
      } else {
        component = String.format("Cannot initialize %s. Cycle detected.", componentClass.getName());
        throw new IllegalStateException((String) component);
      }
      return component;

    } finally {
      Trace.endSection();
    }
  }
}

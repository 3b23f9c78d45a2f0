/*
 * Supplies Environment objects for Dagger: create returns one shared factory from a holder class
 * loaded on first use, while get and newInstance build a new Environment on every call.
 */
package tv.galvelor.ui;

import dagger.internal.Factory;

public final class Environment_Factory implements Factory<Environment> {
  @Override
  public Environment get() {
    return newInstance();
  }

  public static Environment_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Environment newInstance() {
    return new Environment();
  }

  private static final class InstanceHolder {
    private static final Environment_Factory INSTANCE = new Environment_Factory();
  }
}

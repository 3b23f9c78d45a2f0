/*
 * Supplies TimeFormatter objects: create returns one shared factory, and each get or newInstance
 * call builds a new TimeFormatter.
 */
package tv.galvelor.ui.util;

import dagger.internal.Factory;

public final class TimeFormatter_Factory implements Factory<TimeFormatter> {
  @Override
  public TimeFormatter get() {
    return newInstance();
  }

  public static TimeFormatter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static TimeFormatter newInstance() {
    return new TimeFormatter();
  }

  /**
   * The nested holder builds the shared factory on the first use of create.
   */
  private static final class InstanceHolder {
    private static final TimeFormatter_Factory INSTANCE = new TimeFormatter_Factory();
  }
}

/*
 * Supplies PositionWatcher objects: create returns one shared factory, and each get or newInstance
 * call builds a new PositionWatcher.
 */
package tv.galvelor.util;

import dagger.internal.Factory;

public final class PositionWatcher_Factory implements Factory<PositionWatcher> {
  @Override
  public PositionWatcher get() {
    return newInstance();
  }

  public static PositionWatcher_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PositionWatcher newInstance() {
    return new PositionWatcher();
  }

  /**
   * The nested holder builds the shared factory on the first use of create.
   */
  private static final class InstanceHolder {
    private static final PositionWatcher_Factory INSTANCE = new PositionWatcher_Factory();
  }
}

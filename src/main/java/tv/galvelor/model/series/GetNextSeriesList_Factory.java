/*
 * Supplies GetNextSeriesList objects to Dagger; they need no dependencies, so one shared factory
 * builds a new one on each get().
 */
package tv.galvelor.model.series;

import dagger.internal.Factory;

public final class GetNextSeriesList_Factory implements Factory<GetNextSeriesList> {
  @Override
  public GetNextSeriesList get() {
    return newInstance();
  }

  public static GetNextSeriesList_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GetNextSeriesList newInstance() {
    return new GetNextSeriesList();
  }

  /**
   * INSTANCE is created only when create() first loads this class.
   */
  private static final class InstanceHolder {
    private static final GetNextSeriesList_Factory INSTANCE = new GetNextSeriesList_Factory();
  }
}

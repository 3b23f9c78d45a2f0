/*
 * Supplies UpdateAccountInfo objects, which need no dependencies. One stateless factory is shared
 * by all create() callers, but get() still builds a new object each time.
 */
package tv.galvelor.model.user;

import dagger.internal.Factory;

public final class UpdateAccountInfo_Factory implements Factory<UpdateAccountInfo> {
  @Override
  public UpdateAccountInfo get() {
    return newInstance();
  }

  public static UpdateAccountInfo_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static UpdateAccountInfo newInstance() {
    return new UpdateAccountInfo();
  }

  /**
   * INSTANCE is built once, on first use of this holder class.
   */
  private static final class InstanceHolder {
    private static final UpdateAccountInfo_Factory INSTANCE = new UpdateAccountInfo_Factory();
  }
}

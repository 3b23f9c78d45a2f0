/*
 * Dagger factory that builds a Config from the Context its provider supplies; each get() asks the
 * provider again and constructs a new Config.
 */
package tv.galvelor.config;

import dagger.internal.Factory;

import javax.inject.Provider;

import android.content.Context;

public final class Config_Factory implements Factory<Config> {
  private final Provider<Context> contextProvider;

  public Config_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public Config get() {
    return newInstance(contextProvider.get());
  }

  public static Config_Factory create(Provider<Context> contextProvider) {
    return new Config_Factory(contextProvider);
  }

  public static Config newInstance(Context context) {
    return new Config(context);
  }
}

package tv.galvelor.ui;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  private final Provider<Environment> environmentProvider;

  public BaseActivity_MembersInjector(Provider<Environment> environmentProvider) {
    this.environmentProvider = environmentProvider;
  }

  public static MembersInjector<BaseActivity> create(Provider<Environment> environmentProvider) {
    return new BaseActivity_MembersInjector(environmentProvider);
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    injectEnvironment(instance, environmentProvider.get());
  }

  /**
   * Static so injectors in other packages can set this inherited field. The field itself only
   * needs package access from tv.galvelor.ui.
   */
  public static void injectEnvironment(BaseActivity instance, Environment environment) {
    instance.environment = environment;
  }
}

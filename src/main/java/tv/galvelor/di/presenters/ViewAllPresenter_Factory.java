/*
 * Builds a ViewAllPresenter from three providers. Each get() takes an RxSchedulers, a
 * GetCategories and a NetworkMonitor from them, in that order, and hands them to newInstance,
 * which calls the constructor. No presenter is kept, so every get() returns a new one.
 */
package tv.galvelor.di.presenters;

import dagger.internal.Factory;

import javax.inject.Provider;

import tv.galvelor.concurrency.rx.RxSchedulers;
import tv.galvelor.model.categories.GetCategories;
import tv.galvelor.util.NetworkMonitor;

public final class ViewAllPresenter_Factory implements Factory<ViewAllPresenter> {
  private final Provider<RxSchedulers> rxSchedulersProvider;

  private final Provider<GetCategories> getCategoriesProvider;

  private final Provider<NetworkMonitor> networkMonitorProvider;

  public ViewAllPresenter_Factory(Provider<RxSchedulers> rxSchedulersProvider,
      Provider<GetCategories> getCategoriesProvider,
      Provider<NetworkMonitor> networkMonitorProvider) {
    this.rxSchedulersProvider = rxSchedulersProvider;
    this.getCategoriesProvider = getCategoriesProvider;
    this.networkMonitorProvider = networkMonitorProvider;
  }

  @Override
  public ViewAllPresenter get() {
    // The providers are asked left to right. If one throws, the later ones are not called and no
    // presenter is made.
    return newInstance(rxSchedulersProvider.get(), getCategoriesProvider.get(), networkMonitorProvider.get());
  }

  public static ViewAllPresenter_Factory create(Provider<RxSchedulers> rxSchedulersProvider,
      Provider<GetCategories> getCategoriesProvider,
      Provider<NetworkMonitor> networkMonitorProvider) {
    return new ViewAllPresenter_Factory(rxSchedulersProvider, getCategoriesProvider, networkMonitorProvider);
  }

  /**
   * This static path skips the providers, for callers that already hold the three values.
   */
  public static ViewAllPresenter newInstance(RxSchedulers rxSchedulers,
      GetCategories getCategories, NetworkMonitor networkMonitor) {
    return new ViewAllPresenter(rxSchedulers, getCategories, networkMonitor);
  }
}

/*
 * Dagger singleton component that builds the AppComponent graph from AppModule and GalvelorModule;
 * its builder takes the application instance before build().
 */
package tv.galvelor.di

import dagger.BindsInstance
import dagger.Component
import javax.inject.Singleton
import tv.galvelor.ui.BaseApplication

@Singleton
@Component(
    modules = [
      AppModule::class,
      GalvelorModule::class
    ]
)
internal interface FlavorComponent : AppComponent {

  @Component.Builder
  interface Builder {

    fun build(): FlavorComponent

    @BindsInstance
    fun bindApplication(application: BaseApplication): Builder
  }
}

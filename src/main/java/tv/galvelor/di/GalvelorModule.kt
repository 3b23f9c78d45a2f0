/*
 * Supplies singleton analytics, crash reporting, keystore and brand-id bindings for the graph. A
 * Segment Analytics client, with Firebase forwarding, is wrapped in one SegmentAnalytics instance.
 * That same instance is exposed as both VideoAnalytics and AppAnalytics. Crash reporting wraps the
 * FirebaseCrashlytics singleton.
 */
package tv.galvelor.di

import android.content.Context
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.segment.analytics.Analytics
import com.segment.analytics.android.integrations.firebase.FirebaseIntegration
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import tv.galvelor.analytics.AppAnalytics
import tv.galvelor.analytics.CrashAnalytics
import tv.galvelor.analytics.FirebaseCrashAnalytics
import tv.galvelor.analytics.SegmentAnalytics
import tv.galvelor.analytics.VideoAnalytics
import tv.galvelor.di.annotation.BrandId
import tv.galvelor.model.user.KeystoreManager
import tv.galvelor.model.user.KeystoreManagerHardcoded

@Module
internal abstract class GalvelorModule {

  companion object {

    /**
     * VideoAnalytics and AppAnalytics both resolve to this one shared SegmentAnalytics object.
     */
    @JvmStatic
    @Provides
    @Singleton
    fun provideVideoAnalytics(segmentAnalytics: SegmentAnalytics): VideoAnalytics = segmentAnalytics

    @JvmStatic
    @Provides
    @Singleton
    fun provideAppAnalytics(segmentAnalytics: SegmentAnalytics): AppAnalytics = segmentAnalytics

    @JvmStatic
    @Provides
    @Singleton
    fun provideAnalytics(analytics: Analytics): SegmentAnalytics {
      return SegmentAnalytics(analytics, true)
    }

    @JvmStatic
    @Provides
    @Singleton
    fun provideSegmentAnalytics(context: Context): Analytics {
      // Application lifecycle events and screen views are recorded automatically, and events are
      // also passed to Firebase through the integration factory.
      return Analytics.Builder(context, "YOUR_SEGMENT_WRITE_KEY")
          .use(FirebaseIntegration.FACTORY)
          .trackApplicationLifecycleEvents()
          .recordScreenViews()
          .build()
    }

    @Provides
    @Singleton
    fun providesKeystoreManager(): KeystoreManager {
      return KeystoreManagerHardcoded("YOUR_STATIC_AUTH_TOKEN")
    }

    @Provides
    @Singleton
    fun providesCrashalytics(): FirebaseCrashlytics {
      return FirebaseCrashlytics.getInstance()
    }

    @Provides
    @Singleton
    fun providesCrashAnalytics(firebaseCrashlytics: FirebaseCrashlytics): CrashAnalytics {
      return FirebaseCrashAnalytics(firebaseCrashlytics)
    }

    @Provides
    @Singleton
    @BrandId
    fun providesBrandId(): String? = null
  }
}

/*
 * Glide module that sends image loads through an injected OkHttp client. Glide calls
 * registerComponents, which first injects okHttpClient from the app component and then replaces
 * the GlideUrl-to-stream loader with one backed by that client.
 */
package tv.galvelor.ui.images

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.module.AppGlideModule
import java.io.InputStream
import javax.inject.Inject
import okhttp3.OkHttpClient
import tv.galvelor.di.annotation.BaseOkHttp
import tv.galvelor.ui.BaseApplication

/**
 * Generates GlideApp. Images are fetched with the app's base OkHttp client.
 */
@GlideModule
class GalvelorAppGlideModule : AppGlideModule() {

    @Inject
    @field:BaseOkHttp
    lateinit var okHttpClient: OkHttpClient

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        (context.applicationContext as BaseApplication).appComponent.inject(this)
        // This line must follow the inject call, because reading the lateinit field before it is
        // set throws.
        registry.replace(GlideUrl::class.java, InputStream::class.java, OkHttpUrlLoader.Factory(okHttpClient))
    }
}

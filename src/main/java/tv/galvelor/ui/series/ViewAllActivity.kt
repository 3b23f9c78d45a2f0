/*
 * Shows a grid of series for one category whose name arrives in the launching intent. The name is
 * wrapped in a Serializable InstanceState under a single extra key, read back in onCreate, used as
 * the screen title and passed to the presenter. The activity attaches itself as the presenter's
 * view, which then drives it through the loading, results and error methods. The presenter is
 * detached in onDestroy. Results fill the inner SeriesAdapter, and tapping a tile opens
 * SeriesDetailActivity with that series' id.
 */
package tv.galvelor.ui.series

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import java.io.Serializable
import javax.inject.Inject
import tv.galvelor.R
import tv.galvelor.di.presenters.ViewAllPresenter
import tv.galvelor.model.image.ImageServiceUrlResolver
import tv.galvelor.model.series.Series
import tv.galvelor.ui.BaseActivity
import tv.galvelor.ui.list.GridSpacingItemDecoration
import tv.galvelor.ui.list.ViewAllSeriesItemViewHolder
import tv.galvelor.ui.views.ErrorFullscreen

class ViewAllActivity : BaseActivity(), ViewAllPresenter.View {

    companion object {
        private const val EXTRA_INSTANCE_STATE = "instanceState"

        /**
         * Callers need only a context and the category name; the intent and its extras are built
         * here.
         */
        fun startActivity(context: Context, categoryName: String) {
            context.startActivity(createIntent(context, categoryName))
        }

        private fun createIntent(context: Context, categoryName: String): Intent {
            return Intent(context, ViewAllActivity::class.java).apply {
                // The whole InstanceState object goes in as one serializable extra, so fromBundle
                // must read the same key.
                putExtras(InstanceState(categoryName).toBundle(Bundle()))
            }
        }
    }

    data class InstanceState(
        val categoryName: String
    ) : Serializable {

        fun toBundle(bundle: Bundle): Bundle {
            return bundle.apply {
                putSerializable(EXTRA_INSTANCE_STATE, this@InstanceState)
            }
        }

        companion object {
            fun fromBundle(bundle: Bundle): InstanceState {
                // If the bundle has no value under this key, casting null to the non-null
                // InstanceState throws.
                return bundle.getSerializable(EXTRA_INSTANCE_STATE) as InstanceState
            }
        }
    }

    @Inject lateinit var presenter: ViewAllPresenter

    @Inject lateinit var imageServiceUrlResolver: ImageServiceUrlResolver

    private lateinit var instanceState: InstanceState

    private lateinit var seriesAdapter: SeriesAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_view_all)
        // Injection must run before presenter and imageServiceUrlResolver are read below, because
        // lateinit fields throw when read unset.
        appComponent.inject(this)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // The category is read from the intent's extras, not from savedInstanceState, so it always
        // comes from createIntent. The !! throws if the activity was started without extras.
        instanceState = InstanceState.fromBundle(intent.extras!!)
        title = instanceState.categoryName

        seriesAdapter = SeriesAdapter(imageServiceUrlResolver)
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.run {
            adapter = seriesAdapter
            layoutManager = GridLayoutManager(context, resources.getInteger(R.integer.view_all_num_columns))
            addItemDecoration(GridSpacingItemDecoration(resources.getDimensionPixelSize(R.dimen.view_all_grid_half_spacing)))
        }

        // The view is attached before the first request for the category is made.
        presenter.attach(this)
        presenter.present(instanceState.categoryName)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the attach call in onCreate.
        presenter.detach()
    }

    /**
     * Home is the toolbar's up arrow enabled in onCreate; it acts like the back button.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        android.R.id.home -> {
            onBackPressed()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    /**
     * Hides the grid and shows the full-screen error, whose action closes this screen.
     */
    override fun showError(throwable: Throwable) {
        findViewById<View>(R.id.recyclerView).visibility = View.GONE
        findViewById<ErrorFullscreen>(R.id.error).apply {
            visibility = View.VISIBLE
            bind(throwable) { finish() }
        }
    }

    /**
     * The retry action asks for the same category again without recreating the activity. The grid
     * stays hidden until showResults makes it visible.
     */
    override fun showNetworkError() {
        findViewById<View>(R.id.recyclerView).visibility = View.GONE
        findViewById<ErrorFullscreen>(R.id.error).apply {
            visibility = View.VISIBLE
            bind(
                null,
                R.string.no_network_title,
                R.string.no_network_text,
                R.string.no_network_button,
                R.drawable.ic_signal_wifi_off,
                { presenter.present(instanceState.categoryName) })
        }
    }

    /**
     * Reverses both visibility changes made by the error methods.
     */
    override fun showResults(seriesList: List<Series>) {
        findViewById<View>(R.id.recyclerView).visibility = View.VISIBLE
        findViewById<View>(R.id.error).visibility = View.GONE
        seriesAdapter.setItems(seriesList)
    }

    override fun showLoading() {
        findViewById<LottieAnimationView>(R.id.loading).visibility = View.VISIBLE
    }

    override fun hideLoading() {
        findViewById<LottieAnimationView>(R.id.loading).visibility = View.GONE
    }

    /**
     * Inner, so item taps can start SeriesDetailActivity from this activity.
     */
    inner class SeriesAdapter(
        private val imageServiceUrlResolver: ImageServiceUrlResolver
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        private val seriesList: MutableList<Series> = mutableListOf()

        /**
         * Replaces the whole list, and notifyDataSetChanged rebinds every visible row without item
         * animations.
         */
        fun setItems(seriesList: List<Series>) {
            this.seriesList.clear()
            this.seriesList.addAll(seriesList)
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // Item views are built in code, and there is one view type, so viewType is ignored.
            val itemView = ViewAllSeriesItemView(parent.context)
            return ViewAllSeriesItemViewHolder(itemView, imageServiceUrlResolver)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // The cast holds because onCreateViewHolder creates only this holder type.
            getSeriesItem(position)?.let { seriesItem ->
                (holder as ViewAllSeriesItemViewHolder).bind(seriesItem) { series ->
                    SeriesDetailActivity.startActivity(this@ViewAllActivity, series.id)
                }
            }
        }

        /**
         * Positions at or past itemCount give null, so binding is skipped. For example, with 3
         * items position 3 returns null. Negative positions are not guarded.
         */
        private fun getSeriesItem(position: Int): Series? =
            if (position < itemCount) {
                seriesList[position]
            } else {
                null
            }

        override fun getItemCount(): Int =
            seriesList.size
    }
}

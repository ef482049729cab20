/*
 * Builds a model.Model each time get is called, by calling get on five provider fields and passing
 * the results to the Model constructor. The three-factory constructor fills the two source slots
 * with the InstanceHolder singletons and the other three slots with the given factories. The
 * view-taking constructor stores its five views in the same five slots.
 */
package app.databinding;

import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

// Built either from views or from providers; get() only works on the provider form.
public final class ModelFactory implements fj.b_2 {

    public final Object sortProvider;

    public final Object primaryProvider;

    public final Object configProvider;

    public final Object secondaryProvider;
    public final Object filterProvider;

    @Override
    public final Object get() {
        source.DataSource primary = (source.DataSource) ((ur.a_2) this.primaryProvider).get();
        source.DataSource secondary = (source.DataSource) ((ur.a_2) this.secondaryProvider).get();
        config.Config configuration = (config.Config) ((ur.a_2) this.configProvider).get();
        filter.Filter filterValue = (filter.Filter) ((ur.a_2) this.filterProvider).get();
        filter.SortOrder sortOrder = (filter.SortOrder) ((ur.a_2) this.sortProvider).get();
        // The argument order is primary, secondary, config, filter, sort, which differs from the
        // order in which the fields are declared.
        return new model.Model(primary, secondary, configuration, filterValue, sortOrder);
    }

    /**
     * Each view goes into a provider slot as a plain object: primaryLayout to primaryProvider,
     * configText to configProvider, sortSeekBar to sortProvider, secondaryLayout to
     * secondaryProvider and filterText to filterProvider.
     */
    public ModelFactory(RelativeLayout primaryLayout, TextView configText, SeekBar sortSeekBar, RelativeLayout secondaryLayout, TextView filterText) {
        this.primaryProvider = primaryLayout;
        this.configProvider = configText;
        this.sortProvider = sortSeekBar;
        this.secondaryProvider = secondaryLayout;
        this.filterProvider = filterText;
    }

    public ModelFactory(config.ConfigFactory configFactory, filter.FilterFactory filterFactory, sorting.SortOrderFactory sortOrderFactory) {
        this.primaryProvider = source.PrimarySourceFactory.InstanceHolder.INSTANCE;
        this.secondaryProvider = source.SecondarySourceFactory.InstanceHolder.INSTANCE;
        this.configProvider = configFactory;
        this.sortProvider = sortOrderFactory;
        this.filterProvider = filterFactory;
    }
}

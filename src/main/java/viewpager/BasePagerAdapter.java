package viewpager;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base for page adapters. Subclasses must supply getCount and isViewFromObject, and must override
 * instantiateItem and destroyItem, which otherwise throw.
 */
public abstract class BasePagerAdapter {
    public final DataSetObservable observable = new DataSetObservable();
    public DataSetObserver observer;

    /**
     * @param container The containing View in which the page will be shown.
     * @param position The page position to be instantiated.
     * @return Returns an Object representing the new page.
     */
    public Object instantiateItem(ViewGroup container, int position) {
        // Throwing here rather than returning null makes a missing override fail at the first page
        // creation.
        throw new UnsupportedOperationException("Required method instantiateItem was not overridden");
    }

    /**
     * Remove a page for the given position.
     * @param container The containing View from which the page will be removed.
     * @param position The page position to be removed.
     * @param object The same object that was returned by
     * {@link #instantiateItem(ViewGroup, int)}.
     */
    public void destroyItem(ViewGroup container, int position, Object object) {
        throw new UnsupportedOperationException("Required method destroyItem was not overridden");
    }

    public void finishUpdate(ViewGroup container) {

    }

    /**
     * @return The number of pages in the adapter.
     */
    public abstract int getCount();

    /**
     * Determines whether a page View is associated with a specific key object
     * as returned by {@link #instantiateItem(ViewGroup, int)}.
     *
     * @param view Page View to check for association with <code>object</code>
     * @param object Object to check for association with <code>view</code>
     * @return true if <code>view</code> is associated with the key object <code>object</code>
     */
    public abstract boolean isViewFromObject(View view, Object object);

    public void setPrimaryItem(Object object) {

    }

   public void onDetach() {

    }

    /**
     * Return a title representing the specified page. Default implementation
     * returns null.
     */
    public CharSequence getPageTitle(int position) {
        // A null title means the page has no title.
        return null;
    }

    /**
     * Returns an object used to save the state of this adapter, with this adapter can
     * restore the state by using {@link #restoreState(Parcelable, ClassLoader)}.
     */
    public Parcelable saveState() {
        // Returning null means no adapter state is saved.
        return null;
    }
    /**
     * Restore a previously saved state.
     *
     * @param state the saved instance state
     * @param loader the class loader to load the states in
     */
    public void restoreState(Parcelable state, ClassLoader loader) {

    }

    /**
     * Tells the single observer first, then every observer registered on observable.
     */
    public final void notifyDataSetChanged() {
        // The observer is read and called while holding the adapter's lock, so onChanged runs
        // under that lock.
        synchronized (this) {
            if (this.observer != null) {
                this.observer.onChanged();
            }
        }
        // Called outside the lock, so registered observers run without holding the adapter's
        // monitor.
        this.observable.notifyChanged();
    }
}

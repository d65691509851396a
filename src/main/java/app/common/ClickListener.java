package app.common;

/**
 * Hears a row whose switch was turned: the row's item and its new checked state.
 */
public interface ClickListener<T> {
    /**
     * From AppsFilterAdapter, this is called once the new state has been saved.
     */
    void onClick(T item, boolean checked);
}

/*
 * Holds one int constant, assigned in a static initializer when the class is first initialized.
 */
package app.resource;

public abstract class ResourceIds {

    static {
        view_tree_view_model_store_owner = 2131362540;
    }

    public static final int view_tree_view_model_store_owner;
}

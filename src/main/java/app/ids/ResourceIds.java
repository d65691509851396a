package app.ids;

/**
 * Compile-time constant, so callers inline it and must be recompiled when it changes.
 */
public abstract class ResourceIds {
    public static final int view_tree_lifecycle_owner = 2131362537;
}

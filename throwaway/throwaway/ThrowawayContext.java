package throwaway;

/** THROWAWAY: the running Application, found without an init call. */
public final class ThrowawayContext {
    public static android.content.Context get() {
        try {
            return (android.content.Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}

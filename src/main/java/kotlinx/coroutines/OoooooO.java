package kotlinx.coroutines;

public abstract class OoooooO extends MainCoroutineDispatcher {
    protected final String o0ooOO0() {
        Dispatchers dispatchers = Dispatchers.INSTANCE;
        MainCoroutineDispatcher main = kotlinx.coroutines.internal.MainDispatcherLoader.dispatcher;
        if (this == main) {
            return "Dispatchers.Main";
        }
        MainCoroutineDispatcher immediate = null;
        try {
            immediate = main.getImmediate();
        } catch (UnsupportedOperationException unused) {
        }
        if (this == immediate) {
            return "Dispatchers.Main.immediate";
        }
        return null;
    }

    @Override
    public String toString() {
        String name = o0ooOO0();
        return name == null ? getClass().getSimpleName() + "@" + DebugStringsKt.getHexAddress(this) : name;
    }

    public abstract OoooooO o00oO0O();
}

package kotlinx.coroutines;

public abstract class OoooooO extends OooOo {
    protected final String o0ooOO0() {
        Oooo0 dispatchers = Oooo0.OooO00o;
        OoooooO main = kotlinx.coroutines.internal.OooOOO0.OooO0OO;
        if (this == main) {
            return "Dispatchers.Main";
        }
        OoooooO immediate = null;
        try {
            immediate = main.o00oO0O();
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
        return name == null ? getClass().getSimpleName() + "@" + io.reactivex.exceptions.OooO00o.OooO(this) : name;
    }

    public abstract OoooooO o00oO0O();
}

package kotlinx.coroutines;

import me.bakumon.moneykeeper.o0OoOO0o;
import me.bakumon.moneykeeper.o0OoOOOO;
import me.bakumon.moneykeeper.o0OoOOoO;
import me.bakumon.moneykeeper.o0Oooo;

final class Oooooo0<T> extends OooOooo<T> {
    private final o0OoOO0o<kotlin.OooOO0> OooO0oO;

    public Oooooo0(o0OoOOoO context, o0Oooo<? super OooOoO, ? super o0OoOO0o<? super T>, ? extends Object> block) {
        super(context, false);
        this.OooO0oO = o0OoOOOO.OooO00o(block, this, this);
    }

    @Override
    protected void Oooo0oo() {
        io.reactivex.exceptions.OooO00o.OooOo0(this.OooO0oO, this);
    }
}

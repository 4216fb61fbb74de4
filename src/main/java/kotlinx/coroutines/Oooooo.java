package kotlinx.coroutines;

import me.bakumon.moneykeeper.o0OoOO0o;
import me.bakumon.moneykeeper.o0OoOOOO;
import me.bakumon.moneykeeper.o0OoOOoO;
import me.bakumon.moneykeeper.o0Oooo;

final class Oooooo extends o00Ooo {
    private final o0OoOO0o<kotlin.OooOO0> OooO0oO;

    public Oooooo(o0OoOOoO context, o0Oooo<? super OooOoO, ? super o0OoOO0o<? super kotlin.OooOO0>, ? extends Object> block) {
        super(context, false);
        this.OooO0oO = o0OoOOOO.OooO00o(block, this, this);
    }

    @Override
    protected void Oooo0oo() {
        io.reactivex.exceptions.OooO00o.OooOo0(this.OooO0oO, this);
    }
}

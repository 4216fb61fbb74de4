package kotlinx.coroutines;

public final class Ooooooo extends kotlinx.coroutines.internal.OooO0oo implements o000oOoO {
    @Override
    public String toString() {
        return super.toString();
    }

    @Override
    public boolean OooO0OO() {
        return true;
    }

    @Override
    public Ooooooo OooO0o() {
        return this;
    }
}

package kotlinx.coroutines;

public final class Ooooooo extends kotlinx.coroutines.internal.LockFreeLinkedListHead {
    @Override
    public String toString() {
        return super.toString();
    }

    public boolean isActive() {
        return true;
    }

    public Ooooooo getList() {
        return this;
    }
}

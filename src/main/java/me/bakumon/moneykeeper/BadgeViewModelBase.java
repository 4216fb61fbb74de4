/*
 * Keeps the DebtRepository that BadgeViewModelFactory passes to every subclass through the public
 * (DebtRepository) constructor that each subclass must declare.
 */
package me.bakumon.moneykeeper;

import androidx.lifecycle.ViewModel;

/** The base of the view models that read or write data: holds the repository. */
public abstract class BadgeViewModelBase extends ViewModel {
    protected final DebtRepository repository;

    public BadgeViewModelBase(DebtRepository repository) {
        this.repository = repository;
    }

    public DebtRepository getRepository() {
        return repository;
    }
}

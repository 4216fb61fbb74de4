/*
 * Chooses a constructor by the requested class's type and builds the view model by reflection.
 */
package me.bakumon.moneykeeper;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * The app's one view-model factory: a {@link BadgeViewModelBase} subclass is built with its public
 * (DebtRepository) constructor, any other view model with its public no-argument constructor.
 */
public class BadgeViewModelFactory implements ViewModelProvider.Factory {
    private final DebtRepository repository;

    public BadgeViewModelFactory(DebtRepository repository) {
        this.repository = repository;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        try {
            if (BadgeViewModelBase.class.isAssignableFrom(modelClass)) {
                // getConstructor finds only public constructors. A subclass without a public
                // (DebtRepository) constructor therefore fails with NoSuchMethodException, which
                // is reported below as IllegalArgumentException.
                return modelClass.getConstructor(DebtRepository.class).newInstance(repository);
            }
            return modelClass.getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            // Also wraps InvocationTargetException, so an exception thrown inside the view model's
            // own constructor arrives here as the cause.
            throw new IllegalArgumentException("Cannot create " + modelClass.getName(), e);
        }
    }
}
